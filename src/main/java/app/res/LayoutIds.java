package app.res;

import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.R;

/** The app's layouts under the names that the binding classes use. */
public final class LayoutIds {
    public static final int card_info = R.layout.card_info;
    public static final int row_checkbox = R.layout.row_checkbox;
    public static final int list_animation = R.layout.list_animation;
    public static final int screen_header = R.layout.screen_header;
    public static final int row_toggle = R.layout.row_toggle;
}
