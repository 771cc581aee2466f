package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.fragments

import engine.app.server.v2.Slave

internal suspend fun VideosFragment.ReloadListCoroutine() {
    // Purchased users keep scannedItems unchanged; everyone else gets the list through processVideos.
    val newList = if (Slave.hasPurchased(context)) {
        scannedItems
    } else {
        processVideos(scannedItems)
    }
    copyItems(newList)
}
