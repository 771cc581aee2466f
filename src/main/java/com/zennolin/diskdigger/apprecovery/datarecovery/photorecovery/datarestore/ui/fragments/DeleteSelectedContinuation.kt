/*
 * Removes every selected entry from the source list and the audio list, subtracts each file's size
 * from the running total, and then deletes the file.
 */
package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.fragments

import app.melbenex.deleteItem
import java.io.File

suspend fun AudiosFragment.deleteSelected() {
    val iterator = sourceAudios?.iterator()
    while (iterator != null && iterator.hasNext()) {
        val model = iterator.next()
        if (model.isSelected) {
            iterator.remove()
            audioList?.remove(model)
            // The size is read before deleteItem because a missing file reports a length of 0.
            totalSize -= File(model.mediaPath).length()
            deleteItem(File(model.mediaPath))
        }
    }
}
