/*
 * Gives second names to drawables for avatars, notification icons, chat and message rows, tabs and
 * a back arrow. Each constant holds the same int as its R.drawable field.
 */
package res;

/** Drawable ids under the names the chat recovery code uses. */
public final class DrawableRes {
    /**
     * defaultAvatar and avatar_default are one id, so either name gives the same picture.
     */
    public static final int defaultAvatar = R.drawable.avatar_default;
    public static final int notification_icon = R.drawable.notification_icon;
    public static final int notification_small_icon = R.drawable.notification_small_icon;
    public static final int thumbnail_small_icon = R.drawable.thumbnail_small_icon;
    public static final int avatar_default = R.drawable.avatar_default;
    public static final int avatar_selected = R.drawable.avatar_selected;
    /**
     * The deleted variant is a separate background from the normal message one.
     */
    public static final int message_background = R.drawable.message_background;
    public static final int message_deleted_background = R.drawable.message_deleted_background;
    public static final int rewarded_prompt_icon = R.drawable.rewarded_prompt_icon;
    /**
     * Rows switch between these two backgrounds as they are selected and unselected.
     */
    public static final int row_background = R.drawable.row_background;
    public static final int row_selected_background = R.drawable.row_selected_background;
    public static final int ic_left_black_24dp = R.drawable.ic_left_black_24dp;
    public static final int ic_whatsapp_lite_tab_setectd = R.drawable.ic_whatsapp_lite_tab_setectd;
    public static final int ic_whatsapp_tab_setectd = R.drawable.ic_whatsapp_tab_setectd;
    /**
     * The gallery tab has a selected and an unselected icon.
     */
    public static final int ic_gallery_tab_selected = R.drawable.ic_gallery_tab_selected;
    public static final int ic_gallery_tab_unselected = R.drawable.ic_gallery_tab_unselected;
}
