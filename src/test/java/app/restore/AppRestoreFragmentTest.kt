/*
 * Drives the app-restore screen inside AppRecoveryActivity against the app-recovery database.
 * open() stores three sleeping apps with a saved icon, installs one more app, starts the activity,
 * and waits until the list shows three rows, because the list fills asynchronously. The tests then
 * work through rows by child index, the search bar, selection mode with delete confirmation, swipe
 * to delete, restore with and without the free-use gate, sharing, and receiver unregistration.
 * Dialog buttons are found through ShadowDialog's latest dialog, and closeDatabase runs after each
 * test.
 */
package app.restore

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.calbevan.AppRecoveryTestSupport.await
import app.calbevan.AppRecoveryTestSupport.closeDatabase
import app.calbevan.AppRecoveryTestSupport.context
import app.calbevan.AppRecoveryTestSupport.installApp
import app.calbevan.AppRecoveryTestSupport.rows
import app.calbevan.AppRecoveryTestSupport.settle
import app.calbevan.AppRecoveryTestSupport.store
import app.recovery.AppInfoHelper
import com.google.android.material.appbar.MaterialToolbar
import com.tools.apprecovery.R
import com.tools.apprecovery.activity.AppRecoveryActivity
import engine.app.fcm.GCMPreferences
import engine.app.server.v2.Slave
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AppRestoreFragmentTest {
    /**
     * Set by open(); tests that never call open() must not read it.
     */
    private lateinit var activity: Activity

    @After
    fun tearDown() = closeDatabase()

    /** Three uninstalled apps and one still installed, then the screen as an Intent opens it. */
    private fun open(withApps: Boolean = true) {
        if (withApps) {
            // Saving a real drawable to a file gives each row an icon path that loads, which the
            // drawable check in the listing test relies on.
            val icon = AppInfoHelper.saveIconToFile(ColorDrawable(Color.BLUE), context)
            store("com.example.zeta", "Zeta", sleeping = true, iconPath = icon)
            // The lowercase "alpha" checks the sort: the expected order is alpha, Mid, Zeta, so
            // names compare ignoring case. A plain String comparison would order them Mid, Zeta,
            // alpha.
            store("com.example.alpha", "alpha", sleeping = true, iconPath = icon)
            store("com.example.mid", "Mid", sleeping = true, iconPath = icon)
            // This app is installed but not stored, and the list is still expected to hold only
            // three rows.
            installApp("com.example.installed", "Installed")
        }
        activity = Robolectric.buildActivity(AppRecoveryActivity::class.java, Intent(context, AppRecoveryActivity::class.java)).setup().get()
        if (withApps) await { names().size == 3 }
    }

    private fun <T : View> view(id: Int): T = activity.findViewById(id)
    private val list get() = view<RecyclerView>(R.id.list_apps_backup)
    /**
     * Child index, not adapter position; with only three rows all laid out, index i is the i-th
     * listed app.
     */
    private fun row(i: Int) = list.getChildAt(i)
    private fun names() = (0 until list.childCount).map { row(it).findViewById<TextView>(R.id.appName).text.toString() }
    private fun text(id: Int) = view<TextView>(id).text.toString()
    private fun dialogButton(id: Int) = ShadowDialog.getLatestDialog().findViewById<View>(id)

    @Test
    fun listsTheUninstalledAppsByName() {
        open()

        assertEquals(listOf("alpha", "Mid", "Zeta"), names())
        assertEquals("Size: 3 MB", row(0).findViewById<TextView>(R.id.appSize).text.toString())
        assertNotNull(row(0).findViewById<ImageView>(R.id.appIcon).drawable)
        assertEquals("Total Apps: 3", text(R.id.total_apps))
        // Opening the screen stores the number of recoverable apps, 3 here, in GCMPreferences.
        assertEquals(3, GCMPreferences(context).getAppsRecoverCount(0))
    }

    @Test
    fun showsTheEmptyViewWithNoUninstalledApps() {
        // The only stored app is awake and installed, so nothing qualifies and the empty view must
        // show instead of the list.
        store("com.example.installed", "Installed", sleeping = false)
        installApp("com.example.installed", "Installed")
        open(withApps = false)
        await { view<View>(R.id.area_empty).visibility == View.VISIBLE }

        assertEquals(View.GONE, list.visibility)
    }

    @Test
    fun searchFiltersAndClearingRestoresTheList() {
        open()
        view<View>(R.id.imgRecover).performClick()
        assertEquals(View.VISIBLE, view<View>(R.id.layoutSearchBar).visibility)

        // "mi" matches "Mid", so the filter also ignores case; "alpha" and "Zeta" drop out.
        view<EditText>(R.id.searchEdt).setText("mi")
        await { names() == listOf("Mid") }

        // Leaving search hides the bar and brings back all three rows.
        view<View>(R.id.imgBack).performClick()
        await { names().size == 3 }
        assertEquals(View.GONE, view<View>(R.id.layoutSearchBar).visibility)
    }

    @Test
    fun deletesTheSelectedAppsAfterConfirming() {
        open()
        // A long click enters selection mode, which shows the selection bar.
        row(0).performLongClick()
        await { view<View>(R.id.select_apps_bar).visibility == View.VISIBLE }

        // cardDelete toggles select-all: the first tap selects every row ("Deselect All"), and the
        // second clears every check.
        view<View>(R.id.cardDelete).performClick()
        assertEquals("Deselect All", text(R.id.txtSelect))
        view<View>(R.id.cardDelete).performClick()
        assertEquals("Select All", text(R.id.txtSelect))
        await { (0 until 3).none { row(it).findViewById<CheckBox>(R.id.checkBox).isChecked } }

        // In selection mode a tap checks Mid (row 1); deleting and confirming removes it from both
        // the list and the database.
        row(1).performClick()
        view<View>(R.id.btnDelete).performClick()
        dialogButton(R.id.dialog_ok).performClick()

        await { names() == listOf("alpha", "Zeta") }
        assertFalse(rows().any { it.appName == "Mid" })
    }

    @Test
    fun aCheckStaysWithItsAppThroughASearch() {
        open()
        // Checks alpha; the search below then hides it, so Zeta, shown unchecked, must survive the
        // delete.
        row(0).performLongClick()
        view<View>(R.id.imgRecover).performClick()
        view<EditText>(R.id.searchEdt).setText("ze")
        await { names() == listOf("Zeta") }
        assertFalse(row(0).findViewById<CheckBox>(R.id.checkBox).isChecked)

        view<View>(R.id.btnDelete).performClick()
        dialogButton(R.id.dialog_ok).performClick()
        settle()
        assertTrue(rows().any { it.appName == "Zeta" })
    }

    @Test
    fun closingTheScreenUnregistersItsPackageReceiver() {
        Robolectric.buildActivity(AppRecoveryActivity::class.java, Intent(context, AppRecoveryActivity::class.java)).setup().destroy()

        // After destroy, no registered receiver is the fragment's own PackageChangeReceiver.
        assertTrue(shadowOf(context as Application).registeredReceivers.none { it.broadcastReceiver is AppRestoreFragment.PackageChangeReceiver })
    }

    @Test
    fun selectAllBoxCountsEveryRow() {
        open()
        row(0).performLongClick()
        val box = view<CheckBox>(R.id.select_all)
        // After two taps the label and the header are expected to count all three rows.
        box.performClick()
        box.performClick()

        assertEquals(" 3 Apps Selected", box.text.toString())
        await { text(R.id.total_apps) == "Selected : 3" }
    }

    @Test
    fun swipingARowLeftDeletesIt() {
        open()
        // The ItemTouchHelper is the list's first item decoration, and its callback is read by
        // reflection from the private mCallback field.
        val helper = list.getItemDecorationAt(0) as ItemTouchHelper
        val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(helper) as ItemTouchHelper.Callback
        // A left swipe on row 2 (Zeta) deletes that app.
        callback.onSwiped(list.getChildViewHolder(row(2)), ItemTouchHelper.LEFT)

        await { names() == listOf("alpha", "Mid") }
    }

    @Test
    fun restoreOpensTheStorePageAfterConfirming() {
        open()
        // Outside selection mode, tapping a row asks to restore that app.
        row(1).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()

        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Do you want to restore Mid?", dialog.findViewById<TextView>(R.id.txtWant).text.toString())
        dialogButton(R.id.dialog_ok).performClick()

        val started = shadowOf(activity.application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        // Confirming opens the Play Store details page for the app's package.
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.example.mid"), started.data)
    }

    @Test
    fun restoreWaitsBehindTheGateWhenNoFreeUseIsLeft() {
        open()
        // The static value is set back to empty in finally, so the next test does not inherit it.
        Slave.REWARDED_VIDEO_freeusecount = "F#F#F#0"
        try {
            row(1).performClick()
            shadowOf(android.os.Looper.getMainLooper()).idle()
        } finally {
            Slave.REWARDED_VIDEO_freeusecount = ""
        }

        // The latest dialog is not the restore prompt (no txtWant view), and no store page was
        // started.
        assertNull(ShadowDialog.getLatestDialog().findViewById<View>(R.id.txtWant))
        assertNull(shadowOf(activity.application).nextStartedActivity)
    }

    @Test
    fun sharesTheAppAndBackFinishesTheScreen() {
        open()
        view<View>(R.id.imgShare).performClick()
        val chooser = shadowOf(activity.application).nextStartedActivity
        // The chooser wraps the actual ACTION_SEND intent in EXTRA_INTENT.
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals(activity.getString(R.string.share_text), share.getStringExtra(Intent.EXTRA_TEXT))

        val toolbar = view<MaterialToolbar>(R.id.app_restore_toolbar)
        // The navigation button is found by its "Back" content description, restricted to views
        // whose direct parent is the toolbar.
        val back = ArrayList<View>().also { toolbar.findViewsWithText(it, "Back", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION) }
        back.first { it.parent == toolbar }.performClick()
        assertTrue(activity.isFinishing)
    }
}
