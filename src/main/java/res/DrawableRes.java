package res;

/** Drawable ids under the names the chat recovery code uses. */
public final class DrawableRes {
    public static final int defaultAvatar = R.drawable.avatar_default;
    public static final int notification_icon = R.drawable.notification_icon;
    public static final int notification_small_icon = R.drawable.notification_small_icon;
    public static final int thumbnail_small_icon = R.drawable.thumbnail_small_icon;
}
