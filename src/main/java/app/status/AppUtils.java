package app.status;

import android.content.ContentResolver;
import android.provider.MediaStore;

import java.io.File;

/** File helpers of the chat recovery screens. */
public final class AppUtils {
    private AppUtils() {
    }

    /** Removes the media store's row of the file; true when a row was removed. */
    public static boolean deleteMediaFile(ContentResolver resolver, File file) {
        try {
            return resolver.delete(MediaStore.Files.getContentUri("external"),
                    MediaStore.MediaColumns.DATA + "=?", new String[]{file.getAbsolutePath()}) > 0;
        } catch (Exception e) {
            return false;
        }
    }
}
