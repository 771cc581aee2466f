package app.status;

import notifications.MediaNotifier;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;


import com.dorvitra.whatsdelete.model.Conversation;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import com.dorvitra.whatsdelete.model.MediaData;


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
    /** The folder the media tab shows: the restored copies. */
    public static String basePath = savedDir;

    private AppPaths() {
    }

    /** Creates the app's folders; their paths hold from the start. */
    public static void init(Context context) {
        new File(stagingDir).mkdirs();
        new File(savedDir).mkdirs();
        new File(statusDir).mkdirs();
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
        MediaNotifier.notify(context, sender.hashCode(), MediaNotifier.builder(context, title, text, sender.hashCode()));
    }

    /** A message's or chat's time as shown in the lists. */
    public static String formatTime(long time) {
        return new SimpleDateFormat("dd MMM, hh:mm a", Locale.getDefault()).format(new Date(time));
    }

    public static boolean deleteFile(File file) {
        return file.delete();
    }

    /** The kind of a file by its extension: 0 image, 1 video, 3 voice note, else 2 document. */
    private static int mediaType(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        if (Arrays.asList("jpg", "jpeg", "png", "webp").contains(ext)) return 0;
        if (Arrays.asList("mp4", "mkv", "3gp", "gif").contains(ext)) return 1;
        if (Arrays.asList("opus", "ogg", "mp3", "m4a", "aac", "amr", "wav").contains(ext)) return 3;
        return 2;
    }

    /** The files of the folder of one kind (or all, with -1), newest first. */
    private static List<MediaData> listMedia(String base, int type) {
        List<MediaData> list = new ArrayList<>();
        File[] files = new File(base).listFiles(File::isFile);
        if (files == null) return list;
        Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        for (File file : files) {
            int kind = mediaType(file.getName());
            if (type == -1 || type == kind) list.add(new MediaData(file.getPath(), file.getName(), kind));
        }
        return list;
    }

    public static List<MediaData> getAllMedia(Context context, String base) {
        return listMedia(base, -1);
    }

    public static List<MediaData> getImages(String base) {
        return listMedia(base, 0);
    }

    public static List<MediaData> getVideos(String base) {
        return listMedia(base, 1);
    }

    public static List<MediaData> getDocs(String base) {
        return listMedia(base, 2);
    }

    public static List<MediaData> getVoices(String base) {
        return listMedia(base, 3);
    }
}
