/*
 * Gives each of the app's string resource ids a constant of the same name in package res, so the
 * chat recovery code can read them as StringRes fields. Every field here copies the R.string entry
 * whose name it shares, and none of them renames one.
 */
package res;

/** String ids under the names the chat recovery code uses. */
public final class StringRes {
    public static final int app_name = R.string.app_name;
    public static final int deletedMessageTitle = R.string.deletedMessageTitle;
    public static final int deletedMessageText = R.string.deletedMessageText;
    public static final int deleted_notification_text = R.string.deleted_notification_text;
    /**
     * This holds a string resource id, not a channel id: the text it names has to be looked up
     * through a Context before it can serve as a notification channel's id.
     */
    public static final int notification_channel_id = R.string.notification_channel_id;
    public static final int new_statuses_text = R.string.new_statuses_text;
    public static final int chat_deleted = R.string.chat_deleted;
    public static final int message_copied = R.string.message_copied;
    public static final int are_you_sure_delete_status = R.string.are_you_sure_delete_status;
    public static final int delete_one_status = R.string.delete_one_status;
    public static final int selected_count = R.string.selected_count;
    public static final int status_deleted = R.string.status_deleted;
    public static final int str_delete = R.string.str_delete;
    public static final int str_deleted_message = R.string.str_deleted_message;
    public static final int str_please_confirmation = R.string.str_please_confirmation;
    public static final int click_ok_to_block_notification = R.string.click_ok_to_block_notification;
    public static final int media = R.string.media;
    public static final int messages = R.string.messages;
    public static final int str_tab_title_message = R.string.str_tab_title_message;
}
