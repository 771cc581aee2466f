package app.recovery2;

import java.util.List;

public interface MediaView
{
    /**
     * Called on the main thread once per finished load.
     */
    void showMedia(List<Object> media);
}
