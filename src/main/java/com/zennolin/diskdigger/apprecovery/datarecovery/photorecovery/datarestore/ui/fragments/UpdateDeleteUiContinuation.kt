/*
 * After a bulk delete, rebinds the adapter, resets the selection toolbar, and writes the remaining
 * count and total size to the subtitle and the stored preference.
 */
package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.fragments

import app.melbenex.formatFileSize
import app.melbenex.hideView
import app.melbenex.showView
import res.StringIds

suspend fun AudiosFragment.updateDeleteUi() {
    sourceAudios?.let { adapter?.setItems(it) }
    binding.apply {
        progressBarDelete.hideView()
        // deleteSelected has removed all selected items, so the selection actions are hidden
        // without any check.
        hideToolbarActions()
        toolbar.title = getString(StringIds.audiosTitle)
        if (audioList == null || audioList!!.isNotEmpty()) {
            val audioCount = audioList?.size
            subtitleText.text = getString(
                StringIds.countSizeFormat, audioCount,
                formatFileSize(context, totalSize)
            )
            gcmPreferences.audioSize =
                "$audioCount | ${formatFileSize(context, totalSize)}"
        } else {
            // An empty list swaps the list container for the no-items view and records a zero
            // count and size.
            listContainer.hideView()
            noItems.showView()
            subtitleText.text = getString(
                StringIds.countSizeFormat, 0,
                formatFileSize(context, 0L)
            )
            gcmPreferences.audioSize =
                "${0} | ${formatFileSize(context, 0L)}"
        }
    }
}
