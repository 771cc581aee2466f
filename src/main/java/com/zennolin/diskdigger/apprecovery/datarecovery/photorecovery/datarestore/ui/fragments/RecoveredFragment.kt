/*
 * Shows a hub screen of recovered media: it starts background loads of recovered images, videos
 * and audios into a view model shared at activity scope, and writes each list's size into a text
 * field as results arrive. Each card click logs an analytics event, then either navigates to the
 * matching list screen or, for apps, starts AppRecoveryActivity, and then asks for a full-screen
 * ad. On every start, the badge texts are rebuilt from per-type counts held in GCMPreferences.
 * setupViews has to run before showRecoveredCounts, because it creates the preferences object the
 * badges read. When the fragment is destroyed it sends a local broadcast.
 */
package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.findNavController
import app.binding.ScreenHeaderBinding
import app.melbenex.hideView
import app.melbenex.showView
import com.tools.apprecovery.activity.AppRecoveryActivity
import engine.app.analytics.logGAEvents
import engine.app.fcm.GCMPreferences
import h0.ViewIds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import media.scan.RecoveryViewModel

class RecoveredFragment : BaseFragment() {

    /**
     * Stays null until setupViews runs, and showRecoveredCounts returns early while it is null.
     */
    private var preferences: GCMPreferences? = null

    private lateinit var binding: ScreenHeaderBinding

    /**
     * Taken from the activity's ViewModelProvider, so other fragments of the same activity share
     * this instance and its loaded lists.
     */
    private lateinit var recoveryViewModel: RecoveryViewModel

    private fun onBackClicked(view: View) {
        logGAEvents(this, "RECOVERED_BACK")
        findNavController().navigateUp()
    }

    private fun onPhotosClicked(view: View) {
        logGAEvents(this, "RECOVERED_PHOTOS")
        findNavController().navigate(ViewIds.toRecoveredImages)
        showFullScreenAd("RECOVERED_PHOTOS", "default")

    }

    private fun onVideosClicked(view: View) {
        logGAEvents(this, "RECOVERED_VIDEOS")
        findNavController().navigate(ViewIds.toRecoveredVideos)
        showFullScreenAd("RECOVERED_VIDEOS", "default")

    }

    private fun onAudiosClicked(view: View) {
        logGAEvents(this, "RECOVERED_AUDIOS")
        findNavController().navigate(ViewIds.toRecoveredAudios)
        showFullScreenAd("RECOVERED_AUDIOS", "default")

    }

    private fun onAppsClicked(view: View) {
        logGAEvents(this, "RECOVERED_APPS")
        val intent = Intent(context, AppRecoveryActivity::class.java)
        startActivity(intent)
        showFullScreenAd("RECOVERED_APPS", "default")

    }

    private fun loadAudios() {
        // Each load runs on the Default dispatcher in a new scope of its own, not tied to this
        // fragment's lifecycle, and its results reach the screen only through the observers set up
        // in setupViews.
        CoroutineScope(Dispatchers.Default).launch {
            recoveryViewModel.loadAudios()
        }
    }

    private fun loadImages() {
        CoroutineScope(Dispatchers.Default).launch {
            recoveryViewModel.loadImages()
        }
    }

    private fun loadVideos() {
        CoroutineScope(Dispatchers.Default).launch {
            recoveryViewModel.loadVideos()
        }
    }

    private fun setupViews() {
        binding.topPanel.addView(createAdView("RECOVERED_MAIN"))

        // This has to be assigned before the three load calls below, because each coroutine reads
        // this lateinit property and would throw if it were still unset.
        recoveryViewModel =
            ViewModelProvider(requireActivity()).get(
                RecoveryViewModel::class.java
            )

        preferences = GCMPreferences(context)
        loadImages()
        loadVideos()
        loadAudios()

        // Each observer shows the list size as text, so an empty list shows 0. They end with this
        // view.
        recoveryViewModel.audioData.observe(viewLifecycleOwner) {
            binding.labelText.text = it.size.toString()
        }
        recoveryViewModel.imageData.observe(viewLifecycleOwner) {
            binding.footerText.text = it.size.toString()
        }
        recoveryViewModel.videoData.observe(viewLifecycleOwner) {
            binding.subtitleText.text = it.size.toString()
        }

        // The back arrow and the four cards are wired last, after the data sources and observers
        // exist.
        binding.toolbar.setNavigationOnClickListener(this::onBackClicked)
        binding.infoCard.setOnClickListener(this::onPhotosClicked)
        binding.actionCard.setOnClickListener(this::onVideosClicked)
        binding.bottomCard.setOnClickListener(this::onAudiosClicked)
        binding.topCard.setOnClickListener(this::onAppsClicked)
    }

    private fun showRecoveredCounts() {

        preferences ?: return
        // A count of 0 hides a badge, 1 uses the singular string, and 2 or more use the plural
        // string formatted with the count. For example, 3 images gives the newPhotos text. The
        // count is read again for each check and again for the format argument.
        val pref = preferences!!
        if (pref.getImagesRecoveredCount(0).toInt() > 0) {
            showView(binding.newRecoveredImages)
            binding.newRecoveredImages.text = if (pref.getImagesRecoveredCount(0).toInt() > 1) {
                context?.getString(h0.StringIds.newPhotos, pref.getImagesRecoveredCount(0))
            } else {
                context?.getString(h0.StringIds.newPhoto, pref.getImagesRecoveredCount(0))
            }
        } else {
            hideView(binding.newRecoveredImages)
        }

        if (pref.getVideosRecoveredCount(0).toInt() > 0) {
            showView(binding.newRecoveredVideos)
            binding.newRecoveredVideos.text = if (pref.getVideosRecoveredCount(0).toInt() > 1) {
                context?.getString(h0.StringIds.newVideos, pref.getVideosRecoveredCount(0))
            } else {
                context?.getString(h0.StringIds.newVideo, pref.getVideosRecoveredCount(0))
            }
        } else {
            hideView(binding.newRecoveredVideos)
        }

        if (pref.getAudiosRecoveredCount(0).toInt() > 0) {
            showView(binding.newRecoveredAudios)
            binding.newRecoveredAudios.text = if (pref.getAudiosRecoveredCount(0).toInt() > 1) {
                context?.getString(h0.StringIds.newAudios, pref.getAudiosRecoveredCount(0))
            } else {
                context?.getString(h0.StringIds.newAudio, pref.getAudiosRecoveredCount(0))
            }
        } else {
            hideView(binding.newRecoveredAudios)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ScreenHeaderBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    override fun onDestroy() {
        // The broadcast goes out before super.onDestroy and is skipped when the fragment no longer
        // has a context.
        context?.let { LocalBroadcastManager.getInstance(it).sendBroadcast(Intent("Refresh_File_Observer")) }
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, which comes after onViewCreated on first display, so the
        // badges are rebuilt each time the screen becomes visible again.
        showRecoveredCounts()
    }
}
