package app.status;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Environment;

import androidx.core.app.NotificationCompat;

import com.dorvitra.whatsdelete.model.Conversation;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import res.DrawableRes;
import res.StringRes;

/**
 * Folders of the chat recovery part and its notification. The app's own folders are set when this
 * class loads, so they hold before any screen runs; each ends with a separator.
 */
public final class AppPaths {
    private static final String appDir = Environment.getExternalStorageDirectory().getPath() + "/All File Recovery/WhatsDelete/";
    /** Copies of the messaging app's media, kept while the originals exist. */
    public static String stagingDir = appDir + ".staging/";
    /** Copies whose original was deleted. */
    public static String savedDir = appDir + "Recovered/";
    /** Saved statuses. */
    public static String statusDir = appDir + "Statuses/";

    private AppPaths() {
    }

    /**
     * A media folder of the messaging app: under its scoped folder when that exists, else under the
     * legacy one.
     */
    private static String mediaDir(String name) {
        String ext = Environment.getExternalStorageDirectory().getPath();
        String scoped = ext + "/Android/media/com.whatsapp/WhatsApp/Media/";
        String base = new File(scoped).exists() ? scoped : ext + "/WhatsApp/Media/";
        return base + name + "/";
    }

    public static String imagesDir() {
        return mediaDir("WhatsApp Images");
    }

    public static String videoDir() {
        return mediaDir("WhatsApp Video");
    }

    public static String docsDir() {
        return mediaDir("WhatsApp Documents");
    }

    public static String gifDir() {
        return mediaDir("WhatsApp Animated Gifs");
    }

    public static String voiceDir() {
        return mediaDir("WhatsApp Voice Notes");
    }

    public static String miscDir() {
        return mediaDir("WhatsApp Audio");
    }

    /** The messages stored as JSON; no JSON gives an empty list. */
    public static List<Conversation> parseConversations(String json, Gson gson) {
        List<Conversation> list = gson.fromJson(json, new TypeToken<ArrayList<Conversation>>() {
        }.getType());
        return list != null ? list : new ArrayList<>();
    }

    /** A darkened copy of the bitmap for a notification thumbnail; none gives none. */
    public static Bitmap applyOverlay(Bitmap bitmap, Context context) {
        if (bitmap == null) return null;
        Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(copy).drawColor(0x33000000);
        return copy;
    }

    /** Posts a notification per sender; its tap opens the app. */
    public static void showNotification(Context context, String title, String text, String sender) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String channelId = context.getString(StringRes.notification_channel_id);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(channelId,
                    context.getString(StringRes.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(DrawableRes.notification_small_icon)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true);
        Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (open != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, sender.hashCode(), open, PendingIntent.FLAG_IMMUTABLE));
        }
        manager.notify(sender.hashCode(), builder.build());
    }
}
