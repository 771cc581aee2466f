package res;

/** Layout ids under the names the chat recovery code uses. */
public final class LayoutRes {
    public static final int notification_text = R.layout.notification_text;
    public static final int notification_image = R.layout.notification_image;
}
