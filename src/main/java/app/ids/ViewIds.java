/*
 * Copies view ids from the app's generated R class into constants, so code can refer to them under
 * the names given here. Most names repeat the id's own name, but several differ, so a search for
 * one name will not find the other.
 */
package app.ids;

import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.R;

/** The app's view ids under the names that the binding classes use. */
public final class ViewIds {
    /**
     * Each field reads the R.id value it names, so an id renamed or removed from the layouts stops
     * this class compiling.
     */
    public static final int card = R.id.card;
    public static final int badge = R.id.badge;
    public static final int content = R.id.content;
    public static final int cardImage = R.id.cardImage;
    public static final int leftIcon = R.id.leftIcon;
    public static final int rightIcon = R.id.rightIcon;
    public static final int actions = R.id.actions;
    public static final int cardCaption = R.id.cardCaption;
    public static final int arrow = R.id.arrow;
    public static final int header = R.id.header;
    /**
     * Named pager here, but the layout id is viewPager.
     */
    public static final int pager = R.id.viewPager;
    public static final int footer = R.id.footer;
    /**
     * Named sidebar here, but the layout id is indicatorsContainer.
     */
    public static final int sidebar = R.id.indicatorsContainer;
    public static final int title = R.id.title;
    public static final int icon = R.id.icon;
    public static final int toolbar = R.id.toolbar;
    public static final int photo = R.id.photo;
    public static final int subtitle = R.id.subtitle;
    public static final int panel = R.id.panel;
    public static final int caption = R.id.caption;
    public static final int image = R.id.image;
    public static final int divider = R.id.divider;
    public static final int contentPanel = R.id.contentPanel;
    public static final int primaryButton = R.id.primaryButton;
    public static final int cancelButton = R.id.cancelButton;
    public static final int sidePanel = R.id.sidePanel;
    public static final int secondaryButton = R.id.secondaryButton;
    public static final int actionButton = R.id.actionButton;
    public static final int tertiaryButton = R.id.tertiaryButton;
    public static final int overlay = R.id.overlay;
    public static final int animation = R.id.animation;
    public static final int middlePanel = R.id.middlePanel;
    public static final int video = R.id.video;
    public static final int playerTitle = R.id.playerTitle;
    public static final int seekBar = R.id.seekBar;
    public static final int durationText = R.id.durationText;
    public static final int muteToggle = R.id.muteToggle;
}
