/*
 * Callback for a view ad that either loads or fails, naming its source.
 */
package engine.app.listener;

import android.view.View;

import engine.app.enginev4.AdsEnum;

public interface AppAdsListener {
    void onAdLoaded(View adView);

    void onAdFailed(AdsEnum adsEnum, String message);
}
