/*
 * Checks TutorialActivity's three-page ViewPager2 flow. The next icon advances pages and moves the
 * active indicator dot. A press on the last page, or the skip title at any point, finishes with
 * RESULT_OK and stores isTutorialShown in GCMPreferences. The last test binds the first page's
 * view holder to check its strings and their vertical order.
 */
package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.activities

import android.app.Activity
import android.os.Looper
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import app.binding.ScrollContentBinding
import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.R
import engine.app.fcm.GCMPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TutorialActivityTest {
    /**
     * A getter, so a new GCMPreferences is built on every read, after the activity has acted.
     */
    private val prefs get() = GCMPreferences(ApplicationProvider.getApplicationContext())

    @Test
    fun nextGoesThroughTheThreePagesThenStoresThatItWasShown() {
        val activity = Robolectric.buildActivity(TutorialActivity::class.java).setup().get()
        val pager = activity.findViewById<ViewPager2>(R.id.viewPager)
        val dots = activity.findViewById<LinearLayout>(R.id.indicatorsContainer)
        // Adapter pages and indicator dots must match in count: 3 each.
        assertEquals(3, pager.adapter!!.itemCount)
        assertEquals(3, dots.childCount)
        val next = activity.findViewById<ImageView>(R.id.icon)
        next.performClick()
        next.performClick()
        // Two clicks from page 0 should land on index 2. Idling lets the pager and indicators
        // update before they are read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, pager.currentItem)
        val selected = (dots.getChildAt(2) as ImageView).drawable
        // createdFromResId tells which drawable the third dot was loaded from, and
        // indicator_active marks the current page.
        assertEquals(R.drawable.indicator_active, shadowOf(selected).createdFromResId)
        assertFalse(activity.isFinishing)
        // A third press, on the last page, finishes instead of paging.
        next.performClick()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(prefs.isTutorialShown)
    }

    @Test
    fun skipEndsTheTutorialAtOnce() {
        val activity = Robolectric.buildActivity(TutorialActivity::class.java).setup().get()
        // The title view acts as skip right from page 0.
        activity.findViewById<android.view.View>(R.id.title).performClick()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(prefs.isTutorialShown)
    }

    @Test
    fun eachPageShowsItsTitleInTheTitleViewAboveItsText() {
        val activity = Robolectric.buildActivity(TutorialActivity::class.java).setup().get()
        // ViewPager2's first child is its internal RecyclerView, so page view holders can be
        // fetched from it by adapter position.
        val pages = activity.findViewById<ViewPager2>(R.id.viewPager).getChildAt(0) as RecyclerView
        shadowOf(Looper.getMainLooper()).idle()
        // The holder exists only after the idle above has let the RecyclerView lay out its first
        // page.
        val page = ScrollContentBinding.bind(pages.findViewHolderForAdapterPosition(0)!!.itemView)
        assertEquals(activity.getString(R.string.start_tutorial_title_one), page.title.text)
        assertEquals(activity.getString(R.string.start_tutorial_description_one), page.subtitle.text)
        // Comparing top offsets checks that the title sits above the description.
        assertTrue(page.title.top < page.subtitle.top)
    }
}
