/*
 * Refreshes the list, the subtitle, the stored size summary and the toolbar after a single item is
 * deleted, or shows the empty state when no audio remains.
 */
package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.fragments

import app.melbenex.formatFileSize
import app.melbenex.hideView
import app.melbenex.showView
import engine.app.server.v2.Slave
import res.StringIds

fun AudiosFragment.updateAfterDelete() {

    // For purchased users the source list is the same object as audioList, so only the viewed row
    // is removed; otherwise the whole source list is rebound.
    if (Slave.hasPurchased(activity)) {
        adapter?.notifyItemRemoved(viewedPosition)
    } else {
        sourceAudios?.let { adapter?.setItems(it) }
    }
    binding.apply {
        progressBarDelete.hideView()

        // A null audioList also takes this branch and passes a null count into the format.
        if (audioList == null || audioList!!.isNotEmpty()) {
            val audioCount = audioList?.count()
            subtitleText.text = getString(
                StringIds.countSizeFormat, audioCount,

                formatFileSize(context, totalSize)
            )
            // This is stored as "count | size"; for example, 5 items gives "5 | " followed by the
            // formatted total.
            gcmPreferences.audioSize =
                "${audioCount} | ${formatFileSize(context, totalSize)}"
        } else {
            listContainer.hideView()
            noItems.showView()
            subtitleText.text = getString(
                StringIds.countSizeFormat, 0,
                formatFileSize(context, 0L)
            )
            gcmPreferences.audioSize =
                "${0} | ${formatFileSize(context, 0L)}"
        }

        if (selectedCount > 0) {
            // The count drops only if the deleted item was selected; going from 1 to 0 hides the
            // selection actions and restores the plain title.
            if (viewedMedia?.isSelected == true) {
                selectedCount -= 1
                if (selectedCount <= 0) {
                    hideToolbarActions()
                    toolbar.title = getString(StringIds.audiosTitle)
                } else {
                    toolbar.title = getString(StringIds.selectedCountFormat, selectedCount)
                }
            }
        }

    }
}
