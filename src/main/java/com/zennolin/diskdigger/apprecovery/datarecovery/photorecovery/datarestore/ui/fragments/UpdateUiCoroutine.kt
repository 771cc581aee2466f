package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.fragments

import android.os.Bundle
import res.StringIds
import app.melbenex.FileUtils
import utils.hideView
import utils.showView
import kotlin.jvm.internal.Ref

/**
 * Touches views, so it must run on the main thread; the caller switches to Dispatchers.Main first.
 */
internal suspend fun VideosFragment.UpdateUiCoroutine(
    copyOnly: Boolean,
    copiedPaths: ArrayList<String>?,
    callback: (ArrayList<String>?, Bundle?) -> Unit,
    ref: Ref.IntRef
) {
    // If we are in "fetch_recover" (Deleted tab), the list has changed,
    // so the adapter gets the new list.
    if (mode == "fetch_recover") {
        // selectedFiles has already had the recovered items removed.
        val currentList = selectedFiles
        if (currentList != null) {
            adapter?.setItems(currentList)
        }
    } else {
        // "Recovered" mode: list hasn't changed, just refresh the visual selection
        adapter?.notifyDataSetChanged()
    }

    // Hide the progress overlay
    hideView(binding.progressBarDelete)

    // Update Toolbar
    updateToolbar()

    // Update Title
    binding.toolbar.title = getString(StringIds.videosTitle)

    // Update File Size / Empty States
    if (mediaList?.size != 0) {

        // This branch also runs when mediaList is null, because null differs from 0.
        val sizeText = FileUtils.formatFileSize(context, totalSize)

        binding.captionText.text = getString(
            StringIds.countSizeFormat,
            mediaList?.size,
            sizeText
        )
        // Stored as count and size, e.g. 12 videos give "12 | " followed by the formatted size.
        gcmPreferences.setVideoSize("${mediaList?.size} | $sizeText")
    } else {
        // Handle Empty List State
        hideView(binding.listContainer)
        showView(binding.noItems)

        val emptySizeText = FileUtils.formatFileSize(context, 0L)

        binding.captionText.text = getString(StringIds.countSizeFormat, 0, emptySizeText)
        gcmPreferences.setVideoSize("0 | $emptySizeText")
    }

    // Final Callback
    if (copyOnly && copiedPaths != null && copiedPaths.size > 0) {
        // Paths are passed only for a non-empty copyOnly run; both branches pass the recovered
        // count.
        callback.invoke(copiedPaths, buildArgs(ref.element))
    } else {
        callback.invoke(null, buildArgs(ref.element))
    }
}
