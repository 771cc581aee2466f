/*
 * Plays one video file, whose path comes from the launching intent, and offers either gallery
 * actions (details, delete, share) or recover actions (details, delete, recover) depending on an
 * intent flag. onCreate inflates the layout, marks the window secure and calls initViews, which
 * reads the path, picks the button set, points the VideoView at the file and wires the controls.
 * Playback state is shared by isPlaying, the main-thread handler and progressRunnable:
 * startPlayback posts the runnable, which polls every 100 ms until the video nears its end, while
 * pausePlayback and onDestroy remove it. Delete returns RESULT_OK with no data, and recover
 * returns RESULT_OK with RECOVER=true, but only after the rewarded prompt grants access.
 */
package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.activities

import android.app.Activity
import android.app.Dialog
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.ToggleButton
import android.widget.VideoView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatSeekBar
import app.R
import app.binding.VideoPlayerBinding
import app.melbenex.FileUtils
import app.melbenex.formatDuration
import app.melbenex.hideView
import app.melbenex.showDuration
import app.melbenex.showView
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import engine.app.RewardedUtils
import engine.app.adshandler.AHandler
import engine.app.analytics.logGAEvents
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ViewVideoActivity : BaseAdActivity() {

    // For playVideo
    var videoView: VideoView? = null
    /**
     * The play/pause click branches on this flag. startPlayback and onStopTrackingTouch set it
     * true; pausePlayback and the end-of-video check set it false.
     */
    var isPlaying: Boolean = false
    /**
     * Length in milliseconds, 0 until the VideoView is prepared. It is both the seek bar maximum
     * and the base of the end-of-video threshold.
     */
    var videoDuration = 0

    /**
     * Bound to the main looper, so progressRunnable updates views on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    lateinit var currentFile: File
    /**
     * Assigned in initViews from an intent extra. A missing extra becomes the text "null" through
     * toString, so both lateinit fields are always set once initViews has run.
     */
    lateinit var filepath: String

    private lateinit var binding: VideoPlayerBinding

    private var playPauseToggle: ToggleButton? = null
    private var seekBar: AppCompatSeekBar? = null
    private var durationText: TextView? = null


    /**
     * The pattern is fixed to Locale.US, so month abbreviations stay English whatever the device
     * language is.
     */
    private fun formatDate(file: File): String {
        val date = Date(file.lastModified())
        return SimpleDateFormat("MMM dd yyyy", Locale.US).format(date)
    }

    /**
     * Returns [width, height] in pixels. A missing metadata key falls to 0 through the elvis
     * operator, and a non-numeric value throws NumberFormatException, which the catch turns into
     * [0, 0].
     */
    private fun getVideoDimensions(): IntArray {
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(filepath)
            val width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toInt() ?: 0
            val height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toInt() ?: 0
            return intArrayOf(width, height)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // The retriever holds native resources and is released whether or not the file reads.
            retriever.release()
        }
        // A damaged or unreadable file shows "0*0" too.
        return intArrayOf(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = VideoPlayerBinding.inflate(layoutInflater)
        // FLAG_SECURE keeps this window out of screenshots, screen recordings and non-secure
        // displays.
        window?.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        setContentView(binding.root)
        window.statusBarColor = getColor(android.R.color.black)
        initViews()

    }

    private fun initViews() {
        binding.header.addView(bannerHeaderView("VIEW_VIDEO"))
        filepath = intent.getStringExtra("filepath_for_View").toString()
        currentFile = File(filepath)
        binding.elapsedText.text = currentFile.name


        // The flag defaults to false, so a caller that does not set it gets the recover button
        // set.
        val isFromGallery = intent.getBooleanExtra("is_from_gallery", false)
        if (isFromGallery) {
            binding.viewGallery.showView()
            binding.viewRecover.hideView()
            bindGalleryButtons()
        } else {
            binding.viewRecover.showView()
            binding.viewGallery.hideView()
            bindRecoverButtons()

        }

        videoView = binding.video
        durationText = binding.title
        seekBar = binding.seekBar
        playPauseToggle = binding.muteToggle

        // The duration is only valid after preparation, so the seek bar max is set in the prepared
        // listener; startPlayback reads it again in case play is tapped first.
        videoView?.setVideoPath(filepath)
        videoView?.setOnPreparedListener {
            videoDuration = videoView?.duration ?: 0
            seekBar?.max = videoDuration
        }
        showDuration()
        setupPlayerControls()
    }

    private fun bindGalleryButtons() {
        binding.thumbnail.setOnClickListener {
            logGAEvents(this, "VIEW_VID_DETAILS")
            pausePlayback()
            showDetailsDialog()
        }

        binding.playButton.setOnClickListener {
            logGAEvents(this, "VIEW_VID_DELETE")
            pausePlayback()
            showDeleteDialog()
        }

        binding.previousButton.setOnClickListener {
            logGAEvents(this, "VIEW_VID_SHARE")
            pausePlayback()
            shareFile(filepath)
        }
    }

    private fun setupPlayerControls() {
        // Back
        binding.toolbar.setNavigationOnClickListener {
            logGAEvents(this, "VIEW_VID_BACK")
            finish()
        }


        // Play pause toggle
        playPauseToggle?.setOnClickListener {
            logGAEvents(this, "VIEW_VID_PLAY_PAUSE")
            if (isPlaying) {
                pausePlayback()
            } else {
                startPlayback()
            }
        }

        // SeekBar changes
        seekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    seekBar.progress = progress
                    // Progress and max are both in milliseconds, so the thumb position maps
                    // one-to-one to a seek target.
                    videoView?.seekTo(progress)
                    durationText?.text = formatDuration(seekBar.progress.toLong())

                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                // Polling stops during a drag so the runnable cannot move the thumb back under the
                // user's finger.
                handler.removeCallbacks(progressRunnable)
                videoView?.pause()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Releasing the thumb always resumes playback and polling, whatever the state was
                // before the drag, so the toggle's next tap pauses.
                videoView?.start()
                isPlaying = true
                handler.post(progressRunnable) // resume progress
            }
        })

    }

    private fun bindRecoverButtons() {
        binding.thumbnail.setOnClickListener {
            logGAEvents(this, "VIEW_VID_DETAILS")
            pausePlayback()
            showDetailsDialog()
        }

        binding.pauseButton.setOnClickListener {
            // Unlike the gallery handlers, this delete does not pause playback before opening the
            // dialog.
            logGAEvents(this, "VIEW_IMG_DELETE")
            showDeleteDialog()
        }

        binding.nextButton.setOnClickListener {
            logGAEvents(this, "VIEW_VID_RECOVER")
            pausePlayback()
            // Recovery completes only through RewardCallback.onFeatureAccess. The prompt itself
            // leaves the activity open.
            RewardedUtils(this).showRewardedAndContinuePrompt(
                "REWARDED_FEATURE_2",
                R.drawable.ic_recovered_full,
                RewardCallback(this)
            )
        }
    }


    private fun showDuration() {
        // Resets the elapsed label, while the showDuration extension fills in the total from the
        // file path.
        binding.title.text = "00:00"
        binding.totalDuration.showDuration(filepath)
    }

    private fun pausePlayback() {
        // Removing the callback last stops any queued tick from rechecking the toggle after it has
        // been cleared.
        playPauseToggle?.isChecked = false
        videoView?.pause()
        isPlaying = false
        handler.removeCallbacks(progressRunnable)
    }

    private fun startPlayback() {
        // The duration is re-read here because play can be tapped before the prepared listener has
        // run.
        videoDuration = videoView?.duration ?: 0
        seekBar?.max = videoDuration
        videoView?.requestFocus()
        videoView?.start()
        isPlaying = true
        playPauseToggle?.isChecked = true

        // post runs the first tick on the next loop pass, and each later tick reposts itself with
        // a 100 ms delay.
        handler.post(progressRunnable) // update seek bar while playing

        // Shows the current position at once, without waiting for the first runnable tick.
        durationText?.text = formatDuration(videoView?.currentPosition?.toLong() as Long)
        seekBar?.progress = videoView?.currentPosition ?: 0

    }

    private val progressRunnable = object : Runnable {
        override fun run() {
            val currentPos = videoView?.currentPosition
            durationText?.text = formatDuration(currentPos?.toLong() ?: 0L)
            seekBar?.progress = currentPos ?: 0
            // The end is detected within 200 ms of the duration. For example, with videoDuration
            // 10000 any position of 9800 or more counts as ended: playback pauses, rewinds to 0
            // and the runnable is not reposted. Any earlier position reposts after 100 ms and
            // keeps the toggle checked.
            if (currentPos != null && currentPos >= videoDuration - 200) { // video ended
                playPauseToggle?.isChecked = false
                videoView?.pause()
                isPlaying = false
                videoView?.seekTo(0)
            } else {
                playPauseToggle?.isChecked = true
                handler.postDelayed(this, 100)
            }
        }
    }

    private fun finishAsRecovered() {
        // RECOVER is put on this activity's own launching intent, which is then returned as result
        // data. That lets the caller tell recover apart from delete, whose finishWithResult sends
        // RESULT_OK with no data.
        intent.putExtra("RECOVER", true)
        setResult(Activity.RESULT_OK, intent)

        binding.progressBar.hideView()
        finish()
    }


    private fun showDeleteDialog() {
        val dialog = Dialog(this, R.style.TransparentDialog)
        dialog.setContentView(R.layout.delete_dialog)
        dialog.window?.setLayout(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        val okButton = dialog.findViewById<AppCompatButton>(R.id.buttonYes)
        val cancelButton = dialog.findViewById<AppCompatButton>(R.id.buttonNo)
        val heading: TextView = dialog.findViewById(R.id.heading)
        val message: TextView = dialog.findViewById(R.id.content)
        val containerBanner = dialog.findViewById<LinearLayout>(R.id.banner_container_layout)

        // A rectangle banner for "VIDEOS_PAGE" is added inside the dialog each time it is built.
        val banner = AHandler.getInstance().getBannerRectangle(this, "VIDEOS_PAGE")
        containerBanner.addView(banner)
        heading.text = getString(R.string.are_you_sure_want_to_delete)
        message.text = getString(R.string.the_video_will_delete)

        okButton.setOnClickListener {
            // No file is removed here. The method only finishes the activity with RESULT_OK, and
            // the dialog is then dismissed.
            finishWithResult()
            dialog.dismiss()
        }

        cancelButton.setOnClickListener {
            dialog.dismiss()
        }
        // Because the dialog is not cancelable, only the two buttons close it; back presses and
        // outside taps are ignored.
        dialog.setCancelable(false)
        dialog.show()
    }

    private fun showDetailsDialog() {
        val dialog = Dialog(this, R.style.TransparentDialog)
        dialog.setContentView(R.layout.details_dialog)
        dialog.window?.setLayout(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val imageView = dialog.findViewById<ShapeableImageView>(R.id.image)
        val fileName = dialog.findViewById<TextView>(R.id.file_name)
        val fileLocation = dialog.findViewById<TextView>(R.id.file_location)
        val resolution = dialog.findViewById<TextView>(R.id.resolution)
        val dateOfModify = dialog.findViewById<TextView>(R.id.date_of_modification)
        val size = dialog.findViewById<TextView>(R.id.size)
        // Metadata is read again each time the dialog opens, and the retriever is released before
        // this returns.
        val videoDimensions = getVideoDimensions()
        val formattedDate: String = formatDate(currentFile)


        // Set file info in the details dialog
        Glide.with(this).load(filepath).into(imageView)
        fileName.text = currentFile.name
        fileLocation.text = filepath
        val fileSize: String = FileUtils.formatFileSize(this, currentFile.length())
        size.text = fileSize
        dateOfModify.text = formattedDate
        // Written as width*height, for example 1920*1080, or 0*0 when the metadata cannot be read.
        resolution.text = "${videoDimensions[0]}*${videoDimensions[1]}"

        dialog.setCancelable(true)
        dialog.show()
    }

    private fun finishWithResult() {
        setResult(Activity.RESULT_OK)
        finish()

    }

    /**
     * Holds the activity so the rewarded flow can finish it. onFeatureAccess shows the progress
     * bar and returns the recover result, while onCrossAccess does nothing and leaves the activity
     * open.
     */
    class RewardCallback(private val activity: ViewVideoActivity) : RewardedUtils.RewardedContinueCallback {
        override fun onFeatureAccess() {
            activity.binding.progressBar.showView()
            activity.finishAsRecovered()
        }

        override fun onCrossAccess() {
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Playback stops and the callback is removed so that no queued tick touches the released
        // VideoView after destruction.
        videoView?.stopPlayback()
        videoView = null
        handler.removeCallbacks(progressRunnable)
    }

}
