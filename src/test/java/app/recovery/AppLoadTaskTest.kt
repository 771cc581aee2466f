/*
 * Tests AppLoadTask, which scans the installed apps into the app-recovery database. scan() runs
 * the task with a LoadListener and a loader callback, then waits until onLoadFinished reports
 * true. The assertions check each stored field, that a stored app which is no longer installed is
 * marked sleeping, which system apps are skipped, and that the loader is switched on and then off.
 */
package app.recovery

import android.app.Activity
import android.content.pm.ApplicationInfo
import app.calbevan.AppRecoveryTestSupport.await
import app.calbevan.AppRecoveryTestSupport.closeDatabase
import app.calbevan.AppRecoveryTestSupport.installApp
import app.calbevan.AppRecoveryTestSupport.row
import app.calbevan.AppRecoveryTestSupport.store
import app.listener.LoadListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class AppLoadTaskTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private var finished = false
    /**
     * Records each flag passed to the task's loader lambda, in call order.
     */
    private val loader = mutableListOf<Boolean>()

    @After
    fun tearDown() = closeDatabase()

    private fun scan() {
        AppLoadTask(activity, object : LoadListener {
            override fun onLoadFinished(flag: Boolean) {
                finished = flag
            }
        }, true) { loader.add(it) }.execute()
        await { finished }
    }

    @Test
    fun storesEachInstalledAppAndMarksTheGoneOnesSleeping() {
        val apk = installApp("com.example.alpha", "Alpha")
        // A fixed modification time makes installDate predictable: 1,700,000,000,000 ms formatted
        // as dd/MM/yyyy in the default time zone.
        apk.setLastModified(1_700_000_000_000)
        installApp("com.example.beta", "Beta")
        // Stored as awake but never installed, so the scan must mark it sleeping.
        store("com.example.gone", "Gone", sleeping = false)

        scan()
        await { row("com.example.beta") != null && row("com.example.alpha") != null }

        val alpha = row("com.example.alpha")!!
        assertEquals("Alpha", alpha.appName)
        assertEquals("1.2", alpha.versionCode)
        assertEquals("2 KB", alpha.apkLength)
        assertEquals(SimpleDateFormat("dd/MM/yyyy").format(Date(1_700_000_000_000)), alpha.installDate)
        assertTrue(File(alpha.iconPath).length() > 0)
        assertFalse(alpha.sleeping)
        assertEquals("Beta", row("com.example.beta")!!.appName)
        assertTrue(row("com.example.gone")!!.sleeping)
        // [true, false] means the loader was shown once and then hidden once.
        assertEquals(listOf(true, false), loader)
    }

    @Test
    fun skipsSystemAppsButKeepsUpdatedOnes() {
        installApp("com.example.system", "System", ApplicationInfo.FLAG_SYSTEM)
        // FLAG_SYSTEM alone is skipped, but FLAG_SYSTEM together with FLAG_UPDATED_SYSTEM_APP is
        // stored.
        installApp("com.example.updated", "Updated", ApplicationInfo.FLAG_SYSTEM or ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)

        scan()
        await { row("com.example.updated") != null }

        assertNotNull(row("com.example.updated"))
        assertNull(row("com.example.system"))
    }
}
