/*
 * Runs a foreground service that keeps a MultipleFileObserver watching the paths carried in the
 * "parcelable_Extra" FileItem. onCreate gets the shared observer and registers a local receiver
 * for "Refresh_File_Observer". Each onStartCommand replaces the stored FileItem, posts the
 * notification, promotes the service to the foreground and starts watching the new paths. The
 * refresh receiver restarts watching on the stored paths. onDestroy stops watching them and then
 * unregisters the receiver.
 */
package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.service

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.observer.MultipleFileObserver
import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.model.FileItem
import notification.PushNotification
import java.lang.ref.WeakReference

class FileListeningService : Service() {

    /**
     * The FileItem stays null until the first onStartCommand. Later starts overwrite it, so
     * refresh and destroy act on the most recent list.
     */
    private var fileItem: FileItem? = null
    private lateinit var multipleFileObserver: MultipleFileObserver

    override fun onCreate() {
        super.onCreate()
        multipleFileObserver = MultipleFileObserver.getInstance(WeakReference(baseContext))
        LocalBroadcastManager.getInstance(baseContext).registerReceiver(refreshReceiver, IntentFilter("Refresh_File_Observer"))
    }

    /**
     * Property initializers run at construction, so this receiver exists before onCreate registers
     * it, even though it is declared below onCreate.
     */
    private val refreshReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Nothing happens while no FileItem is stored or its filepath is null or empty, for
            // example when a refresh arrives before the first start.
            if (fileItem?.filepath!=null && !fileItem?.filepath.isNullOrEmpty()) {
                multipleFileObserver.startWatching2(fileItem?.filepath)
            }
        }
    }

    override fun onDestroy() {
        multipleFileObserver.stopWatching(fileItem?.filepath)
        LocalBroadcastManager.getInstance(baseContext).unregisterReceiver(refreshReceiver)
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        // API 33 and up uses the typed getParcelableExtra, while older versions use the untyped
        // form. A null intent or a missing extra leaves fileItem null.
        fileItem = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent?.getParcelableExtra("parcelable_Extra", FileItem::class.java)
        } else {
            @Suppress("DEPRECATION") intent?.getParcelableExtra("parcelable_Extra")
        }

        val pushNotification = PushNotification.getInstance(baseContext)
        val notification = pushNotification.buildNotification()
        // Reusing id 1049210 in the startForeground call below makes this posted notification the
        // foreground one.
        pushNotification.getNotificationManager().notify(1049210, notification)

        // The special-use foreground type is passed only above API 33. API 33 itself takes the
        // two-argument call.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            startForeground(1049210, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE)
        } else {
            startForeground(1049210, notification)
        }
        multipleFileObserver.startWatching2(fileItem?.filepath)

        // With START_NOT_STICKY the system does not recreate the service after the process is
        // killed unless a new start arrives.
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }
}
