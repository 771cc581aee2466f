/*
 * Tests the package receiver together with the apps screen that lists what the receiver stores.
 * install writes an APK file, registers the package with the shadow package manager and broadcasts
 * ACTION_PACKAGE_ADDED. The receiver's write to the predefined apps store is not awaited, so
 * stored reads on an io thread and waitStored polls until its condition holds. openApps builds the
 * screen, waits for rows and lays the list out by hand, so view holders exist for the row and
 * switch checks.
 */
package com.dorvitra.whatsdelete.receivers

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.repository.PredefinedAppsRepository
import com.dorvitra.whatsdelete.R
import com.dorvitra.whatsdelete.activities.ChatUi
import com.dorvitra.whatsdelete.activities.EnableAppsActivity
import com.dorvitra.whatsdelete.activities.NotificationBlockerPrompt
import com.dorvitra.whatsdelete.model.PredefinedApps
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AppPredefinedReceiverTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Each test starts as a fresh process would: its own database, no package seen yet (other
     * tests' installs reach this receiver through the app too).
     */
    @Before
    fun setUp() {
        // Nulls the repository's static database field, so a database from an earlier test's
        // application is not reused.
        PredefinedAppsRepository::class.java.getDeclaredField("database").apply { isAccessible = true }.set(null, null)
        listOf("lastInstalledPackage", "lastRemovedPackage").forEach {
            // Both receiver fields are static and would otherwise carry over between tests.
            AppPredefinedReceiver::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, "")
        }
    }

    private fun install(pkg: String, label: String) {
        // sourceDir and publicSourceDir both point at this written file.
        val apk = File(app.filesDir, "$pkg.apk").apply { writeText("apk") }
        val info = PackageInfo()
        info.packageName = pkg
        // versionName "2.1" is what comes back as the stored versionCode below.
        info.versionName = "2.1"
        info.applicationInfo = ApplicationInfo().apply {
            packageName = pkg
            nonLocalizedLabel = label
            sourceDir = apk.path
            publicSourceDir = apk.path
        }
        shadowOf(app.packageManager).installPackage(info)
        // The data URI uses the package: scheme followed by the package name, as the system's
        // package broadcasts do.
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:$pkg")))
    }

    private fun stored(pkg: String): PredefinedApps? =
        Single.fromCallable { PredefinedAppsRepository(app).getCalbeVan(pkg)!! }.subscribeOn(Schedulers.io()).blockingGet().firstOrNull()

    private fun waitStored(pkg: String, condition: (PredefinedApps?) -> Boolean): PredefinedApps? {
        ChatUi.waitFor { condition(stored(pkg)) }
        return stored(pkg)
    }

    private fun openApps(): EnableAppsActivity {
        val activity = Robolectric.buildActivity(EnableAppsActivity::class.java).setup().get()
        ChatUi.waitFor { list(activity).childCount > 0 }
        layOut(activity)
        return activity
    }

    /**
     * The list has no real window here, so after the looper drains it is measured and laid out at
     * 480 by 800, which binds view holders for the visible rows.
     */
    private fun layOut(activity: Activity) {
        shadowOf(Looper.getMainLooper()).idle()
        list(activity).measure(0, 0)
        list(activity).layout(0, 0, 480, 800)
    }

    private fun list(activity: Activity) = activity.findViewById<RecyclerView>(R.id.apps_recycler)

    private fun row(activity: Activity, position: Int) = list(activity).findViewHolderForAdapterPosition(position)!!.itemView

    private fun switchOf(activity: Activity, position: Int) = row(activity, position).findViewById<SwitchCompat>(R.id.switch_view)

    @Test
    fun installedAppIsStoredListedWithItsSwitchAndRemovedOnUninstall() {
        install("com.whatsapp", "WhatsApp")
        val app1 = waitStored("com.whatsapp") { it != null }!!
        assertEquals("WhatsApp", app1.appName)
        assertEquals("2.1", app1.versionCode)
        // A non-empty icon file shows that the receiver wrote the icon out.
        assertTrue(File(app1.iconPath).length() > 0)

        val activity = openApps()
        assertEquals("WhatsApp", row(activity, 0).findViewById<TextView>(R.id.label_text).text.toString())
        // This package starts switched on, while the other test's package starts off.
        assertTrue(switchOf(activity, 0).isChecked)
        switchOf(activity, 0).performClick()
        // Switching off is stored without any prompt, and the store is polled until the flag
        // flips.
        assertEquals(false, waitStored("com.whatsapp") { it?.isChecked == false }!!.isChecked)

        // A full removal deletes the stored row.
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_FULLY_REMOVED, Uri.parse("package:com.whatsapp")))
        assertEquals(null, waitStored("com.whatsapp") { it == null })

        // Installed again, then removed again.
        install("com.whatsapp", "WhatsApp")
        // The same package added after removal is stored again and removed again, so one pass
        // leaves nothing behind that blocks the next.
        assertEquals("WhatsApp", waitStored("com.whatsapp") { it != null }?.appName)
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_FULLY_REMOVED, Uri.parse("package:com.whatsapp")))
        assertEquals(null, waitStored("com.whatsapp") { it == null })
    }

    @Test
    fun switchingAnAppOnAsksTheBlockPromptAndStoresOnlyOnOk() {
        install("org.example.chat", "Example Chat")
        assertEquals(false, waitStored("org.example.chat") { it != null }!!.isChecked)
        val activity = openApps()

        switchOf(activity, 0).performClick()
        val asked = shadowOf(activity).nextStartedActivityForResult
        // BLockListCount is 1 because one app is being switched on.
        assertEquals(1, asked.intent.getIntExtra("BLockListCount", 0))
        val prompt = Robolectric.buildActivity(NotificationBlockerPrompt::class.java, asked.intent).setup().get()
        assertEquals("Tap OK to block the notifications of 1 apps.", prompt.findViewById<TextView>(resources.IdRes.subtitle_text).text.toString())
        // After badge_layout's result, the switch shows off again.
        prompt.findViewById<View>(resources.IdRes.badge_layout).performClick()
        shadowOf(activity).receiveResult(asked.intent, shadowOf(prompt).resultCode, null)
        layOut(activity)
        assertEquals(false, switchOf(activity, 0).isChecked)

        switchOf(activity, 0).performClick()
        val again = shadowOf(activity).nextStartedActivityForResult
        val ok = Robolectric.buildActivity(NotificationBlockerPrompt::class.java, again.intent).setup().get()
        // detail_layout finishes the prompt with the result that stores the app as checked.
        ok.findViewById<View>(resources.IdRes.detail_layout).performClick()
        assertTrue(ok.isFinishing)
        shadowOf(activity).receiveResult(again.intent, shadowOf(ok).resultCode, null)
        assertEquals(true, waitStored("org.example.chat") { it?.isChecked == true }!!.isChecked)
    }
}
