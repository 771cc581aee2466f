/*
 * Reports whether caching a full-screen ad succeeded or failed.
 */
package engine.app.listener;

public interface OnCacheFullAdLoaded {
    void onCacheFullAd();

    void onCacheFullAdFailed();
}
