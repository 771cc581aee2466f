/*
 * Posts a high-importance notification whose tap opens the activity registered for
 * DataHubConstant.CUSTOM_ACTION with deep-link extras, clearing any existing task. On Android O
 * and later the channel "910" is registered before every post, which only refreshes it once it
 * exists. Each call logs an analytics event and then notifies under a random id.
 */
package app.recovery

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.os.Build
import androidx.core.app.NotificationCompat
import com.tools.apprecovery.R
import engine.app.analytics.EngineAnalyticsConstant
import engine.app.analytics.logGAEvents
import engine.app.server.v2.DataHubConstant
import java.util.Random

object NotificationHelper {

    private var channelId = "910"

    fun showNotification(ctx: Context, title: String?, text: String?) {
        val id = createNotificationId()
        val mNotificationManager = ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notificationIntent = Intent(DataHubConstant.CUSTOM_ACTION)
        notificationIntent.addCategory(Intent.CATEGORY_DEFAULT)
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        notificationIntent.putExtra("click_type", "deeplink")
        notificationIntent.putExtra("click_value", "App_recovery")
        // The random id is also the PendingIntent request code, so each notification gets its own
        // intent. Android S and later require an explicit mutability flag, hence FLAG_IMMUTABLE;
        // older versions use FLAG_UPDATE_CURRENT, which replaces the extras of a matching pending
        // intent.
        val notificationPendingIntent: PendingIntent?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            notificationPendingIntent = PendingIntent.getActivity(
                ctx,
                id,
                notificationIntent,
                PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            notificationPendingIntent =
                PendingIntent.getActivity(
                    ctx,
                    id,
                    notificationIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mNotificationManager.createNotificationChannel(buildChannel())
        }
        val mNotifyBuilder = NotificationCompat.Builder(ctx, channelId)
            .setContentTitle(title)
            .setContentText(text)
            .setStyle(NotificationCompat.BigTextStyle())
            .setSmallIcon(R.drawable.notiicon)
            .setLargeIcon(ctx.resources.getDrawable(R.drawable.notiicon).toBitmap())

        mNotifyBuilder.setContentIntent(notificationPendingIntent)
        val notification = mNotifyBuilder.build()
        // Auto-cancel dismisses the notification on tap; the sound and vibration defaults apply
        // before Android O, after which the channel governs them.
        notification.contentIntent = notificationPendingIntent
        notification.flags = notification.flags or Notification.FLAG_AUTO_CANCEL
        notification.defaults = notification.defaults or Notification.DEFAULT_SOUND or Notification.DEFAULT_VIBRATE
        logGAEvents(ctx, EngineAnalyticsConstant.GA_NOTIFICATION_UNINSTALL_APP)
        mNotificationManager.notify(id, notification)
    }

    private fun buildChannel(): NotificationChannel {
        val name = "Permission Manager"
        val notificationChannel = NotificationChannel(
            channelId,
            name,
            NotificationManager.IMPORTANCE_HIGH
        )
        notificationChannel.description = "Permission Manager Notification"
        return notificationChannel
    }

    /**
     * Returns 10 to 99, since nextInt(90) yields 0 to 89 before the offset; two posts that draw
     * the same id replace one another.
     */
    private fun createNotificationId(): Int {
        return Random().nextInt(90) + 10
    }

    /**
     * Renders at intrinsic size, so the drawable needs positive width and height or createBitmap
     * throws. As a member extension it is usable only inside this object or with it as receiver.
     */
    fun Drawable.toBitmap(): Bitmap {
        val bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        setBounds(0, 0, canvas.width, canvas.height)
        draw(canvas)
        return bitmap
    }
}
