/*
 * Callbacks for a full-screen ad loading, closing or failing with its source.
 */
package engine.app.listener;

import engine.app.enginev4.AdsEnum;

public interface AppFullAdsListener {
    void onFullAdLoaded();

    void onFullAdClosed();

    void onFullAdFailed(AdsEnum adsEnum, String message);
}
