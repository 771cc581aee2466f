package app.ids;

import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.R;

/** The app's layouts under the names that the binding classes use. */
public final class LayoutIds {
    public static final int cardItem = R.layout.card_item;
    public static final int pagerLayout = R.layout.pager_layout;
    public static final int toolbarPhoto = R.layout.toolbar_photo;
    public static final int videoPlayer = R.layout.video_player;
}
