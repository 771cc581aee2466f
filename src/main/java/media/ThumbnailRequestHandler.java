/*
 * Accepts requests whose URI scheme equals SCHEME. It answers them with a mini-kind frame taken
 * from the video file named by the rest of the URI, reported to Picasso as loaded from disk.
 */
package media;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

/** Lets Picasso load a video's frame for "SCHEME:path" addresses. */
public class ThumbnailRequestHandler extends RequestHandler {
    public static final String SCHEME = "videothumb";

    @Override
    public boolean canHandleRequest(Request data) {
        return SCHEME.equals(data.uri.getScheme());
    }

    @Override
    public Result load(Request request, int networkPolicy) {
        // getSchemeSpecificPart drops the scheme and colon, so "videothumb:/sdcard/a.mp4" gives
        // the path "/sdcard/a.mp4".
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(request.uri.getSchemeSpecificPart(), MediaStore.Images.Thumbnails.MINI_KIND);
        // When no frame can be made, the bitmap is null and this returns a null result rather than
        // throwing.
        return bitmap == null ? null : new Result(bitmap, Picasso.LoadedFrom.DISK);
    }
}
