package resources;

import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.R;

/** Drawable ids under the names the language screen uses. */
public final class LanguageDrawables {
    public static final int backIcon = R.drawable.placeholder_navigation;
    public static final int selectedBackground = R.drawable.language_selected_bg;
    public static final int unselectedBackground = R.drawable.language_unselected_bg;
}
