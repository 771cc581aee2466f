package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.fragments

import engine.app.RewardedUtils

/**
 * Shows the recover dialog once the rewarded feature is unlocked.
 */
class FeatureAccessCallback(
    private val fragment: ImagesFragment
) : RewardedUtils.RewardedContinueCallback {

    /**
     * Only this callback opens the recover dialog; cross access leaves the screen unchanged.
     */
    override fun onFeatureAccess() {
        fragment.showRecoverDialog()
    }

    override fun onCrossAccess() {
        // Not used
    }
}
