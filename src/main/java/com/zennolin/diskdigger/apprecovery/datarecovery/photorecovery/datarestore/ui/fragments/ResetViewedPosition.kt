/*
 * Rewinds viewedPosition to zero, but only once timerExpired is set.
 */
package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.fragments

internal fun ImagesFragment.resetViewedPosition() {
    if (timerExpired) {
        viewedPosition = 0
    }
}
