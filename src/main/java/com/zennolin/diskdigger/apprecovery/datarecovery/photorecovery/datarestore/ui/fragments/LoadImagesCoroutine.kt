package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.fragments

import engine.app.server.v2.Slave

/**
 * Uses the full list directly for purchased users, otherwise a copy of it.
 */
suspend fun ImagesFragment.loadImagesCoroutine() {
    // Purchased users share the same list object, so changes to selectedItems also change
    // allItems.
    selectedItems = if (Slave.hasPurchased(context)) {
        allItems
    } else {
        getDisplayList(allItems)
    }
}
