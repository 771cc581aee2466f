package notification

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import app.melbenex.getAudioExtensions
import app.melbenex.getImageExtensions
import app.melbenex.getVideoExtensions
import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.R
import engine.app.fcm.MapperUtils
import java.io.File

/**
 * The "deleted file saved" notification of background capture. A tap opens the splash with the
 * deep link to the recently deleted images, videos or audios, by the saved file's extension.
 */
class NotificationHelper private constructor(private val context: Context) {

    val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /** Null when nothing was saved (an empty path) or the file is no image, video or audio. */
    fun buildNotification(requestCode: Int, savedPath: String): Notification? {
        val file = File(savedPath)
        val deepLink = when (file.extension) {
            in getImageExtensions() -> MapperUtils.DL_VIEW_DEL_IMAGE
            in getVideoExtensions() -> MapperUtils.DL_VIEW_DEL_VIDEO
            in getAudioExtensions() -> MapperUtils.DL_VIEW_DEL_AUDIO
            else -> return null
        }
        val open = Intent().setClassName(context, PushNotification.SPLASH_ACTIVITY)
            .putExtra(MapperUtils.keyType, MapperUtils.keyDeeplink)
            .putExtra(MapperUtils.keyValue, deepLink)
        return NotificationCompat.Builder(context, "ApplicationChannel")
            .setSmallIcon(R.drawable.notification_small_icon)
            .setContentTitle(context.getString(R.string.app_name))
            .setContentText(context.getString(R.string.capture_file_saved, file.name))
            .setAutoCancel(true)
            .setContentIntent(PendingIntent.getActivity(context, requestCode, open, PendingIntent.FLAG_IMMUTABLE))
            .build()
    }

    companion object {
        fun getInstance(context: Context) = NotificationHelper(context.applicationContext)
    }
}
