/*
 * Stand-in for the maker's ad handler (an ad service, not rebuilt). It shows no ad: banners are
 * fresh empty views, full-screen and rewarded calls report closed or failed so the flow goes on.
 * The menu services it also holds do their real work: exit finishes the activity, about shows the
 * app's name and version, the remove-ads prompt opens the billing screen.
 */
package engine.app.adshandler;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import engine.app.listener.AppFullAdsCloseListner;
import engine.app.listener.OnBannerAdsIdLoaded;
import engine.app.listener.OnCacheFullAdLoaded;
import engine.app.listener.OnRewardedEarnedItem;

public class AHandler {
    private static final String BILLING_SCREEN = "engine.app.inapp.BillingListActivitytheme1";
    private static AHandler instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized AHandler getInstance() {
        if (instance == null) {
            instance = new AHandler();
        }
        return instance;
    }

    private View emptyBanner(Context context) {
        return new LinearLayout(context);
    }

    public View getBannerHeader(Activity activity, String pageId) {
        return emptyBanner(activity);
    }

    public View getBannerRectangle(Activity activity, String pageId) {
        return emptyBanner(activity);
    }

    public View getBannerFooter(Activity activity, String pageId, OnBannerAdsIdLoaded listener) {
        mainHandler.post(listener::onBannerFailToLoad);
        return emptyBanner(activity);
    }

    public void v2CallOnSplash(Activity activity, OnCacheFullAdLoaded listener) {
        mainHandler.post(listener::onCacheFullAdFailed);
    }

    public void handle_launch_For_FullAds(Activity activity, String pageId, AppFullAdsCloseListner listener) {
        mainHandler.post(listener::onFullAdClosed);
    }

    public void showFullAds(Activity activity, String pageId, String eventId, boolean force) {
    }

    public void v2CallonAppLaunch(Activity activity, String pageId) {
    }

    public void showRewardedVideoOrFullAds(Activity activity, String pageId, boolean force, OnRewardedEarnedItem listener) {
        mainHandler.post(() -> listener.onRewardedFailed("no ad"));
    }

    public void cacheNavigationRewardedAds(Activity activity, Runnable onCached) {
    }

    /**
     * The server flag that asks for the billing page on every launch; no server sends it.
     */
    public boolean isBillingPage(Context context) {
        return false;
    }

    public Intent getShowRemoveAdsPrompt(Context context, String fromSplash, String pageId) {
        return new Intent().setClassName(context, BILLING_SCREEN)
                .putExtra("FromSplash", fromSplash)
                .putExtra("Billing_PageId", pageId);
    }

    public void showRemoveAdsPrompt(Activity activity, String pageId) {
        activity.startActivity(getShowRemoveAdsPrompt(activity, "false", pageId));
    }

    public void v2ManageAppExit(Activity activity, View view) {
        if (activity != null) activity.finish();
    }

    public void showAboutUs(Activity activity) {
        CharSequence name = activity.getApplicationInfo().loadLabel(activity.getPackageManager());
        String version = "";
        try {
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        new AlertDialog.Builder(activity)
                .setTitle(name)
                .setMessage("Version " + version)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
