package engine.app.server.v2;

import android.content.Context;

import engine.app.inapp.BillingPreference;

/**
 * Purchase state and the settings the maker's server would send. With no server the settings keep
 * these empty values, and the purchase flags come only from BillingPreference.
 */
public class Slave {
    public static boolean IS_PRO = false;
    public static boolean IS_WEEKLY = false;
    public static boolean IS_MONTHLY = false;
    public static boolean IS_QUARTERLY = false;
    public static boolean IS_HALFYEARLY = false;
    public static boolean IS_YEARLY = false;

    public static String ETC_1 = "";
    public static String SHARE_URL = "";

    public static String INAPP_BENEFIT_TITLE = "";
    public static String INAPP_BENEFIT_SUBTITLE = "";
    public static String INAPP_TOP_TITLE = "";
    public static String INAPP_VIDEO_URL = "";
    public static String INAPP_THUMB_URL = "";
    public static String INAPP_THEME2_OFFER_ICON = "";
    public static String INAPP_THEME2_PREMIUM_DEFAULT = "";
    public static String INAPP_IS_SHOW_ICON = "";
    public static String INAPP_IS_SHOW_FEATURE_ICON = "";
    public static String INAPP_EXPERIMENT_STATUS = "";
    public static String INAPP_EXPERIMENT_TYPE = "";
    public static String INAPP_EXPERIMENT_ISTIMER = "";
    public static String INAPP_EXPERIMENT_END_DATE = "";
    public static String INAPP_EXPERIMENT_ID = "";
    public static String INAPP_EXPERIMENT_BANNERID = "";

    public static String REWARDED_VIDEO_freeusecount = "";
    public static String REWARDED_VIDEO_status = "";
    public static String REWARDED_VIDEO_start_date = "";
    public static String REWARDED_VIDEO_perdaylimit = "";
    public static String REWARDED_VIDEO_nevigation = "";

    /**
     * True when any plan is stored as bought. Without a context the flags loaded at start are used.
     */
    public static boolean hasPurchased(Context context) {
        if (context == null) {
            return IS_PRO || IS_WEEKLY || IS_MONTHLY || IS_QUARTERLY || IS_HALFYEARLY || IS_YEARLY;
        }
        BillingPreference preference = new BillingPreference(context);
        return preference.isPro() || preference.isWeekly() || preference.isMonthly()
                || preference.isQuarterly() || preference.isHalfYearly() || preference.isYearly();
    }
}
