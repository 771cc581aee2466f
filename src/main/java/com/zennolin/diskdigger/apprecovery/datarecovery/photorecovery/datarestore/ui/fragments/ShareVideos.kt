/*
 * Share callback that turns each list element into a string with toString and passes them to the
 * share helper with a video MIME wildcard.
 */
package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.fragments

import android.os.Bundle
import app.melbenex.shareFiles

internal class ShareVideos(private val videosFragment: VideosFragment) : Function2<ArrayList<*>?, Bundle, Unit> {
    override fun invoke(videoList: ArrayList<*>?, bundle: Bundle) {
        // A null list or a null context shares nothing.
        if (videoList != null) {
            videosFragment.context?.shareFiles(videoList.map { it.toString() }, "video/*")
        }
    }
}
