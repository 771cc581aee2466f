/*
 * Checks how the launcher screen branches on notification listener access. Without access, the
 * screen opens onboarding and finishes; with access, it starts the media detector service and
 * shows the two tabs. Access is granted by writing the listener service's flattened component name
 * into the secure setting for enabled listeners before the screen is built. tearDown drops the
 * repository singleton.
 */
package com.dorvitra.whatsdelete.activities

import android.content.ComponentName
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import com.dorvitra.whatsdelete.service.ChatService
import com.dorvitra.whatsdelete.service.MediaDetectorService
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.app.Application

@RunWith(RobolectricTestRunner::class)
class WhatsAppActivityTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun tearDown() = ChatUi.resetRepository()

    @Test
    fun withoutNotificationAccessOpensTheOnboarding() {
        val activity = Robolectric.buildActivity(WhatsAppActivity::class.java).setup().get()
        assertEquals(PermissionActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withAccessShowsChatsAndMediaTabsAndStartsTheMediaBackup() {
        Settings.Secure.putString(app.contentResolver, "enabled_notification_listeners", ComponentName(app, ChatService::class.java).flattenToString())
        val activity = Robolectric.buildActivity(WhatsAppActivity::class.java).setup().get()

        // With access already granted, nothing is started for a result.
        assertNull(shadowOf(activity).nextStartedActivityForResult)
        // The service start is read from the application's record of started services.
        assertEquals(MediaDetectorService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        val tabs = activity.findViewById<TabLayout>(resources.IdRes.tab_layout)
        assertEquals(listOf("Chats", "Media"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
    }
}
