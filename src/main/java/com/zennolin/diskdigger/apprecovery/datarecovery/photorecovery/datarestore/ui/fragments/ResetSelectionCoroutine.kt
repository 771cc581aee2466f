package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.fragments

fun AudiosFragment.resetSelectionCoroutine() {
    // Once the scan timeout has passed, the list is loaded again newest first.
    if (timeoutReached) loadAudios(0)
}
