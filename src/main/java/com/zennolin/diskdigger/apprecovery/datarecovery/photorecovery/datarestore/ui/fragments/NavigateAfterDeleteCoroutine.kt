/*
 * Hides the delete progress bar, then opens the result destination with a bundle built for a count
 * of 1, for the audio and video screens alike.
 */
package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.fragments

import androidx.navigation.fragment.findNavController
import app.melbenex.hideView
import resources.ViewIds

/**
 * findNavController throws if the fragment is not hosted by a NavHostFragment.
 */
fun AudiosFragment.navigateAfterDeleteCoroutine() {
    binding.progressBarDelete.hideView()
    findNavController().navigate(
        ViewIds.resultDestination,
        buildResultBundle(1)
    )
}

internal suspend fun VideosFragment.NavigateAfterDeleteCoroutine() {
    // Navigate
    binding.progressBarDelete.hideView()
    // The result screen always gets createResultBundle(1), a fixed value.
    findNavController().navigate(
        ViewIds.resultDestination,
        createResultBundle(1)
    )
}
