/*
 * Wraps one private SharedPreferences file with typed getters and setters, each bound to one fixed
 * key. Every setter writes through putBoolean, putInt or putString, which call apply. A read in
 * the same process sees the new value at once, while the write to disk finishes later. Getters
 * return a fixed default when a key is absent, and several take that default from the caller.
 * Flags, the language index, the per-day count, five feature counters and the recovery totals all
 * share this file.
 */
package engine.app.fcm;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own settings and counters, kept in one SharedPreferences file.
 */
public class GCMPreferences {
    /**
     * Values already stored on devices live under this file name and these keys, so renaming any
     * of them makes the stored values read as defaults.
     */
    private static final String PREF_NAME = "gcm_preferences";
    private static final String FIRST_TIME = "first_time";
    private static final String FIRST_TIME_STRING = "first_time_string";
    private static final String LANGUAGE_FIRST_TIME = "language_first_time";
    private static final String TUTORIAL_SHOWN = "tutorial_shown";
    private static final String LANGUAGE = "language";
    private static final String LAST_PER_DAY_COUNT = "last_per_day_count";
    /**
     * The feature-counter methods append 1 to 5 to this prefix, which gives the keys
     * in_app_count_feature_1 through in_app_count_feature_5.
     */
    private static final String IN_APP_COUNT_FEATURE = "in_app_count_feature_";
    private static final String HAS_FOREGROUND_PERMISSION = "has_foreground_permission";
    private static final String ALLOWED_FOREGROUND_PER = "allowed_foreground_per";
    private static final String APPS_RECOVER_COUNT = "apps_recover_count";
    private static final String IMAGES_SIZE = "images_size";
    private static final String VIDEO_SIZE = "video_size";
    private static final String AUDIO_SIZE = "audio_size";
    private static final String TOTAL_RECOVERED = "total_recovered_count";
    private static final String IMAGES_RECOVERED = "images_recovered_count";
    private static final String VIDEOS_RECOVERED = "videos_recovered_count";
    private static final String AUDIOS_RECOVERED = "audios_recovered_count";

    private final SharedPreferences preferences;

