/*
 * Drives ViewVideoActivity on a dummy mp4 whose duration and frame size come from
 * ShadowMediaMetadataRetriever, not from the bytes. Playback is simulated by setting a duration on
 * the ShadowVideoView and calling its prepared listener by hand. The muteToggle view is then
 * checked as the play and pause control, and playerTitle as the elapsed time. Gallery mode hides
 * the side panel and exposes details, share and delete. Recover mode puts actionButton behind a
 * rewarded prompt governed by the static Slave.REWARDED_VIDEO_freeusecount, which is cleared after
 * every test so no value leaks into the next.
 */
package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.activities

import android.app.Activity
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import android.widget.VideoView
import androidx.test.core.app.ApplicationProvider
import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.R
import engine.app.server.v2.Slave
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowVideoView
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ViewVideoActivityTest {

    private fun video(): File {
        val dir = File(Environment.getExternalStorageDirectory(), "Movies").apply { mkdirs() }
        // 2048 zero bytes only give the file existence and a size; nothing decodes them.
        val file = File(dir, "party.mp4").apply { writeBytes(ByteArray(2048)) }
        // Metadata is keyed by absolute path, so the activity must read the video by that same
        // path. 125000 ms is 2 minutes 5 seconds, shown as 02:05.
        ShadowMediaMetadataRetriever.addMetadata(file.absolutePath, MediaMetadataRetriever.METADATA_KEY_DURATION, "125000")
        ShadowMediaMetadataRetriever.addMetadata(file.absolutePath, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320")
        ShadowMediaMetadataRetriever.addMetadata(file.absolutePath, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240")
        return file
    }

    /**
     * Unlike the image tests, this default gallery value of false is the recover mode that the
     * last test relies on.
     */
    private fun open(file: File, gallery: Boolean = false): ViewVideoActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), ViewVideoActivity::class.java)
            .putExtra("filepath_for_View", file.absolutePath)
            .putExtra("is_from_gallery", gallery)
        return Robolectric.buildActivity(ViewVideoActivity::class.java, intent).setup().get()
    }

    /**
     * Extension so tests can read a view's text straight off any activity.
     */
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @After
    fun resetSettings() {
        Slave.REWARDED_VIDEO_freeusecount = ""
    }

    @Test
    fun playsAndPausesShowingElapsedTotalAndName() {
        val activity = open(video())
        val player = shadowOf(activity.findViewById<VideoView>(R.id.video))
        // ShadowVideoView reports only what is set on it, so the duration is set and onPrepared is
        // called directly to run the activity's ready handling.
        player.setDuration(125000)
        player.onPreparedListener.onPrepared(null)
        // The total comes from the file's metadata, read off the main thread.
        repeat(50) { if (activity.text(R.id.durationText) != "02:05") { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() } }
        // The loop above polls up to 50 times 20 ms apart, idling each round, so about a second is
        // allowed before this fails.
        assertEquals("02:05", activity.text(R.id.durationText))
        assertEquals("party.mp4", activity.text(R.id.subtitle))
        // Elapsed time starts at 00:00 before any play.
        assertEquals("00:00", activity.text(R.id.playerTitle))

        // The first click of muteToggle starts playback.
        activity.findViewById<View>(R.id.muteToggle).performClick()
        assertEquals(ShadowVideoView.START, player.currentVideoState)
        // A seek to 65000 ms, then 100 ms of looper time, lets a posted progress update run and
        // show 01:05.
        activity.findViewById<VideoView>(R.id.video).seekTo(65000)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals("01:05", activity.text(R.id.playerTitle))

        // A second click of the same toggle pauses.
        activity.findViewById<View>(R.id.muteToggle).performClick()
        assertEquals(ShadowVideoView.PAUSE, player.currentVideoState)
    }

    @Test
    fun aDragWhilePausedPlaysAndTheToggleThenPauses() {
        val activity = open(video())
        val player = shadowOf(activity.findViewById<VideoView>(R.id.video))
        player.setDuration(125000)
        player.onPreparedListener.onPrepared(null)
        val bar = activity.findViewById<SeekBar>(R.id.seekBar)
        // One timestamp for down and up makes a press and release at the centre of the bar.
        val now = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            bar.dispatchTouchEvent(MotionEvent.obtain(now, now, action, bar.width / 2f, bar.height / 2f, 0))
        // Touching the bar while paused starts playback, so the toggle's next click has to pause
        // rather than play.
        assertEquals(ShadowVideoView.START, player.currentVideoState)
        activity.findViewById<View>(R.id.muteToggle).performClick()
        assertEquals(ShadowVideoView.PAUSE, player.currentVideoState)
    }

    @Test
    fun detailsOfAnUnreadableVideoShowNoResolution() {
        val file = video()
        // addException makes the retriever throw for this path. The details dialog must then fall
        // back to 0*0 instead of failing.
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(file.absolutePath), IllegalArgumentException("damaged"))
        open(file, gallery = true).findViewById<View>(R.id.image).performClick()
        assertEquals("0*0", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.resolution).text.toString())
    }

    @Test
    fun galleryDetailsShareAndDelete() {
        // FileProvider keeps the roots of an earlier test's storage folder; forget them.
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        val file = video()
        val activity = open(file, gallery = true)
        // In gallery mode the side panel is hidden.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.sidePanel).visibility)

        activity.findViewById<View>(R.id.image).performClick()
        val details = ShadowDialog.getLatestDialog()
        assertEquals("party.mp4", details.findViewById<TextView>(R.id.file_name).text.toString())
        assertEquals("320*240", details.findViewById<TextView>(R.id.resolution).text.toString())
        // The details dialog is dismissed before the other buttons are used.
        details.dismiss()

        activity.findViewById<View>(R.id.cancelButton).performClick()
        val send = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("video/mp4", send.type)
        assertTrue(send.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM).toString().endsWith("party.mp4"))

        // primaryButton is delete here. Confirming finishes with RESULT_OK and no RECOVER flag.
        activity.findViewById<View>(R.id.primaryButton).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.buttonYes).performClick()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertFalse(shadowOf(activity).resultIntent?.getBooleanExtra("RECOVER", false) ?: false)
    }

    @Test
    fun recoverWaitsForTheRewardedGate() {
        // Recover mode: no free use of feature 2, so the prompt offers only premium and its cross.
        Slave.REWARDED_VIDEO_freeusecount = "0#0"
        val activity = open(video())
        // Recover mode hides contentPanel.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.contentPanel).visibility)
        activity.findViewById<View>(R.id.actionButton).performClick()
        // Closing the prompt with its cross leaves the screen open, with no result set.
        ShadowDialog.getLatestDialog().findViewById<View>(app.pnd.adshandler.R.id.cross_icon).performClick()
        assertFalse(activity.isFinishing)

        // With the count cleared, the next click passes the gate at once and finishes with RECOVER
        // set.
        Slave.REWARDED_VIDEO_freeusecount = ""
        activity.findViewById<View>(R.id.actionButton).performClick()
        assertTrue(activity.isFinishing)
        assertTrue(shadowOf(activity).resultIntent.getBooleanExtra("RECOVER", false))
    }
}
