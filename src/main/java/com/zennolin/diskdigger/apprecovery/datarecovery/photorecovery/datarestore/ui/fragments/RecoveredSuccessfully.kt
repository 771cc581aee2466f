/*
 * Shows a success screen after a recovery, with a subtitle built from two arguments: the number of
 * items recovered and the recovery type, given as a RecoveryType ordinal. Back and continue both
 * return to the previous screen and differ only in the analytics event they log. The view action
 * opens the recovered list for the stored type and then asks for a full-screen ad. Because types
 * are compared by ordinal, the caller must write the argument with the same enum order.
 */
package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import app.binding.LottieToolbarBinding
import engine.app.analytics.logGAEvents
import l0.RecoveryType

class RecoveredSuccessfully : BaseFragment() {

    private lateinit var binding: LottieToolbarBinding

    private fun onBackClicked(view: View) {
        logGAEvents(this, "REC_SUCCESSFUL_BACK")
        findNavController().navigateUp()
    }

    /**
     * This does the same navigation as onBackClicked and logs a different event name.
     */
    private fun onContinueClicked(view: View) {
        logGAEvents(this, "REC_SUCCESSFUL_CONTI")
        findNavController().navigateUp()
    }

    private fun onViewClicked(view: View) {
        logGAEvents(this, "REC_SUCCESSFUL_VIEW")
        navigateToNextScreen()
    }

    /**
     * Kept as a field because navigateToNextScreen reads it later, on click. It stays 0 when the
     * argument is missing.
     */
    private var recoveredType = 0

    private fun setupViews() {
        binding.innerLayout.addView(createAdView("RECOVERED_SUCCESSFULLY"))
        // A missing count reads as 0 and so takes the singular string. For example, a count of 5
        // with the images type gives the photosRecovered plural text. A type that matches none of
        // the three ordinals leaves the subtitle as it was inflated.
        val recoveredCount = arguments?.getInt("recovered_success") ?: 0
        recoveredType = arguments?.getInt("recovered_type",0) ?: 0
        if (recoveredType == RecoveryType.IMAGES.ordinal) {
            binding.subtitleView.text = if (recoveredCount > 1) {
                getString(h0.StringIds.photosRecovered, recoveredCount)
            } else {
                getString(h0.StringIds.photoRecovered, recoveredCount)
            }
        } else if (recoveredType == RecoveryType.VIDEOS.ordinal) {
            binding.subtitleView.text = if (recoveredCount > 1) {
                getString(h0.StringIds.videosRecovered, recoveredCount)
            } else {
                getString(h0.StringIds.videoRecovered, recoveredCount)
            }
        } else if (recoveredType == RecoveryType.AUDIOS.ordinal) {
            binding.subtitleView.text = if (recoveredCount > 1) {
                getString(h0.StringIds.audiosRecovered, recoveredCount)
            } else {
                getString(h0.StringIds.audioRecovered, recoveredCount)
            }
        }

        binding.toolbar.setNavigationOnClickListener(this::onBackClicked)
        binding.titleView.setOnClickListener(this::onContinueClicked)
        binding.captionView.setOnClickListener(this::onViewClicked)
    }

    /**
     * Uses the same ordinal matching as setupViews, so for an unmatched type the click does
     * nothing. Every branch passes rec_img_success as true, including the videos and audios
     * branches, and shows the ad after navigating.
     */
    private fun navigateToNextScreen(){
        if (recoveredType == RecoveryType.IMAGES.ordinal) {
            val bundle = Bundle().apply {
                putBoolean("rec_img_success", true)
            }
            findNavController().navigate(h0.ViewIds.recoveredImagesScreen, bundle)
            showFullScreenAd("Recovered","allfouroption")
        } else if (recoveredType == RecoveryType.VIDEOS.ordinal) {
            val bundle = Bundle().apply {
                putBoolean("rec_img_success", true)
            }
            findNavController().navigate(h0.ViewIds.recoveredVideosScreen, bundle)
            showFullScreenAd("Recovered","allfouroption")
        } else if (recoveredType == RecoveryType.AUDIOS.ordinal) {
            val bundle = Bundle().apply {
                putBoolean("rec_img_success", true)

            }
            findNavController().navigate(h0.ViewIds.recoveredAudiosScreen, bundle)
            showFullScreenAd("Recovered","allfouroption")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LottieToolbarBinding.inflate(layoutInflater)
        // setupViews runs here, before the view is returned, so the binding is already inflated
        // when its views are filled in and wired.
        setupViews()
        return binding.root
    }
}
