/*
 * Drives AudiosFragment the way a person reaches it, through MainActivity's home card or a deep
 * link. It checks listing, sorting, selection, deletion, saving, sharing and fetch_recover mode.
 * Files are written with chosen sizes and modification times so that order and totals can be
 * predicted. The scan runs off the main thread and its results arrive after a minimum scanning
 * time. settle mixes short real sleeps with looper idles, and shown advances the looper clock
 * eight seconds before reading the fragment. row lays out the RecyclerView so view holders exist
 * to click.
 */
package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.fragments

import android.app.Activity
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.melbenex.FileUtils
import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.R
import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.activities.ListenAudioActivity
import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.activities.MainActivity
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
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AudiosFragmentTest {

    /**
     * Set by open or directly by a test. nav, shown and row all read it, so calling them first
     * throws for an uninitialised lateinit.
     */
    private lateinit var activity: MainActivity
    /**
     * Default parent folder for the audio files the tests write.
     */
    private val music = File(Environment.getExternalStorageDirectory(), "Music")

    @Before
    fun sharedStorage() {
        // Adds an external folder named shared before each test, as the MainActivity tests do.
        ShadowEnvironment.addExternalDir("shared")
        // FileProvider keeps the roots of an earlier test's storage folder; forget them.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
    }

    /**
     * Creates missing parent folders, writes size zero bytes and sets the modification time, the
     * two values the fragment orders and totals by.
     */
    private fun audio(name: String, size: Int, modified: Long, dir: File = music) =
        File(dir, name).apply { parentFile!!.mkdirs(); writeBytes(ByteArray(size)); setLastModified(modified) }

    private fun settle(ms: Long = 0) {
        // Eight rounds of a 40 ms sleep followed by an idle give background work time to post
        // back. Only the first round advances the clock by ms, so a delay of up to ms fires once.
        repeat(8) {
            Thread.sleep(40)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(if (it == 0) ms else 0))
        }
    }

    private fun nav(): NavController = activity.findNavController(R.id.fragment_container)

    /** The screen on top of MainActivity's NavHost, once its minimum 8 s of scanning are over. */
    private fun shown(): AudiosFragment {
        settle()
        settle(8_000)
        // The current destination is taken from the NavHost's child manager, where navigation
        // keeps it as the primary navigation fragment.
        val host = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as NavHostFragment
        return host.childFragmentManager.primaryNavigationFragment as AudiosFragment
    }

    /** The home screen's audios card, as a person opens the screen. */
    private fun open(): AudiosFragment {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        // The click navigates inside the NavHost, and shown then waits out the scan.
        activity.findViewById<View>(R.id.cardView4).performClick()
        return shown()
    }

    private fun row(fragment: AudiosFragment, position: Int): View {
        val list = fragment.binding.recyclerView
        // Measuring at 1080 by 1920 and laying out gives the list real bounds, so holders exist
        // without a window.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // Clicks go to item_container inside the row, not to the row root.
        return list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById(R.id.item_container)
    }

    /** Selects the first row by a long press and takes [option] in the recover dialog. */
    private fun recoverTheFirstRow(fragment: AudiosFragment, option: Int) {
        // The long press starts selection with this row. secondaryAction then opens the recover
        // dialog, where the option is clicked.
        row(fragment, 0).performLongClick()
        settle()
        fragment.binding.secondaryAction.performClick()
        settle()
        ShadowDialog.getLatestDialog().findViewById<View>(option).performClick()
        settle()
    }

    /**
     * Entries are in the order the adapter shows, so the names reflect the current sort.
     */
    private fun names(fragment: AudiosFragment) = fragment.sourceAudios!!.map { it.mediaTitle }

    @Test
    fun listsTheAudiosUnderStorageWithCountAndSizeStoredForHome() {
        audio("a.mp3", 1000, 1_000_000L)
        audio("b.wav", 3000, 3_000_000L, File(music, "sub"))
        audio("c.aac", 2000, 2_000_000L)
        // notes.txt is the newest file but is not audio, so it must be left out. b.wav in sub
        // shows the scan goes into subfolders.
        audio("notes.txt", 500, 4_000_000L)
        val fragment = open()
        // The default order is newest first: b at 3,000,000, then c at 2,000,000, then a at
        // 1,000,000.
        assertEquals(listOf("b.wav", "c.aac", "a.mp3"), names(fragment))
        assertEquals(3, fragment.binding.recyclerView.adapter!!.itemCount)
        // 1000 + 3000 + 2000 bytes sum to 6000, formatted with the app's FileUtils for comparison.
        val size = FileUtils.formatFileSize(activity, 6000)
        assertEquals(activity.getString(R.string.found_audios, 3, size), fragment.binding.subtitleText.text.toString())
        // Count and size are also stored as "count | size" for the home screen.
        assertEquals("3 | $size", GCMPreferences(activity).getAudioSize(""))
    }

    @Test
    fun sortLargestFirstRescansAndOrdersBySize() {
        audio("a.mp3", 1000, 3_000_000L)
        audio("b.wav", 3000, 1_000_000L)
        val fragment = open()
        // By date a is newer, so it comes first even though it is smaller.
        assertEquals(listOf("a.mp3", "b.wav"), names(fragment))
        fragment.binding.targetSecondary.performClick()
        // This popup entry starts a new scan sorted largest first, so the same two waits are
        // needed again.
        shadowOf(activity.application).latestPopupWindow.contentView.findViewById<View>(R.id.constraintLayout9).performClick()
        settle()
        settle(8_000)
        // b at 3000 bytes now comes before a at 1000.
        assertEquals(listOf("b.wav", "a.mp3"), names(fragment))
    }

    @Test
    fun tappingAnAudioOpensThePlayerAndItsDeleteRemovesTheFile() {
        val file = audio("a.mp3", 1000, 1_000_000L)
        val fragment = open()
        row(fragment, 0).performClick()
        // The player is started for result. A RESULT_OK back is handled as its delete, after which
        // the file is gone and the list is empty.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ListenAudioActivity::class.java.name, started.intent.component!!.className)
        assertEquals(file.absolutePath, started.intent.getStringExtra("filepath_for_View"))
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent())
        settle()
        assertFalse(file.exists())
        assertEquals(0, fragment.audioList!!.size)
    }

    @Test
    fun selectedAudiosAreDeletedAfterConfirmingAndBackClearsASelectionFirst() {
        val a = audio("a.mp3", 1000, 2_000_000L)
        val b = audio("b.mp3", 1000, 1_000_000L)
        val fragment = open()
        row(fragment, 0).performLongClick()
        settle()
        // In selection mode a plain click adds the row to the selection instead of opening it.
        row(fragment, 1).performClick()
        settle()
        assertEquals(activity.getString(R.string.selected_items, 2), fragment.binding.toolbar.title.toString())
        assertTrue(fragment.sourceAudios!!.all { it.isSelected })
        // Back with a selection only clears it; the screen stays.
        activity.onBackPressedDispatcher.onBackPressed()
        settle()
        assertEquals(0, fragment.selectedCount)
        assertFalse(fragment.sourceAudios!!.any { it.isSelected })

        row(fragment, 1).performLongClick()
        settle()
        // targetPrimary deletes the selection. Only b is selected, so after buttonYes only b is
        // removed from disk and list.
        fragment.binding.targetPrimary.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.buttonYes).performClick()
        settle()
        assertTrue(a.exists())
        assertFalse(b.exists())
        assertEquals(listOf("a.mp3"), names(fragment))
    }

    @Test
    fun recoverWithNothingSelectedOnlyAsksForASelection() {
        audio("a.mp3", 1000, 1_000_000L)
        val fragment = open()
        fragment.binding.secondaryAction.performClick()
        assertEquals(activity.getString(R.string.select_at_least_one_file), ShadowToast.getTextOfLatestToast())
        // No dialog is created at all.
        assertEquals(null, ShadowDialog.getLatestDialog())
    }

    @Test
    fun saveCopiesUnderUniqueNamesAndRaisesCounters() {
        audio("a.mp3", 1000, 2_000_000L)
        audio("b.mp3", 1000, 1_000_000L)
        val fragment = open()
        row(fragment, 0).performLongClick()
        settle()
        row(fragment, 1).performClick()
        settle()
        fragment.binding.secondaryAction.performClick()
        settle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.save_layout).performClick()
        settle()
        // Both selected files are copied into All File Recovery/Audios on storage.
        val copies = File(Environment.getExternalStorageDirectory(), "All File Recovery/Audios").listFiles()!!
        assertEquals(2, copies.size)
        val prefs = GCMPreferences(activity)
        // Both the audio counter and the total counter rise by two from their default of 0.
        assertEquals(2, prefs.getAudiosRecoveredCount(0))
        assertEquals(2, prefs.getTotalRecoveredCount(0))
    }

    @Test
    fun shareSendsCopiesOfTheSelectedAudios() {
        audio("a.mp3", 1000, 1_000_000L)
        val fragment = open()
        recoverTheFirstRow(fragment, R.id.share_layout)
        val send = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.action)
        // One selected row still produces a multi-send carrying one stream.
        assertEquals(1, send.getParcelableArrayListExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!.size)
    }

    @Test
    fun deletedAudioLinkOpensTheScreenAndFetchRecoverListsTheCapturedAudiosAndMovesThemOut() {
        audio("a.mp3", 1000, 1_000_000L)
        val intent = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
            .putExtra("click_type", "deeplink").putExtra("click_value", "VIEW_DEL_AUDIO")
        activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // VIEW_DEL_AUDIO in the launch intent opens the audio screen in its usual mode, listing
        // files from storage.
        assertEquals(listOf("a.mp3"), names(shown()))
        // The recently deleted screen opens it in fetch_recover mode, on the captured copies.
        val captured = audio("kept.wav", 1000, 1_000_000L, activity.getExternalFilesDir("All Files Recovery")!!)
        // Navigating again pushes a second audio screen, and shown returns the new one on top.
        nav().navigate(R.id.audioFileFragment, bundleOf("type" to "fetch_recover"))
        val fragment = shown()
        // Only the file in the app's All Files Recovery folder is listed, so a.mp3 is absent.
        assertEquals(listOf("kept.wav"), names(fragment))
        recoverTheFirstRow(fragment, R.id.save_layout)
        // Saving in this mode moves the file: the captured copy is deleted and its row removed.
        assertFalse(captured.exists())
        assertEquals(0, fragment.audioList!!.size)
    }

    @Test
    fun aCapturedAudioStaysWhenItsCopyFails() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        val captured = audio("kept.wav", 1000, 1_000_000L, activity.getExternalFilesDir("All Files Recovery")!!)
        // A file where the recovery folder should be: no copy can be made.
        audio("Audios", 1, 1_000_000L, File(Environment.getExternalStorageDirectory(), "All File Recovery"))
        nav().navigate(R.id.audioFileFragment, bundleOf("type" to "fetch_recover"))
        val fragment = shown()
        recoverTheFirstRow(fragment, R.id.save_layout)
        // The captured file is removed only after its copy succeeds.
        assertTrue(captured.exists())
    }

    @Test
    fun nonPurchasersGetAnAdRowAfterEveryTwelveAudios() {
        (1..13).forEach { audio("s$it.mp3", 100, it * 1_000_000L) }
        val fragment = open()
        // 13 audios plus one extra entry make 14 items. Newest first, s13 down to s2 fill indices
        // 0 to 11.
        assertEquals(14, fragment.binding.recyclerView.adapter!!.itemCount)
        // The extra entry at index 12 must have mediaType 5. No purchase is set up, so the default
        // state is treated as a non-purchaser.
        assertEquals(5, fragment.sourceAudios!![12].mediaType)
    }
}
