package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.fragments

import engine.app.server.v2.Slave

/**
 * Uses the full list directly for purchased users, otherwise a copy of it.
 */
suspend fun ImagesFragment.reloadImagesCoroutine() {
    // Non-purchased users get a copy, so edits to selectedItems leave allItems untouched.
    selectedItems = if (Slave.hasPurchased(context)) {
        allItems
    } else {
        getDisplayList(allItems)
    }
}
