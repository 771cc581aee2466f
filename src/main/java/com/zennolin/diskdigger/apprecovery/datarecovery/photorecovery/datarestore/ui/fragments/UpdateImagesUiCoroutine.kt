/*
 * Leaves selection mode through initViews and the root title, then shows the remaining count and
 * total size and caches them in prefs.
 */
package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.fragments

import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.R
import app.melbenex.formatFileSize
import app.melbenex.hideView
import app.melbenex.showView

/**
 * Refreshes the adapter, toolbar and size summary after a deletion.
 */
suspend fun ImagesFragment.updateImagesUiCoroutine() {
    selectedItems?.let { adapter?.setItems(it) }
    binding?.progressLayout?.hideView()
    binding?.run {
        initViews()
        toolbar.title = getString(R.string.root_toolbar_title)
        // A null list and an empty list both count as empty, so the layout switches to the empty
        // view and zero values are written.
        if (allItems != null && allItems?.size != 0) {
            // Update subtitle text
            countText.text =
                getString(R.string.folder_size_formatted, allItems?.size, formatFileSize(context, totalSize))
            // Cache the size summary in prefs
            prefs?.setImagesSize("${allItems?.size} | ${formatFileSize(context, totalSize)}")
        } else {
            listLayout.hideView()
            emptyLayout.showView()
            countText.text = getString(R.string.folder_size_formatted, 0, formatFileSize(context, 0))
            // The cached summary keeps the same "count | size" form as the non-empty branch.
            prefs?.setImagesSize("0 | ${formatFileSize(context, 0)}")
        }
    }
}
