package h0;

import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.R;

/** Styles under the names the scan screens use. */
public final class StyleIds {
    public static final int dialogTheme = R.style.TransparentDialog;
}
