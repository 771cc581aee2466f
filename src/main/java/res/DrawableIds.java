/*
 * Gives second names to the drawables of the start tutorial, its page indicator, the home cards, a
 * rewarded prompt, a video placeholder and the close and back icons. Each constant holds the same
 * int as its R.drawable field.
 */
package res;

/** Drawable ids under the names the start and home code uses. */
public final class DrawableIds {
    /**
     * recoverPromptIcon and rewardedIcon are the same placeholder drawable, so both show one
     * picture.
     */
    public static final int recoverPromptIcon = R.drawable.placeholder_action;
    /**
     * The three tutorial images go with the three tutorial titles and descriptions in StringIds.
     */
    public static final int tutorialImageOne = R.drawable.tutorial_one;
    public static final int tutorialImageTwo = R.drawable.tutorial_two;
    public static final int tutorialImageThree = R.drawable.tutorial_three;
    /**
     * These two mark the current page and the other pages of the tutorial indicator.
     */
    public static final int indicatorSelected = R.drawable.indicator_active;
    public static final int indicatorUnselected = R.drawable.indicator_inactive;
    /**
     * Each home card has a background and an icon pair.
     */
    public static final int whatsAppBackground = R.drawable.card_bg_chat;
    public static final int whatsAppIcon = R.drawable.card_icon_chat;
    public static final int premiumBackground = R.drawable.card_bg_premium;
    public static final int premiumIcon = R.drawable.card_icon_premium;
    public static final int storageBackground = R.drawable.card_bg_storage;
    public static final int storageIcon = R.drawable.card_icon_storage;
    public static final int rateAppBackground = R.drawable.card_bg_rate;
    public static final int rateAppIcon = R.drawable.card_icon_rate;
    public static final int moreAppsBackground = R.drawable.card_bg_more;
    public static final int moreAppsIcon = R.drawable.card_icon_more;
    public static final int rewardedIcon = R.drawable.placeholder_action;
    public static final int videoPlaceholder = R.drawable.video_placeholder;
    public static final int icClose = R.drawable.placeholder_close;
    public static final int icBack = R.drawable.placeholder_navigation;
}
