/*
 * Navigation callback for the videos screen that opens the video destination, passing along the
 * given bundle.
 */
package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.fragments

import android.os.Bundle
import androidx.navigation.fragment.findNavController
import res.ViewIds

internal class NavigateWithBundle(private val videosFragment: VideosFragment) : Function2<ArrayList<*>?, Bundle, Unit> {
    /**
     * The list argument is unused; only the bundle reaches the destination.
     */
    override fun invoke(videoList: ArrayList<*>?, arg: Bundle) {
        videosFragment.findNavController().navigate(ViewIds.videoDestination, arg)
    }
}
