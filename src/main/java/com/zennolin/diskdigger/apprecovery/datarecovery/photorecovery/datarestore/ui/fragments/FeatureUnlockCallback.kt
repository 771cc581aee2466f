/*
 * When RewardedUtils grants feature access, this opens the fragment's recover-options dialog;
 * cross access does nothing.
 */
package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.fragments

import engine.app.RewardedUtils

class FeatureUnlockCallback(private val fragment: AudiosFragment) : RewardedUtils.RewardedContinueCallback {

    override fun onCrossAccess() {

    }

    override fun onFeatureAccess() {
        fragment.showRecoverOptionsDialog()
    }
}
