/*
 * Gives the app's layouts second names for the binding classes. Each constant holds the same int
 * as its R.layout field.
 */
package res;

/** The app's layouts under the names that the binding classes use. */
public final class LayoutIds {
    /**
     * dialogDelete and deleteDialog are the same layout id, and so are dialogDetails and
     * detailsDialog, so either name inflates the same view tree.
     */
    public static final int dialogDelete = R.layout.delete_dialog;
    public static final int dialogDetails = R.layout.details_dialog;
    public static final int check_box_item = R.layout.check_box_item;
    public static final int checkable_card = R.layout.checkable_card;
    /**
     * Layouts for the drawer, main screen, list screen and audio player follow.
     */
    public static final int drawerMain = R.layout.drawer_main;
    public static final int primary_layout = R.layout.primary_layout;
    public static final int secondary_layout = R.layout.secondary_layout;
    public static final int screen_main = R.layout.screen_main;
    public static final int lottie_toolbar = R.layout.lottie_toolbar;
    public static final int listScreen = R.layout.list_screen;
    public static final int listenAudio = R.layout.listen_audio;
    public static final int deleteDialog = R.layout.delete_dialog;
    public static final int detailsDialog = R.layout.details_dialog;
}
