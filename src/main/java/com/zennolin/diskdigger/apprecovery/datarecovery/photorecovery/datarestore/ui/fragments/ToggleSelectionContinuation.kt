/*
 * Flips the item's selected flag and the adapter's selection at that position, recounts the
 * selection from the adapter, then refreshes the title.
 */
package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.fragments

import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.model.MediaData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AudiosFragment.toggleSelection(data: MediaData?, position: Int) {
    data?.apply { isSelected = !isSelected }
    adapter?.toggleSelection(position)
    // A null adapter or a null selected set gives a count of 0.
    selectedCount = adapter?.requireSelectedSet()?.size ?: 0

    // The title is a view property, so it is set on the main dispatcher.
    withContext(Dispatchers.Main) {
        updateToolbarTitle()
    }
}
