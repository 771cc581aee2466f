package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.fragments

import androidx.navigation.fragment.findNavController
import melbenex.hideView
import res.ViewIds

/**
 * The result screen always receives a count of one here.
 */
internal fun ImagesFragment.navigateToResult() {
    getBinding()?.bottomLayout?.hideView()
    findNavController().navigate(
        ViewIds.resultFragment,
        callCreateResultBundle(1)
    )
}
