package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.fragments

import engine.app.server.v2.Slave

internal suspend fun VideosFragment.ReloadListCoroutine() {
    // Purchased users keep mediaList unchanged; everyone else gets the list through loadMediaList.
    val newList = if (Slave.hasPurchased(context)) {
        mediaList
    } else {
        loadMediaList(mediaList)
    }
    applyMediaList(newList)
}
