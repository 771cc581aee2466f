/*
 * Redraws the videos screen after the list changes. The adapter gets allItems, the delete progress
 * bar hides, and selection mode ends with the plain videos title. The caption and
 * gcmPreferences.videoSize then show the count and totalSize, or zero with the empty state.
 */
package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.fragments

import app.melbenex.FileUtils.formatFileSize
import app.melbenex.hideView
import app.melbenex.showView
import strings.StringIds

fun refreshVideoListUi(fragment: VideosFragment) {
    with(fragment) {
        allItems?.let { adapter?.setItems(it) }
        binding.progressBarDelete.hideView()
        // Selection mode always ends here, unlike refreshAfterDeleteUi, which keeps it while
        // selectedCount stays above zero.
        showNormalMode()
        binding.toolbar.title = getString(StringIds.titleVideos)
        if (scannedItems.isNullOrEmpty()) {
            binding.listContainer.hideView()
            binding.noItems.showView()
            binding.captionText.text = getString(StringIds.videoCountSize, 0, formatFileSize(context, 0L))
            gcmPreferences.videoSize = "${0} | ${formatFileSize(context, 0L)}"
        } else {
            // The count comes from scannedItems, not allItems, so ad placeholders are never
            // counted.
            val size = scannedItems?.size
            binding.captionText.text = getString(StringIds.videoCountSize, size, formatFileSize(context, totalSize))
            gcmPreferences.videoSize = "$size | ${formatFileSize(context, totalSize)}"
        }
    }
}
