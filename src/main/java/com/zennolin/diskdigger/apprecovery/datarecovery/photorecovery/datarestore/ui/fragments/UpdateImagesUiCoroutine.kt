package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.fragments

import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.R
import utils.formatFileSize
import utils.hideView
import utils.showView

/**
 * Refreshes the adapter, toolbar and size summary after a deletion.
 */
suspend fun ImagesFragment.updateImagesUiCoroutine() {
    selectedItems?.let { adapter?.setItems(it) }
    binding?.bottomLayout?.hideView()
    binding?.run {
        callShowNormalMode()
        toolbar.title = getString(R.string.root_toolbar_title)
        // For a non-empty list, show the count and total size, and store the same values in prefs
        // as "count | size".
        if (allItems != null && allItems?.size != 0) {
            // Update subtitle text
            subtitleText.text =
                getString(R.string.folder_size_formatted, allItems?.size, formatFileSize(context, totalSize))
            // Cache the size summary in prefs
            prefs?.setImagesSize("${allItems?.size} | ${formatFileSize(context, totalSize)}")
        } else {
            // A null or empty list hides the list and shows the empty view, with zero items and
            // zero bytes.
            listContainer.hideView()
            noItems.showView()
            subtitleText.text = getString(R.string.folder_size_formatted, 0, formatFileSize(context, 0))
            prefs?.setImagesSize("0 | ${formatFileSize(context, 0)}")
        }
    }
}
