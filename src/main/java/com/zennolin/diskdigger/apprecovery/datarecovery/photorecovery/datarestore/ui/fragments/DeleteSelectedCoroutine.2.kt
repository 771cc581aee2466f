package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.fragments

/**
 * Only resets deleteCount; when isDeleting is false nothing changes.
 */
internal suspend fun VideosFragment.DeleteSelectedCoroutine() {
    // Reset the delete counter once a delete run is in progress
    if (isDeleting) {
        deleteCount = 0
    }
}
