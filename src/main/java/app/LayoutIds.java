package app;

/** The app's layouts under the names that the binding classes use. */
public final class LayoutIds {
    public static final int detail_screen = R.layout.detail_screen;
    public static final int home_screen = R.layout.home_screen;
    public static final int radio_group = R.layout.radio_group;
    public static final int scroll_content = R.layout.scroll_content;
}
