/*
 * Gives second names to string ids for the delete dialog, titles, counts, the start tutorial,
 * permission prompts, home cards and selection actions. Each constant holds the same int as its
 * R.string field. Several names share one id, so those names give the same text.
 */
package res;

/** String ids under the names the start and home code uses. */
public final class StringIds {
    /**
     * deleteDialogTitle and deleteTitle both read viewer_delete_title, and deleteDialogMessage and
     * deleteMessage both read viewer_delete_message.
     */
    public static final int deleteDialogTitle = R.string.viewer_delete_title;
    public static final int deleteDialogMessage = R.string.viewer_delete_message;
    /**
     * defaultTitle and videosTitle are the same string, so the default title reads as the videos
     * title.
     */
    public static final int defaultTitle = R.string.videos_title;
    public static final int videosTitle = R.string.videos_title;
    /**
     * A format string; arguments passed to getString fill its placeholders.
     */
    public static final int videoCountFormat = R.string.items_size_format;
    /**
     * selectedTitle, selectedCountTitle and selectedCountFormat all read selected_items.
     */
    public static final int selectedTitle = R.string.selected_items;
    /**
     * The three title and description pairs match the three tutorial images in DrawableIds.
     */
    public static final int tutorialTitleOne = R.string.start_tutorial_title_one;
    public static final int tutorialDescriptionOne = R.string.start_tutorial_description_one;
    public static final int tutorialTitleTwo = R.string.start_tutorial_title_two;
    public static final int tutorialDescriptionTwo = R.string.start_tutorial_description_two;
    public static final int tutorialTitleThree = R.string.start_tutorial_title_three;
    public static final int tutorialDescriptionThree = R.string.start_tutorial_description_three;
    /**
     * Texts for the notification and storage permission prompts and their extra and deny buttons.
     */
    public static final int perm_notification_message = R.string.start_perm_notification_message;
    public static final int storage_permission_message = R.string.start_storage_permission_message;
    public static final int perm_extra_action_btn = R.string.start_perm_extra_action_btn;
    public static final int perm_deny_extra_btn = R.string.start_perm_deny_extra_btn;
    /**
     * Card texts come in caption, subtitle and title groups; the WhatsApp and more-apps cards use
     * the shared commonTitle instead of a title of their own.
     */
    public static final int whatsAppCaption = R.string.start_whatsapp_caption;
    public static final int whatsAppSubtitle = R.string.start_whatsapp_subtitle;
    public static final int commonTitle = R.string.start_common_title;
    public static final int premiumCaption = R.string.start_premium_caption;
    public static final int premiumSubtitle = R.string.start_premium_subtitle;
    public static final int premiumTitle = R.string.start_premium_title;
    public static final int rateAppCaption = R.string.start_rate_caption;
    public static final int rateAppSubtitle = R.string.start_rate_subtitle;
    public static final int rateAppTitle = R.string.start_rate_title;
    public static final int moreAppsCaption = R.string.start_more_caption;
    public static final int moreAppsSubtitle = R.string.start_more_subtitle;
    public static final int deleteTitle = R.string.viewer_delete_title;
    public static final int deleteMessage = R.string.viewer_delete_message;
    /**
     * audiosFoundSummary and countSizeFormat are one string id, found_audios.
     */
    public static final int audiosFoundSummary = R.string.found_audios;
    public static final int countSizeFormat = R.string.found_audios;
    public static final int audiosTitle = R.string.binding_audios;
    public static final int selectedCountTitle = R.string.selected_items;
    public static final int selectedCountFormat = R.string.selected_items;
    /**
     * noItemSelected reads the videos message msg_no_videos_selected_recovery.
     */
    public static final int noItemSelected = R.string.msg_no_videos_selected_recovery;
    public static final int selectedItemsTitle = R.string.label_selected;
    public static final int recoveredSummary = R.string.label_number_of_files_recovered;
    /**
     * unselectAll and selectAll are separate strings for the two states of one toggle.
     */
    public static final int unselectAll = R.string.label_unselect_all;
    public static final int selectAll = R.string.label_select_all;
    public static final int recoveredVideosTitle = R.string.title_recovered_videos;
}
