/*
 * One callback, fired when a full-screen ad is closed.
 */
package engine.app.listener;

public interface AppFullAdsCloseListner {
    void onFullAdClosed();
}
