/*
 * Drives the rewarded-feature gate in RewardedUtils on a Robolectric activity and checks the
 * dialog it shows, the values passed to its callback and the counters it stores. Each test writes
 * the static Slave rewarded-video settings as strings, calls prompt to open the gate, and then
 * clicks views in the returned dialog. resetSettings clears those statics after each test so that
 * one test's configuration does not carry into the next. The results list collects every Boolean
 * the gate hands to its callback, in order, so one assertion checks both how many callbacks fired
 * and which way each went.
 */
package engine.app

import android.app.Activity
import android.app.Dialog
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.pnd.adshandler.R
import engine.app.fcm.GCMPreferences
import engine.app.inapp.BillingListActivitytheme1
import engine.app.inapp.BillingPreference
import engine.app.server.v2.Slave
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = EngineAppApplication::class)
class RewardedUtilsTest {
    /**
     * These fields are created for each test instance, so each test starts with its own activity,
     * preferences wrapper and empty results list.
     */
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val prefs = GCMPreferences(activity)
    private val results = mutableListOf<Boolean>()

    /** Opens the gate as the Kotlin callers do and returns the dialog it shows, if any. */
    private fun prompt(feature: String): Dialog? {
        // Clears earlier dialogs so that getLatestDialog returns null when this call shows none,
        // instead of returning a dialog from an earlier prompt.
        ShadowDialog.reset()
        RewardedUtils(activity).showRewardedAndContinuePrompt(feature, R.drawable.ic_launcher) { results.add(it) }
        // Runs the work posted to the main looper so that a dialog shown later in the same pass
        // exists before it is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        return ShadowDialog.getLatestDialog()
    }

    /**
     * These helpers look views up inside the dialog's own content rather than the activity's.
     */
    private fun Dialog.view(id: Int): View = findViewById(id)
    private fun Dialog.text(id: Int) = findViewById<TextView>(id).text.toString()

    @After
    fun resetSettings() {
        Slave.REWARDED_VIDEO_freeusecount = ""
        Slave.REWARDED_VIDEO_status = ""
        Slave.REWARDED_VIDEO_start_date = ""
        Slave.REWARDED_VIDEO_perdaylimit = ""
        Slave.REWARDED_VIDEO_nevigation = ""
    }

    @Test
    fun freeUsesAreCountedAndPremiumOrCrossRemain() {
        // With every setting empty, the gate shows no dialog and reports true at once.
        assertNull(prompt("REWARDED_FEATURE_1"))
        assertEquals(listOf(true), results)

        // Feature 1 gets two free uses, feature 2 none.
        Slave.REWARDED_VIDEO_freeusecount = "2#0"
        var dialog = prompt("REWARDED_FEATURE_1")!!
        // When free uses remain, the watch-ads row is hidden and the label reads uses spent over
        // the allowance, here 0 of 2.
        assertEquals(View.GONE, dialog.view(R.id.rlWatchAds).visibility)
        assertEquals("0/2", dialog.text(R.id.tvButtonLimit))
        dialog.view(R.id.rlContinue).performClick()
        // Continuing stores one spent use and passes true, and the next prompt shows this as 1/2.
        assertEquals(1, prefs.remainingInAppCountFeature1)
        assertEquals(listOf(true, true), results)

        dialog = prompt("REWARDED_FEATURE_1")!!
        assertEquals("1/2", dialog.text(R.id.tvButtonLimit))
        dialog.view(R.id.rlContinue).performClick()
        // After the second continue the count equals the allowance of 2, and the next prompt
        // treats the free uses as spent.
        assertEquals(2, prefs.remainingInAppCountFeature1)

        // All free uses spent: only Premium and the cross remain.
        dialog = prompt("REWARDED_FEATURE_1")!!
        assertEquals(View.GONE, dialog.view(R.id.rlContinue).visibility)
        assertEquals(activity.getString(R.string.you_are_using_the_free), dialog.text(R.id.tv_subtext))
        dialog.view(R.id.rlPremium).performClick()
        // Premium starts the billing list activity, which nextStartedActivity reads from the
        // activity's shadow.
        assertEquals(BillingListActivitytheme1::class.java.name,
            shadowOf(activity).nextStartedActivity.component!!.className)
        dialog.view(R.id.cross_icon).performClick()
        // Premium added nothing to results. The initial pass and the two continues each added
        // true, and the cross added false and closed the dialog.
        assertEquals(listOf(true, true, true, false), results)
        assertTrue(!dialog.isShowing)

        // A feature without free uses is locked at once.
        dialog = prompt("REWARDED_FEATURE_2")!!
        assertEquals(View.GONE, dialog.view(R.id.rlContinue).visibility)
        // A zero allowance shows a different subtext from an allowance that has been used up.
        assertEquals(activity.getString(R.string.direct_lock_rewarded_inapp), dialog.text(R.id.tv_subtext))
    }

    @Test
    fun watchAdWithoutAnAdGivesNoAccessAndTheDailyLimitHidesIt() {
        Slave.REWARDED_VIDEO_freeusecount = "R#R"
        Slave.REWARDED_VIDEO_status = "true"
        Slave.REWARDED_VIDEO_start_date = "0"
        // The per-day limit of 3 becomes the denominator of the tvButton label checked below.
        Slave.REWARDED_VIDEO_perdaylimit = "3"
        Slave.REWARDED_VIDEO_nevigation = "1"

        var dialog = prompt("REWARDED_FEATURE_2")!!
        assertEquals(View.VISIBLE, dialog.view(R.id.rlWatchAds).visibility)
        assertEquals(View.GONE, dialog.view(R.id.rlContinue).visibility)
        assertEquals(View.VISIBLE, dialog.view(R.id.disableView).visibility)
        assertEquals("0/3", dialog.text(R.id.tvButton))
        // With no ad loaded, the click shows no toast, keeps the dialog open, sends no callback
        // and leaves lastPerDayCount at 0.
        dialog.view(R.id.rlWatchAds).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)
        assertEquals(emptyList<Boolean>(), results)
        assertEquals(0, prefs.lastPerDayCount)

        // Setting the day's count to the limit of 3 makes the next prompt hide watch-ads and show
        // the spent-uses subtext.
        prefs.setLastPerDayCount(3)
        dialog = prompt("REWARDED_FEATURE_2")!!
        assertEquals(View.GONE, dialog.view(R.id.rlWatchAds).visibility)
        assertEquals(activity.getString(R.string.you_are_using_the_free), dialog.text(R.id.tv_subtext))
    }

    @Test
    fun aPurchaserPassesTheGate() {
        // The first test shows that a zero allowance alone opens a locking dialog, so the null
        // dialog and the true result here come from the stored pro flag.
        Slave.REWARDED_VIDEO_freeusecount = "0#0"
        // Only test code stores a purchase.
        BillingPreference(activity).setPro(true)
        assertNull(prompt("REWARDED_FEATURE_1"))
        assertEquals(listOf(true), results)
    }
}
