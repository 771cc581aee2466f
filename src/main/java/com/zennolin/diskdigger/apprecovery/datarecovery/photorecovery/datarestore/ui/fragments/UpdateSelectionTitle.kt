/*
 * Shows selectedCount in the toolbar title through the selected-items string.
 */
package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.fragments

import strings.StringIds

fun updateSelectionTitle(fragment: VideosFragment) {
    with(fragment) {
        binding.toolbar.title = getString(StringIds.selectedItemsTitle, selectedCount)
    }
}
