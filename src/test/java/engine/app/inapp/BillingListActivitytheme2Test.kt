/*
 * Starts the theme-two billing screen from an explicit intent and checks its benefit title, offer
 * image, comparison table, plan list and purchase buttons under Robolectric. The FromSplash and
 * PageId extras are set directly, and PicassoProvider is created by hand before each start. The
 * tests set the Slave statics for the benefit title, offer icon and icon flag, and resetSettings
 * clears them. The second test binds one table holder twice to check that rebinding it to another
 * position replaces the labels that the first binding set.
 */
package engine.app.inapp

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.pnd.adshandler.R
import com.squareup.picasso.PicassoProvider
import engine.app.EngineAppApplication
import engine.app.inapp.adaptor.BillingListPremiumAdapter
import engine.app.server.v2.Slave
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = EngineAppApplication::class)
class BillingListActivitytheme2Test {
    /**
     * TemporaryFolder supplies a real file to use as the offer icon URI and removes it after each
     * test.
     */
    @get:Rule
    val folder = TemporaryFolder()

    @After
    fun resetSettings() {
        Slave.INAPP_BENEFIT_TITLE = ""
        Slave.INAPP_THEME2_OFFER_ICON = ""
        Slave.INAPP_IS_SHOW_ICON = ""
    }

    @Test
    fun premiumScreenShowsTableOfferAndPlansAndStaysUnpaid() {
        Slave.INAPP_BENEFIT_TITLE = "Premium gives you"
        // The file is empty, because only the offer view's visibility is checked, not its image.
        Slave.INAPP_THEME2_OFFER_ICON = folder.newFile("offer.png").toURI().toString()
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        val intent = Intent(ApplicationProvider.getApplicationContext(), BillingListActivitytheme2::class.java)
            .putExtra(BillingListActivitytheme2.FromSplash, "false")
            .putExtra(BillingListActivitytheme2.PageId, "TEST_PAGE")
        val activity = Robolectric.buildActivity(BillingListActivitytheme2::class.java, intent).setup().get()
        // This is the same 300 ms looper advance as in the theme-one tests, kept here as a local
        // lambda.
        val settle = { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)) }
        settle()

        assertEquals("Premium gives you", activity.findViewById<TextView>(R.id.tv_get_premimum).text.toString())
        assertEquals(View.VISIBLE, activity.findViewById<ImageView>(R.id.mgOffer).visibility)
        val table = activity.findViewById<RecyclerView>(R.id.premiumRecylerView)
        // The comparison table has three rows, and its first row shows the Premium header label.
        assertEquals(3, table.adapter!!.itemCount)
        assertEquals("Premium", table.findViewHolderForAdapterPosition(0)!!.itemView
            .findViewById<TextView>(R.id.txtPremium).text.toString())

        val plans = activity.findViewById<RecyclerView>(R.id.mRecyclerViewTheme2)
        assertEquals(7, plans.adapter!!.itemCount)
        // Picking row 5 of the seven plans checks its box and sets the subscribe text to Buy now.
        plans.findViewHolderForAdapterPosition(5)!!.itemView.performClick()
        settle()
        assertTrue(plans.findViewHolderForAdapterPosition(5)!!.itemView
            .findViewById<CheckBox>(R.id.planPurchaseChk).isChecked)
        assertEquals("Buy now", activity.findViewById<Button>(R.id.subs_now).text.toString())

        activity.findViewById<Button>(R.id.subs_now).performClick()
        settle()
        // As in theme one, subscribing only shows an unavailability toast and stores no purchase.
        assertEquals("Purchase is not available", ShadowToast.getTextOfLatestToast())
        assertFalse(Slave.hasPurchased(activity))

        // With FromSplash set to "false", continue-with-ads is hidden, and the back icon finishes
        // the screen with RESULT_OK.
        assertEquals(View.GONE, activity.findViewById<TextView>(R.id.conti_with_ads).visibility)
        activity.findViewById<ImageView>(R.id.iv_back).performClick()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun aRecycledTableRowKeepsNoLabelOfTheRowItShowedBefore() {
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        val intent = Intent(ApplicationProvider.getApplicationContext(), BillingListActivitytheme2::class.java)
            .putExtra(BillingListActivitytheme2.PageId, "TEST_PAGE")
        val activity = Robolectric.buildActivity(BillingListActivitytheme2::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        val table = activity.findViewById<RecyclerView>(R.id.premiumRecylerView)
        val adapter = table.adapter as BillingListPremiumAdapter
        // The holder is made directly from the adapter rather than taken from the table, so
        // binding it twice stands in for one view being reused.
        val holder = adapter.onCreateViewHolder(table, 0)
        adapter.onBindViewHolder(holder, 0)
        assertEquals("Premium", holder.tvPremium.text.toString())

        // After the holder is rebound to position 1 with the icon flag on, both labels are empty,
        // so no text from position 0 remains.
        Slave.INAPP_IS_SHOW_ICON = "true"
        adapter.onBindViewHolder(holder, 1)
        assertEquals("", holder.tvPremium.text.toString())
        assertEquals("", holder.tvPremiumFree.text.toString())
    }
}
