package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.fragments

import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.R

/**
 * Shows the number of selected items in the toolbar.
 */
fun ImagesFragment.updateToolbarTitleCoroutine() {
    // safe binding usage
    binding?.toolbar?.title = getString(R.string.selected_items, selectedCount)
}
