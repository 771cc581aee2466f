package listener;

import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.model.MediaData;

/** Taps on the rows of app.recovery.ui.MediaAdapter, reported to the scan screens. */
public interface MediaItemListener {
    void onItemClick(int position, MediaData data);

    void onItemLongClick(int position);
}
