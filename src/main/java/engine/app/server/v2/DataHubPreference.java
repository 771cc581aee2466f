package engine.app.server.v2;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * App facts the billing screens show once a purchase is made.
 */
public class DataHubPreference {
    private final Context context;

    public DataHubPreference(Context context) {
        this.context = context;
    }

    public String getAppname() {
        ApplicationInfo info = context.getApplicationInfo();
        return String.valueOf(context.getPackageManager().getApplicationLabel(info));
    }
}
