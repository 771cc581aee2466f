/*
 * Lets five named features be used either by watching a rewarded ad or through a limited number of
 * free uses, based on remote settings in Slave and counters stored in GCMPreferences.
 * showRewardedAndContinuePrompt asks isShowIAPPrompt whether to interrupt the user; if not, the
 * caller gets access at once. Otherwise showRemoveAdsDialog builds a full-screen dialog whose
 * buttons report back through an InAppDialog, which passes the outcome on to the caller's
 * RewardedContinueCallback. The per-feature setting string read by isFreeOrNot decides whether the
 * dialog offers an ad, a counted free continue, or neither. An ad closed by the user raises the
 * shared per-day count, and a continue raises that feature's own count.
 */
package engine.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.pnd.adshandler.R;

import com.google.android.gms.ads.rewarded.RewardItem;

import engine.app.adshandler.AHandler;
import engine.app.fcm.GCMPreferences;
import engine.app.listener.OnRewardedEarnedItem;
import engine.app.server.v2.Slave;
import engine.app.serviceprovider.AdMobRewardedAds;
import engine.app.serviceprovider.Utils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class RewardedUtils {

    /**
     * Used both as the Context for preferences and dialogs and as the Activity handed to the ad
     * handler.
     */
    private final Activity activity;

    /**
     * Holds the per-feature use counts and the per-day rewarded count that the dialog reads and
     * the callbacks raise.
     */
    private final GCMPreferences gcmPreferences;

    public RewardedUtils(Activity activity) {
        this.activity = activity;
        gcmPreferences = new GCMPreferences(activity);
    }

    /**
     * Static accessors that take an instance; the anonymous callbacks below use them to reach this
     * object's state.
     */
    public static Activity getActivity(RewardedUtils utils) {
        return utils.activity;
    }

    public static GCMPreferences getGcmPreferences(RewardedUtils utils) {
        return utils.gcmPreferences;
    }

    /**
     * Goes through setFeatureCount, so names other than REWARDED_FEATURE_1 to 5 change nothing.
     */
    public static void incrementFeatureCount(RewardedUtils utils, String featureName) {
        utils.setFeatureCount(featureName);
    }

    /**
     * Receives the dialog's four button actions; only onWatchAdsClicked gets the dialog, because
     * that path closes it later from an ad callback.
     */
    public interface InAppDialog {
        void onWatchAdsClicked(Dialog dialog);

        void onContinueClicked();

        void onCrossClicked();

        void onExploreClicked();

    }

    /**
     * Exactly one of these methods is called for each prompt that ends in access or in closing the
     * dialog; the explore action calls neither.
     */
    public interface RewardedContinueCallback {
        void onFeatureAccess();
        void onCrossAccess();
    }

    /**
     * Either grants access at once or shows the dialog and grants access only after a continue, or
     * after a rewarded ad is closed.
     */
    public void showRewardedAndContinuePrompt(String featureName, int appIconRes,
                                              RewardedContinueCallback rewardedContinueCallback) {
        // Read before the dialog is built so that the progress shows uses made before this prompt;
        // unknown names give -1.
        int number = getFeatureCount(featureName);
        System.out.println("Dana RewardedUtils.showRewardedAndContinuePrompt " + isShowIAPPrompt(activity, featureName) + " " + isShowRewardedAds(activity));

        if (isShowIAPPrompt(activity, featureName)) {
            showRemoveAdsDialog(activity, featureName, number, appIconRes, new InAppDialog() {
                @Override
                public void onWatchAdsClicked(Dialog dialog) {
                    // Access is granted in onRewardedDismiss, not in onUserEarnedReward, which
                    // does nothing here.
                    AHandler.getInstance().showRewardedVideoOrFullAds(getActivity(RewardedUtils.this), "REWARDED_PROMPT", false,
                            new OnRewardedEarnedItem() {
                                @Override
                                public void onRewardedLoaded() {

                                }

                                @Override
                                public void onUserEarnedReward(RewardItem rewardItem) {

                                }

                                @Override
                                public void onRewardedFailed(String message) {
                                    new StringBuilder().append("onRewardedFailed: ").append(message);
                                }

                                @Override
                                public void onRewardedDismiss() {
                                    // The dialog stays open while the ad plays and is dismissed
                                    // only once the ad closes, then the shared per-day count is
                                    // raised by one.
                                    dialog.dismiss();
                                    getGcmPreferences(RewardedUtils.this).setLastPerDayCount(getGcmPreferences(RewardedUtils.this).getLastPerDayCount() + 1);
                                    rewardedContinueCallback.onFeatureAccess();
                                }
                            });
                }

                @Override
                public void onContinueClicked() {
                    // The feature's count is raised before access, so the next prompt for this
                    // feature shows one more use.
                    incrementFeatureCount(RewardedUtils.this, featureName);
                    rewardedContinueCallback.onFeatureAccess();
                }

                @Override
                public void onCrossClicked() {
                    rewardedContinueCallback.onCrossAccess();
                }

                @Override
                public void onExploreClicked() {
                    // The dialog is not dismissed here, so it is still open when the user returns
                    // from the remove-ads prompt.
                    AHandler.getInstance().showRemoveAdsPrompt(getActivity(RewardedUtils.this), "REWARDED_PROMPT");
                }
            });
        } else {
            // No prompt is needed, for example after a purchase or for an "F" setting, so access
            // is granted with no dialog.
            rewardedContinueCallback.onFeatureAccess();
        }
    }

    /**
     * The form Kotlin callers use with a lambda: true on access, false when the dialog is closed.
     */
    public void showRewardedAndContinuePrompt(String featureName, int appIconRes, Function1<Boolean, Unit> onResult) {
        // Wraps the lambda so that access becomes true and closing the dialog becomes false.
        showRewardedAndContinuePrompt(featureName, appIconRes, new RewardedContinueCallback() {
            @Override
            public void onFeatureAccess() {
                onResult.invoke(true);
            }

            @Override
            public void onCrossAccess() {
                onResult.invoke(false);
            }
        });
    }

    /**
     * Builds a full-screen, non-cancelable dialog whose content depends on the feature's setting.
     * It shows either a watch-ads button with a per-day progress bar, or a continue button with a
     * per-feature progress bar, or only the locked message. The dialog can only be closed through
     * the cross, continue or ad-dismiss paths.
     */
    private void showRemoveAdsDialog(Activity activity, String featureName, int number, int appIconRes, InAppDialog inAppDialog) {
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.inapp_binding_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.BLACK));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // With cancel disabled, back presses and outside touches cannot close the dialog, so the
        // caller's callback is not skipped that way.
        dialog.setCancelable(false);
        RelativeLayout rlWatchAds = dialog.findViewById(R.id.rlWatchAds);
        View disableView = dialog.findViewById(R.id.disableView);
        RelativeLayout rlContinue = dialog.findViewById(R.id.rlContinue);
        LinearLayout rlPremium = dialog.findViewById(R.id.rlPremium);
        LinearLayout llOr = dialog.findViewById(R.id.llOr);
        ImageView crossIcon = dialog.findViewById(R.id.cross_icon);
        ImageView iv = dialog.findViewById(R.id.iv);
        TextView subTextView = dialog.findViewById(R.id.tv_subtext);
        TextView textView = dialog.findViewById(R.id.tvButton);
        TextView textLimitView = dialog.findViewById(R.id.tvButtonLimit);
        ProgressBar progressBar = dialog.findViewById(R.id.progress_bar);
        ProgressBar progressLimitBar = dialog.findViewById(R.id.progress_bar_limit);

        iv.setImageDrawable(ContextCompat.getDrawable(activity, appIconRes));

        LinearLayout adsLayout = dialog.findViewById(R.id.adsLayout);

        AHandler instance = AHandler.getInstance();
        // The banner is added to the dialog layout before the dialog is shown, under the
        // "INAPP_PROMPT_" placement name.
        adsLayout.addView(instance.getBannerRectangle(activity, "INAPP_PROMPT_"));
        System.out.println("Dana AHandler.showRemoveAdsDialog " + isShowRewardedAds(activity));
        String freeOrNot = isFreeOrNot(featureName);
        // Offers the ad only when the feature's entry is "R" and rewarded ads are currently
        // allowed; any other case falls to the counted-continue branch.
        if (freeOrNot.equals("R") && isShowRewardedAds(activity)) {
            rlContinue.setVisibility(View.GONE);
            rlWatchAds.setVisibility(View.VISIBLE);

            // disableView stays visible until a rewarded ad is ready; if none is cached yet, it
            // hides once the ad handler reports that caching is done.
            if (AdMobRewardedAds.getInstance(this.activity).isRewardedLoaded()) {
                disableView.setVisibility(View.GONE);
            } else {
                instance.cacheNavigationRewardedAds(this.activity, () -> disableView.setVisibility(View.GONE));
            }

            // Once today's watched-ad count reaches the remote limit, the ad option and the "or"
            // divider are hidden. For example, with a limit of "3" and 3 ads watched, only the
            // message remains.
            if (gcmPreferences.getLastPerDayCount() >= Utils.getStringtoInt(Slave.REWARDED_VIDEO_perdaylimit)) {
                llOr.setVisibility(View.GONE);
                rlWatchAds.setVisibility(View.GONE);
                subTextView.setText(activity.getResources().getString(R.string.you_are_using_the_free));
            } else {
                subTextView.setText(activity.getResources().getString(R.string.you_are_using_per_day_limit));
                progressBar.setMax(Utils.getStringtoInt(Slave.REWARDED_VIDEO_perdaylimit));
                progressBar.setProgress(gcmPreferences.getLastPerDayCount());
                // Shows progress such as "1/3" as today's count over the raw limit string.
                textView.setText(gcmPreferences.getLastPerDayCount() + "/" + Slave.REWARDED_VIDEO_perdaylimit);
            }
        } else {
            rlWatchAds.setVisibility(View.GONE);
            // Here the feature's entry is taken as a number of free uses allowed.
            int count = Utils.getStringtoInt(isFreeOrNot(featureName));

            // A count of 0 means no free uses, so continue is hidden and only the locked message
            // is shown.
            if (count == 0) {
                subTextView.setText(activity.getResources().getString(R.string.direct_lock_rewarded_inapp));
                rlContinue.setVisibility(View.GONE);
            } else if (number >= count) {
                llOr.setVisibility(View.GONE);
                rlContinue.setVisibility(View.GONE);
                subTextView.setText(activity.getResources().getString(R.string.you_are_using_the_free));
            } else {
                rlContinue.setVisibility(View.VISIBLE);
                subTextView.setText(activity.getResources().getString(R.string.you_are_using_count_limit, count));
                progressLimitBar.setMax(count);
                progressLimitBar.setProgress(number);
                // For example, count 3 and number 1 show "1/3", and continue stays available.
                textLimitView.setText(number + "/" + count);
            }
        }

        rlWatchAds.setOnClickListener(view -> {
            // The ad is requested only when the network is connected; otherwise a toast is shown
            // and the dialog stays open.
            if (Utils.isNetworkConnected(this.activity)) {
                inAppDialog.onWatchAdsClicked(dialog);
            } else {
                Toast.makeText(activity, "Please check your internet connection!!", Toast.LENGTH_SHORT).show();
            }
        });

        rlContinue.setOnClickListener(view -> {
            // The dialog is dismissed before the callback so that the caller's next screen is not
            // covered by it.
            dialog.dismiss();
            inAppDialog.onContinueClicked();
        });

        // Tapping the placeholder while no ad is ready only explains why, choosing the message by
        // connectivity.
        disableView.setOnClickListener(view -> {
            if (!Utils.isNetworkConnected(this.activity)) {
                Toast.makeText(activity, "No internet connection", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(activity, "Please try again later", Toast.LENGTH_LONG).show();
            }
        });

        crossIcon.setOnClickListener(view -> {
            dialog.dismiss();
            inAppDialog.onCrossClicked();
        });

        rlPremium.setOnClickListener(view -> inAppDialog.onExploreClicked());

        dialog.show();
    }

    /**
     * Adds one to the stored count for a known feature name; other names fall through and nothing
     * is stored.
     */
    private void setFeatureCount(String featureName) {
        switch (featureName) {
            case "REWARDED_FEATURE_1":
                gcmPreferences.setRemainingInAppCountFeature1(getGcmPreferences(this).getRemainingInAppCountFeature1() + 1);
                break;
            case "REWARDED_FEATURE_2":
                gcmPreferences.setRemainingInAppCountFeature2(getGcmPreferences(this).getRemainingInAppCountFeature2() + 1);
                break;
            case "REWARDED_FEATURE_3":
                gcmPreferences.setRemainingInAppCountFeature3(getGcmPreferences(this).getRemainingInAppCountFeature3() + 1);
                break;
            case "REWARDED_FEATURE_4":
                gcmPreferences.setRemainingInAppCountFeature4(getGcmPreferences(this).getRemainingInAppCountFeature4() + 1);
                break;
            case "REWARDED_FEATURE_5":
                gcmPreferences.setRemainingInAppCountFeature5(getGcmPreferences(this).getRemainingInAppCountFeature5() + 1);
                break;
        }
    }

    /**
     * Mirrors setFeatureCount; -1 marks a name outside the five known features.
     */
    private int getFeatureCount(String featureName) {
        switch (featureName) {
            case "REWARDED_FEATURE_1":
                return getGcmPreferences(this).getRemainingInAppCountFeature1();
            case "REWARDED_FEATURE_2":
                return getGcmPreferences(this).getRemainingInAppCountFeature2();
            case "REWARDED_FEATURE_3":
                return getGcmPreferences(this).getRemainingInAppCountFeature3();
            case "REWARDED_FEATURE_4":
                return getGcmPreferences(this).getRemainingInAppCountFeature4();
            case "REWARDED_FEATURE_5":
                return getGcmPreferences(this).getRemainingInAppCountFeature5();
            default:
                return -1;
        }
    }

    // The free-use setting holds one '#'-separated entry per feature.
    private String isFreeOrNot(String featureName) {
        String userType = Slave.REWARDED_VIDEO_freeusecount;
        if (userType != null && userType.contains("#")) {
            try {
                String[] freeArr = userType.split("#");
                if (freeArr.length > 0) {
                    switch (featureName) {
                        case "REWARDED_FEATURE_1":
                            return freeArr[0];
                        case "REWARDED_FEATURE_2":
                            return freeArr[1];
                        case "REWARDED_FEATURE_3":
                            return freeArr[2];
                        case "REWARDED_FEATURE_4":
                            return freeArr[3];
                        case "REWARDED_FEATURE_5":
                            return freeArr[4];
                        default:
                            return "";
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Any value that is not an integer, including "" and "R", maps to -1, which isShowIAPPrompt
     * reads as having no count.
     */
    private int convertRewardedCount(String str) {
        try {
            return Integer.parseInt(str);
        } catch (Exception ex) {
            return -1;
        }

    }

    /**
     * Checks in this order: a purchase always suppresses the prompt; "R" prompts only while
     * rewarded ads are allowed; any integer, including 0, prompts; and "F", "" or any other text
     * does not.
     */
    private boolean isShowIAPPrompt(Context mContext, String featureName) {
        try {
            String freeOrNot = isFreeOrNot(featureName);
            System.out.println("Dana RewardedUtils.isShowIAPPrompt " + freeOrNot);
            if (Slave.hasPurchased(mContext)) {
                return false;
            } else if (freeOrNot.equals("R") && isShowRewardedAds((Activity) mContext)) {
                return true;
            } else if (convertRewardedCount(freeOrNot) != -1) {
                return true;
            } else if (freeOrNot.equals("F")) {
                return false;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return false;
    }

    /**
     * Returns true only when there is no purchase, the remote status is "true", enough days have
     * passed since the start setting, the per-day limit is not "0", and the Utils rewarded-ads
     * count has reached the navigation setting.
     */
    private boolean isShowRewardedAds(Activity mActivity) {

        if (Slave.hasPurchased(mActivity)) {
            return false;
        }

        try {
            if(Slave.REWARDED_VIDEO_status.equals("true")) {
                if (Utils.getDaysDiff(mActivity) >= Utils.getStringtoInt(Slave.REWARDED_VIDEO_start_date) && !Slave.REWARDED_VIDEO_perdaylimit.equals("0")) {
                    // Each call that gets this far passes -1 to Utils.setRewardedAdsCount before
                    // the comparison, so every call site, logging ones included, takes part in
                    // that counting.
                    Utils.setRewardedAdsCount(mActivity, -1);
                    if (Utils.getRewardedAdsCount(mActivity) >= Utils.getStringtoInt(Slave.REWARDED_VIDEO_nevigation)) {
                        // When the threshold is reached, the count is reset to 0, so the next true
                        // needs the count to build up again.
                        Utils.setRewardedAdsCount(mActivity, 0);
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            // Exceptions, such as from missing remote strings, are caught here, and the method
            // returns false.
            e.printStackTrace();
        }
        return false;
    }
}
