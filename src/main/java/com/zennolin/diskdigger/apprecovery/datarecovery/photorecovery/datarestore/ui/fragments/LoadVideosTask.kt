package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.fragments

import engine.app.server.v2.Slave

suspend fun loadVideosTask(fragment: VideosFragment) {
    with(fragment) {
        // Purchasers get scannedItems as is; everyone else gets it through processVideos.
        val data = (if (Slave.hasPurchased(context)) {
            scannedItems
        } else {
            processVideos(scannedItems)
        })
        copyItems(data)
    }
}
