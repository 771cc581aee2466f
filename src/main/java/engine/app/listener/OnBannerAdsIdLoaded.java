/*
 * Callbacks to load and show a banner, or to report its failure.
 */
package engine.app.listener;

public interface OnBannerAdsIdLoaded {
    void loadandshowBannerAds();

    void onBannerFailToLoad();
}
