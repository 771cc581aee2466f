package h0;

import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.R;

/** Drawables under the names the scan screens use. */
public final class DrawableIds {
    public static final int recoverPromptIcon = R.drawable.placeholder_action;
    public static final int defaultNavIcon = R.drawable.placeholder_navigation;
    public static final int selectionNavIcon = R.drawable.placeholder_close;
}
