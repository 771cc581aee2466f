package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.fragments

import androidx.navigation.fragment.findNavController
import app.melbenex.hideView
import resources.ViewIds

fun AudiosFragment.navigateAfterDeleteCoroutine() {
    // Hides the delete spinner, then opens the result screen reporting one item.
    binding.progressBarDelete.hideView()
    findNavController().navigate(
        ViewIds.resultDestination,
        buildResultBundle(1)
    )
}
