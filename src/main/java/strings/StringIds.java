package strings;

import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.R;

/** String ids under the names the videos screen's helpers use. */
public final class StringIds {
    public static final int videoCountSize = R.string.items_size_format;
    public static final int titleVideos = R.string.videos_title;
    public static final int selectedItemsTitle = R.string.selected_items;
}
