package app.res;

import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.R;

/** The app's strings under the names that the recently deleted screen uses. */
public final class StringIds {
    public static final int imagesLabel = R.string.binding_photos;
    public static final int videosLabel = R.string.binding_videos;
    public static final int audiosLabel = R.string.binding_audios;
    public static final int appsLabel = R.string.binding_apps;
}
