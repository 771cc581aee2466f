/*
 * Resolves where a messaging app keeps downloaded statuses on external storage. It prefers the
 * scoped-storage location under Android/media when that folder exists and otherwise uses the older
 * top-level folder. It also offers a dp-to-pixel helper.
 */
package app.status;

import android.content.Context;
import android.content.res.Resources;
import android.os.Environment;
import android.util.DisplayMetrics;

import java.io.File;

public abstract class StatusDirs {
    public static final String legacyStatusDir = Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media/.Statuses";
    public static final String scopedStatusDir = Environment.getExternalStorageDirectory().toString() + "/Android/media/com.whatsapp/WhatsApp/Media/.Statuses";

    public static String getStatusDir(Context context) {
        return AppPaths.statusDir;
    }

    public static int dpToPx(float dp) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        // Uses the horizontal physical dpi over the 160 baseline, e.g. 2 dp at an xdpi of 320
        // gives 4 px.
        return Math.round(dp * (displayMetrics.xdpi / 160.0f));
    }

    public static String getStatusDirectory() {
        File file = new File(scopedStatusDir);
        return file.exists() ? scopedStatusDir : legacyStatusDir;
    }
}
