/*
 * Stand-in for a missing internal of the library piece in app/task (BundleCall, DeferredCall):
 * the handler those callables run.
 */
package app.task;

import android.os.Bundle;

public interface RequestHandler {
    void processBundle(Bundle bundle, BundleCallback callback);

    void processRequest(Request request, DeferredCallback callback);
}
