package resources;

import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.R;

/** Destination ids under the names the audios screen's helpers use. */
public final class ViewIds {
    public static final int resultDestination = R.id.recoverSuccessFragment;
}
