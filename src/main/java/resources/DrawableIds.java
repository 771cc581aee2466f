package resources;

import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.R;

/** Drawables under the names the recovered audios screen uses. */
public final class DrawableIds {
    public static final int normalNavIcon = R.drawable.placeholder_navigation;
    public static final int selectionNavIcon = R.drawable.placeholder_close;
}
