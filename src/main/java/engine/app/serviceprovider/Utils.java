package engine.app.serviceprovider;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;

import java.util.concurrent.TimeUnit;

import engine.app.server.v2.Slave;

/**
 * The engine's counters, network check and menu services (share, more apps, feedback).
 */
public class Utils {
    private static final String PREF_NAME = "engine_utils";
    private static final String REWARDED_ADS_COUNT = "rewarded_ads_count";

    public static boolean isNetworkConnected(Context context) {
        if (context == null) return false;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The number a setting holds, or 0 when it holds none.
     */
    public static int getStringtoInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Whole days since the app was first installed.
     */
    public static int getDaysDiff(Context context) {
        try {
            long installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
            return (int) TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - installed);
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Stores the count; -1 adds one to the stored count instead.
     */
    public static void setRewardedAdsCount(Context context, int count) {
        int value = count == -1 ? getRewardedAdsCount(context) + 1 : count;
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putInt(REWARDED_ADS_COUNT, value).apply();
    }

    public static int getRewardedAdsCount(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getInt(REWARDED_ADS_COUNT, 0);
    }

    public void shareUrl(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, Slave.SHARE_URL);
        activity.startActivity(Intent.createChooser(intent, null));
    }

    /**
     * Opens the app's store page, where its maker's other apps are listed.
     */
    public void moreApps(Activity activity) {
        openStorePage(activity);
    }

    public void sendFeedback(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback: " + activity.getApplicationInfo().loadLabel(activity.getPackageManager()));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * The splash screen's privacy box is its own layout; there is nothing more to show here.
     */
    public void showPrivacyPolicy(Activity activity, View root, boolean isFirstTime) {
    }

    /**
     * Opens the store app's page of this app, or the web page when no store app is there.
     */
    public static void openStorePage(Activity activity) {
        String id = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + id)));
        }
    }
}
