package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.fragments

import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.model.MediaData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Toggles the selection of an item and updates the selection count and title.
 */
suspend fun ImagesFragment.toggleSelectionCoroutine(model: MediaData?, position: Int) {
    // 1) Toggle model's selected flag
    model?.let { it.isSelected = !it.isSelected }

    // 2) Tell adapter to toggle (adapter maintains its own selection set)
    adapter?.toggleSelection(position)

    // 3) Read selected count from adapter
    selectedCount = adapter?.requireSelectedSet()?.size ?: 0

    // 4) Update toolbar text
    withContext(Dispatchers.Main) {
        // The title write touches views, so it runs on Main; selectedCount comes from the
        // adapter's set, not the model flags.
        updateToolbarTitleCoroutine()
    }
}
