/*
 * Refreshes the audio screen after a change: redraws the list, clears selection, and writes the
 * item count and total size to the subtitle and to stored preferences.
 */
package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.fragments

import h0.StringIds
import app.melbenex.FileUtils
import app.melbenex.hideView
import app.melbenex.showView

internal suspend fun AudiosFragment.RefreshContent() {
    adapter?.notifyDataSetChanged()
    binding.progressBarDelete.hideView()

    adapter?.clearSelection()
    binding.toolbar.setTitle(getString(StringIds.audioTitle))
    // A null list also takes this branch, since isEmpty() on null yields null, not true.
    if (audioList?.isEmpty() != true) {

        binding.subtitleText.text = getString(StringIds.countAndSize, audioList?.size, FileUtils.formatFileSize(context, totalSize))
        gcmPreferences.audioSize = "${audioList?.size} | ${FileUtils.formatFileSize(context, totalSize)}"
    } else {
        // Only the empty case changes visibility; the other branch leaves both views as they were.
        binding.listContainer.hideView()
        binding.noItems.showView()
        binding.subtitleText.text = getString(StringIds.countAndSize, 0, FileUtils.formatFileSize(context, 0L))

        gcmPreferences.audioSize = "0 | ${FileUtils.formatFileSize(context, 0L)}"
    }
}
