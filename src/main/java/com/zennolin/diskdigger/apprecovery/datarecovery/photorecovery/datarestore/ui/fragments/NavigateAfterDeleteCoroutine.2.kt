package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.fragments

import androidx.navigation.fragment.findNavController
import res.ViewIds
import utils.hideView

internal suspend fun VideosFragment.NavigateAfterDeleteCoroutine() {
    // Navigate
    hideView(binding.progressBarDelete)
    // The result screen always gets buildArgs(1), a fixed value.
    findNavController().navigate(
        ViewIds.resultDestination,
        buildArgs(1)
    )
}
