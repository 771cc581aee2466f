package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.fragments

import android.os.Bundle
import melbenex.formatFileSize
import melbenex.hideView
import melbenex.showView
import kotlin.jvm.internal.Ref
import res.StringIds

internal fun ImagesFragment.updateRecoverUi(
    fetchOnly: Boolean,
    list: ArrayList<String>?,
    onDone: (fetched: ArrayList<String>?, extraArgs: Bundle?) -> Unit,
    counter: Ref.IntRef
) {


    // In fetch_recover mode items were removed, so the adapter gets the new list. Otherwise a
    // redraw is enough.
    if (getFromScreen() == "fetch_recover")
        getSelectedItems()?.let { getAdapter()?.setItems(it) }
    else getAdapter()?.notifyDataSetChanged()

    getBinding()?.bottomLayout?.hideView()

    getBinding()?.apply {
        callShowNormalMode()
        toolbar.setTitle(getString(StringIds.imagesTitle))
        // An empty list shows the no-items view and stores a zero count and size.
        if (getAllItems()?.size ==  0) {
            noItems.showView()
            listContainer.hideView()
            subtitleText.setText(
                getString(
                    StringIds.itemsCountSize,
                    0,
                    formatFileSize(context, 0)
                )
            )
            // The stored summary has the form "count | size", matching the subtitle values.
            getPrefs()?.setImagesSize(
                "0 | ${
                    formatFileSize(
                        context,
                        0
                    )
                }"
            )
        } else {
            subtitleText.setText(
                getString(
                    StringIds.itemsCountSize,
                    getAllItems()?.size,
                    formatFileSize(context, getTotalSize())
                )
            )
            getPrefs()?.setImagesSize(
                "${getAllItems()?.size} | ${
                    formatFileSize(
                        context,
                        getTotalSize()
                    )
                }"
            )
        }
    }

    // Paths are passed on only when fetch-only mode collected at least one. Otherwise the callback
    // gets null.
    if (fetchOnly && list?.isNotEmpty() == true) {
        onDone(list, callCreateResultBundle(counter.element))
    } else {
        onDone(null, callCreateResultBundle(counter.element))
    }
}
