/*
 * Hides the progress layout and navigates to the result screen, passing createResultBundle's
 * bundle for a count of one.
 */
package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.fragments

import androidx.navigation.fragment.findNavController
import app.melbenex.hideView
import h0.ViewIds

internal fun ImagesFragment.navigateToResult() {
    binding?.progressLayout?.hideView()
    findNavController().navigate(
        ViewIds.resultFragment,
        createResultBundle(1)
    )
}
