/*
 * Stand-in for the maker's Play in-app update manager (an update service): there is never an
 * update, so the caller goes on at once.
 */
package engine.app.inapp;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import engine.app.listener.InAppUpdateListener;

public class InAppUpdateManager {
    public InAppUpdateManager(Activity activity) {
    }

    public void checkForAppUpdate(InAppUpdateListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onUpdateNotAvailable);
    }

    public void checkNewAppVersionState() {
    }

    public void unregisterInstallStateUpdListener() {
    }
}
