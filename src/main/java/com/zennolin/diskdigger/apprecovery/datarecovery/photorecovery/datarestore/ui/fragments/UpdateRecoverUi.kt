/*
 * Refreshes the images screen after recovery: it updates the adapter, hides progress and shows
 * either the empty layout or the item count and size. It saves that summary to prefs, then calls
 * onDone.
 */
package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.fragments

import android.os.Bundle
import app.melbenex.formatFileSize
import app.melbenex.hideView
import app.melbenex.showView
import kotlin.jvm.internal.Ref
import h0.StringIds

internal fun ImagesFragment.updateRecoverUi(
    fetchOnly: Boolean,
    list: ArrayList<String>?,
    onDone: (fetched: ArrayList<String>?, extraArgs: Bundle?) -> Unit,
    counter: Ref.IntRef
) {


    // In fetch_recover mode items were removed, so the adapter gets the trimmed selectedItems;
    // otherwise only selection flags changed and a refresh suffices.
    if (fromScreen == "fetch_recover")
        selectedItems?.let { adapter?.setItems(it) }
    else adapter?.notifyDataSetChanged()

    binding?.progressLayout?.hideView()

    binding?.apply {
        initViews()
        toolbar.setTitle(getString(StringIds.imagesTitle))
        // Only an empty, non-null allItems shows the empty layout; a null list takes the else
        // branch.
        if (allItems?.size ==  0) {
            emptyLayout.showView()
            listLayout.hideView()
            countText.setText(
                getString(
                    StringIds.itemsCountSize,
                    0,
                    formatFileSize(context, 0)
                )
            )
            prefs?.setImagesSize(
                "0 | ${
                    formatFileSize(
                        context,
                        0
                    )
                }"
            )
        } else {
            countText.setText(
                getString(
                    StringIds.itemsCountSize,
                    allItems?.size,
                    formatFileSize(context, totalSize)
                )
            )
            prefs?.setImagesSize(
                "${allItems?.size} | ${
                    formatFileSize(
                        context,
                        totalSize
                    )
                }"
            )
        }
    }

    // Paths are passed only when fetch-only mode collected at least one; otherwise onDone gets
    // null, with the processed count still in the bundle.
    if (fetchOnly && list?.isNotEmpty() == true) {
        onDone(list, createResultBundle(counter.element))
    } else {
        onDone(null, createResultBundle(counter.element))
    }
}
