package res;

/** View ids under the names the chat recovery code uses. */
public final class IdRes {
    public static final int notification_message = R.id.notification_message;
    public static final int notification_app_name = R.id.notification_app_name;
    public static final int thumbnail = R.id.thumbnail;
}
