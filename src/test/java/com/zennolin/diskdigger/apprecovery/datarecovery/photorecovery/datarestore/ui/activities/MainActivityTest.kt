package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.activities

import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.dorvitra.whatsdelete.activities.WhatsAppActivity
import com.tools.apprecovery.activity.AppRecoveryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun sharedStorage() {
        ShadowEnvironment.addExternalDir("shared")
    }

    /** The screen the link opened; the home screen's own permission request is left aside. */
    private fun opened(type: String, value: String): String? {
        val intent = Intent(context, MainActivity::class.java).putExtra("click_type", type).putExtra("click_value", value)
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        return generateSequence { shadowOf(activity).nextStartedActivity }.mapNotNull { it.component?.className }
            .firstOrNull { it.startsWith("com.") }
    }

    @Test
    fun deepLinksOpenAppRecoveryAndTheChatScreens() {
        assertEquals(AppRecoveryActivity::class.java.name, opened("deeplink", "VIEW_DEL_APPS"))
        // The uninstall notification's link.
        assertEquals(AppRecoveryActivity::class.java.name, opened("deeplink", "App_recovery"))
        assertEquals(WhatsAppActivity::class.java.name, opened("DeepLink", "VIEW_REC_MESSAGES"))
    }

    @Test
    fun otherLinksOpenNothing() {
        assertNull(opened("url", "VIEW_DEL_APPS"))
        assertNull(opened("deeplink", "SOMETHING_ELSE"))
    }
}
