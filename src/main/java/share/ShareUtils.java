/*
 * Builds an ACTION_SEND intent for one content uri and shows it through a chooser.
 */
package share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import engine.app.openads.AppOpenAdsHandler;

/** Sends one file to another app through the system share sheet. */
public final class ShareUtils {
    private ShareUtils() {
    }

    public static void shareFile(Activity activity, Uri uri) {
        AppOpenAdsHandler.fromActivity = false;
        String type = activity.getContentResolver().getType(uri);
        Intent share = new Intent(Intent.ACTION_SEND);
        // When the resolver reports no type, the wildcard lets every receiver that accepts any
        // file appear.
        share.setType(type != null ? type : "*/*");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the chosen app read the uri.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(share, "Share..."));
    }
}
