/*
 * Stand-in for the maker's start-up call of its engine services (ads, analytics), made when the
 * chat home screen opens. Those services are not rebuilt here, so there is nothing to start.
 */
package startup;

import android.content.Context;

public final class StartupHelper {
    private StartupHelper() {
    }

    public static void init(Context context) {
    }
}
