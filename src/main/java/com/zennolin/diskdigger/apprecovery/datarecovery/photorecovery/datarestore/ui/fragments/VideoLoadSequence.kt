/*
 * Loads the videos screen in three ordered steps. It sorts scannedItems by the filter and passes
 * them, or processVideos's result, to copyItems. Then on the main thread it fills the adapter,
 * updates the caption and views, and stores the size text. Each async is awaited right away, so
 * the steps run one after another and the copy sees the sorted list.
 */
package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.fragments

import app.melbenex.FileUtils
import app.melbenex.hideView
import app.melbenex.showView
import engine.app.server.v2.Slave
import res.StringIds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

internal suspend fun CoroutineScope.VideoLoadSequence(filter: Int, videosFragment: VideosFragment) {
    val async = async {
        videosFragment.SortVideosCoroutine(filter)
    }
    async.await()
    val async2 = async {
        // Purchasers see scannedItems as is. Everyone else sees what processVideos returns.
        videosFragment.copyItems(
            if (Slave.hasPurchased(videosFragment.context)) videosFragment.scannedItems else videosFragment.processVideos(
                videosFragment.scannedItems
            )
        )
    }
    async2.await()
    withContext(
        Dispatchers.Main
    ) {
        videosFragment.binding.progressBar.hideView()
        // Scrolls to the top so the new order starts at its first item.
        videosFragment.binding.itemList.scrollToPosition(0)
        videosFragment.allItems?.let {
            videosFragment.adapter?.setItems(it)
        }
        // The caption counts scannedItems, while the adapter was given allItems.
        videosFragment.binding.captionText.text = videosFragment.activity?.getString(
            StringIds.videoCountFormat,
            videosFragment.scannedItems?.size,
            FileUtils.formatFileSize(
                videosFragment.context,
                videosFragment.totalSize
            )
        )
        //show main view
        videosFragment.binding.listContainer.showView()
        videosFragment.binding.noItems.hideView()
        // If context is null, the caption stays on screen but the preference is not written,
        // because the elvis returns from the withContext block.
        videosFragment.gcmPreferences.videoSize = videosFragment.scannedItems?.size.toString()+" | "+
                FileUtils.formatFileSize(
                    videosFragment.context ?: return@withContext,
                    videosFragment.totalSize
                )
    }
}
