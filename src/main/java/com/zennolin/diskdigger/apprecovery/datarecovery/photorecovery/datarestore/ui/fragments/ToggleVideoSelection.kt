/*
 * Flips a video's selection in both its model and the adapter, takes selectedCount from the
 * adapter's selected set, then updates the toolbar title on the main thread.
 */
package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.fragments

import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.model.MediaData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun toggleVideoSelection(responseModel: MediaData?, fragment: VideosFragment, position: Int) {
    with(fragment) {
        responseModel?.let { it.isSelected = !it.isSelected }
        adapter?.toggleSelection(position)
        selectedCount = adapter?.requireSelectedSet()?.size ?: 0
    }
    withContext(Dispatchers.Main) { updateSelectionTitle(fragment) }
}
