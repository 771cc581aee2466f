package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.fragments

import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.model.MediaData

/**
 * Adds the given items, inserting an empty placeholder after every 12th one.
 */
suspend fun ImagesFragment.addImagesWithAdsCoroutine(addList: ArrayList<MediaData>) {
    for (i in addList.indices) {
        selectedItems?.add(addList[i])

        // Placeholder after every 12 items: 24 items give 26 entries, with placeholders after
        // items 12 and 24.
        if ((i + 1) % 12 == 0) {
            selectedItems?.add(createEmptyMediaData())
        }
    }
}
