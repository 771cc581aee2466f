package res;

/** String ids under the names the chat recovery code uses. */
public final class StringRes {
    public static final int app_name = R.string.app_name;
    public static final int deletedMessageTitle = R.string.deletedMessageTitle;
    public static final int deletedMessageText = R.string.deletedMessageText;
    public static final int deleted_notification_text = R.string.deleted_notification_text;
    public static final int notification_channel_id = R.string.notification_channel_id;
    public static final int new_statuses_text = R.string.new_statuses_text;
}
