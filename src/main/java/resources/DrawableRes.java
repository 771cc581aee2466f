package resources;

import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.R;

/** The app's drawables under the names that the chat screens use. */
public final class DrawableRes {
    public static final int windowBackground = R.color.colorBackground;
    public static final int backArrow = R.drawable.placeholder_navigation;
}
