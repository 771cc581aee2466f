/*
 * Brings the images screen in line with the lists after one removal, then shows either the empty
 * state or the item count and total size, and caches that same summary in prefs.
 */
package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.fragments

import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.R
import engine.app.server.v2.Slave
import app.melbenex.formatFileSize
import app.melbenex.hideView
import app.melbenex.showView

/**
 * Refreshes the list, size summary and selection title after a single item was removed.
 */
suspend fun ImagesFragment.refreshImagesUiCoroutine() {
    // Purchased users get only the row at viewedPosition removed; other users have the whole
    // display list pushed back to the adapter.
    if (Slave.hasPurchased(activity)) {
        adapter?.let { adapter ->
            adapter.notifyItemRemoved(viewedPosition)
        }
    } else {
        selectedItems?.let { adapter?.setItems(it) }
    }
    binding?.progressLayout?.hideView()
    if (allItems?.size == 0) {
        binding?.run {
            listLayout.hideView()
            emptyLayout.showView()
            countText.text = getString(R.string.folder_size_formatted, 0, formatFileSize(context, 0))
        }
        prefs?.setImagesSize("0 | ${formatFileSize(context, 0)}")
    } else {
        // Cache the size summary in prefs
        binding?.countText?.text =
            getString(R.string.folder_size_formatted, allItems?.size, formatFileSize(context, totalSize))
        prefs?.setImagesSize("${allItems?.size} | ${formatFileSize(context, totalSize)}")
    }
    if (selectedCount > 0) {
        val item = viewedImage
        // The count drops only if the removed image was selected; for example, with 1 selected it
        // falls to 0, so initViews resets the screen and the root title returns.
        if (item != null && item.isSelected) {
            selectedCount--
            if (selectedCount <= 0) {
                initViews()
                binding?.toolbar?.title = getString(R.string.root_toolbar_title)
            } else {
                binding?.toolbar?.title = getString(R.string.selected_items, selectedCount)
            }
        }
    }
}