    public GCMPreferences(Context context) {
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Each call opens its own editor and applies it, so two setters called one after another make
     * two separate asynchronous commits.
     */
    private void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    private void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    private void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public boolean isFirsttime() {
        // The default is true, so a fresh install reads true until setFirstTime(false) is stored.
        return preferences.getBoolean(FIRST_TIME, true);
    }

    public void setFirstTime(boolean value) {
        putBoolean(FIRST_TIME, value);
    }

    public String getFirsttimeString() {
        // This is a separate key from the boolean flag and defaults to the text "true", so the two
        // can disagree.
        return preferences.getString(FIRST_TIME_STRING, "true");
    }

    public void setFirsttimeString(String value) {
        putString(FIRST_TIME_STRING, value);
    }

    public boolean getIsLanguageFirstTime() {
        // Unlike isFirsttime, this flag defaults to false.
        return preferences.getBoolean(LANGUAGE_FIRST_TIME, false);
    }

    public void setIsLanguageFirstTime(boolean value) {
        putBoolean(LANGUAGE_FIRST_TIME, value);
    }

    public boolean getIsTutorialShown() {
        return preferences.getBoolean(TUTORIAL_SHOWN, false);
    }

    public void setIsTutorialShown(boolean value) {
        putBoolean(TUTORIAL_SHOWN, value);
    }

    public boolean hasLanguage() {
        // contains tells an unset language apart from a stored 0, because getLanguage returns 0 in
        // both cases.
        return preferences.contains(LANGUAGE);
    }

    public int getLanguage() {
        return preferences.getInt(LANGUAGE, 0);
    }

    public void setLanguage(int value) {
        putInt(LANGUAGE, value);
    }

    public int getLastPerDayCount() {
        return preferences.getInt(LAST_PER_DAY_COUNT, 0);
    }

    public void setLastPerDayCount(int value) {
        putInt(LAST_PER_DAY_COUNT, value);
    }

    public int getRemainingInAppCountFeature1() {
        // A counter that was never stored reads 0. The same holds for features 2 to 5.
        return preferences.getInt(IN_APP_COUNT_FEATURE + 1, 0);
    }

    public void setRemainingInAppCountFeature1(int value) {
        putInt(IN_APP_COUNT_FEATURE + 1, value);
    }

    public int getRemainingInAppCountFeature2() {
        return preferences.getInt(IN_APP_COUNT_FEATURE + 2, 0);
    }

    public void setRemainingInAppCountFeature2(int value) {
        putInt(IN_APP_COUNT_FEATURE + 2, value);
    }

    public int getRemainingInAppCountFeature3() {
        return preferences.getInt(IN_APP_COUNT_FEATURE + 3, 0);
    }

    public void setRemainingInAppCountFeature3(int value) {
        putInt(IN_APP_COUNT_FEATURE + 3, value);
    }

    public int getRemainingInAppCountFeature4() {
        return preferences.getInt(IN_APP_COUNT_FEATURE + 4, 0);
    }

    public void setRemainingInAppCountFeature4(int value) {
        putInt(IN_APP_COUNT_FEATURE + 4, value);
    }

    public int getRemainingInAppCountFeature5() {
        return preferences.getInt(IN_APP_COUNT_FEATURE + 5, 0);
    }

    public void setRemainingInAppCountFeature5(int value) {
        putInt(IN_APP_COUNT_FEATURE + 5, value);
    }

    /**
     * The caller picks the value returned when nothing has been stored.
     */
    public boolean getHasForegroundPermission(boolean defValue) {
        return preferences.getBoolean(HAS_FOREGROUND_PERMISSION, defValue);
    }

    public void setHasForegroundPermission(boolean value) {
        putBoolean(HAS_FOREGROUND_PERMISSION, value);
    }

    public boolean getAllowedForegroundPer(boolean defValue) {
        return preferences.getBoolean(ALLOWED_FOREGROUND_PER, defValue);
    }

    public void setAllowedForegroundPer(boolean value) {
        putBoolean(ALLOWED_FOREGROUND_PER, value);
    }

    public int getAppsRecoverCount(int defValue) {
        return preferences.getInt(APPS_RECOVER_COUNT, defValue);
    }

    /**
     * Delegates with 0 as the default.
     */
    public int getAppsRecoverCount() {
        return getAppsRecoverCount(0);
    }

    public void setAppsRecoverCount(int value) {
        putInt(APPS_RECOVER_COUNT, value);
    }

    public String getImagesSize(String defValue) {
        return preferences.getString(IMAGES_SIZE, defValue);
    }

    public String getImagesSize() {
        // Returns an empty string when no size has been stored. The sizes are kept as text, not as
        // numbers.
        return getImagesSize("");
    }

    public void setImagesSize(String value) {
        putString(IMAGES_SIZE, value);
    }

    public String getVideoSize(String defValue) {
        return preferences.getString(VIDEO_SIZE, defValue);
    }

    public String getVideoSize() {
        return getVideoSize("");
    }

    public void setVideoSize(String value) {
        putString(VIDEO_SIZE, value);
    }

    public String getAudioSize(String defValue) {
        return preferences.getString(AUDIO_SIZE, defValue);
    }

    public String getAudioSize() {
        return getAudioSize("");
    }

    public void setAudioSize(String value) {
        putString(AUDIO_SIZE, value);
    }

    /**
     * The total and the three per-type counts are independent keys. Nothing here keeps the total
     * equal to their sum.
     */
    public int getTotalRecoveredCount(int defValue) {
        return preferences.getInt(TOTAL_RECOVERED, defValue);
    }

    public void setTotalRecoveredCount(int value) {
        putInt(TOTAL_RECOVERED, value);
    }

    public int getImagesRecoveredCount(int defValue) {
        return preferences.getInt(IMAGES_RECOVERED, defValue);
    }

    public void setImagesRecoveredCount(int value) {
        putInt(IMAGES_RECOVERED, value);
    }

    public int getVideosRecoveredCount(int defValue) {
        return preferences.getInt(VIDEOS_RECOVERED, defValue);
    }

    public void setVideosRecoveredCount(int value) {
        putInt(VIDEOS_RECOVERED, value);
    }

    public int getAudiosRecoveredCount(int defValue) {
        return preferences.getInt(AUDIOS_RECOVERED, defValue);
    }

    public void setAudiosRecoveredCount(int value) {
        putInt(AUDIOS_RECOVERED, value);
    }
}
