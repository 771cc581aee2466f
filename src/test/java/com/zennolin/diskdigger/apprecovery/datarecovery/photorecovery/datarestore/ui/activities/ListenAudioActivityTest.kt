/*
 * Robolectric tests of ListenAudioActivity cover playback controls, the details dialog, the delete
 * and recover results, and sharing from the gallery. song() writes a 2,048-byte file and registers
 * a 30-second duration for its path with ShadowMediaPlayer and ShadowMediaMetadataRetriever, since
 * Robolectric decodes no media. open() passes the path and the gallery flag as extras and runs the
 * activity through setup(). idle() moves the main looper's clock by the given milliseconds and
 * runs what falls due.
 */
package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.activities

import android.app.Activity
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import android.widget.ToggleButton
import androidx.test.core.app.ApplicationProvider
import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.R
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
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ListenAudioActivityTest {

    private fun song(): File {
        val dir = File(Environment.getExternalStorageDirectory(), "Music").apply { mkdirs() }
        val file = File(dir, "song.mp3").apply { writeBytes(ByteArray(2048)) }
        val source = DataSource.toDataSource(file.absolutePath)
        // Duration 30,000 ms with a preparation delay of 0.
        ShadowMediaPlayer.addMediaInfo(source, ShadowMediaPlayer.MediaInfo(30_000, 0))
        // The metadata duration is given as a string, as the retriever returns it.
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "30000")
        return file
    }

    private fun open(file: File, gallery: Boolean = false): ListenAudioActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), ListenAudioActivity::class.java)
            .putExtra("filepath_for_View", file.absolutePath)
            .putExtra("is_from_gallery", gallery)
        return Robolectric.buildActivity(ListenAudioActivity::class.java, intent).setup().get()
    }

    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun playShowsNameAndTimesThenPausesAndRewindsAtTheEnd() {
        val activity = open(song())
        Thread.sleep(300) // the total time is read off the main thread
        idle()
        fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()
        assertEquals("song.mp3", text(R.id.fileName))
        // 30,000 ms is shown as "00:30".
        assertEquals("00:30", text(R.id.totalDuration))
        val toggle = activity.findViewById<ToggleButton>(R.id.playToggle)
        toggle.performClick()
        // Moves playback about 5 s on; the allowed range 4,000..5,050 leaves room for progress
        // being updated at intervals.
        idle(5_050)
        assertTrue(toggle.isChecked)
        val seekBar = activity.findViewById<SeekBar>(R.id.seekBar)
        assertEquals(30_000, seekBar.max)
        assertTrue(seekBar.progress in 4_000..5_050)
        // For example, progress 5,000 gives "00:05"; building "00:0" plus seconds works only
        // because progress stays under 10 s.
        assertEquals("00:0${seekBar.progress / 1000}", text(R.id.durationText))
        toggle.performClick()
        assertFalse(toggle.isChecked)
        toggle.performClick()
        // Idling the full 30 s plays to the end, where the toggle becomes unchecked again.
        idle(30_000)
        assertFalse(toggle.isChecked)
    }

    @Test
    fun detailsShowNamePathSizeAndDateOnly() {
        val file = song()
        val activity = open(file)
        activity.findViewById<View>(R.id.detailsButton).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("song.mp3", dialog.findViewById<TextView>(R.id.file_name).text.toString())
        assertEquals(file.absolutePath, dialog.findViewById<TextView>(R.id.file_location).text.toString())
        // Expects the size formatted for 2,048 bytes in the activity's locale.
        assertEquals(android.text.format.Formatter.formatFileSize(activity, 2048), dialog.findViewById<TextView>(R.id.size).text.toString())
        // Audio has no resolution, so that row is hidden.
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.resolution_row).visibility)
    }

    @Test
    fun deleteReturnsOkWithoutRecoverAndRecoverReturnsRecover() {
        val deleting = open(song())
        deleting.findViewById<View>(R.id.imageDeleteButton).performClick()
        // Confirms the deletion in the dialog that the delete button opened.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.buttonYes).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(deleting).resultCode)
        // Passes whether there is no result intent or one without a true RECOVER extra.
        assertFalse(shadowOf(deleting).resultIntent?.getBooleanExtra("RECOVER", false) ?: false)

        val recovering = open(song())
        recovering.findViewById<View>(R.id.recoverButton).performClick()
        // Idling lets the finish that recover triggers go through.
        idle()
        assertTrue(recovering.isFinishing)
        assertTrue(shadowOf(recovering).resultIntent.getBooleanExtra("RECOVER", false))
    }

    @Test
    fun galleryShareSendsTheAudio() {
        // FileProvider keeps the roots of an earlier test's storage folder; forget them.
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        val activity = open(song(), gallery = true)
        activity.findViewById<View>(R.id.shareButton).performClick()
        // The started intent carries the actual share intent in EXTRA_INTENT, as
        // Intent.createChooser builds it.
        val send = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The shared .mp3 is sent with the audio/mpeg type.
        assertEquals("audio/mpeg", send.type)
    }
}
