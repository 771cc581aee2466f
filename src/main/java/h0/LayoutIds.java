package h0;

import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.R;

/** Layouts under the names the scan screens use. */
public final class LayoutIds {
    public static final int deleteDialog = R.layout.delete_dialog;
    public static final int recoverDialog = R.layout.recover_dialog;
}
