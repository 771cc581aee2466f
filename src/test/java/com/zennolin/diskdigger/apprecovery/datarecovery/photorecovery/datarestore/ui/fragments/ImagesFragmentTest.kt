/*
 * Drives the photos screen of MainActivity under Robolectric from end to end. Each test writes
 * real image files onto the emulated external storage, then opens the screen from the home card, a
 * navigation call or a deep link. It then acts on the grid through clicks, touch events, dialogs
 * and activity results. Scans, deletes and copies come back asynchronously, so each check goes
 * through waitFor, which advances the main looper and polls a predicate built from shows, title or
 * the current navigation destination. Results are read from the adapter, the fragment's
 * selectedItems, the toolbar and text views, the files on disk and the counters kept in
 * GCMPreferences.
 */
package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.R
import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.activities.MainActivity
import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.activities.ViewImageActivity
import engine.app.fcm.GCMPreferences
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
import org.robolectric.shadows.ShadowEnvironment
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class ImagesFragmentTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Same preference store the screen writes its counts and size figure into, so tests read the
     * results back from here.
     */
    private val prefs = GCMPreferences(context)
    /**
     * A getter, so the folder is computed from the current external storage directory on every use
     * rather than once when the test object is built.
     */
    private val recovered get() = File(Environment.getExternalStorageDirectory(), "All File Recovery/Images")

    @Before
    fun sharedStorage() {
        // A device has a shared storage folder; Environment.isExternalStorageManager asks for it.
        ShadowEnvironment.addExternalDir("shared")
        // FileProvider keeps the roots of an earlier test's storage folder; forget them.
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
    }

    /**
     * Writes a real 8x6 RGB picture, so the file has non-zero length and decodes as an image, and
     * sets its modified time, which decides row order: a larger value is newer and is listed first
     * by default.
     */
    private fun image(path: String, modified: Long, root: File = Environment.getExternalStorageDirectory()) =
        File(root, path).apply {
            parentFile!!.mkdirs()
            // The encoder is chosen by the file's extension, so callers pass names ending in jpg
            // or png.
            ImageIO.write(BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), extension, this)
            setLastModified(modified)
        }

    /** Runs the main looper (the 8 s scan timer included) until the IO work has come back. */
    private fun waitFor(done: () -> Boolean) {
        // The deadline is wall-clock time, while each turn advances fake looper time by one
        // second, so the 8 s timer elapses within about eight turns even though real time barely
        // moves.
        val end = System.currentTimeMillis() + 15_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            if (done()) return
            assertTrue("timed out", System.currentTimeMillis() < end)
            // A short real sleep lets background threads finish before the next poll, since idling
            // the looper alone does not advance them.
            Thread.sleep(20)
        }
    }

    private fun MainActivity.nav() = findNavController(R.id.fragment_container)
    private fun MainActivity.grid() = findViewById<RecyclerView>(R.id.recycler_list)
    private fun MainActivity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun MainActivity.title() = findViewById<Toolbar>(R.id.tool_bar).title.toString()
    /**
     * The primary fragment of the navigation host's child manager is the current destination; the
     * safe cast gives null whenever another screen is showing.
     */
    private fun MainActivity.screen() = supportFragmentManager.findFragmentById(R.id.fragment_container)!!
        .childFragmentManager.primaryNavigationFragment as? ImagesFragment

    /** The scan is over and the grid's rows are the given files, in order. */
    private fun MainActivity.shows(vararg files: File): Boolean {
        // Returns false instead of failing when the grid or screen is not there yet, so waitFor
        // keeps polling while the layout or scan is still pending.
        val grid = findViewById<RecyclerView?>(R.id.recycler_list) ?: return false
        val shown = screen()?.selectedItems?.map { it.mediaPath } ?: return false
        // The hidden secondary_group is what marks the scan as over; paths are compared in order,
        // so a wrong sort also fails.
        return findViewById<View>(R.id.secondary_group).visibility != View.VISIBLE &&
            grid.adapter!!.itemCount == files.size && shown == files.map { it.absolutePath }
    }

    private fun home(intent: Intent? = null): MainActivity {
        // setup runs create, start and resume; idling afterwards lets posted work settle, and any
        // dialog the home screen shows on opening is closed so it does not cover later clicks.
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog()?.dismiss()
        return activity
    }

    /** From the home screen's photos card, as a person opens the screen. */
    private fun photos(vararg expected: File): MainActivity {
        val activity = home()
        activity.findViewById<View>(R.id.cardView2).performClick()
        // Waits until the scan has listed exactly the expected files in order, so callers can use
        // cell positions straight away.
        waitFor { activity.shows(*expected) }
        return activity
    }

    private fun MainActivity.cell(position: Int) =
        grid().findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.image_thumbnail)

    @Test
    fun photosCardListsTheImagesUnderStorageWithCountAndSize() {
        // The jpg is newer (2,000,000 ms against 1,000,000), so it comes first; the text file in
        // Download must not be listed at all.
        val jpg = image("DCIM/a.jpg", 2_000_000L)
        val png = image("Pictures/sub/b.png", 1_000_000L)
        File(Environment.getExternalStorageDirectory(), "Download/notes.txt").apply { parentFile!!.mkdirs(); writeText("x") }
        val activity = photos(jpg, png)
        assertEquals(R.id.imageFileFragment, activity.nav().currentDestination!!.id)
        // The header shows the formatted sum of both file lengths, and the same figure is stored
        // as "count | size" for the home card.
        val size = android.text.format.Formatter.formatFileSize(context, jpg.length() + png.length())
        assertEquals("2 items | $size", activity.text(R.id.title_txt))
        assertEquals("2 | $size", prefs.getImagesSize(""))
    }

    @Test
    fun withoutPurchaseAnAdRowFollowsEveryTwelfthImage() {
        // p1 is newest at 19,000,000 ms and p13 oldest at 7,000,000, so newest-first order equals
        // 1..13.
        val files = (1..13).map { image("DCIM/p$it.jpg", (20 - it) * 1_000_000L) }
        val activity = home()
        activity.findViewById<View>(R.id.cardView2).performClick()
        // 13 images plus one extra row give 14 entries, so the wait is on the list size rather
        // than on shows.
        waitFor { activity.screen()?.selectedItems?.size == 14 }
        val rows = activity.screen()!!.selectedItems!!
        // Rows of mediaType 1 are the images, still in newest-first order with the extra row taken
        // out.
        assertEquals(files.map { it.absolutePath }, rows.filter { it.mediaType == 1 }.map { it.mediaPath })
        // Index 12 comes right after the twelfth image: that row has mediaType 5 and adapter view
        // type 4.
        assertEquals(5, rows[12].mediaType)
        assertEquals(4, activity.grid().adapter!!.getItemViewType(12))
    }

    @Test
    fun sortPopupOrdersNewestOrOldestFirst() {
        val old = image("DCIM/old.jpg", 1_000_000L)
        val new = image("DCIM/new.jpg", 3_000_000L)
        // Newest first is the default order before any choice is made.
        val activity = photos(new, old)
        activity.findViewById<View>(R.id.target_secondary).performClick()
        // target_secondary opens a popup; its constraintLayout9 row sorts oldest first and
        // constraintLayout8 switches back to newest first.
        shadowOf(context as android.app.Application).latestPopupWindow.contentView.findViewById<View>(R.id.constraintLayout9).performClick()
        waitFor { activity.shows(old, new) }
        activity.findViewById<View>(R.id.target_secondary).performClick()
        shadowOf(context as android.app.Application).latestPopupWindow.contentView.findViewById<View>(R.id.constraintLayout8).performClick()
        waitFor { activity.shows(new, old) }
    }

    @Test
    fun tappingOpensTheViewerAndItsDeleteRemovesTheImage() {
        val first = image("DCIM/first.jpg", 2_000_000L)
        val second = image("DCIM/second.jpg", 1_000_000L)
        val activity = photos(first, second)
        // Position 1 is second, the older file.
        activity.cell(1).performClick()
        val viewer = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ViewImageActivity::class.java.name, viewer.intent.component!!.className)
        assertEquals(second.absolutePath, viewer.intent.getStringExtra("filepath_for_View"))
        // The viewer never runs here; returning RESULT_OK is enough for the screen to delete the
        // file, drop its row and rewrite the stored count and size.
        shadowOf(activity).receiveResult(viewer.intent, Activity.RESULT_OK, Intent())
        waitFor { activity.shows(first) }
        assertFalse(second.exists())
        assertEquals("1 | ${android.text.format.Formatter.formatFileSize(context, first.length())}", prefs.getImagesSize(""))
    }

    @Test
    fun longPressSelectsTapsToggleDragSelectsARangeAndBackClearsFirst() {
        // Four images, p1 newest at 9,000,000 ms, so positions 0..3 match p1..p4.
        val files = (1..4).map { image("DCIM/p$it.jpg", (10 - it) * 1_000_000L) }
        val activity = photos(*files.toTypedArray())
        // A long press enters selection mode: the toolbar shows the count and home_action_btn
        // appears.
        activity.cell(0).performLongClick()
        waitFor { activity.title() == "1 selected" }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.home_action_btn).visibility)
        // The finger moves on from the pressed cell to the third one: the range 0..2 is selected.
        val grid = activity.grid()
        // The thumbnail's parent is taken as the row view, whose left and top are in grid
        // coordinates, so the event lands on the centre of the third row.
        val target = activity.cell(2).parent as View
        val x = target.left + target.width / 2f
        val y = target.top + target.height / 2f
        val now = SystemClock.uptimeMillis()
        // The first move is taken over by the drag listener, the next ones move the range.
        repeat(2) { grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y, 0)) }
        // Lifting the finger ends the drag, keeping rows 0 to 2 selected.
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0))
        waitFor { activity.title() == "3 selected" }
        // In selection mode a tap toggles one row, so taking out row 1 drops the count from 3 to
        // 2.
        activity.cell(1).performClick()
        waitFor { activity.title() == "2 selected" }
        // Back first clears the selection and keeps the screen, then leaves it.
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { activity.title() == "Photos" }
        assertEquals(R.id.imageFileFragment, activity.nav().currentDestination!!.id)
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.mainFragment, activity.nav().currentDestination!!.id)
    }

    @Test
    fun confirmedDeleteRemovesTheSelectedFilesAndTheirSize() {
        val keep = image("DCIM/keep.jpg", 2_000_000L)
        val gone = image("DCIM/gone.jpg", 1_000_000L)
        val activity = photos(keep, gone)
        // Row 1 is the older file, gone.
        activity.cell(1).performLongClick()
        waitFor { activity.title() == "1 selected" }
        // target_primary asks for confirmation in a dialog; nothing is deleted until buttonYes is
        // pressed.
        activity.findViewById<View>(R.id.target_primary).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.buttonYes).performClick()
        // The delete runs in the background: wait until the grid has dropped the file and its size.
        waitFor { !activity.shows(gone) && activity.text(R.id.title_txt).startsWith("1 items") }
        assertTrue(activity.shows(keep))
        assertFalse(gone.exists())
        assertTrue(keep.exists())
        // The header keeps the form "count items | size", so it reads "1 items" here.
        assertEquals("1 items | ${android.text.format.Formatter.formatFileSize(context, keep.length())}", activity.text(R.id.title_txt))
    }

    /** Selects the first cell by a long press and saves it, up to the success screen. */
    private fun MainActivity.saveTheFirstCell() {
        cell(0).performLongClick()
        waitFor { title() == "1 selected" }
        // secondary_action opens the save or share dialog; idling first makes sure it is showing
        // before it is looked up.
        findViewById<View>(R.id.secondary_action).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.save_layout).performClick()
        waitFor { nav().currentDestination?.id == R.id.recoverSuccessFragment }
    }

    /**
     * Selects rows 0 and 1, by a long press and then a tap, and picks the given dialog option; it
     * does not wait for the outcome, so callers wait for the screen or intent they expect.
     */
    private fun MainActivity.recoverAll(option: Int) {
        cell(0).performLongClick()
        waitFor { title() == "1 selected" }
        cell(1).performClick()
        waitFor { title() == "2 selected" }
        findViewById<View>(R.id.secondary_action).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().findViewById<View>(option).performClick()
    }

    @Test
    fun saveCopiesTheSelectionCountsItAndShowsTheSuccessScreen() {
        val a = image("DCIM/a.jpg", 2_000_000L)
        val b = image("DCIM/b.png", 1_000_000L)
        val activity = photos(a, b)
        activity.recoverAll(R.id.save_layout)
        waitFor { activity.nav().currentDestination?.id == R.id.recoverSuccessFragment }
        // One copy per selected file lands in the recovery folder, each keeping its source's
        // extension.
        assertEquals(listOf("jpg", "png"), recovered.listFiles()!!.map { it.extension }.sorted())
        // Both the photo count and the overall count grow by the two files saved.
        assertEquals(2, prefs.getImagesRecoveredCount(0))
        assertEquals(2, prefs.getTotalRecoveredCount(0))
        assertEquals("2 photos recovered", activity.text(R.id.subtitleView))
        // Continue goes back to the photos.
        activity.findViewById<View>(R.id.headlineView).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.imageFileFragment, activity.nav().currentDestination!!.id)
        // Saving copies: both originals are still in DCIM afterwards.
        assertTrue(a.exists() && b.exists())
    }

    @Test
    fun shareCopiesTheSelectionAndSendsIt() {
        val a = image("DCIM/a.jpg", 2_000_000L)
        val b = image("DCIM/b.jpg", 1_000_000L)
        val activity = photos(a, b)
        activity.recoverAll(R.id.share_layout)
        // Set from inside the waitFor predicate, which may skip other started activities before
        // the chooser comes.
        var chooser: Intent? = null
        // The home's permission request may be started first; the share is the chooser after it.
        waitFor { shadowOf(activity).nextStartedActivity?.takeIf { it.action == Intent.ACTION_CHOOSER }?.also { chooser = it } != null }
        assertEquals(Intent.ACTION_CHOOSER, chooser!!.action)
        val send = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.action)
        // One content Uri per selected file is attached to the send intent.
        assertEquals(2, send.getParcelableArrayListExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!.size)
        // Sharing also leaves a copy of each file in the recovery folder.
        assertEquals(2, recovered.listFiles()!!.size)
    }

    @Test
    fun copiesMadeInOneMillisecondKeepTheirOwnNames() {
        // Every name the next seconds could give is taken already: each copy must find its own.
        val a = image("DCIM/a.jpg", 2_000_000L)
        val b = image("DCIM/b.jpg", 1_000_000L)
        val activity = photos(a, b)
        recovered.mkdirs()
        val start = System.currentTimeMillis()
        // 4,000 empty placeholders named Recovered_<ms>.jpg cover every millisecond from now for
        // four seconds.
        for (ms in start until start + 4_000) File(recovered, "Recovered_$ms.jpg").createNewFile()
        activity.recoverAll(R.id.save_layout)
        waitFor { activity.nav().currentDestination?.id == R.id.recoverSuccessFragment }
        // Only the real copies have content, so two non-empty files mean both were written and
        // neither overwrote a placeholder; 4,000 placeholders plus 2 copies give 4,002 files.
        assertEquals(2, recovered.listFiles()!!.count { it.length() > 0 })
        assertEquals(4_002, recovered.listFiles()!!.size)
        assertEquals("2 photos recovered", activity.text(R.id.subtitleView))
    }

    @Test
    fun fetchRecoverListsTheCapturedImagesAndRecoveringMovesOneOut() {
        // Lies outside the app's own folder, so in fetch_recover mode it must not be listed.
        image("DCIM/elsewhere.jpg", 1_000_000L)
        // The app-specific external folder whose files this mode lists; captured is newer, so it
        // is row 0.
        val vault = context.getExternalFilesDir("All Files Recovery")!!
        val captured = image("trashed.jpg", 2_000_000L, vault)
        val kept = image("other.png", 1_000_000L, vault)
        val activity = home()
        // As the recently-deleted screen opens it.
        activity.nav().navigate(R.id.imageFileFragment, bundleOf("type" to "fetch_recover"))
        waitFor { activity.shows(captured, kept) }
        activity.saveTheFirstCell()
        // Recovering from this folder moves the file: the source is gone and one jpg copy is in
        // the recovery folder.
        assertFalse(captured.exists())
        assertTrue(kept.exists())
        assertEquals(listOf("jpg"), recovered.listFiles()!!.map { it.extension })
        // Continue goes back to the list, which by then shows only the file left in the folder.
        activity.findViewById<View>(R.id.headlineView).performClick()
        waitFor { activity.shows(kept) }
    }

    @Test
    fun aCapturedImageStaysWhenItsCopyFails() {
        val captured = image("trashed.jpg", 2_000_000L, context.getExternalFilesDir("All Files Recovery")!!)
        // A file where the recovery folder should be: no copy can be made.
        recovered.parentFile!!.mkdirs()
        recovered.writeText("x")
        val activity = home()
        activity.nav().navigate(R.id.imageFileFragment, bundleOf("type" to "fetch_recover"))
        waitFor { activity.shows(captured) }
        // The helper still waits for the success screen, so the flow reaches it even though no
        // copy could be written.
        activity.saveTheFirstCell()
        // The source is removed only after a copy succeeds, so here it stays.
        assertTrue(captured.exists())
    }

    @Test
    fun imageDeepLinkOpensThePhotos() {
        val jpg = image("DCIM/a.jpg", 2_000_000L)
        val intent = Intent(context, MainActivity::class.java)
            .putExtra("click_type", "deeplink").putExtra("click_value", "VIEW_DEL_IMAGE")
        val activity = home(intent)
        // Checked right after setup, before any scan has finished.
        assertEquals(R.id.imageFileFragment, activity.nav().currentDestination!!.id)
        waitFor { activity.shows(jpg) }
    }
}
