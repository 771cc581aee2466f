/*
 * Holds one AppLovin MAX app-open ad in a lazily created singleton; initApplovinOpenAds loads it
 * and showApplovinOpenAds shows it. The appOpenAd field is shared state. Init does nothing while a
 * ready ad is held, and show fails until init has created one. Closing a shown ad clears the field
 * and starts a fresh load with reLoad false. The reLoad flag decides whether load success and load
 * failure reach the caller, so reloads after a close stay silent, while display failures are
 * always reported.
 */
package engine.app.serviceprovider;

import android.app.Activity;
import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.applovin.sdk.AppLovinSdk;

import engine.app.enginev4.AdsEnum;
import engine.app.listener.AppFullAdsListener;

public class ApplovinAppOpenAds {
    private static ApplovinAppOpenAds instance;
    private MaxAppOpenAd appOpenAd;

    public ApplovinAppOpenAds(Context context) {
    }

    /**
     * Double-checked locking creates the instance once. The context is passed to a constructor
     * that ignores it.
     */
    public static ApplovinAppOpenAds getInstance(Context context) {
        if (instance == null) {
            synchronized (ApplovinAppOpenAds.class) {
                if (instance == null) {
                    instance = new ApplovinAppOpenAds(context);
                }
            }
        }
        return instance;
    }

    public void initApplovinOpenAds(Context context, String id, AppFullAdsListener listener, boolean reLoad) {
        // A null context or a null or empty id is reported as a failure, so listener itself must
        // not be null.
        if (context == null || id == null || id.equals(""))
            listener.onFullAdFailed(AdsEnum.APP_OPEN_ADS_APPLOVIN, "Id null");
        else {
            // If a ready ad is already held, this returns without reloading and keeps the earlier
            // listener.
            if (appOpenAd != null && appOpenAd.isReady()) return;
            appOpenAd = new MaxAppOpenAd(id, context);
            appOpenAd.setListener(new MaxAdListener() {
                @Override
                public void onAdLoaded(MaxAd ad) {
                    if (reLoad) listener.onFullAdLoaded();
                }

                @Override
                public void onAdDisplayed(MaxAd ad) {

                }

                @Override
                public void onAdHidden(MaxAd ad) {
                    // Clearing the field makes the ready check fail, so the re-init call below
                    // builds and loads a new ad.
                    appOpenAd = null;
                    listener.onFullAdClosed();
                    initApplovinOpenAds(context, id, listener, false);
                }

                @Override
                public void onAdClicked(MaxAd ad) {

                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {
                    // For example, a first call with reLoad true reports a load failure, but the
                    // reload after a close passes false and reports nothing.
                    if (reLoad)
                        listener.onFullAdFailed(AdsEnum.APP_OPEN_ADS_APPLOVIN, error.getMessage());
                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                    listener.onFullAdFailed(AdsEnum.APP_OPEN_ADS_APPLOVIN, error.getMessage());
                }
            });
            appOpenAd.loadAd();
        }
    }

    public void showApplovinOpenAds(Activity context, String id, AppFullAdsListener listener) {
        if (context == null || id == null || id.equals(""))
            listener.onFullAdFailed(AdsEnum.APP_OPEN_ADS_APPLOVIN, "Id null");
        else if (appOpenAd == null || !AppLovinSdk.getInstance(context).isInitialized())
            listener.onFullAdFailed(AdsEnum.APP_OPEN_ADS_APPLOVIN, "Not Initialized ");
        else {
            if (appOpenAd.isReady()) {
                // This listener replaces init's listener, so hide and failure callbacks go to this
                // call's listener.
                appOpenAd.setListener(new MaxAdListener() {
                    @Override
                    public void onAdLoaded(MaxAd ad) {

                    }

                    @Override
                    public void onAdDisplayed(MaxAd ad) {

                    }

                    @Override
                    public void onAdHidden(MaxAd ad) {
                        appOpenAd = null;
                        listener.onFullAdClosed();
                        initApplovinOpenAds(context, id, listener, false);
                    }

                    @Override
                    public void onAdClicked(MaxAd ad) {

                    }

                    @Override
                    public void onAdLoadFailed(String adUnitId, MaxError error) {
                        listener.onFullAdFailed(AdsEnum.APP_OPEN_ADS_APPLOVIN, error.getMessage());
                    }

                    @Override
                    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                        listener.onFullAdFailed(AdsEnum.APP_OPEN_ADS_APPLOVIN, error.getMessage());
                    }
                });
                appOpenAd.showAd();
            } else {
                // If the ad is not ready, it is loaded again and nothing is reported here. The
                // result goes to whichever listener init last set.
                appOpenAd.loadAd();
            }
        }
    }
}
