/*
 * Gives ids that live in the generated R class second names for the buttons, texts, banner, save
 * and share layouts, navigation destinations and actions of the scan and success screens. Each
 * constant holds the same int as its R field, so it can be used wherever that id is expected.
 */
package h0;

import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.R;

/** View and destination ids under the names the scan and success screens use. */
public final class ViewIds {
    public static final int deleteButton = R.id.buttonYes;
    public static final int cancelButton = R.id.buttonNo;
    public static final int titleText = R.id.heading;
    public static final int messageText = R.id.content;
    public static final int adsContainer = R.id.banner_container_layout;
    public static final int saveLayout = R.id.save_layout;
    public static final int shareLayout = R.id.share_layout;
    /**
     * resultFragment and previewDestination hold the same success fragment id, so navigating to
     * either reaches one destination.
     */
    public static final int resultFragment = R.id.recoverSuccessFragment;
    public static final int previewDestination = R.id.recoverSuccessFragment;
    /**
     * recoveredItemsDestination and recoveredImagesScreen are one id, so checking the current
     * destination against either gives the same answer.
     */
    public static final int recoveredItemsDestination = R.id.recoveredImagesFragment;
    public static final int recoveredImagesScreen = R.id.recoveredImagesFragment;
    public static final int recoveredVideosScreen = R.id.recoveredVideosFragment;
    public static final int recoveredAudiosScreen = R.id.recoveredAudiosFragment;
    /**
     * These three are action ids leaving the recovered fragment, each leading to the matching
     * screen above.
     */
    public static final int toRecoveredImages = R.id.action_recoveredFragment_to_recoveredImagesFragment;
    public static final int toRecoveredVideos = R.id.action_recoveredFragment_to_recoveredVideosFragment;
    public static final int toRecoveredAudios = R.id.action_recoveredFragment_to_recoveredAudiosFragment;
}
