/*
 * Covers the recovered-files hub and its photo, video and audio lists, which show copies kept
 * under shared storage in All File Recovery. openHub builds MainActivity, drains the home's own
 * started intents and taps the recovered card, optionally followed by one hub card; every later
 * helper reads the activity it stores. Files are written with known sizes so that size captions
 * can be checked. GCMPreferences counters are set to check the hub's new badges and their reset.
 * Viewer results are fed back with receiveResult, and settle gives background loads real time
 * before running the main looper.
 */
package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.text.format.Formatter
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.squareup.picasso.PicassoProvider
import com.tools.apprecovery.activity.AppRecoveryActivity
import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.R
import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.activities.ListenAudioActivity
import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.activities.MainActivity
import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.activities.ViewImageActivity
import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.activities.ViewVideoActivity
import engine.app.fcm.GCMPreferences
import engine.app.inapp.BillingPreference
import media.scan.RecoveryViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
class RecoveredScreensTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val prefs = GCMPreferences(context)
    /**
     * Set by openHub; every helper below reads it, so openHub must run first in each test.
     */
    private lateinit var activity: MainActivity

    @Before
    fun sharedStorage() {
        ShadowEnvironment.addExternalDir("shared")
        // Sets up Picasso's content provider before any screen loads thumbnails.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        // FileProvider keeps the roots of an earlier test's storage folder; forget them.
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
    }

    /**
     * Calls mkdirs on every use, so any folder can be written before the screens run.
     */
    private fun folder(name: String) = File(Environment.getExternalStorageDirectory(), "All File Recovery/$name").apply { mkdirs() }
    /**
     * File n is named Recovered_n and holds 100 times n bytes. Three files come to 100 + 200 + 300
     * = 600 B, the total the photos caption shows.
     */
    private fun files(name: String, count: Int, ext: String) =
        (1..count).map { File(folder(name), "Recovered_$it.$ext").apply { writeBytes(ByteArray(100 * it)) } }

    /** Loads run off the main thread and come back through it. */
    private fun settle() = repeat(8) { Thread.sleep(40); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }
    private fun nav(): NavController =
        (activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as NavHostFragment).navController
    private fun click(id: Int) = activity.findViewById<View>(id).performClick().also { settle() }
    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()
    private fun title() = activity.findViewById<Toolbar>(R.id.toolbar).title.toString()
    private fun list(id: Int) = activity.findViewById<RecyclerView>(id)
    /**
     * Only rows already laid out have a view holder; the !! fails the test otherwise.
     */
    private fun row(listId: Int, position: Int) = list(listId).findViewHolderForAdapterPosition(position)!!.itemView
    /**
     * Each call consumes the next started intent, oldest first, and returns null once none are
     * left.
     */
    private fun started() = shadowOf(activity).nextStartedActivity

    /** Home, then the recovered card to the hub, then one of the hub's cards. */
    private fun openHub(card: Int? = null) {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        // Draining the queue here means later started() calls see only what the test itself
        // triggers.
        while (started() != null) continue // the home's own permission requests
        // cardView5 is the home's recovered card.
        click(R.id.cardView5)
        card?.let { click(it) }
    }

    @Test
    fun hubShowsFolderCountsAndNewBadgesAndOpensTheListsAndAppRecovery() {
        files("Images", 2, "jpg")
        // notes.txt in Images is not counted: the hub shows 2 for Images.
        File(folder("Images"), "notes.txt").writeText("x")
        files("Videos", 1, "mp4")
        files("Audios", 3, "mp3")
        prefs.setImagesRecoveredCount(2)
        prefs.setVideosRecoveredCount(1)
        openHub()
        assertEquals(R.id.recoveredFragment, nav().currentDestination!!.id)
        // The three texts are the Images, Videos and Audios counts, in that order.
        assertEquals(listOf("2", "1", "3"), listOf(text(R.id.header_footer), text(R.id.header_subtitle), text(R.id.header_label)))
        assertEquals("2 new photos", text(R.id.header_caption))
        assertEquals("1 new video", text(R.id.header_value))
        // No new-audio count was set, and header_detail is expected to be hidden.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.header_detail).visibility)

        click(R.id.header_top_card)
        assertEquals(AppRecoveryActivity::class.java.name, started().component!!.className)
        // Each card must open its own list, and back must return to the hub before the next card
        // is tried.
        for ((card, destination) in listOf(R.id.header_info_card to R.id.recoveredImagesFragment,
                R.id.header_action_card to R.id.recoveredVideosFragment, R.id.header_bottom_card to R.id.recoveredAudiosFragment)) {
            click(card)
            assertEquals(destination, nav().currentDestination!!.id)
            activity.onBackPressedDispatcher.onBackPressed()
            settle()
        }
        // The drawer's row opens the hub too.
        nav().popBackStack()
        settle()
        // recoveredItemsButton is that drawer row.
        click(R.id.recoveredItemsButton)
        assertEquals(R.id.recoveredFragment, nav().currentDestination!!.id)
    }

    @Test
    fun leavingTheRecoveredScreensLeavesNoListObservers() {
        openHub()
        for (card in listOf(R.id.header_info_card, R.id.header_action_card, R.id.header_bottom_card)) {
            click(card)
            activity.onBackPressedDispatcher.onBackPressed()
            settle()
        }
        activity.onBackPressedDispatcher.onBackPressed()
        settle()
        assertEquals(R.id.mainFragment, nav().currentDestination!!.id)
        // This model is scoped to the activity and outlives the fragments, so any observer they
        // left on its LiveData would still be attached here.
        val model = ViewModelProvider(activity)[RecoveryViewModel::class.java]
        assertFalse(model.imageData.hasObservers() || model.videoData.hasObservers() || model.audioData.hasObservers())
    }

    @Test
    fun photosListNewestFirstWithSizeAndTheViewersDeleteRemovesTheFile() {
        files("Images", 3, "jpg")
        // Opening the photos list is expected to clear the 3 new photos and take them off the
        // total: 5 - 3 = 2.
        prefs.setTotalRecoveredCount(5)
        prefs.setImagesRecoveredCount(3)
        openHub(R.id.header_info_card)
        // Rows are expected in the reverse of listFiles order, so expected[0] is the file on row
        // 0.
        val expected = folder("Images").listFiles()!!.map { it.absolutePath }.reversed()
        assertEquals(3, list(R.id.recyclerView).adapter!!.itemCount)
        assertEquals("3 files recovered (600 B)", text(R.id.textView13))
        assertEquals(0, prefs.getImagesRecoveredCount(0))
        assertEquals(2L, prefs.getTotalRecoveredCount(0).toLong())

        row(R.id.recyclerView, 0).findViewById<View>(R.id.cardView).performClick()
        val open = started()
        assertEquals(ViewImageActivity::class.java.name, open.component!!.className)
        assertEquals(expected[0], open.getStringExtra("filepath_for_View"))
        // A real viewer is built from the started intent. Its primary button and confirm dialog
        // produce the result that is passed back to the list.
        val viewer = Robolectric.buildActivity(ViewImageActivity::class.java, open).setup().get()
        viewer.binding.primaryButton.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.buttonYes).performClick()
        shadowOf(activity).receiveResult(open, shadowOf(viewer).resultCode, shadowOf(viewer).resultIntent)
        settle()
        assertFalse(File(expected[0]).exists())
        assertEquals(2, list(R.id.recyclerView).adapter!!.itemCount)
        // The row that moved up deletes its own file from the viewer.
        row(R.id.recyclerView, 0).findViewById<View>(R.id.cardView).performClick()
        val next = started()
        assertEquals(expected[1], next.getStringExtra("filepath_for_View"))
        // A bare RESULT_OK with no data also deletes the shown file, so after two deletes only
        // expected[2] remains.
        shadowOf(activity).receiveResult(next, Activity.RESULT_OK, null)
        settle()
        assertEquals(listOf(expected[2]), expected.filter { File(it).exists() })
    }

    @Test
    fun photosSelectByTapDragAndAllThenShareAndDelete() {
        val photos = files("Images", 4, "jpg")
        openHub(R.id.header_info_card)
        val grid = R.id.recyclerView
        // R.id.cardView on the activity enters selection mode; the tap on row 0's own cardView
        // then selects it.
        click(R.id.cardView)
        row(grid, 0).findViewById<View>(R.id.cardView).performClick()
        assertEquals("1 selected", title())
        // A long press on row 1 selects it and drags on to row 2.
        row(grid, 1).findViewById<View>(R.id.cardView).performLongClick()
        val now = SystemClock.uptimeMillis()
        // Coordinates are each row's centre. A row's left and top are relative to the
        // RecyclerView, which is where the event is dispatched.
        fun touch(action: Int, v: View) = list(grid).dispatchTouchEvent(
            MotionEvent.obtain(now, now, action, v.left + v.width / 2f, v.top + v.height / 2f, 0))
        touch(MotionEvent.ACTION_DOWN, row(grid, 1))
        touch(MotionEvent.ACTION_MOVE, row(grid, 2))
        touch(MotionEvent.ACTION_UP, row(grid, 2))
        settle()
        // Row 0 from the tap plus rows 1 and 2 from the long press and drag make 3.
        assertEquals("3 selected", title())

        click(R.id.button2)
        // The started intent is a chooser that wraps the send intent under EXTRA_INTENT.
        val send = started().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.action)
        assertEquals(3, send.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!.size)

        // cardView2 selects all four photos.
        click(R.id.cardView2)
        assertEquals("4 selected", title())
        click(R.id.button)
        // Photos confirm with dialog_yes, while the audio and viewer dialogs here use buttonYes.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_yes).performClick()
        settle()
        assertTrue(photos.none { it.exists() })
        // constraintLayout3 is expected to be visible once every photo is gone.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.constraintLayout3).visibility)
    }

    @Test
    fun videosListTheirFolderAndDeleteTheSelection() {
        val videos = files("Videos", 2, "mp4")
        // A file in the Images folder must not show in the videos list.
        files("Images", 1, "jpg")
        openHub(R.id.header_action_card)
        assertEquals(2, list(R.id.recyclerView).adapter!!.itemCount)
        row(R.id.recyclerView, 0).findViewById<View>(R.id.cardView).performClick()
        val open = started()
        assertEquals(ViewVideoActivity::class.java.name, open.component!!.className)
        assertTrue(open.getStringExtra("filepath_for_View")!!.contains("/Videos/"))

        // cardOne enters selection, the tap selects row 1, and actionButton asks to delete.
        click(R.id.cardOne)
        row(R.id.recyclerView, 1).findViewById<View>(R.id.cardView).performClick()
        click(R.id.actionButton)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.buttonYes).performClick()
        settle()
        // Row 0 was opened but never selected, so its file is the one kept.
        val kept = File(open.getStringExtra("filepath_for_View")!!)
        assertEquals(listOf(kept), videos.filter { it.exists() })
        assertEquals(1, list(R.id.recyclerView).adapter!!.itemCount)
        // The caption counts the remaining file and gives its size in bytes.
        assertEquals("1 files recovered (${kept.length()} B)", text(R.id.textOne))
    }

    @Test
    fun twoVideoDeletesFromTheViewerEachTakeTheShownFile() {
        val videos = files("Videos", 3, "mp4")
        openHub(R.id.header_action_card)
        // Row 0 is opened twice. After the first delete another file moves up, so each delete must
        // take the file the viewer was opened with.
        val opened = List(2) {
            row(R.id.recyclerView, 0).findViewById<View>(R.id.cardView).performClick()
            val open = started()
            shadowOf(activity).receiveResult(open, Activity.RESULT_OK, null)
            settle()
            File(open.getStringExtra("filepath_for_View")!!)
        }
        // The two files that were shown are gone, and only the third is left.
        assertEquals(videos - opened.toSet(), videos.filter { it.exists() })
        assertEquals(1, list(R.id.recyclerView).adapter!!.itemCount)
    }

    @Test
    fun audiosListNamesWithAnAdRowAfterTheTwelfthAndPlayAndDelete() {
        val audios = files("Audios", 13, "mp3")
        openHub(R.id.header_bottom_card)
        val rows = list(R.id.recyclerView)
        // 13 files plus one ad row give 14 items. View type 1 is the ad row, at position 12, right
        // after the twelfth file.
        assertEquals(14, rows.adapter!!.itemCount)
        assertEquals(listOf(12), (0..13).filter { rows.adapter!!.getItemViewType(it) == 1 })
        // Formats the summed length of the given files; all 13 come to 100 × 91 = 9100 bytes.
        fun size(files: List<File>) = Formatter.formatFileSize(context, files.sumOf { it.length() })
        assertEquals("13 files recovered (${size(audios)})", text(R.id.textView16))
        val first = row(R.id.recyclerView, 0)
        val name = first.findViewById<TextView>(R.id.toggle_title).text.toString()
        assertTrue(audios.any { it.name == name })

        // toggle_content opens the player, whose RESULT_OK deletes the file.
        first.findViewById<View>(R.id.toggle_content).performClick()
        val open = started()
        assertEquals(ListenAudioActivity::class.java.name, open.component!!.className)
        shadowOf(activity).receiveResult(open, Activity.RESULT_OK, null)
        settle()
        assertFalse(File(folder("Audios"), name).exists())
        // The caption is recomputed from the 12 files still present.
        assertEquals("12 files recovered (${size(audios.filter { it.exists() })})", text(R.id.textView16))
        // The row that moved up deletes its own file from the player.
        val next = row(R.id.recyclerView, 0)
        val nextName = next.findViewById<TextView>(R.id.toggle_title).text.toString()
        next.findViewById<View>(R.id.toggle_content).performClick()
        shadowOf(activity).receiveResult(started(), Activity.RESULT_OK, null)
        settle()
        assertFalse(File(folder("Audios"), nextName).exists())
        assertEquals(11, audios.count { it.exists() })
    }

    @Test
    fun deletingTheSelectionChangesTheShownRowsOnTheMainThreadAndLeavingMeanwhileIsSafe() {
        val photos = files("Images", 2, "jpg")
        val audios = files("Audios", 2, "mp3")
        var crash: Throwable? = null
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        // Exceptions thrown on any thread while the screens are left are recorded here; the
        // previous handler is restored in finally.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crash = e }
        openHub()
        try { for ((card, shown) in listOf(R.id.header_info_card to photos, R.id.header_bottom_card to audios)) {
            click(card)
            // cardView enters selection, cardView2 selects both files and button asks to delete.
            click(R.id.cardView)
            click(R.id.cardView2)
            click(R.id.button)
            ShadowDialog.getLatestDialog().findViewById<View>(if (shown == photos) R.id.dialog_yes else R.id.buttonYes).performClick()
            // The files go on a background thread. The wait uses real time only, so no main-looper
            // work runs before the row check.
            while (shown.any { it.exists() }) Thread.sleep(10)
            Thread.sleep(200)
            // The list was told of no change yet, so its rows stay as they were.
            assertEquals(2, list(R.id.recyclerView).adapter!!.itemCount)
            // The person leaves before the delete comes back.
            nav().popBackStack()
            (activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as NavHostFragment).childFragmentManager.executePendingTransactions()
            settle()
            assertEquals(R.id.recoveredFragment, nav().currentDestination!!.id)
        } } finally { Thread.setDefaultUncaughtExceptionHandler(handler) }
        // The delete result arriving after the list screen had gone must not have thrown.
        assertNull(crash)
    }

    @Test
    fun aPurchaserGetsNoAdRows() {
        // A monthly purchase removes the ad row: 13 files give exactly 13 items, all of view type
        // 0.
        BillingPreference(context).setMonthly(true)
        files("Audios", 13, "mp3")
        openHub(R.id.header_bottom_card)
        val rows = list(R.id.recyclerView).adapter!!
        assertEquals(13, rows.itemCount)
        assertTrue((0 until 13).all { rows.getItemViewType(it) == 0 })
    }

    @Test
    fun shareWithNoneChosenSaysSoAndSendsNothing() {
        files("Images", 1, "jpg")
        files("Audios", 1, "mp3")
        openHub(R.id.header_info_card)
        // Enters selection mode with nothing chosen.
        click(R.id.cardView)
        click(R.id.button2)
        assertEquals("Please select at least one photo", ShadowToast.getTextOfLatestToast())
        assertNull(started())
        // The first back leaves selection mode, and the second returns to the hub.
        repeat(2) { activity.onBackPressedDispatcher.onBackPressed(); settle() }
        click(R.id.header_bottom_card)
        click(R.id.cardView)
        click(R.id.button2)
        assertEquals("Please select at least one audio", ShadowToast.getTextOfLatestToast())
        assertNull(started())
    }

    @Test
    fun backAfterARecoveryReturnsHomeAndInSelectionOnlyLeavesSelection() {
        files("Images", 1, "jpg")
        openHub()
        // rec_img_success marks the list as opened right after a recovery.
        nav().navigate(R.id.recoveredImagesFragment, android.os.Bundle().apply { putBoolean("rec_img_success", true) })
        settle()
        click(R.id.cardView)
        // In selection, back leaves only the selection: the list stays and constraintLayout6
        // hides.
        activity.onBackPressedDispatcher.onBackPressed()
        settle()
        assertEquals(R.id.recoveredImagesFragment, nav().currentDestination!!.id)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.constraintLayout6).visibility)
        // Out of selection, back after a recovery goes to the home screen, not the hub.
        activity.onBackPressedDispatcher.onBackPressed()
        settle()
        assertEquals(R.id.mainFragment, nav().currentDestination!!.id)
    }
}
