package app.status;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings of the chat recovery part. The capture, sync and notification switches are on until
 * turned off.
 */
public class PermissionHelper {
    private final SharedPreferences prefs;

    public PermissionHelper(Context context) {
        prefs = context.getSharedPreferences("chat_recovery_prefs", Context.MODE_PRIVATE);
    }

    public boolean isChatCaptureEnabled() {
        return prefs.getBoolean("chat_capture", true);
    }

    public boolean isDeletedNotificationEnabled() {
        return prefs.getBoolean("deleted_notification", true);
    }

    /** Whether the messaging app's media is backed up. */
    public boolean isSyncEnabled() {
        return prefs.getBoolean("media_sync", true);
    }

    /** Whether a restored media file is announced. */
    public boolean isNotifyEnabled() {
        return prefs.getBoolean("media_notify", true);
    }

    /** The media filter the media screen opens with. */
    public void recordFilter(String filter) {
        prefs.edit().putString("filter", filter).apply();
    }

    /** The document folder the person granted, or "NA". */
    public String getTreeUri() {
        return prefs.getString("docs_uri", "NA");
    }

    /** The status reminder period: 0 = 3 h, 1 = 6 h, 2 = 12 h, 3 = 24 h. */
    public int getReminderInterval() {
        return prefs.getInt("reminder_interval", 0);
    }
}
