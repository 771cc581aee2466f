/*
 * Tests the language picker. It runs on first launch (the come_from extra set to true) or without
 * that extra, and the test also checks that the application applies a stored choice when it
 * starts. pick() selects a list position and confirms. The assertions read the stored index and
 * first-time flag from GCMPreferences, along with the default Locale and the resource
 * configuration.
 */
package com.application.appsrc.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.MainApplication
import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.R
import engine.app.fcm.GCMPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Locale
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LanguageActivityTest {
    private fun open(intent: Intent): LanguageActivity {
        val activity = Robolectric.buildActivity(LanguageActivity::class.java, intent).setup().get()
        // Runs work the activity posted to the main thread while starting up.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun pick(activity: LanguageActivity, position: Int) {
        val list = activity.findViewById<RecyclerView>(R.id.languageList)
        list.measure(0, 0)
        // Without measure and layout the RecyclerView creates no view holders, and
        // findViewHolderForAdapterPosition would return null.
        list.layout(0, 0, 1000, 4000)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        activity.findViewById<android.view.View>(R.id.confirmButton).performClick()
    }

    @Test
    fun firstLaunchPickAppliesAndStoresTheLanguage() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val activity = open(Intent(context, LanguageActivity::class.java).putExtra("come_from", true))
        // Position 6 is expected to store index 6 and apply the "it" locale.
        pick(activity, 6)
        val prefs = GCMPreferences(context)
        assertEquals(6, prefs.language)
        // On the first-launch path the flag ends up true after confirming.
        assertTrue(prefs.isLanguageFirstTime)
        assertEquals("it", Locale.getDefault().language)
        assertEquals("it", context.resources.configuration.locales[0].language)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun fromTheDrawerItReturnsOkAndKeepsTheFirstTimeFlag() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val activity = open(Intent(context, LanguageActivity::class.java))
        pick(activity, 7)
        assertEquals(7, GCMPreferences(context).language)
        // Without the come_from extra the flag stays false and the picker returns RESULT_OK
        // instead.
        assertFalse(GCMPreferences(context).isLanguageFirstTime)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("ms", Locale.getDefault().language)
    }

    @Test
    fun aNewStartAppliesTheStoredLanguage() {
        val app = ApplicationProvider.getApplicationContext<MainApplication>()
        // Stores index 3 before onCreate runs again; the app is then expected to apply "fr" both
        // to the default Locale and to its resources.
        GCMPreferences(app).language = 3
        app.onCreate()
        assertEquals("fr", Locale.getDefault().language)
        assertEquals("fr", app.resources.configuration.locales[0].language)
    }
}
