package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.fragments

import engine.app.RewardedUtils

class RewardedVideosCallback(private val fragment: VideosFragment) : RewardedUtils.RewardedContinueCallback {
    override fun onFeatureAccess() {
        // Deletion starts only once rewarded access is granted.
        fragment.startDeleteSelected()
    }

    override fun onCrossAccess() {
        // No-op
    }
}
