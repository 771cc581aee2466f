/*
 * Holds fixed key strings in one lazily built instance. getInstance creates it on the first call
 * and checks for null again inside the class lock, so callers racing on that first call do not
 * each build one.
 */
package settings;

public class AdConfig {
    private static AdConfig instance;
    public final String adTypeKey = "full_ads_type";
    public final String activityAdKey = "activity_after_fullads";
    public final String launchKey = "Launch";
    public final String exitKey = "Exit";
    public final String navigationKey = "navigation";
    public final String forceKey = "is_Force";


    public static AdConfig getInstance() {
        if (instance == null) {
            synchronized (AdConfig.class) {
                if (instance == null) {
                    instance = new AdConfig();
                }
            }
        }
        return instance;
    }
}
