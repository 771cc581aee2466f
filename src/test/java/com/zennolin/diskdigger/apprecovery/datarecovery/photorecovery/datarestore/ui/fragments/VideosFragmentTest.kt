/*
 * Exercises the videos screen under Robolectric. It lists videos found under shared storage or, in
 * fetch_recover mode, those in the app's capture folder, and lets a person sort, open, select,
 * delete, share and recover them. openFromHome taps the home's videos card. listed then waits out
 * the screen's timed scan and lays the list out at 720 by 1280 so that rows have view holders.
 * Selection goes through a long press and then taps, and the list_secondary_button dialog's save
 * or share choice acts on it. Copies go to All File Recovery/Videos under storage, and the static
 * rewarded gate setting is reset after each test.
 */
package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.fragment.FragmentNavigator
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.melbenex.FileUtils
import com.google.android.material.appbar.MaterialToolbar
import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.R
import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.activities.MainActivity
import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.activities.ViewVideoActivity
import engine.app.fcm.GCMPreferences
import engine.app.server.v2.Slave
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class VideosFragmentTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Getters, so each use reads the storage folder set up for the current test.
     */
    private val storage get() = Environment.getExternalStorageDirectory()
    private val recovered get() = File(storage, "All File Recovery/Videos")

    @Before
    fun sharedStorage() {
        ShadowEnvironment.addExternalDir("shared")
        // FileProvider keeps the roots of an earlier test's storage folder; forget them.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
    }

    @After
    fun resetSettings() {
        // The rewarded gate setting is static; without this reset, a value set in one test would
        // carry into the next.
        Slave.REWARDED_VIDEO_freeusecount = ""
    }

    /**
     * By default writes 1000 zero bytes with a fixed modified time. The time orders the list,
     * which shows newer files first until it is re-sorted.
     */
    private fun file(path: String, size: Int = 1000, modified: Long = 1_700_000_000_000L) =
        File(storage, path).apply { parentFile!!.mkdirs(); writeBytes(ByteArray(size)); setLastModified(modified) }

    /**
     * Runs every task already due on the paused main looper, without moving its clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until [done] holds; the scan, copies and deletes run on other threads. */
    private fun waitFor(done: () -> Boolean) {
        // Up to 3000 rounds of 10 ms, about 30 s, checking before each round. On a timeout it
        // returns after one last idle, and the caller's assertion reports the failure.
        repeat(3000) { if (done()) return; idle(); Thread.sleep(10) }
        idle()
    }

    private fun MainActivity.nav(): NavController = findNavController(R.id.fragment_container)

    /** The home screen's videos card, as a person opens the screen. */
    private fun openFromHome(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        // cardView3 is the home's videos card.
        activity.findViewById<View>(R.id.cardView3).performClick()
        return activity.also { it.listed() }
    }

    private fun MainActivity.list() = findViewById<RecyclerView>(R.id.list_items)

    /** Waits out the screen's minimum 8 s of scanning and the scan itself. */
    private fun MainActivity.listed() {
        idle()
        // Moves the looper clock past the screen's minimum scan time. The scan itself runs on
        // another thread, so waitFor continues until list_side_row hides.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8))
        waitFor { findViewById<View>(R.id.list_side_row).visibility == View.GONE }
        // Measuring and laying out at 720 by 1280 creates the view holders that row, checked and
        // openRow look up.
        list().measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        list().layout(0, 0, 720, 1280)
    }

    private fun MainActivity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun MainActivity.title() = findViewById<MaterialToolbar>(R.id.toolbar).title?.toString()
    private fun MainActivity.row(position: Int): View =
        list().findViewHolderForAdapterPosition(position)!!.itemView.findViewById(R.id.video_thumbnail)
    private fun MainActivity.checked(position: Int) =
        list().findViewHolderForAdapterPosition(position)!!.itemView.findViewById<CheckBox>(R.id.video_check_box)
    /**
     * A fresh layout pass rebinds the rows, so the check boxes show the latest selection.
     */
    private fun MainActivity.redraw() { idle(); list().layout(0, 0, 720, 1280) }

    /** Taps a row and returns the path the viewer was opened with. */
    private fun MainActivity.openRow(position: Int): Intent {
        row(position).performClick()
        idle()
        // generateSequence stops at the first null, so this drains started intents up to the video
        // viewer's; first throws if the viewer was never started.
        return generateSequence { shadowOf(this).nextStartedActivity }
            .first { it.component?.className == ViewVideoActivity::class.java.name }
    }

    private fun size(bytes: Long) = FileUtils.formatFileSize(context, bytes)

    @Test
    fun videosCardListsTheVideosUnderStorage() {
        file("Movies/party.mp4", 1000)
        // mp4 and 3gp files count and the txt file does not: 1000 + 2000 = 3000 bytes over 2
        // items.
        file("DCIM/trip/clip.3gp", 2000)
        file("Download/notes.txt", 500)
        val activity = openFromHome()
        assertEquals(2, activity.list().adapter!!.itemCount)
        assertEquals("2 items | ${size(3000)}", activity.text(R.id.list_caption))
        // The same count and size are also stored in preferences.
        assertEquals("2 | ${size(3000)}", GCMPreferences(context).getVideoSize(""))
    }

    @Test
    fun sortPopupOrdersTheList() {
        val old = file("Movies/old.mp4", modified = 1_500_000_000_000L)
        // new has the later modified time, so it is on row 0 before sorting.
        val new = file("Movies/new.mp4", modified = 1_700_000_000_000L)
        val activity = openFromHome()
        assertEquals(new.absolutePath, activity.openRow(0).getStringExtra("filepath_for_View"))

        activity.findViewById<View>(R.id.list_icon_two).performClick()
        // constraintLayout9 in the sort popup picks the order that puts the oldest first; listed
        // waits for the rebuilt list.
        shadowOf(context as android.app.Application).latestPopupWindow.contentView.findViewById<View>(R.id.constraintLayout9).performClick()
        activity.listed()
        assertEquals(old.absolutePath, activity.openRow(0).getStringExtra("filepath_for_View"))
    }

    @Test
    fun aVideoOpensInTheViewerAndItsDeleteRemovesIt() {
        file("Movies/a.mp4", 1000)
        // b is older than a's default time, so it sits on row 1.
        val b = file("Movies/b.mp4", 2000, modified = 1_600_000_000_000L)
        val activity = openFromHome()
        val viewer = activity.openRow(1)
        assertEquals(ViewVideoActivity::class.java.name, viewer.component!!.className)
        assertEquals(b.absolutePath, viewer.getStringExtra("filepath_for_View"))

        // A viewer that returns RESULT_OK has its file deleted.
        shadowOf(activity).receiveResult(viewer, Activity.RESULT_OK, Intent())
        waitFor { activity.text(R.id.list_caption).startsWith("1 ") }
        assertFalse(b.exists())
        assertEquals(1, activity.list().adapter!!.itemCount)
        assertEquals("1 items | ${size(1000)}", activity.text(R.id.list_caption))
    }

    @Test
    fun selectionShowsChecksAndCountBackClearsItThenDeleteSelected() {
        // Modified times fall by 1 ms, so rows 0, 1 and 2 hold a, b and c.
        val a = file("Movies/a.mp4", 1000, modified = 1_700_000_000_003L)
        val b = file("Movies/b.mp4", 2000, modified = 1_700_000_000_002L)
        val c = file("Movies/c.mp4", 4000, modified = 1_700_000_000_001L)
        val activity = openFromHome()
        // A long press starts selection with row 0, and later taps add rows.
        activity.row(0).performLongClick()
        waitFor { activity.title() == "1 selected" }
        activity.redraw()
        activity.row(1).performClick()
        waitFor { activity.title() == "2 selected" }
        activity.redraw()
        assertEquals("2 selected", activity.title())
        assertTrue(activity.checked(0).isChecked && activity.checked(0).visibility == View.VISIBLE)
        assertFalse(activity.checked(2).isChecked)

        // Back clears the selection but stays on the videos screen, and the check boxes hide.
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { activity.title() == "Videos" }
        activity.redraw()
        assertEquals(R.id.videoFileFragment, activity.nav().currentDestination!!.id)
        assertEquals(View.GONE, activity.checked(0).visibility)

        activity.row(0).performLongClick()
        waitFor { activity.title() == "1 selected" }
        activity.redraw()
        // Rows 0 and 2, that is a and c, are selected. list_icon_one deletes them after
        // confirmation, leaving b and its 2000 bytes.
        activity.row(2).performClick()
        waitFor { activity.title() == "2 selected" }
        activity.findViewById<View>(R.id.list_icon_one).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.buttonYes).performClick()
        waitFor { activity.text(R.id.list_caption).startsWith("1 ") }
        assertEquals(1, activity.list().adapter!!.itemCount)
        assertFalse(a.exists() || c.exists())
        assertTrue(b.exists())
        assertEquals("1 items | ${size(2000)}", activity.text(R.id.list_caption))
    }

    /** The success screen belongs to the images part; a plain stand-in takes its place if it is not in the graph. */
    private fun MainActivity.successDestination() {
        val graph = nav().graph
        if (graph.findNode(R.id.recoverSuccessFragment) == null) {
            graph.addDestination(nav().navigatorProvider.getNavigator(FragmentNavigator::class.java).createDestination()
                .apply { id = R.id.recoverSuccessFragment; className = Fragment::class.java.name })
        }
    }

    /**
     * Selects rows 0 to count - 1 and opens the dialog behind list_secondary_button; those rows
     * must already be laid out.
     */
    private fun MainActivity.selectAllAndRecover(count: Int) {
        row(0).performLongClick()
        waitFor { title() == "1 selected" }
        redraw()
        // Each tap waits for the title to reach i + 1 selected before the next, because the title
        // changes only after main-looper work.
        for (i in 1 until count) { row(i).performClick(); waitFor { title() == "${i + 1} selected" } }
        waitFor { title() == "$count selected" }
        findViewById<View>(R.id.list_secondary_button).performClick()
        idle()
    }

    @Test
    fun recoverSavesUniqueCopiesRaisesCountersAndOpensSuccess() {
        file("Movies/a.mp4", 1000)
        file("Movies/b.mp4", 2000)
        val activity = openFromHome()
        // Needed before recovering, because a successful save navigates to that destination.
        activity.successDestination()
        activity.selectAllAndRecover(2)
        // save_layout copies every selected video.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.save_layout).performClick()
        waitFor { activity.nav().currentDestination!!.id == R.id.recoverSuccessFragment }

        // Two sources make two files in the recovery folder, so each copy got its own name.
        assertEquals(2, recovered.listFiles()!!.size)
        val prefs = GCMPreferences(context)
        // Both the video counter and the total recovered counter rise by 2.
        assertEquals(2, prefs.getVideosRecoveredCount(0))
        assertEquals(2, prefs.getTotalRecoveredCount(0))
        val args = activity.nav().currentBackStackEntry!!.arguments!!
        // The success screen receives the number saved and the recovery type as arguments.
        assertEquals(2, args.getInt("recovered_success"))
        assertEquals(l0.RecoveryType.VIDEOS.ordinal, args.getInt("recovered_type"))
    }

    @Test
    fun shareSendsTheSelectedVideos() {
        file("Movies/a.mp4")
        file("Movies/b.mp4")
        val activity = openFromHome()
        activity.selectAllAndRecover(2)
        // share_layout sends the selection instead of saving it.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.share_layout).performClick()
        var chooser: Intent? = null
        waitFor {
            // The chooser is searched among all started intents, draining them, since other starts
            // may come first.
            chooser = generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_CHOOSER }
            chooser != null
        }
        val send = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.action)
        assertEquals(2, send.getParcelableArrayListExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!.size)
        // The selection ends with the share.
        assertEquals("Videos", activity.title())
    }

    @Test
    fun fetchRecoverListsTheCapturedVideosAndRecoverMovesThemOut() {
        // The capture folder holds one video and one image, and Movies/kept.mp4 sits in shared
        // storage.
        val vault = context.getExternalFilesDir("All Files Recovery")!!.apply { mkdirs() }
        val captured = File(vault, "lost.mp4").apply { writeBytes(ByteArray(1500)) }
        File(vault, "lost.jpg").writeBytes(ByteArray(10))
        file("Movies/kept.mp4")
        // The notification's deep link opens the videos screen.
        val intent = Intent(context, MainActivity::class.java).putExtra("click_type", "deeplink").putExtra("click_value", "VIEW_DEL_VIDEO")
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        idle()
        // The deep link lands on the videos screen.
        assertEquals(R.id.videoFileFragment, activity.nav().currentDestination!!.id)

        activity.nav().navigate(R.id.videoFileFragment, bundleOf("type" to "fetch_recover"))
        activity.listed()
        // In fetch_recover mode only the captured video is listed, not the image and not
        // Movies/kept.mp4.
        assertEquals(1, activity.list().adapter!!.itemCount)
        assertEquals(captured.absolutePath, activity.openRow(0).getStringExtra("filepath_for_View"))

        activity.successDestination()
        activity.selectAllAndRecover(1)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.save_layout).performClick()
        waitFor { activity.nav().currentDestination!!.id == R.id.recoverSuccessFragment }
        // Recovering from the capture folder removes the captured file once its copy is made.
        assertFalse(captured.exists())
        assertEquals(1, recovered.listFiles()!!.size)
    }

    @Test
    fun aCapturedVideoStaysWhenItsCopyFails() {
        val captured = File(context.getExternalFilesDir("All Files Recovery")!!.apply { mkdirs() }, "lost.mp4").apply { writeBytes(ByteArray(1500)) }
        // A file where the recovery folder should be: no copy can be made.
        recovered.parentFile!!.mkdirs()
        // A file at the folder's path makes creating the folder fail.
        recovered.writeText("x")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        activity.nav().navigate(R.id.videoFileFragment, bundleOf("type" to "fetch_recover"))
        activity.listed()
        activity.successDestination()
        activity.selectAllAndRecover(1)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.save_layout).performClick()
        // The flow still ends on the success screen.
        waitFor { activity.nav().currentDestination!!.id == R.id.recoverSuccessFragment }
        // No copy exists, so the captured file is kept.
        assertTrue(captured.exists())
    }

    @Test
    fun leavingWhileADeleteRunsIsSafe() {
        val a = file("Movies/a.mp4")
        var crash: Throwable? = null
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crash = e }
        try {
            val activity = openFromHome()
            activity.row(0).performLongClick()
            waitFor { activity.title() == "1 selected" }
            activity.findViewById<View>(R.id.list_icon_one).performClick()
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.buttonYes).performClick()
            // Waits in real time for the background delete without running the main looper, so its
            // result is still pending when the screen is left.
            while (a.exists()) Thread.sleep(10)
            Thread.sleep(200)
            activity.nav().popBackStack()
            // Runs the pop at once, so the fragment is gone before the pending result is
            // delivered.
            activity.supportFragmentManager.findFragmentById(R.id.fragment_container)!!.childFragmentManager.executePendingTransactions()
            repeat(10) { idle(); Thread.sleep(20) }
            assertEquals(R.id.mainFragment, activity.nav().currentDestination!!.id)
        } finally { Thread.setDefaultUncaughtExceptionHandler(handler) }
        assertEquals(null, crash)
    }

    @Test
    fun recoverNeedsASelectionAndTheRewardedGate() {
        file("Movies/a.mp4")
        val activity = openFromHome()
        // With nothing selected, both recover and delete show the no_item_selected toast.
        activity.findViewById<View>(R.id.list_secondary_button).performClick()
        assertEquals(context.getString(R.string.no_item_selected), ShadowToast.getTextOfLatestToast())
        activity.findViewById<View>(R.id.list_icon_one).performClick()
        assertEquals(context.getString(R.string.no_item_selected), ShadowToast.getTextOfLatestToast())

        // No free use of feature 2: the prompt offers only premium and its cross.
        Slave.REWARDED_VIDEO_freeusecount = "0#0"
        activity.selectAllAndRecover(1)
        val prompt = ShadowDialog.getLatestDialog()
        // cross_icon comes from the ads library's resources.
        prompt.findViewById<View>(app.pnd.adshandler.R.id.cross_icon).performClick()
        idle()
        // After the cross, no newer dialog was shown and no copy was saved.
        assertEquals(prompt, ShadowDialog.getLatestDialog())
        assertFalse(recovered.exists() && recovered.list()!!.isNotEmpty())
    }

    @Test
    fun nonPurchasersGetAnAdRowAfterEveryTwelveVideos() {
        // Modified times differ by 1 ms so the order is fixed; 13 files of 100 bytes total 1300.
        repeat(13) { file("Movies/v$it.mp4", 100, modified = 1_700_000_000_000L + it) }
        val activity = openFromHome()
        assertEquals(14, activity.list().adapter!!.itemCount)
        // View type 4 is the ad row, at position 12 after the first twelve videos; the row after
        // it is not an ad row.
        assertEquals(4, activity.list().adapter!!.getItemViewType(12))
        assertEquals("13 items | ${size(1300)}", activity.text(R.id.list_caption))
        assertNotEquals(4, activity.list().adapter!!.getItemViewType(13))
    }
}
