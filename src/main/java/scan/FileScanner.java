package scan;

import java.io.File;

import app.melbenex.MediaUtils;

/** Looks for the files of one scan type and reports them to its ScanListener. */
public interface FileScanner {
    /**
     * With a root, each entry of paths is a name inside that root; without one, each is a path.
     */
    void scan(String[] paths, MediaUtils.ScanType scanType, File root);
}
