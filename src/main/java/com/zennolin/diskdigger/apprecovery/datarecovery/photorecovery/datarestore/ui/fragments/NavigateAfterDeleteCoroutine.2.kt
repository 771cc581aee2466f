package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.fragments

import androidx.navigation.fragment.findNavController
import app.melbenex.hideView
import res.ViewIds

internal suspend fun VideosFragment.NavigateAfterDeleteCoroutine() {
    // Navigate
    binding.progressBarDelete.hideView()
    // The result screen always gets createResultBundle(1), a fixed value.
    findNavController().navigate(
        ViewIds.resultDestination,
        createResultBundle(1)
    )
}
