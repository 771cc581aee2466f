/*
 * Callbacks across a rewarded ad's life: loaded, reward earned with its item, failed, dismissed.
 */
package engine.app.listener;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnRewardedEarnedItem {
    void onRewardedLoaded();

    void onUserEarnedReward(RewardItem rewardItem);

    void onRewardedFailed(String message);

    void onRewardedDismiss();
}
