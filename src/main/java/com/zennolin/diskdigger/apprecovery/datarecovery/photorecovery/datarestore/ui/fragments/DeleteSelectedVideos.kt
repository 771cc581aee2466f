/*
 * Removes each selected MediaData from allItems and scannedItems, subtracts its file length from
 * totalSize, and passes its file to deleteItem.
 */
package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.fragments

import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.model.MediaData
import app.melbenex.deleteItem
import java.io.File

/**
 * Only selected items are removed; unselected ones stay in allItems untouched.
 */
suspend fun deleteSelectedVideos(fragment: VideosFragment) {
    with(fragment) {
        val iterator = allItems?.iterator()
        var model: MediaData
        while (iterator != null && iterator.hasNext()) {
            model = iterator.next()
            if (model.isSelected) {
                iterator.remove()
                scannedItems?.remove(model)
                // The length is read before deleteItem runs, because File.length() returns 0 for a
                // file that no longer exists.
                totalSize -= File(model.mediaPath).length()
                deleteItem(File(model.mediaPath))
            }
        }
    }
}
