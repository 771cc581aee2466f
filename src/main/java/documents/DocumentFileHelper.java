package documents;

import android.content.Context;
import android.net.Uri;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;

/** Finds a file of a granted document folder by its name. */
public final class DocumentFileHelper {
    private DocumentFileHelper() {
    }

    /** The document's uri, or null when the folder holds no file of that name. */
    public static Uri findDocumentUri(Context context, Uri treeUri, String path) {
        DocumentFile tree = DocumentFile.fromTreeUri(context, treeUri);
        DocumentFile file = tree != null ? tree.findFile(new File(path).getName()) : null;
        return file != null ? file.getUri() : null;
    }
}
