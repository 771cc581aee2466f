/*
 * Drives the video screen on a small file in the saved folder, which the media player shadow
 * treats as a 5000 ms video. Each test gets a fresh event bus default instance and app storage.
 * The screen is started through VideoActivity.launch from a throwaway activity, so the intent it
 * builds is the one under test. Tests cover play and pause with the duration shown, share,
 * download into the status folder, confirmed and cancelled delete, story posting, and the replay
 * offer at the end. Results from helper screens are passed back with receiveResult.
 */
package com.dorvitra.whatsdelete.activities

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.SurfaceView
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.status.AppPaths
import com.dorvitra.whatsdelete.R
import com.dorvitra.whatsdelete.utils.ShowAdsVideoReplayDialog
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class VideoActivityTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val video = File(AppPaths.savedDir, "clip.mp4")
    private lateinit var activity: VideoActivity

    @Before
    fun setUp() {
        // A new event bus for each test's main thread, as a new app process has.
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        ChatUi.useAppStorage()
        video.parentFile!!.mkdirs()
        video.writeText("mp4 bytes")
        // Registers the file's source with the player shadow, giving it a 5000 ms duration and no
        // preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(video.path)), ShadowMediaPlayer.MediaInfo(5000, 0))
        // launch gets the path, the file's modified time as text and true; the intent it started
        // is read back from the application's record of started activities.
        VideoActivity.launch(Robolectric.buildActivity(Activity::class.java).setup().get(), video.path, video.lastModified().toString(), true)
        val intent = shadowOf(app).nextStartedActivity
        activity = Robolectric.buildActivity(VideoActivity::class.java, intent).setup().get()
    }

    @After
    fun tearDown() {
        video.delete()
        File(AppPaths.statusDir, video.name).delete()
    }

    /**
     * Advances the main looper clock by ms and runs whatever falls due; with 0 it runs only what
     * is already due.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun controls(id: Int) = activity.videoView.findViewById<View>(id)

    @Test
    fun playsPausesAndShowsTheDuration() {
        // The window's surface is ready, as the system reports on a device.
        val surface = (0 until activity.videoView.childCount).map { activity.videoView.getChildAt(it) }.filterIsInstance<SurfaceView>().single()
        activity.videoView.surfaceCreated(surface.holder)
        activity.findViewById<View>(R.id.img_play).performClick()
        idle()
        assertTrue(activity.videoView.isPlaying)
        assertEquals(View.GONE, activity.thumbnailView.visibility)
        // 5000 ms shown as minutes and seconds gives "00:05".
        assertEquals("00:05", (controls(com.github.rtoshiro.view.video.R.id.vcv_txt_total) as TextView).text.toString())

        // The player controls' own play button pauses the video, and the thumbnail comes back.
        controls(com.github.rtoshiro.view.video.R.id.vcv_img_play).performClick()
        idle()
        assertFalse(activity.videoView.isPlaying)
        assertEquals(View.VISIBLE, activity.thumbnailView.visibility)
    }

    @Test
    fun sharesDownloadsIntoTheStatusFolderAndDeletesWhenConfirmed() {
        activity.findViewById<View>(R.id.img_share).performClick()
        val shared = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("video/mp4", shared.type)
        assertTrue(shared.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.path!!.endsWith("clip.mp4"))

        activity.findViewById<View>(R.id.downloads_layout).performClick()
        val download = shadowOf(activity).nextStartedActivityForResult
        // Download starts a helper screen for result with request code 801; its result is handed
        // back, and the looper is advanced 600 ms before the copy is read.
        assertEquals(801, download.requestCode)
        val downloader = Robolectric.buildActivity(AttachmentDownload::class.java, download.intent).setup().get()
        shadowOf(activity).receiveResult(download.intent, shadowOf(downloader).resultCode, null)
        idle(600)
        assertEquals("mp4 bytes", File(AppPaths.statusDir, "clip.mp4").readText())

        activity.findViewById<View>(R.id.img_delete).performClick()
        val asked = shadowOf(activity).nextStartedActivityForResult
        val prompt = Robolectric.buildActivity(ChatMessageDeleteActivity::class.java, asked.intent).setup().get()
        prompt.findViewById<View>(res.IdRes.yes_button).performClick()
        shadowOf(activity).receiveResult(asked.intent, shadowOf(prompt).resultCode, null)
        // Confirming with the yes button deletes the file and finishes the screen; the next test
        // takes the no path.
        assertFalse(video.exists())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun cancelledDeleteKeepsTheVideo() {
        activity.findViewById<View>(R.id.img_delete).performClick()
        val asked = shadowOf(activity).nextStartedActivityForResult
        val prompt = Robolectric.buildActivity(ChatMessageDeleteActivity::class.java, asked.intent).setup().get()
        prompt.findViewById<View>(res.IdRes.no_button).performClick()
        shadowOf(activity).receiveResult(asked.intent, shadowOf(prompt).resultCode, null)
        assertTrue(video.exists())
        // After the no button's result, the file remains and the screen stays open.
        assertFalse(activity.isFinishing)
    }

    @Test
    fun storyPostsTheVideoAndTheEndOffersAReplay() {
        activity.findViewById<View>(R.id.story_set_layout).performClick()
        // The story button opens the posting screen, whose post button starts an intent for the
        // package checked below, with a video type.
        val story = Robolectric.buildActivity(PostWA_Status::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        story.binding.postButton.performClick()
        val posted = shadowOf(story).nextStartedActivity
        assertEquals("com.whatsapp", posted.`package`)
        assertEquals("video/*", posted.type)
        activity.findViewById<View>(R.id.img_status).performClick()
        // The dialog's button with the delete_btn id is the one that posts the video here, as the
        // type check after it shows.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.delete_btn).performClick()
        assertEquals("video/*", shadowOf(activity).nextStartedActivity.type)
        // This path is under the app's private files folder, where no file was written, and
        // posting it ends in the toast rather than a started intent.
        val outside = Intent(app, PostWA_Status::class.java).putExtra(PostWA_Status.KEY_FILEPATH_VIDEO, File(app.filesDir, "clip.mp4").path)
        Robolectric.buildActivity(PostWA_Status::class.java, outside).setup().get().binding.postButton.performClick()
        assertEquals("No App found to handle action", ShadowToast.getTextOfLatestToast())

        activity.findViewById<View>(R.id.img_play).performClick()
        // 6000 ms passes the 5000 ms duration, so playback completes and the replay screen is
        // started for result.
        idle(6000)
        val replay = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ShowAdsVideoReplayDialog::class.java.name, replay.intent.component!!.className)
        val dialog = Robolectric.buildActivity(ShowAdsVideoReplayDialog::class.java, replay.intent).setup().get()
        dialog.binding.sideLayout.performClick()
        // Returning the result that sideLayout produces makes the video play again.
        shadowOf(activity).receiveResult(replay.intent, shadowOf(dialog).resultCode, null)
        idle()
        assertTrue(activity.videoView.isPlaying)
    }
}
