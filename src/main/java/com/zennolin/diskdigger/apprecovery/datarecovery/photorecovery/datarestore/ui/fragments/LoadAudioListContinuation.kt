/*
 * Purchased users get the audio list itself; everyone else gets the list that runLoadAudios
 * returns.
 */
package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.fragments

import engine.app.server.v2.Slave

suspend fun AudiosFragment.loadAudioList() {
    sourceAudios = if (Slave.hasPurchased(context)) {
        audioList
    } else {
        runLoadAudios(audioList)
    }
}
