package app.chatlist;

import android.view.View;

/** What the media tab asks of the screen that holds it: the selection bar and the header. */
public abstract class MediaHost {
    /** Shown again when the selection bar closes. */
    public View headerView;

    public abstract void setActionBarVisible(boolean visible);

    public abstract void finishActionMode();

    public abstract void updateSelectionCount(int count, Boolean allSelected);
}
