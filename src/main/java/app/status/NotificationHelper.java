package app.status;

import android.content.Context;
import android.content.SharedPreferences;

/** Whether the per-app notification switches of the apps screen are in force. */
public class NotificationHelper {
    private final SharedPreferences prefs;

    public NotificationHelper(Context context) {
        prefs = context.getSharedPreferences("chat_recovery_prefs", Context.MODE_PRIVATE);
    }

    public boolean isEnabled() {
        return prefs.getBoolean("app_switches_enabled", false);
    }

    public void setEnabled(boolean enabled) {
        prefs.edit().putBoolean("app_switches_enabled", enabled).apply();
    }
}
