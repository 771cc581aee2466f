package res;

/** Styles under the names the viewers use. */
public final class StyleIds {
    public static final int dialogStyle = R.style.TransparentDialog;
}
