/*
 * Keeps one boolean per plan in a private SharedPreferences file of its own. Each flag reads false
 * until its setter stores true. Each setter writes through put, which applies asynchronously.
 */
package engine.app.inapp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The stored purchase flags, one per plan. Only a completed purchase sets them.
 */
public class BillingPreference {
    /**
     * Flags stored before any change to these names would read as false after it, so renaming this
     * file or a key drops existing purchases.
     */
    private static final String PREF_NAME = "billing_preferences";
    private static final String PRO = "is_pro";
    private static final String WEEKLY = "is_weekly";
    private static final String MONTHLY = "is_monthly";
    private static final String QUARTERLY = "is_quarterly";
    private static final String HALF_YEARLY = "is_half_yearly";
    private static final String YEARLY = "is_yearly";

    private final SharedPreferences preferences;

    public BillingPreference(Context context) {
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Each call opens its own editor and applies it on its own, so setting two plans makes two
     * separate commits.
     */
    private void put(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * The false default makes a fresh install read as having no plan bought.
     */
    public boolean isPro() {
        return preferences.getBoolean(PRO, false);
    }

    public void setPro(boolean value) {
        put(PRO, value);
    }

    public boolean isWeekly() {
        return preferences.getBoolean(WEEKLY, false);
    }

    public void setWeekly(boolean value) {
        put(WEEKLY, value);
    }

    public boolean isMonthly() {
        return preferences.getBoolean(MONTHLY, false);
    }

    public void setMonthly(boolean value) {
        put(MONTHLY, value);
    }

    public boolean isQuarterly() {
        return preferences.getBoolean(QUARTERLY, false);
    }

    public void setQuarterly(boolean value) {
        put(QUARTERLY, value);
    }

    public boolean isHalfYearly() {
        return preferences.getBoolean(HALF_YEARLY, false);
    }

    public void setHalfYearly(boolean value) {
        put(HALF_YEARLY, value);
    }

    public boolean isYearly() {
        return preferences.getBoolean(YEARLY, false);
    }

    public void setYearly(boolean value) {
        put(YEARLY, value);
    }
}
