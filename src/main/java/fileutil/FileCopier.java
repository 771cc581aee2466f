/*
 * Copies bytes from source to destination in 8192-byte chunks. It creates any missing parent
 * folders first and overwrites an existing destination.
 */
package fileutil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Copies a file, making the destination's folder when it is missing. */
public final class FileCopier {
    private FileCopier() {
    }

    public static void copy(File source, File destination) throws IOException {
        File parent = destination.getParentFile();
        // When the folder is missing and mkdirs fails, the copy stops before any stream opens. An
        // existing parent skips this step.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("Cannot create " + parent);
        }
        // try-with-resources closes both streams, even when a read or a write throws.
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(destination)) {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
        }
    }
}
