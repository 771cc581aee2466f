/*
 * Gives second names to view ids for notification layouts, chat rows, menu actions, dialogs, the
 * permission screen and the screenshot screen. Each constant holds the same int as its R.id field.
 */
package res;

/** View ids under the names the chat recovery code uses. */
public final class IdRes {
    /**
     * These two views sit in the custom notification layouts named in LayoutRes.
     */
    public static final int notification_message = R.id.notification_message;
    public static final int notification_app_name = R.id.notification_app_name;
    public static final int thumbnail = R.id.thumbnail;
    /**
     * Menu item ids; a menu click handler compares the selected item against them.
     */
    public static final int action_delete = R.id.action_delete;
    public static final int action_screenshot = R.id.action_screenshot;
    public static final int adsBanner = R.id.adsBanner;
    public static final int avatar = R.id.avatar;
    public static final int cbCheck = R.id.cbCheck;
    public static final int last_message = R.id.last_message;
    public static final int layoutAds = R.id.layoutAds;
    public static final int layoutRow = R.id.layoutRow;
    public static final int name = R.id.name;
    public static final int no_button = R.id.no_button;
    public static final int time = R.id.time;
    public static final int yes_button = R.id.yes_button;
    /**
     * banner_rectangle maps to banner_container_layout, the same id as ViewIds.adsContainer.
     */
    public static final int banner_rectangle = R.id.banner_container_layout;
    /**
     * body, button_cancel, deleteButton and header hold the same ids as ViewIds.messageText,
     * cancelButton, deleteButton and titleText, so lookups through either class find the same
     * views.
     */
    public static final int body = R.id.content;
    /**
     * btn_cancel and btn_delete are separate ids from button_cancel and deleteButton.
     */
    public static final int btn_cancel = R.id.btn_cancel;
    public static final int btn_delete = R.id.btn_delete;
    public static final int button_cancel = R.id.buttonNo;
    public static final int deleteButton = R.id.buttonYes;
    public static final int header = R.id.heading;
    /**
     * okButton has no counterpart in ViewIds.
     */
    public static final int okButton = R.id.okButton;
    public static final int text_message = R.id.text_message;
    public static final int text_title = R.id.text_title;
    /**
     * The permission screen has one message text, a button and a layout for storage, a button and
     * a layout for notifications, and a retry button.
     */
    public static final int text_permission = R.id.text_permission;
    public static final int button_storage_permission = R.id.button_storage_permission;
    public static final int button_notification_permission = R.id.button_notification_permission;
    public static final int button_retry = R.id.button_retry;
    public static final int layout_storage_permission = R.id.layout_storage_permission;
    public static final int layout_notification_permission = R.id.layout_notification_permission;
    /**
     * These ids belong to the screenshot preview screen and its toolbar menu.
     */
    public static final int imagePreview = R.id.imagePreview;
    public static final int container = R.id.container;
    public static final int toolbar2 = R.id.toolbar2;
    public static final int menu_setting = R.id.menu_setting;
}
