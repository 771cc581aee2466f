/*
 * Gives second names to the layouts of the chat recovery code: notifications, chat rows, dialogs,
 * and the permission and screenshot screens. Each constant holds its R.layout field's int.
 */
package res;

/** Layout ids under the names the chat recovery code uses. */
public final class LayoutRes {
    public static final int notification_text = R.layout.notification_text;
    public static final int notification_image = R.layout.notification_image;
    public static final int chat_item = R.layout.chat_item;
    public static final int dialog_delete_chats = R.layout.dialog_delete_chats;
    /**
     * delete_dialog holds the same id as LayoutIds.dialogDelete and deleteDialog.
     */
    public static final int delete_dialog = R.layout.delete_dialog;
    public static final int dialog_exit = R.layout.dialog_exit;
    public static final int post_dialog = R.layout.post_dialog;
    public static final int activity_permission = R.layout.activity_permission;
    public static final int activity_screenshot = R.layout.activity_screenshot;
}
