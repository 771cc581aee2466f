/*
 * Bridges AdMob banner ad callbacks to the app's own ad listener and to analytics. Click, failure
 * and impression callbacks each log an event whose name joins the page tag, a banner constant and
 * an event constant. A successful load hands the AdView to the app listener. A failed load passes
 * the error message on, tagged with the AdMob enum value. The close and open callbacks only defer
 * to the superclass.
 */
package engine.app.serviceprovider;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import engine.app.analytics.EngineAnalyticsConstant;
import engine.app.enginev4.AdsEnum;
import engine.app.listener.AppAdsListener;

import static engine.app.analytics.AppAnalyticsKt.logGAEvents;

public class AdMobAdsListener extends AdListener {
    private String isFromPage;
    private Context context;
    private final AdView mAdView;
    private final AppAdsListener mAppAdListener;

    /**
     * Throws when the AdView or the app listener is null; because the request event is logged
     * first, it is recorded even when construction is rejected.
     */
    public AdMobAdsListener(Context context, AdView mAdView, String isFromPage, AppAdsListener viewAppAdListener) throws Exception {
        this.mAdView = mAdView;
        this.mAppAdListener = viewAppAdListener;
        this.isFromPage=isFromPage;
        this.context=context;

        logGAEvents(context,isFromPage+EngineAnalyticsConstant.Companion.getBANNER_ADS()+EngineAnalyticsConstant.Companion.getREQUEST());

        if(mAdView==null || mAppAdListener==null){
            throw new Exception("AdView and AppAdsListener cannot be null ");
        }
    }


    @SuppressWarnings("unused")
    @Override
    public void onAdClicked() {
        super.onAdClicked();
        logGAEvents(context,isFromPage+EngineAnalyticsConstant.Companion.getBANNER_ADS()+EngineAnalyticsConstant.Companion.getCLICK());
    }

    @SuppressWarnings("unused")
    @Override
    public void onAdClosed() {
        super.onAdClosed();

    }

    @SuppressWarnings("unused")
    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError adError) {
        super.onAdFailedToLoad(adError);
        // The error message is appended to the event name, so each distinct message yields a
        // distinct event name.
        logGAEvents(context,isFromPage+EngineAnalyticsConstant.Companion.getBANNER_ADS()+EngineAnalyticsConstant.Companion.getFAILED()+adError.getMessage());
        mAppAdListener.onAdFailed(AdsEnum.ADS_ADMOB,adError.getMessage());
    }

    @SuppressWarnings("unused")
    @Override
    public void onAdImpression() {
        super.onAdImpression();
        logGAEvents(context,isFromPage+EngineAnalyticsConstant.Companion.getBANNER_ADS()+EngineAnalyticsConstant.Companion.getIMPRESSION());
        logGAEvents(context,"small_banner_testtttt");
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        // Passes the same AdView given at construction, so the app listener receives the view that
        // just finished loading.
        mAppAdListener.onAdLoaded(mAdView);
    }

    @SuppressWarnings("unused")
    @Override
    public void onAdOpened() {
        super.onAdOpened();
    }
}
