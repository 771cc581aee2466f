/*
 * Turns watching on or off in the shared MultipleFileObserver when the screen turns on or off,
 * using the list that getAllFiles returns at that moment. Other actions and a null context do
 * nothing.
 */
package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.melbenex.getAllFiles
import app.observer.MultipleFileObserver
import java.lang.ref.WeakReference

class ScreenOnOffReceiver : BroadcastReceiver() {

    /**
     * This field is reassigned inside every callback from getInstance, so it holds whichever
     * instance was returned last. It is not read anywhere else.
     */
    private lateinit var multipleFileObserver: MultipleFileObserver

    override fun onReceive(context: Context?, intent: Intent?) {

        when (intent?.action) {
            Intent.ACTION_SCREEN_ON -> {
                if (context != null) {
                    context.getAllFiles { fileList ->

                        multipleFileObserver = MultipleFileObserver.getInstance(WeakReference(context))
                        // Screen on restarts watching through startWatching2 with the freshly
                        // fetched list.
                        multipleFileObserver.startWatching2(fileList)
                    }
                }

            }

            Intent.ACTION_SCREEN_OFF -> {
                if (context != null) {
                    context.getAllFiles { fileList ->
                        multipleFileObserver = MultipleFileObserver.getInstance(WeakReference(context))
                        // Screen off passes the list fetched now, not the list used at screen on,
                        // to stopWatching.
                        multipleFileObserver.stopWatching(fileList)
                    }
                }

            }
        }
    }
}
