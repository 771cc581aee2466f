/*
 * Walks the app's start sequence under Robolectric. The route runs from SplashActivity to
 * TransLaunchFullAdsActivity, through the language and tutorial screens on a first launch, and
 * ends at MainActivity. Each step is checked by taking the next intent the previous activity
 * started, and screen results are fed back with receiveResult in the order the flow expects.
 * GCMPreferences flags for first time, language and tutorial decide the route, so later-launch
 * tests set them before building the splash. Notification extras must survive every hop to reach
 * home.
 */
package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.activities

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import androidx.test.core.app.ApplicationProvider
import com.application.appsrc.activity.LanguageActivity
import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.MainApplication
import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.R
import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.engine.TransLaunchFullAdsActivity
import engine.app.fcm.GCMPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import settings.AdConfig

@RunWith(RobolectricTestRunner::class)
class StartFlowTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Built from the application context. The activities' writes show up through it, which lets
     * the test assert on isFirsttime after a click.
     */
    private val prefs = GCMPreferences(context)

    /**
     * Runs work the activities posted to the main thread before assertions read views or started
     * intents.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun launcher() = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setClass(context, SplashActivity::class.java)

    /**
     * Each call consumes one queued intent. Because the result is declared non-null, an empty
     * queue fails here at once instead of later.
     */
    private fun next(activity: Activity): Intent = shadowOf(activity).nextStartedActivity

    @Test
    fun firstLaunchShowsTheTermsAndStartsOnlyWhenTheyAreTicked() {
        val app = context as MainApplication
        // Creating the application must already have set up this notification channel and
        // registered packageReceiver, before any activity exists.
        assertNotNull(context.getSystemService(NotificationManager::class.java).getNotificationChannel("ApplicationChannel"))
        assertTrue(shadowOf(app).registeredReceivers.any { it.broadcastReceiver === MainApplication.packageReceiver })

        val splash = Robolectric.buildActivity(SplashActivity::class.java, launcher()).setup().get()
        idle()
        for (id in listOf(R.id.tvAppName, R.id.description, R.id.privacyLayout, R.id.btn_lets_start)) {
            assertEquals(View.VISIBLE, splash.findViewById<View>(id).visibility)
        }
        val start = splash.findViewById<View>(R.id.btn_lets_start)
        start.performClick()
        // Without the privacy checkbox ticked, the click only shows this toast. It starts nothing
        // and leaves the first-time flag set.
        assertEquals("Please Agree with Terms & conditions.", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(splash).nextStartedActivity)
        assertTrue(prefs.isFirsttime)

        splash.findViewById<CheckBox>(R.id.privacy_checkbox).isChecked = true
        start.performClick()
        // Once the box is ticked, the same click starts TransLaunchFullAdsActivity, finishes the
        // splash and clears isFirsttime.
        assertEquals(TransLaunchFullAdsActivity::class.java.name, next(splash).component!!.className)
        assertTrue(splash.isFinishing)
        assertTrue(!prefs.isFirsttime)
    }

    @Test
    fun firstLaunchGoesThroughLanguageAndTutorialToHome() {
        // The intent is built directly, skipping the splash, with the launch key under AdConfig's
        // ad-type key and settings_notification set.
        val intent = Intent(context, TransLaunchFullAdsActivity::class.java)
            .putExtra(AdConfig.getInstance().adTypeKey, AdConfig.getInstance().launchKey)
            .putExtra("settings_notification", true)
        val trans = Robolectric.buildActivity(TransLaunchFullAdsActivity::class.java, intent).setup().get()
        val language = next(trans)
        assertEquals(LanguageActivity::class.java.name, language.component!!.className)
        // The language screen is started with come_from set to true.
        assertTrue(language.getBooleanExtra("come_from", false))
        // The language screen opened from here returns no result.
        shadowOf(trans).receiveResult(language, Activity.RESULT_CANCELED, null)
        val tutorial = next(trans)
        assertEquals(TutorialActivity::class.java.name, tutorial.component!!.className)
        // A RESULT_OK from the tutorial, followed by an idle, is what lets the flow start home.
        shadowOf(trans).receiveResult(tutorial, Activity.RESULT_OK, Intent())
        idle()
        val home = next(trans)
        assertEquals(MainActivity::class.java.name, home.component!!.className)
        // settings_notification from the incoming intent must be passed on to MainActivity.
        assertTrue(home.getBooleanExtra("settings_notification", false))
        assertTrue(trans.isFinishing)
    }

    @Test
    fun secondLaunchGoesStraightToHome() {
        // All four flags mark first launch, language and tutorial as done. The splash then hides
        // its start button and moves on by itself.
        prefs.setFirstTime(false)
        prefs.setFirsttimeString("false")
        prefs.setIsLanguageFirstTime(true)
        prefs.setIsTutorialShown(true)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launcher()).setup().get()
        idle()
        assertEquals(View.GONE, splash.findViewById<View>(R.id.btn_lets_start).visibility)
        val trans = next(splash)
        assertEquals(TransLaunchFullAdsActivity::class.java.name, trans.component!!.className)
        // The splash's outgoing intent is reused to build the next activity, so any extras it
        // added are in play.
        val transActivity = Robolectric.buildActivity(TransLaunchFullAdsActivity::class.java, trans).setup().get()
        idle()
        assertEquals(MainActivity::class.java.name, next(transActivity).component!!.className)
    }

    @Test
    fun notificationClickIsHandedOnToHome() {
        prefs.setFirstTime(false)
        prefs.setFirsttimeString("false")
        // resolveActivity checks that the manifest maps this action, limited to the app's package,
        // to SplashActivity before the activity is built with it.
        val click = Intent(engine.app.server.v2.DataHubConstant.CUSTOM_ACTION).setPackage(context.packageName)
            .putExtra("click_type", "deeplink").putExtra("click_value", "App_recovery")
        val resolved = context.packageManager.resolveActivity(click, 0)!!.activityInfo
        assertEquals(SplashActivity::class.java.name, resolved.name)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, click.setClassName(context, resolved.name)).setup().get()
        idle()
        val trans = next(splash)
        // The click extras must be copied from the splash's incoming intent onto the intent it
        // starts.
        assertEquals("App_recovery", trans.getStringExtra("click_value"))
        assertEquals("deeplink", trans.getStringExtra("click_type"))
    }
}
