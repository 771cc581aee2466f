/*
 * Shared media helpers: the ScanType categories that FileUtils.matchesScanType switches on, a
 * dp-to-pixel conversion, and createMediaData, which fills a MediaData entry from a File's path,
 * name, size and modification time.
 */
package app.melbenex;

import android.content.Context;
import android.net.Uri;
import android.util.TypedValue;

import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.model.MediaData;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class MediaUtils {
    /**
     * Day, short month name and four-digit year in the default locale read when the class loads;
     * this single instance is shared by every createMediaData call.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());

    public enum ScanType {
        SCAN_IMAGES,
        SCAN_DOC,
        SCAN_VIDEOS,
        SCAN_AUDIOS;

        /**
         * Builds a new array on each call, so a caller can change its copy without affecting other
         * callers.
         */
        public static ScanType[] getAll() {
            return new ScanType[]{SCAN_IMAGES, SCAN_DOC, SCAN_VIDEOS, SCAN_AUDIOS};
        }
    }

    public static float dpToPx(Context ctx, float dp) {
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                ctx.getResources().getDisplayMetrics()
        );
    }

    public static MediaData createMediaData(File file) {
        MediaData mediaData = new MediaData();
        // lastModified() is zero for a missing file, so both the raw time and the formatted date
        // then show the epoch.
        Date lastModDate = new Date(file.lastModified());
        mediaData.setMediaPath(file.getAbsolutePath());
        mediaData.setMediaTitle(file.getName());
        mediaData.setMediaSize(file.length());
        mediaData.setDateModified(file.lastModified());
        mediaData.setFileDate(dateFormat.format(lastModDate));
        mediaData.setFileUri(Uri.fromFile(file));
        return mediaData;
    }
}
