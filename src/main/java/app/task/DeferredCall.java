/*
 * A Callable that, when run, passes its stored Request and DeferredCallback to
 * RequestHandler.processRequest and returns null, so the request can run through an executor.
 */
package app.task;

import java.util.concurrent.Callable;

public final class DeferredCall implements Callable<Object> {
    public final RequestHandler handler;
    public final Request request;
    public final DeferredCallback callback;

    public DeferredCall(RequestHandler requestHandler, Request request, DeferredCallback deferredCallback) {
        this.handler = requestHandler;
        this.request = request;
        this.callback = deferredCallback;
    }

    @Override
    public Object call() {
        this.handler.processRequest(this.request, this.callback);
        return null;
    }
}
