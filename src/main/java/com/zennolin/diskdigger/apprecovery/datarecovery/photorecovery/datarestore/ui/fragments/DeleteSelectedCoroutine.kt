package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.fragments

import java.io.File
import app.melbenex.deleteItem

/**
 * Removes every selected item from the shown list and the full list and deletes its file.
 */
suspend fun ImagesFragment.deleteSelectedCoroutine() {
    val iterator = selectedItems?.iterator()
    while (iterator != null && iterator.hasNext()) {
        val model = iterator.next()
        if (model.isSelected) {
            // Removing through the iterator avoids a ConcurrentModificationException while walking
            // selectedItems.
            iterator.remove()

            // Also remove from master list
            allItems?.remove(model)

            // Subtract size
            totalSize -= File(model.mediaPath).length()
            // Delete only after reading the length, since File.length() returns 0 for a missing
            // file.
            deleteItem(File(model.mediaPath))
        }
    }
}

/**
 * Only resets the selection count; outside selection mode nothing changes.
 */
internal suspend fun VideosFragment.DeleteSelectedCoroutine() {
    // Reset the count once a delete run is in progress
    if (adapter?.inSelectionMode == true) {
        selectedCount = 0
    }
}
