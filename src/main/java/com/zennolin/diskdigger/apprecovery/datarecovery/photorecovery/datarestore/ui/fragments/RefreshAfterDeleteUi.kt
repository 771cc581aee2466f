/*
 * Updates the videos screen after a deletion. It refreshes the adapter, hides the delete progress
 * bar, and writes the video count and totalSize into the caption and gcmPreferences.videoSize.
 * When scannedItems is empty it shows the empty state instead. It also lowers selectedCount when
 * viewedVideo was selected.
 */
package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.fragments

import engine.app.server.v2.Slave
import app.melbenex.FileUtils.formatFileSize
import app.melbenex.hideView
import app.melbenex.showView
import strings.StringIds

suspend fun refreshAfterDeleteUi(fragment: VideosFragment) {
    with(fragment) {
        // Purchasers get a single-row removal at viewedPosition; otherwise the adapter is handed
        // the whole list again.
        if (Slave.hasPurchased(activity)) {
            adapter?.notifyItemRemoved(viewedPosition)
        } else {
            allItems?.let { adapter?.setItems(it) }
        }
        binding.progressBarDelete.hideView()
        // A missing list is treated like a non-empty one; only an existing empty list shows the empty state
        if (scannedItems?.size != 0) {
            // If scannedItems is null, size is null, and the text "null" is written into
            // videoSize.
            val size = scannedItems?.size
            binding.captionText.text = getString(StringIds.videoCountSize, size, formatFileSize(context, totalSize))
            gcmPreferences.videoSize = "$size | ${formatFileSize(context, totalSize)}"
        } else {
            binding.listContainer.hideView()
            binding.noItems.showView()
            binding.captionText.text = getString(StringIds.videoCountSize, 0, formatFileSize(context, 0L))
            gcmPreferences.videoSize = "${0} | ${formatFileSize(context, 0L)}"
        }
        if (selectedCount > 0) {
            val lastMedia = viewedVideo
            if (lastMedia != null) {
                if (lastMedia.isSelected) {
                    // Only a selected viewedVideo lowers the count. For example, with
                    // selectedCount 1 it drops to 0 and normal mode returns with the plain videos
                    // title; with 3 it drops to 2 and the title shows 2.
                    selectedCount--
                    if (selectedCount <= 0) {
                        showNormalMode()
                        binding.toolbar.title = getString(StringIds.titleVideos)
                    } else {
                        binding.toolbar.title = getString(StringIds.selectedItemsTitle, selectedCount)
                    }
                }
            }
        }
    }
}
