/*
 * Posts notifications for the app. builder prepares one on the channel named by a string resource,
 * creating that channel first on Android 8 and later. It also sets a tap action that launches the
 * app when the package has a launch intent. showNewMediaNotification fills in the app name and a
 * count text, adds the picture as large icon and big picture when one is given, and posts the
 * result under a fixed id through notify.
 */
package notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import res.DrawableRes;
import res.StringRes;

/** The status reminder: how many new statuses there are, with the newest as picture. */
public final class MediaNotifier {
    /**
     * One fixed id, so each new reminder replaces the one still showing instead of adding another.
     */
    private static final int NOTIFICATION_ID = 3001;

    private MediaNotifier() {
    }

    public static void showNewMediaNotification(Context context, Bitmap picture, String path, int count) {
        // The fixed id also serves as the pending intent's request code.
        NotificationCompat.Builder builder = builder(context, context.getString(StringRes.app_name),
                context.getString(StringRes.new_statuses_text, count), NOTIFICATION_ID);
        // With a null picture the notification is plain text with no large icon.
        if (picture != null) {
            builder.setLargeIcon(picture)
                    .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(picture));
        }
        notify(context, NOTIFICATION_ID, builder);
    }

    /** A notification on the app's channel (made when missing) whose tap opens the app. */
    public static NotificationCompat.Builder builder(Context context, String title, String text, int requestCode) {
        String channelId = context.getString(StringRes.notification_channel_id);
        // Creating a channel whose id already exists keeps a single channel, so this runs on every
        // build.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel(channelId, context.getString(StringRes.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(DrawableRes.notification_small_icon)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true);
        // getLaunchIntentForPackage gives null when the package has no launcher entry; the
        // notification then has no tap action.
        Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (open != null) {
            // FLAG_IMMUTABLE is required for pending intents when targeting Android 12 and later.
            builder.setContentIntent(PendingIntent.getActivity(context, requestCode, open, PendingIntent.FLAG_IMMUTABLE));
        }
        return builder;
    }

    public static void notify(Context context, int id, NotificationCompat.Builder builder) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, builder.build());
    }
}
