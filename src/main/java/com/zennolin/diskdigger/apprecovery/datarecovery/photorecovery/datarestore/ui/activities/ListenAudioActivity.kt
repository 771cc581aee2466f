/*
 * Plays one audio file from a path passed in the launching intent and, depending on an intent
 * flag, offers either gallery actions (details, delete, share) or recovery actions (details,
 * delete, recover). A single MediaPlayer is prepared synchronously in initPlayer, and a repeating
 * PlaybackTicker on the main looper keeps the elapsed-time label and seek bar in step with it. The
 * playing flag, the seek bar and the toggle are shared by the click handlers, the seek listener
 * and the ticker. Delete and recover do not touch the file; they finish with RESULT_OK, adding a
 * RECOVER extra only for recovery.
 */
package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.activities

import android.app.Dialog
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.ToggleButton

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.constraintlayout.widget.ConstraintLayout

import app.binding.ListenAudioBinding
import app.melbenex.formatDuration
import app.melbenex.formatFileSize
import app.melbenex.hideView
import app.melbenex.showDuration
import app.melbenex.showView

import engine.app.RewardedUtils
import engine.app.adshandler.AHandler
import engine.app.analytics.logGAEvents

import res.DrawableIds
import res.LayoutIds
import res.StringIds
import res.StyleIds
import res.ViewIds

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ListenAudioActivity : BaseAdActivity() {
    private lateinit var binding: ListenAudioBinding
    private lateinit var filepath: String
    private lateinit var currentFile: File
    private var player: MediaPlayer? = null
    private var playing = false
    private var duration = 0

    private val handler = Handler(Looper.getMainLooper())
    private var durationText: TextView? = null
    private var seekBar: AppCompatSeekBar? = null
    private var playToggle: ToggleButton? = null


    /**
     * Runs on the main thread every 100 ms while playing and copies the player position in
     * milliseconds into the label and the seek bar; with no player both show zero.
     */
    inner class PlaybackTicker : Runnable {
        override fun run() {
            val currentPosition = player?.getCurrentPosition()
            durationText?.text = formatDuration(currentPosition?.toLong() ?: 0L)
            seekBar?.progress = currentPosition ?: 0
            if (currentPosition != null) {
                // Near the end: stop and rewind instead of rescheduling
                if (currentPosition >= (duration - 200)) {
                    binding.waveAnimation.pauseAnimation()
                    playToggle?.setChecked(false)
                    player?.pause()
                    playing = false
                    player?.seekTo(0)
                    return
                }
            }
            playToggle?.setChecked(true)
            handler.postDelayed(this, 100L)
        }
    }

    /**
     * One shared instance, so every handler.removeCallbacks call cancels exactly the runnable that
     * was posted.
     */
    private var progressTicker: PlaybackTicker = PlaybackTicker()


    /**
     * Formats the file's last-modified time in US month names, for example "Mar 05 2021"; a
     * missing file reports time 0, which gives the epoch date.
     */
    private fun formatDate(file: File): String {
        val lastModified = Date(file.lastModified())
        val format = SimpleDateFormat("MMM dd yyyy", Locale.US)
        return format.format(lastModified)
    }

    private fun resetTimeLabels() {
        binding.durationText.text = "00:00"
        binding.totalDuration.showDuration(filepath)
    }

    private fun initPlayer() {
        binding.bannerContainer.addView(bannerHeaderView("VIEW_AUDIO"))
        binding.waveAnimation.pauseAnimation()

        // The path must be set before resetTimeLabels and setDataSource, which both read it.
        filepath = intent.getStringExtra("filepath_for_View").toString()
        currentFile = File(filepath)
        binding.fileName.setText(currentFile.name)

        // Defaults to recovery mode when the extra is absent.
        val isFromGallery = intent.getBooleanExtra("is_from_gallery", false)

        if (isFromGallery) {
            showView(binding.viewGallery)
            hideView(binding.viewRecover)
            setupGalleryButtons()
        } else {
            showView(binding.viewRecover)
            hideView(binding.viewGallery)
            setupRecoverButtons()
        }


        // The view references are cached before setupPlayerControls attaches listeners that use
        // them.
        player = MediaPlayer()
        durationText = binding.durationText
        seekBar = binding.seekBar
        playToggle = binding.playToggle
        player?.setDataSource(filepath)
        // Synchronous prepare, so duration is valid on the next line; the seek bar max is set in
        // milliseconds so its progress maps one-to-one onto player positions.
        player?.prepare()

        duration = player?.duration ?: 0
        seekBar?.max = duration

        resetTimeLabels()

        setupPlayerControls()

    }

    private fun setupGalleryButtons() {
        // detailsButton is shared with recovery mode; only one setup method runs, so it gets a
        // single listener.
        binding.detailsButton.setOnClickListener { onViewDetailsClick(it) }
        binding.deleteButton.setOnClickListener { onDeleteClick(it) }
        binding.shareButton.setOnClickListener { onShareClick(it) }
    }

    private fun onViewDetailsClick(view: View) {
        logGAEvents(this, "VIEW_AUD_DETAILS")
        pausePlayback()
        showDetailsDialog()
    }

    private fun onDeleteClick(view: View) {
        logGAEvents(this, "VIEW_AUD_DELETE")
        pausePlayback()
        showDeleteDialog()
    }

    private fun onShareClick(view: View) {
        logGAEvents(this, "VIEW_AUD_SHARE")
        pausePlayback()
        shareFile(filepath)
    }

    /**
     * The seek listener is attached only after the player exists; the toggle handler reads the
     * playing flag, not the toggle's checked state.
     */
    private fun setupPlayerControls() {
        binding.toolbar.setNavigationOnClickListener {
            onBackClick(it)
        }


        playToggle?.setOnClickListener {
            onPlayPauseClick(it)
        }


        seekBar?.setOnSeekBarChangeListener(
            object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(bar: SeekBar?, progress: Int, fromUser: Boolean) {
                    // Only user drags seek the player; the ticker's own progress updates arrive
                    // with fromUser false, so they do not trigger a seek back into the player.
                    if (fromUser) {
                        bar?.progress = progress
                        player?.run {
                            seekTo(progress)
                        }
                        durationText?.text = formatDuration(
                            bar?.progress?.toLong() as Long
                        )
                    }
                }

                override fun onStartTrackingTouch(bar: SeekBar?) {
                    // The ticker is stopped while dragging so it cannot overwrite the thumb
                    // position with the player's old position.
                    handler.removeCallbacks(progressTicker)
                    player?.run {
                        pause()
                    }
                }

                // Starts the player and ticker after any drag, even if playback was paused before
                // it; the playing flag is not changed here.
                override fun onStopTrackingTouch(bar: SeekBar?) {
                    player?.run {
                        start()
                    }
                    handler.post(progressTicker)
                }
            }
        )
    }

    private fun onBackClick(view: View) {
        logGAEvents(this, "VIEW_AUD_BACK")
        finish()
    }

    private fun onPlayPauseClick(view: View) {
        logGAEvents(this, "VIEW_AUD_PLAY_PAUSE")
        if (playing) pausePlayback() else startPlayback()
    }

    private fun setupRecoverButtons() {
        binding.detailsButton.setOnClickListener { onRecoverDetailsClick(it) }
        binding.imageDeleteButton.setOnClickListener { onRecoverDeleteClick(it) }
        binding.recoverButton.setOnClickListener { onRecoverClick(it) }
    }

    private fun onRecoverDetailsClick(view: View) {
        logGAEvents(this, "VIEW_AUD_DETAILS")
        pausePlayback()
        showDetailsDialog()
    }

    private fun onRecoverDeleteClick(view: View) {
        logGAEvents(this, "VIEW_IMG_DELETE")
        showDeleteDialog()
    }

    private fun onRecoverClick(view: View) {
        logGAEvents(this, "VIEW_AUD_RECOVER")
        pausePlayback()
        // Recovery continues only through onFeatureAccess; onCrossAccess does nothing, so the
        // screen stays open and playback stays paused.
        RewardedUtils(this).showRewardedAndContinuePrompt("REWARDED_FEATURE_3", DrawableIds.rewardedIcon,
            object : RewardedUtils.RewardedContinueCallback {
                override fun onFeatureAccess() {
                    showView(binding.progressBar)
                    finishWithRecovery()
                }

                override fun onCrossAccess() {

                }

            })
    }

    /**
     * Removing the ticker callback halts UI updates; calling this while already paused leaves the
     * same state.
     */
    private fun pausePlayback() {
        binding.waveAnimation.pauseAnimation()
        playToggle?.setChecked(false)
        player?.run {
            pause()
        }
        playing = false
        handler.removeCallbacks(progressTicker)
    }

    private fun startPlayback() {
        binding.waveAnimation.playAnimation()
        // Duration is read again before each start and the seek bar max is reset to match it.
        duration = player?.duration ?: 0
        seekBar?.max = duration
        player?.run {
            start()
        }
        playing = true
        playToggle?.setChecked(true)
        // The ticker is posted at once, and the label and bar are set directly so they show the
        // current position before the first tick runs.
        handler.post(progressTicker)
        durationText?.text = formatDuration(
            player?.currentPosition?.toLong() as Long
        )
        seekBar?.progress = player?.currentPosition ?: 0
    }

    /**
     * Returns RESULT_OK with no data, unlike finishWithRecovery, which returns an intent carrying
     * RECOVER.
     */
    private fun finishWithResult() {
        setResult(RESULT_OK)
        finish()
    }

    private fun finishWithRecovery() {
        // The activity's own launching intent is reused as the result data, so its original
        // extras, including the file path, go back together with RECOVER.
        intent.putExtra("RECOVER", true)
        setResult(RESULT_OK, intent)
        hideView(binding.progressBar)
        finish()
    }

    private fun showDeleteDialog() {
        val dialog = Dialog(this, StyleIds.dialogStyle)
        dialog.setContentView(LayoutIds.deleteDialog)
        dialog.window?.setLayout(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        val btnYes = dialog.findViewById<AppCompatButton>(ViewIds.deleteConfirmButton)
        val btnNo = dialog.findViewById<AppCompatButton>(ViewIds.deleteCancelButton)
        val tvTitle = dialog.findViewById<TextView>(ViewIds.deleteTitle)
        val tvMessage = dialog.findViewById<TextView>(ViewIds.deleteMessage)
        val adCont = dialog.findViewById<LinearLayout>(ViewIds.adContainer)


        // A rectangle banner from the ad handler is placed inside the dialog's ad container.
        adCont.addView(AHandler.getInstance().getBannerRectangle(this, "AUDIOS_PAGE"))
        tvTitle.setText(getString(StringIds.deleteTitle))
        tvMessage.setText(getString(StringIds.deleteMessage))

        btnYes.setOnClickListener { onDeleteConfirmClick(dialog,it) }
        btnNo.setOnClickListener { onDeleteCancelClick(dialog,it) }

        // Not cancelable, so only the two buttons close it.
        dialog.setCancelable(false)
        dialog.show()
    }

    private fun onDeleteConfirmClick(dialog: Dialog, it: View) {
        // No file is removed here; the delete is signalled to the caller through the result, and
        // the dialog is dismissed after finish is requested.
        finishWithResult()
        dialog.dismiss()
    }

    private fun onDeleteCancelClick(dialog: Dialog, view: View) {
        logGAEvents(this, "VIEW_AUD_CANCEL_DELETE")
        dialog.dismiss()
    }

    private fun showDetailsDialog() {
        val dialog = Dialog(this, StyleIds.dialogStyle)
        dialog.setContentView(LayoutIds.detailsDialog)
        dialog.window?.setLayout(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        val llNameHeader = dialog.findViewById<LinearLayout>(ViewIds.nameHeader)
        val tvName = dialog.findViewById<TextView>(ViewIds.detailsName)
        val tvPath = dialog.findViewById<TextView>(ViewIds.detailsPath)
        val clSize = dialog.findViewById<ConstraintLayout>(ViewIds.sizeLayout)
        val tvDate = dialog.findViewById<TextView>(ViewIds.detailsDate)
        val tvTotalSize = dialog.findViewById<TextView>(ViewIds.detailsSize)
        val clDate = dialog.findViewById<ConstraintLayout>(ViewIds.dateLayout)
        val formattedDate = formatDate(currentFile)

        // The name header, date and size sections are hidden, yet their texts are still filled
        // below; only the name and path stay visible.
        hideView(llNameHeader)
        hideView(clDate)
        hideView(clSize)

        tvName.setText(currentFile.name)
        tvPath.setText(filepath)
        tvTotalSize.setText(formatFileSize(this, currentFile.length()))
        tvDate.setText(formattedDate);
        dialog.setCancelable(true);
        dialog.show()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before initPlayer, which reads views from it.
        binding = ListenAudioBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window.setStatusBarColor(getColor(android.R.color.black))

        initPlayer()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stopping the player and removing the ticker keeps a pending tick from reading the player
        // after destruction; the field is set to null, so any late tick sees no player.
        player?.stop()
        player = null
        handler.removeCallbacks(progressTicker)
    }
}
