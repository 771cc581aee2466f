/*
 * Adds each given item to the fragment's source list and inserts an empty entry after every
 * twelfth one; if the source list is null, nothing is added.
 */
package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.fragments

import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.model.MediaData

fun AudiosFragment.addItemsWithAds(items: ArrayList<MediaData>) {

    for (i in 0..items.size.minus(1)) {
        sourceAudios?.add(items[i])

        // a placeholder entry follows every 12 items
        if (i.plus(1) % 12 == 0)
            // For example, 25 items get placeholders after indices 11 and 23, so the list grows by
            // 27.
            sourceAudios?.add(createEmptyMedia())

    }
}
