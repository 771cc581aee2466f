/*
 * Sets an index range selected or unselected in the adapter, recounts the selected set and shows
 * that count in the toolbar title.
 */
package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.fragments

import res.StringIds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun VideosFragment.RefreshSelectionCount(
    start: Int,
    end: Int,
    isSelected: Boolean
) {
    adapter?.setRangeSelected(start, end, isSelected)
    // With no adapter the count falls back to 0.
    selectedCount = adapter?.requireSelectedSet()?.size ?: 0
    // Only the title update moves to the main thread; the adapter calls run on the caller's
    // dispatcher.
    withContext(Dispatchers.Main) {
        binding.toolbar.title = getString(StringIds.selectedTitle, selectedCount)
    }
}
