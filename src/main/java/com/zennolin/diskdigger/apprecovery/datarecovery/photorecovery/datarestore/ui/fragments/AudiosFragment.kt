package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.fragments

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.melbenex.FileUtils
import utils.hideView
import utils.showView
import utils.shareFiles
import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.model.MediaData
import engine.app.server.v2.Slave
import res.StringIds
import res.ViewIds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class AudiosFragment : BaseFragment() {

    private suspend fun CoroutineScope.loadAudiosJob(
        sortOption: Int,
        fragment: AudiosFragment
    ) {
        val job1 = async {
            var filteredList = fragment.getAudioList()

            // Option 0 sorts newest first. Any other value sorts oldest first.
            filteredList = if (sortOption == 0) {
                filteredList?.sortedWith(com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.fragments.DateDescComparator())
            } else {
                filteredList?.sortedWith(com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.fragments.DateAscComparator())
            }
            // sortedWith returns a read-only List, so it is copied into an ArrayList. A null list
            // stays null.
            fragment.setAudioList(filteredList?.let { ArrayList(it) })
        }
        // job2 reads the list that job1 has just sorted and stored, so job1 must finish first.
        job1.await()
        val job2 = async {
            val list: ArrayList<MediaData>? =
                if (Slave.hasPurchased(fragment.context)) {
                    fragment.getAudioList()
                } else {
                    fragment.runLoadAudios(fragment.getAudioList())
                }

            fragment.setSourceAudios(list)
        }
        job2.await()
        // View updates must run on the main thread.
        withContext(Dispatchers.Main) {
            fragment.binding.progressBar.hideView()
            fragment.binding.recyclerView.scrollToPosition(0)
            // The adapter keeps its previous items when the source list is null.
            fragment.getSourceAudios()?.let { allAudios ->
                fragment.getAdapter()?.setItems(allAudios)
            }
            with(fragment) {
                // With no activity attached, the subtitle text is set to null.
                binding.subtitleText.text = activity?.getString(
                    StringIds.audiosFoundSummary,
                    getAudioList()?.size,
                    FileUtils.formatFileSize(context, getTotalSize())
                )

                binding.listContainer.showView()
                binding.noItems.hideView()
                // Without a context the stored summary is left unchanged
                fragment.gcmPreferences.audioSize =
                    "${
                        fragment.getAudioList()?.size
                    } | ${FileUtils.formatFileSize(context ?: return@withContext, fragment.getTotalSize())}"
            }

        }
    }

    /**
     * Ignores the Bundle and shares nothing when the list or context is null.
     */
    class ShareAudiosAction(private val fragment: AudiosFragment) :
        (ArrayList<MediaData>?, Bundle) -> Unit {
        override fun invoke(
            p1: ArrayList<MediaData>?,
            p2: Bundle
        ) {
            if (p1 != null) {
                fragment.context?.shareFiles(p1, mimeType = "audio/*")
            }
        }
    }

    /**
     * Ignores the list and passes the Bundle on as the destination's arguments.
     */
    class NavigateToBundleAction(private val fragment: AudiosFragment) :
        (ArrayList<MediaData>?, Bundle) -> Unit {
        override fun invoke(
            p1: ArrayList<MediaData>?,
            p2: Bundle
        ) {
            fragment.findNavController()
                .navigate(ViewIds.navAudioDetails, p2)
        }
    }

    class RequireArgumentsSupplier(
        private val fragment: Fragment
    ) : () -> Bundle {
        override fun invoke(): Bundle {
            // This throws an IllegalStateException if arguments are null.
            return fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
        }
    }

    private suspend fun updateSelectionJob(fragment: AudiosFragment, i: Int, currentSize: Int, select: Boolean) {
        fragment.getAdapter()?.setRangeSelected(i, currentSize, select)
        // The count is taken from the adapter's selected set, and is 0 when there is no adapter.
        fragment.setSelectedCount(fragment.getAdapter()?.requireSelectedSet()?.size ?: 0)
        withContext(Dispatchers.Main) {
            fragment.binding.toolbar.title =
                fragment.getString(StringIds.selectedCountTitle, fragment.getSelectedCount())
        }
    }

    private fun clearSelectionJob(iterator: Iterator<MediaData>?) {
        // A null iterator leaves everything unchanged.
        while (iterator?.hasNext() == true) {
            val mediaData = iterator.next()
            if (mediaData.isSelected) {
                mediaData.isSelected = false
            }
        }
    }

}
