/*
 * Drives the recently-deleted-files screen of MainActivity under Robolectric, opened from the home
 * footer or the summary dialog. Files are written into the app's own capture folder, and app
 * records are stored through AppRecoveryTestSupport. Each test builds the home activity and waits
 * for the screen's counts. It then acts on rows of the apps, audio, photo and video lists and
 * checks labels, started intents and files on disk. Viewer results are fed back with
 * receiveResult, and the main looper runs only inside settle, await or row, so the tests can show
 * that list changes wait for the main thread.
 */
package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.fragments

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.calbevan.AppRecoveryTestSupport
import com.google.android.material.appbar.MaterialToolbar
import com.tools.apprecovery.activity.AppRecoveryActivity
import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.R
import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.activities.ListenAudioActivity
import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.activities.MainActivity
import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.activities.ViewImageActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class RecentFileDeletedFragmentTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * A getter, so each use resolves the folder again and recreates it with mkdirs. Captured files
     * live in this app-specific folder, while recovered copies go to the shared-storage folder
     * that recovered() reads.
     */
    private val captured get() = context.getExternalFilesDir("All Files Recovery")!!.apply { mkdirs() }

    @Before
    fun freshState() {
        // A device has a shared storage folder; Environment.isExternalStorageManager asks for it.
        ShadowEnvironment.addExternalDir("shared")
        // Also run in @After, so each test both starts and ends with the support database closed.
        AppRecoveryTestSupport.closeDatabase()
    }

    @After
    fun closeDatabase() = AppRecoveryTestSupport.closeDatabase()

    /**
     * A png gets a real 8 by 8 RGB image that thumbnail loading can decode; any other extension
     * just gets its own name written as text.
     */
    private fun capture(name: String): File = File(captured, name).apply {
        if (extension == "png") ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", this) else writeText(name)
    }

    /**
     * Writes a decodable 8 by 8 png into the cache folder, used as the iconPath of a stored app
     * record; each call overwrites the same file.
     */
    private fun icon() = File(context.cacheDir, "icon.png").apply { ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", this) }

    /**
     * setup() takes the activity through create, start and resume, and settle then lets its
     * startup work finish.
     */
    private fun home(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        .also { AppRecoveryTestSupport.settle() }

    /** The home footer, as a person opens this screen; waits for the lists and the app scan. */
    private fun MainActivity.openFromFooter(): MainActivity {
        // textView13 is the home footer link; the click navigates to this screen.
        findViewById<View>(R.id.textView13).performClick()
        // The labels read "Apps", "Photos" until the counts arrive.
        AppRecoveryTestSupport.await { label(R.id.appCompatTextView1)[0].isDigit() && label(R.id.appCompatTextView2)[0].isDigit() }
        return this
    }

    /**
     * A missing view yields an empty string rather than null.
     */
    private fun MainActivity.label(id: Int) = findViewById<TextView>(id)?.text?.toString().orEmpty()
    /**
     * Compared with destination ids such as R.id.privacyFragment; the !! fails the test if the
     * graph has no current destination.
     */
    private fun MainActivity.destination() = findNavController(R.id.fragment_container).currentDestination!!.id

    /** Lays the list out with the row at [position] in view and returns that row. */
    private fun MainActivity.row(list: Int, position: Int): View {
        // Scrolling, then three 20 ms steps of the paused main looper, let RecyclerView lay out
        // the row. findViewHolderForAdapterPosition returns null for a row that is not laid out,
        // and the !! turns that into a failure.
        val recycler = findViewById<RecyclerView>(list)
        recycler.scrollToPosition(position)
        repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }
        return recycler.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * The actions view is the row's view-all control, checked only through its visibility.
     */
    private fun View.viewAllShown() = findViewById<View>(R.id.actions).visibility == View.VISIBLE

    /**
     * listFiles returns null when the folder does not exist yet, and orEmpty turns that case into
     * an empty array.
     */
    private fun recovered(type: String) = File(Environment.getExternalStorageDirectory(), "All File Recovery/$type").listFiles().orEmpty()

    @Test
    fun footerOpensTheCapturedFilesInRowsOfAtMostEightWithViewAllOnTheLast() {
        // Nine photos exceed the row cap: the label counts all 9, the photos adapter holds 8, and
        // only position 7, the last of them, shows view all.
        repeat(9) { capture("photo$it.png") }
        capture("clip.mp4")
        // A sleeping app record with a decodable icon makes the apps count 1.
        AppRecoveryTestSupport.store("gone.app", "Gone", sleeping = true, iconPath = icon().path)
        val activity = home().openFromFooter()
        assertEquals(R.id.privacyFragment, activity.destination())
        assertEquals("9 Photos", activity.label(R.id.appCompatTextView2))
        assertEquals("1 Videos", activity.label(R.id.appCompatTextView3))
        assertEquals("0 Audios", activity.label(R.id.appCompatTextView4))
        assertEquals("1 Apps", activity.label(R.id.appCompatTextView1))
        assertEquals(8, activity.findViewById<RecyclerView>(R.id.recyclerView3).adapter!!.itemCount)
        assertFalse(activity.row(R.id.recyclerView3, 0).viewAllShown())
        assertTrue(activity.row(R.id.recyclerView3, 7).viewAllShown())
        // A single row has no "view all"; a video shows in its own thumbnail.
        val video = activity.row(R.id.recyclerView4, 0)
        assertFalse(video.viewAllShown())
        assertEquals(View.VISIBLE, video.findViewById<View>(R.id.content).visibility)
        assertEquals(View.VISIBLE, activity.row(R.id.recyclerView1, 0).findViewById<View>(R.id.rightIcon).visibility)
    }

    @Test
    fun aViewerReturningRecoverCopiesTheFileOutAndDeletesTheCapturedCopy() {
        val photo = capture("beach.png")
        capture("other.png")
        val activity = home().openFromFooter()
        // Row 1 is expected to hold beach.png, the first of the two files captured.
        activity.row(R.id.recyclerView3, 1).findViewById<View>(R.id.card).performClick()
        val viewer = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(ViewImageActivity::class.java.name, viewer.component!!.className)
        assertEquals(photo.absolutePath, viewer.getStringExtra("filepath_for_View"))
        // RESULT_OK with RECOVER set to true asks for a copy out, followed by deletion of the
        // captured file.
        shadowOf(activity).receiveResult(viewer, Activity.RESULT_OK, Intent(viewer).putExtra("RECOVER", true))
        AppRecoveryTestSupport.await { !photo.exists() && activity.label(R.id.appCompatTextView2) == "1 Photos" }
        val copy = recovered("Images").single()
        // The copy is named Recovered_ plus digits and keeps the png extension.
        assertTrue(copy.name.matches(Regex("Recovered_\\d+\\.png")))
        assertEquals(1, activity.findViewById<RecyclerView>(R.id.recyclerView3).adapter!!.itemCount)
    }

    @Test
    fun aViewerReturningDeleteOnlyDeletesAndACancelLeavesTheFile() {
        val song = capture("song.mp3")
        val activity = home().openFromFooter()
        activity.row(R.id.recyclerView2, 0).findViewById<View>(R.id.card).performClick()
        var viewer = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(ListenAudioActivity::class.java.name, viewer.component!!.className)
        // A cancel with no data leaves the captured file in place.
        shadowOf(activity).receiveResult(viewer, Activity.RESULT_CANCELED, null)
        AppRecoveryTestSupport.settle()
        assertTrue(song.exists())
        activity.row(R.id.recyclerView2, 0).findViewById<View>(R.id.card).performClick()
        viewer = shadowOf(activity).nextStartedActivityForResult.intent
        // RESULT_OK without the RECOVER extra only deletes: the song goes and no copy appears
        // under Audios.
        shadowOf(activity).receiveResult(viewer, Activity.RESULT_OK, Intent())
        AppRecoveryTestSupport.await { !song.exists() && activity.label(R.id.appCompatTextView4) == "0 Audios" }
        assertTrue(recovered("Audios").isEmpty())
    }

    @Test
    fun aResumeAndAViewersDeleteChangeTheListsOnlyOnTheMainThread() {
        capture("one.png")
        // The controller is kept so the activity can be paused and resumed later.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        AppRecoveryTestSupport.settle()
        val activity = controller.get().openFromFooter()
        val photos = activity.findViewById<RecyclerView>(R.id.recyclerView3).adapter!!
        // The background work gets time to finish; the rows change only when the main thread runs.
        capture("two.png")
        // The resume starts a reload that finds two.png. The sleep gives its background work real
        // time, but the main looper does not run, so the adapter must still report 1 row.
        controller.pause().resume()
        Thread.sleep(300)
        assertEquals(1, photos.itemCount)
        AppRecoveryTestSupport.await { photos.itemCount == 2 }
        activity.row(R.id.recyclerView3, 0).findViewById<View>(R.id.card).performClick()
        val viewer = shadowOf(activity).nextStartedActivityForResult.intent
        val shown = File(viewer.getStringExtra("filepath_for_View")!!)
        shadowOf(activity).receiveResult(viewer, Activity.RESULT_OK, Intent())
        // Polls up to 100 times at 20 ms, about 2 s, until the background delete of the shown file
        // has happened.
        repeat(100) { if (shown.exists()) Thread.sleep(20) }
        Thread.sleep(200)
        // The file is gone, but the adapter still reports 2 rows until await runs the main looper.
        assertEquals(2, photos.itemCount)
        AppRecoveryTestSupport.await { photos.itemCount == 1 && activity.label(R.id.appCompatTextView2) == "1 Photos" }
    }

    @Test
    fun viewAllOpensTheMatchingScanScreenInFetchRecoverMode() {
        capture("one.mp4")
        capture("two.mp4")
        val activity = home().openFromFooter()
        // Position 1 is the last of the two video rows, the one that shows view all.
        activity.row(R.id.recyclerView4, 1).findViewById<View>(R.id.actions).performClick()
        assertEquals(R.id.videoFileFragment, activity.destination())
        val entry = activity.findNavController(R.id.fragment_container).currentBackStackEntry!!
        assertEquals("fetch_recover", entry.arguments!!.getString("type"))
    }

    @Test
    fun theAppsRowOpensAppRecoveryAndItsHeaderDoesSoOnlyWhenEmpty() {
        val activity = home().openFromFooter()
        // With no app records, clicking the apps header starts AppRecoveryActivity with a plain
        // start.
        assertEquals("0 Apps", activity.label(R.id.appCompatTextView1))
        activity.findViewById<View>(R.id.linearLayoutCompat5).performClick()
        assertEquals(AppRecoveryActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        AppRecoveryTestSupport.store("gone.app", "Gone", sleeping = true, iconPath = icon().path)
        AppRecoveryTestSupport.await { activity.label(R.id.appCompatTextView1) == "1 Apps" }
        activity.findViewById<View>(R.id.linearLayoutCompat5).performClick()
        // The latest start is still the home's permission request, not app recovery.
        assertNotEquals(AppRecoveryActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
        // The apps row opens app recovery for a result instead.
        activity.row(R.id.recyclerView1, 0).findViewById<View>(R.id.card).performClick()
        assertEquals(AppRecoveryActivity::class.java.name, shadowOf(activity).nextStartedActivityForResult.intent.component!!.className)
    }

    @Test
    fun theSummaryDialogShowsOnceWithThreeThumbnailsAndItsViewOpensThisScreen() {
        // Four photos and one audio make the dialog's total of 5.
        repeat(4) { capture("photo$it.png") }
        capture("song.mp3")
        val activity = home()
        // Summary dialogs are told apart from other dialogs by their btnView button.
        // getShownDialogs keeps every dialog shown so far, so the size counts how often the
        // summary appeared.
        fun summaries() = ShadowDialog.getShownDialogs().filterIsInstance<Dialog>().filter { it.findViewById<View>(R.id.btnView) != null }
        val dialog = summaries().single()
        assertEquals("5 deleted files were saved", dialog.findViewById<TextView>(R.id.tvTotal).text.toString())
        // Thumbnails load asynchronously, so the wait is on the third image before the first is
        // checked.
        AppRecoveryTestSupport.await { dialog.findViewById<ImageView>(R.id.imgThree).drawable != null }
        assertNotNull(dialog.findViewById<ImageView>(R.id.imgOne).drawable)
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.ll2).visibility)
        // Tapping view dismisses the dialog and opens this screen, whose labels then count the
        // four photos.
        dialog.findViewById<View>(R.id.btnView).performClick()
        AppRecoveryTestSupport.await { activity.label(R.id.appCompatTextView2) == "4 Photos" }
        assertEquals(R.id.privacyFragment, activity.destination())
        assertFalse(dialog.isShowing)
        // Back through the screen's toolbar: the home screen does not show the summary again.
        activity.findViewById<MaterialToolbar>(R.id.listToolbar).getChildAt(0).performClick()
        AppRecoveryTestSupport.settle()
        assertEquals(R.id.mainFragment, activity.destination())
        // A count of still one summary dialog means it was not shown again.
        assertEquals(1, summaries().size)
    }
}
