/*
 * Resets the videos screen after a delete by redrawing the list, leaving selection mode and
 * restoring the default title. It then shows either the empty view or the updated count and total
 * size, and saves the same "count | size" text to preferences.
 */
package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.fragments

import app.melbenex.FileUtils
import app.melbenex.hideView
import app.melbenex.showView
import res.StringIds

internal fun VideosFragment.RefreshAfterDelete() {
    adapter?.notifyDataSetChanged()
    binding.apply {
        progressBarDelete.hideView()
        showNormalMode()
        toolbar.title = getString(StringIds.defaultTitle)
        // A null allItems does not count as empty, since null == 0 is false, so it goes on to the
        // count branch.
        if (allItems?.size == 0) {
            //show empty view
            listContainer.hideView()
            noItems.showView()
            captionText.text = getString(StringIds.videoCountFormat, 0, FileUtils.formatFileSize(context, 0))
            gcmPreferences.videoSize = 0.toString()+" | "+FileUtils.formatFileSize(context, 0)
            // Returning here keeps the non-empty caption from overwriting the zero caption.
            return
        }
        captionText.text = getString(
            StringIds.videoCountFormat,
            allItems?.size, FileUtils.formatFileSize(context, totalSize)
        )
        gcmPreferences.videoSize = allItems?.size.toString()+" | "+FileUtils.formatFileSize(context, totalSize)
    }
}
