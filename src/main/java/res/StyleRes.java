package res;

/** Style ids under the names the chat recovery code uses. */
public final class StyleRes {
    public static final int Dialog = R.style.Dialog;
    public static final int DialogTheme = R.style.DialogTheme;
    public static final int default_dialog_style = R.style.default_dialog_style;
}
