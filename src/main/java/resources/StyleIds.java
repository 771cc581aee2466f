package resources;

import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.R;

/** Styles under the names the recovered audios screen uses. */
public final class StyleIds {
    public static final int dialogTheme = R.style.TransparentDialog;
}
