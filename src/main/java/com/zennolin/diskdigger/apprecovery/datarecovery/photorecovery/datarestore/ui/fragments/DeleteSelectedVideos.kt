package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.fragments

import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.model.MediaData
import utils.deleteItem
import java.io.File

/**
 * Only selected items are removed; unselected ones stay in videoList untouched.
 */
suspend fun deleteSelectedVideos(fragment: VideosFragment) {
    with(fragment) {
        val iterator = videoList?.iterator()
        var model: MediaData
        while (iterator != null && iterator.hasNext()) {
            model = iterator.next()
            if (model.isSelected) {
                // Removing through the iterator avoids a ConcurrentModificationException while
                // looping.
                iterator.remove()
                selectedList?.remove(model)
                // The size is read before deletion because File.length() returns 0 once the file
                // is gone.
                totalSize -= File(model.mediaPath).length()
                deleteItem(File(model.mediaPath))
            }
        }
    }
}
