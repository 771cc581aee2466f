/*
 * Adapts AppLovin MAX interstitial callbacks to the app's AppFullAdsListener. A successful load
 * reports loaded, and hiding the ad reports closed. Load and display failures are forwarded only
 * when the instance was built with isCache true. Display and click events are ignored.
 */
package engine.app.serviceprovider;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

import engine.app.enginev4.AdsEnum;
import engine.app.listener.AppFullAdsListener;

class AppLovinMaxFullAdsListener implements MaxAdListener {
    private final String mTag = "AppLovinMaxFullAds";
    private final AppFullAdsListener mAppAdListener;
    private final MaxInterstitialAd maxInterstitialAd;
    private boolean isFromCache;
    private Activity activity;
    private String adsID;
    private int retryAttempt;

    public AppLovinMaxFullAdsListener(
            Activity activity, String id, MaxInterstitialAd interstitialAd, AppFullAdsListener appAdListener, boolean isCache) throws Exception {
        this.maxInterstitialAd = interstitialAd;
        this.mAppAdListener = appAdListener;
        this.isFromCache = isCache;
        this.activity = activity;
        this.adsID = id;

        // The check runs after the fields are assigned. A null interstitial or listener makes
        // construction throw, so every callback below can use mAppAdListener without a null check.
        if (maxInterstitialAd == null || appAdListener == null) {
            throw new Exception("AdView and AppAdsListener cannot be null ");
        }
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        // The retry counter goes back to zero on each successful load.
        retryAttempt = 0;
        mAppAdListener.onFullAdLoaded();
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {

    }

    @Override
    public void onAdHidden(MaxAd ad) {
        mAppAdListener.onFullAdClosed();
    }

    @Override
    public void onAdClicked(MaxAd ad) {

    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        // With isCache false, load failures are dropped and the listener is never told.
        if (isFromCache) mAppAdListener.onFullAdFailed(AdsEnum.FULL_ADS_APPLOVIN_MAX, error.getMessage());
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        // Display failures follow the same isCache rule, so a non-cache instance that fails to
        // show never reports closed or failed.
        if (isFromCache) mAppAdListener.onFullAdFailed(AdsEnum.FULL_ADS_APPLOVIN_MAX, error.getMessage());
    }
}
