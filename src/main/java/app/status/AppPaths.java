package app.status;

import android.os.Environment;

/**
 * The chat part's folders. For now only the folder where saved statuses go; the chat part adds the
 * rest.
 */
public class AppPaths {
    public static String statusDir = Environment.getExternalStorageDirectory() + "/All File Recovery/WhatsDelete/Status/";
}
