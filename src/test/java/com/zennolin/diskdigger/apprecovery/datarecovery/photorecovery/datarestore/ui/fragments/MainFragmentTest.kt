/*
 * Opens MainActivity on its home screen under Robolectric and checks that each card, drawer row,
 * pager page and switch leads where it should. Settings are stored in GCMPreferences before the
 * activity is built, so the home reads them when it is created; results are read back from views,
 * started or stopped intents, the latest dialog and the same preferences. Platform states, such as
 * all-files access or a running service, are set through Robolectric shadows before the click that
 * depends on them. Drawer slides run only while the window is drawn, which the settle helper does.
 */
package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.fragments

import android.app.ActivityManager
import android.app.Application
import android.app.AppOpsManager
import android.content.ComponentName
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Environment
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import app.recovery.ui.MainMenuAdapter
import com.google.android.material.appbar.MaterialToolbar
import com.application.appsrc.activity.LanguageActivity
import com.dorvitra.whatsdelete.activities.WhatsAppActivity
import com.tools.apprecovery.activity.AppRecoveryActivity
import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.R
import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.receiver.ScreenOnOffReceiver
import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.service.FileListeningService
import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.activities.MainActivity
import engine.app.fcm.GCMPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import pager.PagerViewType
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainFragmentTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Shared preference store: the home reads its card figures and switch state from it, and the
     * tests check it after the switch changes.
     */
    private val prefs = GCMPreferences(context)

    @Before
    fun knowTheAppsUid() {
        // A device has a shared storage folder; Environment.isExternalStorageManager asks for it.
        ShadowEnvironment.addExternalDir("shared")
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /** Lets the drawer's slide run: it moves only while the screen is drawn. */
    private fun settle(activity: MainActivity) = repeat(20) {
        // Twenty turns of 25 ms advance fake time by 500 ms; each turn also draws the window into
        // an offscreen bitmap of its own size so the drawer's animation steps forward.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25))
        activity.window.decorView.draw(Canvas(Bitmap.createBitmap(activity.window.decorView.width, activity.window.decorView.height, Bitmap.Config.ARGB_8888)))
    }

    /**
     * Sets the all-files app op to MODE_ERRORED for this app's uid and package, so the app reads
     * as lacking all-files access; it must run before the home opens for the opening check to see
     * it.
     */
    private fun denyAllFiles() = shadowOf(context.getSystemService(AppOpsManager::class.java))
        .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, context.applicationInfo.uid, context.packageName, AppOpsManager.MODE_ERRORED)

    private fun home(): MainActivity {
        // Unlike the photos tests, any dialog shown on opening is left up; tests that need it gone
        // close it themselves.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        return activity
    }

    private fun MainActivity.click(id: Int) = findViewById<View>(id).performClick()
    /**
     * Each call takes the next started activity off the queue, so clicks and checks must alternate
     * one to one.
     */
    private fun MainActivity.next() = shadowOf(this).nextStartedActivity

    @Test
    fun cardsShowTheStoredFiguresAndThePagerPagesWithDots() {
        // Stored before the activity is built, so the cards show these exact strings.
        prefs.setImagesSize("12 MB")
        prefs.setVideoSize("30 MB")
        prefs.setAudioSize("4 MB")
        prefs.setTotalRecoveredCount(5)
        prefs.setAppsRecoverCount(3)
        val activity = home()
        assertEquals("12 MB", activity.findViewById<TextView>(R.id.textView3).text)
        assertEquals("30 MB", activity.findViewById<TextView>(R.id.textView4).text)
        assertEquals("4 MB", activity.findViewById<TextView>(R.id.textView5).text)
        // A total count of 5 is shown as "5 files recovered", and an app count of 3 fills two
        // views.
        assertEquals("5 files recovered", activity.findViewById<TextView>(R.id.textView7).text)
        assertEquals("3", activity.findViewById<TextView>(R.id.textView2).text)
        assertEquals("3 uninstalled apps", activity.findViewById<TextView>(R.id.textView8).text)
        val pager = activity.findViewById<ViewPager2>(R.id.viewPager)
        val dots = activity.findViewById<LinearLayout>(R.id.indicatorsContainer)
        // Five pages with one dot each; moving to page 2 must give that dot the active drawable.
        assertEquals(5, pager.adapter!!.itemCount)
        assertEquals(5, dots.childCount)
        pager.currentItem = 2
        idle()
        val dot = (dots.getChildAt(2) as ImageView).drawable
        assertEquals(R.drawable.indicator_active, shadowOf(dot).createdFromResId)
    }

    @Test
    fun withoutStorageAccessTheMediaCardsAskForIt() {
        denyAllFiles()
        val activity = home()
        // The home screen asks once on opening; each media card asks again.
        ShadowDialog.getLatestDialog().dismiss()
        // cardView2 is the photos card; without access it shows the ask dialog instead of opening
        // the screen.
        activity.click(R.id.cardView2)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.btnAllow).performClick()
        // Allow opens the system page for all-files access and closes the dialog.
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, activity.next().action)
        assertFalse(dialog.isShowing)
        // cardView3 is another media card and asks in the same way.
        activity.click(R.id.cardView3)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun appsAndChatCardsOpenTheirScreens() {
        val activity = home()
        activity.click(R.id.cardView6)
        assertEquals(AppRecoveryActivity::class.java.name, activity.next().component!!.className)
        activity.click(R.id.button1)
        assertEquals(WhatsAppActivity::class.java.name, activity.next().component!!.className)
        activity.click(R.id.button2)
        // button2 sends the user to the notification access settings page.
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, activity.next().action)
    }

    @Test
    fun drawerRowsDoTheirWork() {
        val activity = home()
        // Drawer rows are clicked directly, so the drawer does not have to be open for them to
        // act.
        activity.click(R.id.languageButton)
        assertEquals(LanguageActivity::class.java.name, activity.next().component!!.className)
        activity.click(R.id.rateUsButton)
        // The rate row opens a store link containing this app's package name.
        assertTrue(activity.next().data.toString().contains("details?id=${context.packageName}"))
        activity.click(R.id.shareButton)
        assertNotNull(activity.next())
        activity.click(R.id.moreAppsButton)
        assertNotNull(activity.next().data)
        activity.click(R.id.feedbackButton)
        assertNotNull(activity.next())
        activity.click(R.id.cardView1)
        // The class is named by a string, so the check depends on that exact name, theme suffix
        // included.
        assertEquals("engine.app.inapp.BillingListActivitytheme1", activity.next().component!!.className)
        activity.click(R.id.aboutUsButton)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun captureSwitchStartsAndStopsTheServiceAndIsRemembered() {
        // A file is placed in DCIM before the home opens.
        File(Environment.getExternalStorageDirectory(), "DCIM").apply { mkdirs() }.resolve("a.jpg").writeText("x")
        val activity = home()
        // A real sleep lets background work finish before idling delivers its result to the main
        // thread.
        Thread.sleep(500)
        idle()
        val service = shadowOf(activity).nextStartedService
        assertEquals(FileListeningService::class.java.name, service.component!!.className)
        val switch = activity.findViewById<SwitchCompat>(R.id.foregroundSwitch)
        assertTrue(switch.isChecked)
        // The default passed is false, so true here means the value was stored as on.
        assertTrue(prefs.getAllowedForegroundPer(false))
        // The service now runs; the switch asks to turn it off.
        val running = ActivityManager.RunningServiceInfo().apply {
            this.service = ComponentName(context, FileListeningService::class.java)
        }
        // With the service in the running list, the switch treats capture as on and offers to stop
        // it.
        shadowOf(context.getSystemService(ActivityManager::class.java)).setServices(listOf(running))
        switch.performClick()
        assertEquals(context.getString(R.string.foreground_disable_msg), ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.textView).text)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnConfirm).performClick()
        Thread.sleep(500)
        idle()
        assertFalse(switch.isChecked)
        // Defaults of true are passed, so false means both values were written as off.
        assertFalse(prefs.getHasForegroundPermission(true))
        assertFalse(prefs.getAllowedForegroundPer(true))
        assertEquals(FileListeningService::class.java.name, shadowOf(activity).nextStoppedService.component!!.className)
    }

    @Test
    fun backClosesTheOpenDrawerFirstThenLeaves() {
        val activity = home()
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawerLayout)
        // The toolbar's first child is clicked to open the drawer.
        activity.findViewById<MaterialToolbar>(R.id.toolbar).getChildAt(0).performClick()
        settle(activity)
        assertTrue(drawer.isOpen)
        activity.onBackPressedDispatcher.onBackPressed()
        settle(activity)
        assertFalse(drawer.isOpen)
        // While the drawer is open, back only closes it; the activity finishes only on the second
        // back.
        assertFalse(activity.isFinishing)
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withCaptureOffTheSwitchOffersToTurnItOn() {
        // Stored as off before opening, so the switch starts unchecked.
        prefs.setAllowedForegroundPer(false)
        val activity = home()
        val switch = activity.findViewById<SwitchCompat>(R.id.foregroundSwitch)
        assertFalse(switch.isChecked)
        switch.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // With capture off, the dialog shows the enable message and an Allow button.
        assertEquals(context.getString(R.string.foreground_enabled_msg), dialog.findViewById<TextView>(R.id.textView).text)
        assertEquals(context.getString(R.string.allow), dialog.findViewById<TextView>(R.id.btnConfirm).text)
        dialog.findViewById<View>(R.id.btnConfirm).performClick()
        assertTrue(switch.isChecked)
        assertTrue(prefs.getHasForegroundPermission(false))
    }

    @Test
    fun aStorageCardReusedForAnotherCardShowsThatCard() {
        val pager = home().findViewById<ViewPager2>(R.id.viewPager)
        val adapter = pager.adapter as MainMenuAdapter
        // The pager's first child is its inner list, used here only as a parent for inflating a
        // holder of view type 0.
        val holder = adapter.onCreateViewHolder(pager.getChildAt(0) as ViewGroup, 0)
        adapter.onBindViewHolder(holder, adapter.mainList.indexOfFirst { it.viewType == PagerViewType.VIEW_STORAGE })
        // The same holder is bound again for a different page type, as happens when rows are
        // recycled.
        adapter.onBindViewHolder(holder, adapter.mainList.indexOfFirst { it.viewType == PagerViewType.VIEW_WHATS_APP })
        // After rebinding, card_left must be shown and card_right not, so the new page does not
        // keep the storage page's visibility.
        assertEquals(View.VISIBLE, holder.itemView.findViewById<View>(R.id.card_left).visibility)
        assertNotEquals(View.VISIBLE, holder.itemView.findViewById<View>(R.id.card_right).visibility)
    }

    @Test
    fun comingBackToTheHomeListensForTheScreenOnlyOnce() {
        val activity = home()
        // Counts the application-level registrations of ScreenOnOffReceiver.
        val listening = { shadowOf(context as Application).registeredReceivers.count { it.broadcastReceiver is ScreenOnOffReceiver } }
        assertEquals(1, listening())
        // Leaving to another screen and coming back recreates the home's view; the count must stay
        // at 1, so returning must not register a second receiver.
        activity.click(R.id.recoveredItemsButton)
        idle()
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertEquals(1, listening())
    }
}
