/*
 * Copies layout resource ids into constants that the binding classes read.
 */
package resources;

import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.R;

/** The app's layouts under the names that the binding classes use. */
public final class LayoutRes {
    public static final int card_switch = R.layout.card_switch;
    public static final int detail_row = R.layout.detail_row;
    public static final int item_action = R.layout.item_action;
    public static final int photo_viewer = R.layout.photo_viewer;
    public static final int recycler_refresh = R.layout.recycler_refresh;
    public static final int root_layout = R.layout.root_layout;
    public static final int tabbed_toolbar = R.layout.tabbed_toolbar;
    /**
     * This is the only field here whose name differs from its layout's name: loadingDialog points
     * at loading_dialog, so a search for the field name will not find the layout file.
     */
    public static final int loadingDialog = R.layout.loading_dialog;
}
