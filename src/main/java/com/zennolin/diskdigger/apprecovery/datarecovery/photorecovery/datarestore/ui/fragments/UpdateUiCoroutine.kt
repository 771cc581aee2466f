package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.fragments

import android.os.Bundle
import res.StringIds
import app.melbenex.FileUtils
import app.melbenex.hideView
import app.melbenex.showView
import kotlin.jvm.internal.Ref

/**
 * Touches views, so it must run on the main thread; the caller switches to Dispatchers.Main first.
 */
internal suspend fun VideosFragment.UpdateUiCoroutine(
    copyOnly: Boolean,
    copiedPaths: ArrayList<String>?,
    callback: (ArrayList<String>?, Bundle) -> Unit,
    ref: Ref.IntRef
) {
    // If we are in "fetch_recover" (Deleted tab), the list has changed,
    // so the adapter gets the new list.
    if (fromScreen == "fetch_recover") {
        // allItems has already had the recovered items removed.
        val currentList = allItems
        if (currentList != null) {
            adapter?.setItems(currentList)
        }
    } else {
        // "Recovered" mode: list hasn't changed, just refresh the visual selection
        adapter?.notifyDataSetChanged()
    }

    // Hide the progress overlay
    binding.progressBarDelete.hideView()

    // Update Toolbar
    showNormalMode()

    // Update Title
    binding.toolbar.title = getString(StringIds.videosTitle)

    // Update File Size / Empty States
    if (scannedItems?.size != 0) {

        // This branch also runs when scannedItems is null, because null differs from 0.
        val sizeText = FileUtils.formatFileSize(context, totalSize)

        binding.captionText.text = getString(
            StringIds.videoCountFormat,
            scannedItems?.size,
            sizeText
        )
        // Stored as count and size, e.g. 12 videos give "12 | " followed by the formatted size.
        gcmPreferences.setVideoSize("${scannedItems?.size} | $sizeText")
    } else {
        // Handle Empty List State
        binding.listContainer.hideView()
        binding.noItems.showView()

        val emptySizeText = FileUtils.formatFileSize(context, 0L)

        binding.captionText.text = getString(StringIds.videoCountFormat, 0, emptySizeText)
        gcmPreferences.setVideoSize("0 | $emptySizeText")
    }

    // Final Callback
    if (copyOnly && copiedPaths != null && copiedPaths.size > 0) {
        // Paths are passed only for a non-empty copyOnly run; both branches pass the recovered
        // count.
        callback.invoke(copiedPaths, createResultBundle(ref.element))
    } else {
        callback.invoke(null, createResultBundle(ref.element))
    }
}
