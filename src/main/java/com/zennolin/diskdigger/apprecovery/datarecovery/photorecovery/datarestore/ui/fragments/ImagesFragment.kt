package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.fragments

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.model.MediaData
import engine.app.fcm.GCMPreferences
import engine.app.server.v2.Slave
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import res.StringIds
import res.ViewIds
import util.formatFileSize
import util.hideView
import util.shareFiles
import util.showView

class ImagesFragment() : BaseFragment()  {
    suspend fun loadImagesFlow(
        position: Int
    ) = coroutineScope {

        // Each await finishes before the next step starts, so loadImages reads the list that
        // loadItems has filled.
        async {
            loadItems(position)
        }.await()

        async {
            loadImages()
        }.await()
        // The views may only be touched on the main thread.
        withContext(Dispatchers.Main){
            updateImagesUi()
        }
    }

    private suspend fun loadImages(): Unit = coroutineScope {

        // Purchased users get the full list, others get it through callCopyItems
        val fromServer = if (Slave.hasPurchased(context)) {
            getAllItems()
        } else {
            callCopyItems(getAllItems())
        }
        setSelectedItems(fromServer)
    }

    private fun updateImagesUi() {

        binding?.sectionLayout?.hideView()
        binding?.recyclerView?.scrollToPosition(0);
        getSelectedItems()?.let { getAdapter()?.setItems(it) }
        binding?.subtitleText?.text =
            activity?.getString(
                StringIds.itemsCountSize,
                getAllItems()?.size,
                formatFileSize(context, getTotalSize())
            )
        binding?.infoLayout?.showView()
        binding?.cardContainerLayout?.hideView()
        getPrefs()?.let { prefs ->
            val count = getAllItems()?.size
            // With no context this returns from updateImagesUi, so the stored size stays
            // unchanged.
            val ctx = context ?: return
            // Stored as "count | size", e.g. 12 items give "12 | " followed by the formatted
            // total.
            prefs.imagesSize = "" + count + " | " + formatFileSize(ctx, getTotalSize())
        }
    }





    /**
     * Both ends of the range are inclusive, and the count comes from the adapter's selected set,
     * or 0 with no adapter.
     */
    suspend fun refreshSelectionCount(start: Int, endInclusive: Int, selectAction: Boolean) = coroutineScope {
        getAdapter()?.setRangeSelected(start, endInclusive, selectAction)
        setSelectedCount(getAdapter()?.requireSelectedSet()?.size ?: 0)
        withContext(Dispatchers.Main) {
            binding?.toolbar?.title = getString(StringIds.selectedCountTitle, getSelectedCount())
        }
    }

    private fun deselectAllItems(allItems: Iterator<MediaData>?): Unit {
        if (allItems != null) {
            // Only the flags change; the adapter is not notified here.
            while (allItems!!.hasNext()) {
                val current = allItems!!.next();
                if (current.isSelected) current.isSelected = false;
            }
        }
    }

    private fun resetSelectionUi() {

        binding?.bottomLayout?.hideView()
        getAdapter()?.setSelectionMode(false)
        getAdapter()?.notifyDataSetChanged()
        binding?.let { views ->
            callShowNormalMode()
            views.toolbar.title = getString(StringIds.imagesTitle)
            // Only an empty list counts as empty; a null list takes the else branch.
            if (getAllItems() != null && getAllItems()!!.size==0 ) {
                views.infoLayout.hideView()
                views.cardContainerLayout.showView()
                views.subtitleText.text =
                    getString(StringIds.itemsCountSize, 0, formatFileSize(context,0))
                getPrefs()?.imagesSize = "0 | "+ formatFileSize(context,0)
            } else {
                views.subtitleText.text =
                    getString(StringIds.itemsCountSize, getAllItems()?.size, formatFileSize(context, getTotalSize()))
                getPrefs()?.imagesSize = "" + getAllItems()
                    ?.size + " | " + formatFileSize(context,getTotalSize())
            }
        }
    }


    class NavigateWithBundleAction(private val fragment: ImagesFragment) :
        Function2<ArrayList<MediaData>?, Bundle, Unit> {
        /**
         * The list argument is ignored and only the bundle is passed on.
         */
        override fun invoke(p1: ArrayList<MediaData>?, p2: Bundle) {
            fragment.findNavController()
                .navigate(ViewIds.previewDestination, p2)
        }
    }

    class ShareImagesAction(private val fragment: ImagesFragment) :
        Function2<ArrayList<MediaData>?, Bundle, Unit> {
        override fun invoke(images: ArrayList<MediaData>?, args: Bundle) {
            // A null list shares nothing.
            images?.let { fragment.context?.shareFiles(it, "image/*") }
        }
    }

    private class FragmentArgumentsProvider(private val fragment: Fragment) :
        Function0<Bundle> {
        override fun invoke(): Bundle {
            // This throws instead of returning null when the fragment has no arguments.
            return fragment.getArguments()
                ?: throw IllegalStateException("Fragment " + fragment + " has null arguments")
        }
    }
}
