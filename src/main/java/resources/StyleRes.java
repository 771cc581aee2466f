package resources;

import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.R;

/** The app's styles under the names that the chat screens use. */
public final class StyleRes {
    public static final int loadingDialogStyle = R.style.LoadingDialog;
}
