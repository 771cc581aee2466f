/*
 * A Callable that, when run, passes its stored Bundle and BundleCallback to
 * RequestHandler.processBundle and returns null, so the work can be handed to anything that takes
 * a Callable.
 */
package app.task;

import android.os.Bundle;

import java.util.concurrent.Callable;

public final class BundleCall implements Callable<Object> {

    public final RequestHandler handler;
    public final Bundle bundle;
    public final BundleCallback callback;

    public BundleCall(RequestHandler requestHandler, Bundle bundle, BundleCallback bundleCallback) {
        this.handler = requestHandler;
        this.bundle = bundle;
        this.callback = bundleCallback;
    }

    @Override
    public final Object call() {
        this.handler.processBundle(this.bundle, this.callback);
        return null;
    }
}
