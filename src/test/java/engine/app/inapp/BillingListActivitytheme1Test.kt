/*
 * Opens the theme-one billing list screen through AHandler's remove-ads prompt intent and checks
 * its texts, plan rows and buttons under Robolectric. open builds that intent, checks that it
 * targets BillingListActivitytheme1, starts the activity and lets posted work run. settle advances
 * the main looper by 300 ms so that deferred UI updates land before assertions, and row fetches a
 * plan row's view by adapter position. Tests write the static in-app texts and the yearly flag on
 * Slave before opening, and resetSettings clears them afterward.
 */
package engine.app.inapp

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.pnd.adshandler.R
import com.squareup.picasso.PicassoProvider
import engine.app.EngineAppApplication
import engine.app.adshandler.AHandler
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = EngineAppApplication::class)
class BillingListActivitytheme1Test {

    private fun open(fromSplash: String): Activity {
        // Android creates the manifest's providers at start; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        val intent = AHandler.getInstance()
            .getShowRemoveAdsPrompt(ApplicationProvider.getApplicationContext(), fromSplash, "TEST_PAGE")
        // Checks which screen the prompt chose, then starts that screen from the same intent so
        // that whatever the prompt put in it reaches the activity.
        assertEquals(BillingListActivitytheme1::class.java.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(BillingListActivitytheme1::class.java, intent).setup().get()
        settle()
        return activity
    }

    /**
     * Uses 300 ms of looper time rather than a plain idle, so work posted with a delay up to that
     * point also runs.
     */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

    private fun row(activity: Activity, pos: Int): View =
        activity.findViewById<RecyclerView>(R.id.mRecyclerView).findViewHolderForAdapterPosition(pos)!!.itemView

    @After
    fun resetSettings() {
        Slave.INAPP_TOP_TITLE = ""
        Slave.INAPP_BENEFIT_TITLE = ""
        Slave.INAPP_BENEFIT_SUBTITLE = ""
        Slave.IS_YEARLY = false
    }

    @Test
    fun removeAdsPromptShowsPlansAndSubscribeStaysUnpaid() {
        Slave.INAPP_TOP_TITLE = "Go premium"
        Slave.INAPP_BENEFIT_TITLE = "Premium gives you"
        // The two subtitle lines become two child views of tv_get_premimum_subtext, which the
        // count of 2 checks.
        Slave.INAPP_BENEFIT_SUBTITLE = "No ads\nUnlimited recovery"
        val activity = open("true")

        assertEquals("Go premium", activity.findViewById<TextView>(R.id.txtTopTitle).text.toString())
        assertEquals("Premium gives you", activity.findViewById<TextView>(R.id.tv_get_premimum).text.toString())
        assertEquals(2, activity.findViewById<LinearLayout>(R.id.tv_get_premimum_subtext).childCount)
        assertEquals(7, activity.findViewById<RecyclerView>(R.id.mRecyclerView).adapter!!.itemCount)

        // Clicking row 5 checks its box, leaves row 0 unchecked and sets the subscribe button text
        // to Buy now.
        row(activity, 5).performClick()
        settle()
        assertTrue(row(activity, 5).findViewById<CheckBox>(R.id.planPurchaseChk).isChecked)
        assertFalse(row(activity, 0).findViewById<CheckBox>(R.id.planPurchaseChk).isChecked)
        assertEquals("Buy now", activity.findViewById<Button>(R.id.subs_now).text.toString())

        activity.findViewById<Button>(R.id.subs_now).performClick()
        settle()
        // Subscribing shows an unavailability toast and leaves both the stored purchase state and
        // the static IS_PRO false.
        assertEquals("Purchase is not available", ShadowToast.getTextOfLatestToast())
        assertFalse(Slave.hasPurchased(activity))
        assertFalse(Slave.IS_PRO)

        activity.findViewById<TextView>(R.id.manange_subs).performClick()
        // Manage subscriptions starts an activity whose data is the store's subscriptions page.
        assertEquals("https://play.google.com/store/account/subscriptions",
            shadowOf(activity).nextStartedActivity.dataString)

        val continueWithAds = activity.findViewById<TextView>(R.id.conti_with_ads)
        assertEquals(View.VISIBLE, continueWithAds.visibility)
        // When the screen is opened with fromSplash "true", continue-with-ads is shown, and
        // clicking it finishes the screen with RESULT_OK.
        continueWithAds.performClick()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)

        // When the screen is opened with "false", that link is hidden, and back still finishes the
        // screen with RESULT_OK.
        val fromMenu = open("false")
        assertEquals(View.GONE, fromMenu.findViewById<TextView>(R.id.conti_with_ads).visibility)
        fromMenu.onBackPressed()
        assertTrue(fromMenu.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(fromMenu).resultCode)
    }

    @Test
    fun aYearlyMemberIsRefusedOtherPlansButMayTakeLifetime() {
        // Only test code stores a purchase.
        BillingPreference(ApplicationProvider.getApplicationContext()).setYearly(true)
        Slave.IS_YEARLY = true
        val activity = open("true")

        // A yearly member does not get continue-with-ads even when the screen is opened with
        // "true", and row 4 shows its active button.
        assertEquals(View.GONE, activity.findViewById<TextView>(R.id.conti_with_ads).visibility)
        assertEquals(View.VISIBLE, row(activity, 4).findViewById<Button>(R.id.btn_active).visibility)

        // Picking row 1 is refused with a toast, and its box stays unchecked.
        row(activity, 1).performClick()
        settle()
        assertEquals("You are already a premium member", ShadowToast.getTextOfLatestToast())
        assertFalse(row(activity, 1).findViewById<CheckBox>(R.id.planPurchaseChk).isChecked)

        // Row 5 can still be checked by a yearly member.
        row(activity, 5).performClick()
        settle()
        assertTrue(row(activity, 5).findViewById<CheckBox>(R.id.planPurchaseChk).isChecked)
    }
}
