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

    /** Stores the document folder the person granted; getTreeUri and getDocsUri read it. */
    public void saveFolderUri(String uri) {
        prefs.edit().putString("docs_uri", uri).apply();
    }

    public String getDocsUri() {
        return getTreeUri();
    }

    public void setFilter(String filter) {
        recordFilter(filter);
    }

    public String getFilter() {
        return prefs.getString("filter", "filter_all");
    }

    /** Whether a status was saved or removed since the status list was last read. */
    public boolean getStatus() {
        return prefs.getBoolean("status_updated", false);
    }

    /** Taps on media items. */
    public int getCount() {
        return prefs.getInt("media_taps", 0);
    }

    public void saveCount(int count) {
        prefs.edit().putInt("media_taps", count).apply();
    }

    public int getConversationOpenCount() {
        return prefs.getInt("conversation_opens", 0);
    }

    public void setConversationOpenCount(int count) {
        prefs.edit().putInt("conversation_opens", count).apply();
    }

    public void setStatusUpdated(boolean updated) {
        prefs.edit().putBoolean("status_updated", updated).apply();
    }

    public void setDownloadUpdated(boolean updated) {
        prefs.edit().putBoolean("download_updated", updated).apply();
    }

    public void setChatCaptureEnabled(boolean enabled) {
        prefs.edit().putBoolean("chat_capture", enabled).apply();
    }

    public void setDeletedNotificationEnabled(boolean enabled) {
        prefs.edit().putBoolean("deleted_notification", enabled).apply();
    }

    public void setSyncEnabled(boolean enabled) {
        prefs.edit().putBoolean("media_sync", enabled).apply();
    }

    public void setNotifyEnabled(boolean enabled) {
        prefs.edit().putBoolean("media_notify", enabled).apply();
    }

    public void setReminderInterval(int interval) {
        prefs.edit().putInt("reminder_interval", interval).apply();
    }

    /** Notifications posted since the chat screens were last shown. */
    public void setNotificationCount(int count) {
        prefs.edit().putInt("notification_count", count).apply();
    }

    /** Whether the onboarding was started once, so that it goes on when the person returns. */
    public boolean isPermissionRequested() {
        return prefs.getBoolean("permission_requested", false);
    }

    public void setPermissionRequested(boolean requested) {
        prefs.edit().putBoolean("permission_requested", requested).apply();
    }
}
