package resources;

import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.R;

/** The app's colours under the names that the chat screens use. */
public final class ColorRes {
    public static final int statusBar = R.color.colorPrimary;
    public static final int toolbarTitle = R.color.white;
}
