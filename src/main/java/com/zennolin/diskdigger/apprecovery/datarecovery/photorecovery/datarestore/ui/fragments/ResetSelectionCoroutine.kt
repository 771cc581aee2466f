package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.fragments

fun AudiosFragment.resetSelectionCoroutine() {
    // Progress goes back to zero only once isTimeoutReached is true.
    if (isTimeoutReached) resetProgress(0)
}
