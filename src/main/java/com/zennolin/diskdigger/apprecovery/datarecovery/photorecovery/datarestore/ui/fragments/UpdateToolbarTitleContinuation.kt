/*
 * Sets the toolbar title to the selected-count format, using the fragment's current selectedCount.
 */
package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.fragments

import res.StringIds

fun AudiosFragment.updateToolbarTitle() {
    binding.toolbar.title = getString(StringIds.selectedCountFormat, selectedCount)
}
