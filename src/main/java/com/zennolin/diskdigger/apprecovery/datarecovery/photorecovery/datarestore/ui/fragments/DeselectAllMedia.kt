/*
 * Clears the selection flag on every scanned item in place; a null scannedItems list changes
 * nothing.
 */
package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.fragments

internal fun VideosFragment.DeselectAllMedia() {
    scannedItems?.iterator()?.apply {
        while (hasNext()) {
            next().apply {
                if (isSelected) {
                    isSelected = false
                }
            }
        }
    }
}
