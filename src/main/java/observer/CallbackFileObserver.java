package observer;

import android.os.FileObserver;

import java.io.File;

/** Watches one folder and hands each event on with the file it concerns. */
public class CallbackFileObserver extends FileObserver {
    public interface Callback {
        void onEvent(int event, File file);
    }

    private final String path;
    private final Callback callback;

    public CallbackFileObserver(String path, int mask, Callback callback) {
        super(path, mask);
        this.path = path;
        this.callback = callback;
    }

    @Override
    public void onEvent(int event, String name) {
        // Events about the folder itself carry no name.
        if (name != null) {
            callback.onEvent(event, new File(path, name));
        }
    }
}
