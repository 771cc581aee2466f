package res;

/** Colour ids under the names the chat recovery code uses. */
public final class ColorRes {
    public static final int colorPrimary = R.color.colorPrimary;
    public static final int gray = R.color.gray;
    public static final int status_bar_action_mode = R.color.status_bar_action_mode;
}
