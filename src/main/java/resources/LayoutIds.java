package resources;

import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.R;

/** Layouts under the names the recovered audios screen uses. */
public final class LayoutIds {
    public static final int deleteDialog = R.layout.delete_dialog;
}
