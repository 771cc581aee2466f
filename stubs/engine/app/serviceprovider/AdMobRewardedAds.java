/*
 * Stand-in for the maker's AdMob rewarded-ad cache (an ad service): no ad is ever loaded.
 */
package engine.app.serviceprovider;

import android.content.Context;

public class AdMobRewardedAds {
    private static AdMobRewardedAds instance;

    public static synchronized AdMobRewardedAds getInstance(Context context) {
        if (instance == null) {
            instance = new AdMobRewardedAds();
        }
        return instance;
    }

    public boolean isRewardedLoaded() {
        return false;
    }
}
