/*
 * Does the same as loadAudioList: purchased users get audioList directly, and others get
 * runLoadAudios output.
 */
package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.fragments

import engine.app.server.v2.Slave

suspend fun AudiosFragment.reloadAudioList() {
    sourceAudios = if (Slave.hasPurchased(context)) {
        audioList
    } else {
        runLoadAudios(audioList)
    }

}
