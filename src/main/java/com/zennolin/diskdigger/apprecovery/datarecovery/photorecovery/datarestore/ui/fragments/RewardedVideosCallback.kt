package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.fragments

import engine.app.RewardedUtils

class RewardedVideosCallback(private val fragment: VideosFragment) : RewardedUtils.RewardedContinueCallback {
    override fun onFeatureAccess() {
        // The recover dialog opens only once rewarded access is granted.
        fragment.showRecoverDialog()
    }

    override fun onCrossAccess() {
        // No-op
    }
}
