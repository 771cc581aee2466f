/*
 * Gathers fixed string values under shared names so other code can refer to them instead of
 * repeating literals. They fall into groups by name prefix: DL_ view names, gcm action names, key
 * strings, rewarded feature ids and collapsible banner positions. The class holds no mutable state
 * and no methods.
 */
package engine.app.fcm;

public class MapperUtils {
    /**
     * Each field is a static final String set from a literal, so it is a compile-time constant
     * that Java copies into every class that uses it; changing a value means recompiling those
     * classes too.
     */
    public static final String DL_VIEW_DEL_APPS = "VIEW_DEL_APPS";
    public static final String DL_VIEW_DEL_AUDIO = "VIEW_DEL_AUDIO";
    public static final String DL_VIEW_DEL_IMAGE = "VIEW_DEL_IMAGE";
    public static final String DL_VIEW_DEL_VIDEO = "VIEW_DEL_VIDEO";
    public static final String DL_VIEW_REC_MESSAGES = "VIEW_REC_MESSAGES";
    public static final String GA_DASHBOARD_NAVIGATION_PREMIUM = "DASHBOARD_NAVIGATION_PREMIUM";
    public static final String LAUNCH_SPLASH = "_splash_launch";
    public static final String MATER_UPDATE = "master_update";
    public static final String gcmAppLaunch = "gcm_applaunch";
    public static final String gcmForceAppUpdate = "gcm_force_appUpdate";
    public static final String gcmMoreApp = "gcm_moreapp";
    public static final String gcmRateApp = "gcm_rateapp";
    public static final String gcmRemoveAds = "gcm_removeads";
    public static final String gcmShareApp = "gcm_shareapp";
    public static final String gcmFeedbackApp = "gcm_feedback";

    public static final String DL_GAME_EXITPAGE = "exitpage";
    public static final String KEY_WHATS_DELETE_MEDIA = "Whats_Delete_Media";
    public static final String KEY_WHATS_DELETE = "whats_delete";
    public static final String KEY_APP_RECOVERY = "App_recovery";
    public static final String KeyFromInhouse = "from_inhouse";
    public static final String keyDeeplink = "deeplink";
    public static final String keyURL = "url";
    public static final String keyType = "click_type";
    public static final String keyValue = "click_value";
    public static final String keyNotiId = "keynotiId";
    /**
     * keyValue and KEY_VALUE differ only in case but hold different strings, click_value versus
     * value, so swapping one for the other changes which key is used.
     */
    public static final String KEY_VALUE = "value";
    //Rewarded Ads Key.
    public static final String REWARDED_FEATURE_1 = "REWARDED_FEATURE_1";
    public static final String REWARDED_FEATURE_2 = "REWARDED_FEATURE_2";
    public static final String REWARDED_FEATURE_3 = "REWARDED_FEATURE_3";
    public static final String REWARDED_FEATURE_4 = "REWARDED_FEATURE_4";
    public static final String REWARDED_FEATURE_5 = "REWARDED_FEATURE_5";
    // collapsible banner constant for position.
    public static final String CollapsibleBannerTop = "top";
    public static final String CollapsibleBannerBottom = "bottom";



}
