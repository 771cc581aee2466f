package resources;

import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.R;

/** String ids under the names the audios screen's recover helper uses. */
public final class StringIds {
    public static final int audiosTitle = R.string.binding_audios;
    public static final int countAndSizeFormat = R.string.found_audios;
}
