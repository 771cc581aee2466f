package scan;

import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.model.MediaData;

import java.util.ArrayList;

/** Receives what a FileScanner finds, on the scanning thread. */
public interface ScanListener {
    void onScanProgress(String path);

    /** Called once, with the byte total of the found files and the files themselves. */
    void onScanResult(long totalSize, ArrayList<MediaData> items);
}
