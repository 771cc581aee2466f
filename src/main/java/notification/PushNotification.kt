package notification

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.R

/**
 * The foreground notification of FileListeningService, on the "ApplicationChannel" channel that
 * MainApplication creates. A tap opens the splash, which hands "settings_notification" on to the
 * home screen's drawer, where background capture is switched off.
 */
class PushNotification private constructor(private val context: Context) {

    fun getNotificationManager() = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    fun buildNotification(): Notification {
        val open = Intent().setClassName(context, SPLASH_ACTIVITY)
            .putExtra("settings_notification", true)
        return NotificationCompat.Builder(context, "ApplicationChannel")
            .setSmallIcon(R.drawable.notification_small_icon)
            .setContentTitle(context.getString(R.string.app_name))
            .setContentText(context.getString(R.string.capture_running))
            .setOngoing(true)
            .setContentIntent(PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_IMMUTABLE))
            .build()
    }

    companion object {
        // By class name, as the splash is started elsewhere (MediaDetectorService).
        const val SPLASH_ACTIVITY =
            "com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.activities.SplashActivity"

        fun getInstance(context: Context) = PushNotification(context.applicationContext)
    }
}
