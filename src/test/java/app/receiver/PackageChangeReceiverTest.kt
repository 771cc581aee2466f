/*
 * Tests the package broadcast receiver, registered with the same filter the application uses,
 * against the app-recovery database. Each test sets up apps in Robolectric's package manager with
 * installApp, sends a broadcast carrying a package: URI, then polls the stored row with await,
 * because the receiver's work completes off the broadcast call. The tests cover storing an added
 * app, marking it sleeping and posting a notification on full removal, waking it on reinstall,
 * keeping an existing awake row, and ignoring unknown packages. closeDatabase runs after each
 * test, so every test starts with an empty store.
 */
package app.receiver

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import androidx.core.app.NotificationCompat
import app.calbevan.AppRecoveryTestSupport.await
import app.calbevan.AppRecoveryTestSupport.closeDatabase
import app.calbevan.AppRecoveryTestSupport.installApp
import app.calbevan.AppRecoveryTestSupport.row
import app.calbevan.AppRecoveryTestSupport.settle
import app.calbevan.AppRecoveryTestSupport.store
import app.calbevan.AppRecoveryTestSupport.uninstallApp
import engine.app.server.v2.DataHubConstant
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import androidx.test.core.app.ApplicationProvider

@RunWith(RobolectricTestRunner::class)
class PackageChangeReceiverTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    /** Registered as MainApplication.registerPackageReceiver does. */
    @Before
    fun register() {
        // Granted so the receiver's uninstall notification can be posted and show up in
        // allNotifications.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_PACKAGE_ADDED)
            addAction(Intent.ACTION_PACKAGE_INSTALL)
            addAction(Intent.ACTION_PACKAGE_REPLACED)
            addAction(Intent.ACTION_PACKAGE_REMOVED)
            addAction(Intent.ACTION_PACKAGE_FULLY_REMOVED)
            // Without a data scheme the filter would not match intents that carry a package: URI,
            // and the receiver would get no broadcast.
            addDataScheme("package")
        }
        app.registerReceiver(PackageChangeReceiver(), filter)
    }

    @After
    fun tearDown() = closeDatabase()

    /**
     * Builds the data URI as "package:<name>", so the receiver reads the package name from the
     * intent data.
     */
    private fun send(action: String, pkg: String) = app.sendBroadcast(Intent(action, Uri.parse("package:$pkg")))

    @Test
    fun storesAnAddedAppAndNotifiesWhenItIsRemoved() {
        installApp("com.example.alpha", "Alpha")
        send(Intent.ACTION_PACKAGE_ADDED, "com.example.alpha")
        await { row("com.example.alpha") != null }
        assertFalse(row("com.example.alpha")!!.sleeping)
        // The stored versionCode is the "1.2" both recovery test classes expect for an app from
        // installApp.
        assertEquals("1.2", row("com.example.alpha")!!.versionCode)

        // Uninstalling before the broadcast means the package is gone from the package manager
        // when the receiver handles it.
        uninstallApp("com.example.alpha")
        send(Intent.ACTION_PACKAGE_FULLY_REMOVED, "com.example.alpha")
        await { row("com.example.alpha")!!.sleeping && notifications.isNotEmpty() }

        // single() also asserts that exactly one notification was posted.
        val notification = notifications.single()
        assertEquals("You just uninstalled Alpha from your phone", notification.extras.getString(NotificationCompat.EXTRA_TITLE))
        val tap = shadowOf(notification.contentIntent).savedIntent
        // Tapping the notification sends the custom action with a deeplink to the app-recovery
        // screen.
        assertEquals(DataHubConstant.CUSTOM_ACTION, tap.action)
        assertEquals("deeplink", tap.getStringExtra("click_type"))
        assertEquals("App_recovery", tap.getStringExtra("click_value"))
    }

    @Test
    fun reinstallingAnUninstalledAppMakesItAwakeAgain() {
        installApp("com.example.beta", "Beta")
        send(Intent.ACTION_PACKAGE_ADDED, "com.example.beta")
        await { row("com.example.beta") != null }
        // No uninstallApp here, yet the row still turns sleeping, so the FULLY_REMOVED broadcast
        // alone is enough.
        send(Intent.ACTION_PACKAGE_FULLY_REMOVED, "com.example.beta")
        await { row("com.example.beta")!!.sleeping }

        // A second ADDED for the same package flips the existing row back to awake rather than
        // adding a row.
        send(Intent.ACTION_PACKAGE_ADDED, "com.example.beta")
        await { !row("com.example.beta")!!.sleeping }
    }

    @Test
    fun keepsAnAwakeRowAndIgnoresRemovalOfAnUnknownApp() {
        installApp("com.example.gamma", "Gamma")
        // The stored name differs from the installed label, so a later overwrite of the row would
        // show up as a changed appName.
        store("com.example.gamma", "Stored Gamma", sleeping = false)
        send(Intent.ACTION_PACKAGE_ADDED, "com.example.gamma")
        send(Intent.ACTION_PACKAGE_FULLY_REMOVED, "com.example.unknown")
        // Nothing is expected to change, so there is no condition to poll; settle lets pending
        // work finish before the negative checks.
        settle()

        assertEquals("Stored Gamma", row("com.example.gamma")!!.appName)
        assertNull(row("com.example.unknown"))
        // No notice is posted for the unknown package or for gamma.
        assertTrue(notifications.isEmpty())
    }
}
