/*
 * Covers the onboarding screen and the home screen it leads to. setUp adds a device storage folder
 * and sets the all-files-access app op to errored, so onboarding starts with nothing granted. The
 * first test grants storage, notification posting and notification listener access one at a time,
 * and checks which request each tap makes. The other tests open home directly: one checks the tab
 * chosen from the intent extra, the other that a conversation result refreshes the chat list.
 * tearDown drops the repository singleton.
 */
package com.dorvitra.whatsdelete.activities

import android.Manifest
import android.app.Activity
import android.app.AppOpsManager
import android.app.Application
import android.content.Context
import android.os.Process
import android.content.ComponentName
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.repository.MessageRepository
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers
import androidx.appcompat.widget.Toolbar
import androidx.test.core.app.ApplicationProvider
import com.dorvitra.whatsdelete.service.ChatService
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment

@RunWith(RobolectricTestRunner::class)
class PermissionActivityTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** The device's storage, not yet granted. */
    @Before
    fun setUp() {
        ShadowEnvironment.addExternalDir("emulated")
        allFilesAccess(AppOpsManager.MODE_ERRORED)
    }

    /**
     * All-files access is an app op rather than a runtime permission, so it is switched through
     * AppOpsManager for this app's uid and package.
     */
    private fun allFilesAccess(mode: Int) = (app.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager)
        .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.packageName, mode)

    @After
    fun tearDown() = ChatUi.resetRepository()

    private fun tabs(home: HomeActivity) = home.findViewById<TabLayout>(resources.IdRes.tab_layout)

    @Test
    fun asksStorageThenNotificationAccessThenOpensHomeWhoseMenuOpensSettings() {
        val onboarding = Robolectric.buildActivity(PermissionActivity::class.java).setup().get()
        onboarding.findViewById<View>(res.IdRes.layout_storage_permission).performClick()
        // While the op is not allowed, the storage row sends the user to the system page for
        // all-files access.
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, shadowOf(onboarding).nextStartedActivityForResult.intent.action)

        allFilesAccess(AppOpsManager.MODE_ALLOWED)
        onboarding.findViewById<View>(res.IdRes.layout_storage_permission).performClick()
        // Once storage is allowed, the same row asks for the notification posting permission at
        // runtime instead.
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), shadowOf(onboarding).lastRequestedPermission.requestedPermissions.toList())

        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        onboarding.findViewById<View>(res.IdRes.layout_notification_permission).performClick()
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(onboarding).nextStartedActivityForResult.intent.action)

        // Listener access is read from the secure setting that lists enabled listeners, so writing
        // the service's flattened component name there grants it.
        Settings.Secure.putString(app.contentResolver, "enabled_notification_listeners", ComponentName(app, ChatService::class.java).flattenToString())
        // With everything granted, retry starts home and finishes the onboarding screen.
        onboarding.findViewById<View>(res.IdRes.button_retry).performClick()
        val next = shadowOf(onboarding).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, next.component!!.className)
        assertTrue(onboarding.isFinishing)

        val home = Robolectric.buildActivity(HomeActivity::class.java, next).setup().get()
        assertEquals(listOf("Chats", "Media"), (0 until tabs(home).tabCount).map { tabs(home).getTabAt(it)!!.text.toString() })
        assertEquals(0, tabs(home).selectedTabPosition)
        assertNotNull(shadowOf(home).optionsMenu.findItem(res.IdRes.menu_setting))
        shadowOf(home).clickMenuItem(res.IdRes.menu_setting)
        assertEquals(ActivitySetting::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    @Test
    fun homeOpenedFromAMediaNotificationShowsTheMediaTabUnderItsTitle() {
        // The extra is a string, and the value "true" selects the second tab.
        val home = Robolectric.buildActivity(HomeActivity::class.java, Intent(app, HomeActivity::class.java).putExtra("isNotification", "true")).setup().get()
        assertEquals(1, tabs(home).selectedTabPosition)
        // Switching away and back checks that the toolbar title follows the selected tab.
        tabs(home).getTabAt(0)!!.select()
        tabs(home).getTabAt(1)!!.select()
        assertEquals("Media", home.findViewById<Toolbar>(res.IdRes.toolbar2).title)
    }

    @Test
    fun aConversationThatDeletedItsNewestMessageRefreshesTheShownChatList() {
        ChatUi.storeChat("Alice", 1000, "Hi" to false)
        val home = Robolectric.buildActivity(HomeActivity::class.java, Intent(app, HomeActivity::class.java).putExtra("isNotification", "false")).setup().get()
        val list = home.findViewById<RecyclerView>(resources.IdRes.recycler_view)
        val lastMessage = { list.getChildAt(0)?.findViewById<TextView>(res.IdRes.last_message)?.text.toString() }
        ChatUi.waitFor { lastMessage() == "Hi" }

        // Changes the stored last message directly, as the conversation screen does when its
        // newest message is deleted.
        Completable.fromAction { MessageRepository.getInstance(app).updateLastMessage("This message was deleted", "Alice") }.subscribeOn(Schedulers.io()).blockingAwait()
        // Request code 199 with RESULT_OK is the result this test expects to reload the chats; the
        // reload is asynchronous, so the first row is polled afterwards.
        home.onActivityResult(199, Activity.RESULT_OK, null)
        ChatUi.waitFor { lastMessage() == "This message was deleted" }
        assertEquals("This message was deleted", lastMessage())
    }
}
