/*
 * Drives MainActivity under Robolectric and checks which of the app's own screens it starts for a
 * deep link, whether the link arrives in the launch intent or later as a local broadcast. The
 * opened helper builds the activity with click_type and click_value extras, then empties the
 * activity's started queue. It keeps the first class name under "com.". The broadcast test reads
 * the application's queue through openedScreens instead, and every read also clears whatever
 * earlier steps left, so each assertion sees only what happened since the previous call.
 */
package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.activities

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.findNavController
import androidx.test.core.app.ApplicationProvider
import com.dorvitra.whatsdelete.activities.WhatsAppActivity
import com.tools.apprecovery.activity.AppRecoveryActivity
import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.R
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
        // Adds an external storage folder named shared to Robolectric's environment before each
        // test, so MainActivity always starts with one present.
        ShadowEnvironment.addExternalDir("shared")
    }

    /** The screen the link opened; the home screen's own permission request is left aside. */
    private fun opened(type: String, value: String): String? {
        val intent = Intent(context, MainActivity::class.java).putExtra("click_type", type).putExtra("click_value", value)
        // setup() runs create, start, resume and visible, so any link handling in those callbacks
        // has already fired before the queue is read.
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // generateSequence stops at the first null from nextStartedActivity, so the whole queue is
        // drained. Intents with no component or outside the com. prefix, such as the permission
        // request, are skipped. A null result means no app screen was started.
        return generateSequence { shadowOf(activity).nextStartedActivity }.mapNotNull { it.component?.className }
            .firstOrNull { it.startsWith("com.") }
    }

    @Test
    fun deepLinksOpenAppRecoveryAndTheChatScreens() {
        assertEquals(AppRecoveryActivity::class.java.name, opened("deeplink", "VIEW_DEL_APPS"))
        // The uninstall notification's link.
        assertEquals(AppRecoveryActivity::class.java.name, opened("deeplink", "App_recovery"))
        // This case passes only if click_type is matched without regard to case, since every other
        // call uses lower-case deeplink.
        assertEquals(WhatsAppActivity::class.java.name, opened("DeepLink", "VIEW_REC_MESSAGES"))
    }

    @Test
    fun otherLinksOpenNothing() {
        // A type other than deeplink opens nothing even with a known value.
        assertNull(opened("url", "VIEW_DEL_APPS"))
        // An unknown value under the right type also opens nothing.
        assertNull(opened("deeplink", "SOMETHING_ELSE"))
    }

    /** The app's screens started since the last call. */
    private fun openedScreens() = generateSequence { shadowOf(context as Application).nextStartedActivity }
        .mapNotNull { it.component?.className }.filter { it.startsWith("com.") }.toList()

    private fun sendLink(value: String) {
        // The broadcast carries the same two extras as a launch intent, and an open MainActivity
        // is expected to act on them.
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("Exit_Mapper_For_App")
            .putExtra("click_type", "deeplink").putExtra("click_value", value))
        // LocalBroadcastManager delivers sendBroadcast through a main-thread handler, so the
        // looper must be idled before the receiver runs and the started screens can be read.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun linkBroadcastsReachTheOpenHomeOnlyUntilItIsDestroyed() {
        // One manager per process, and each test is a fresh process.
        LocalBroadcastManager::class.java.getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null)
        val home = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Discards whatever the home screen started while coming up, so the next assertion sees
        // only the broadcast's effect.
        openedScreens()
        sendLink("VIEW_DEL_APPS")
        assertEquals(listOf(AppRecoveryActivity::class.java.name), openedScreens())
        // After the lifecycle reaches destroy, the second send must start nothing, so the receiver
        // has to be unregistered by then.
        home.pause().stop().destroy()
        sendLink("VIEW_DEL_APPS")
        assertEquals(emptyList<String>(), openedScreens())
    }

    @Test
    fun aRecreatedHomeKeepsOneHomeAndDoesNotFollowItsLaunchLinkAgain() {
        val intent = Intent(context, MainActivity::class.java).putExtra("click_type", "deeplink").putExtra("click_value", "VIEW_DEL_APPS")
        val home = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        assertEquals(listOf(AppRecoveryActivity::class.java.name), openedScreens())
        // recreate keeps the same launch intent, so another AppRecoveryActivity after the idle
        // would mean the link was followed twice.
        home.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<String>(), openedScreens())
        // After recreation the nav graph must sit at mainFragment with no entry below it, so no
        // second home was pushed onto the back stack.
        val navController = home.get().findNavController(R.id.fragment_container)
        assertEquals(R.id.mainFragment, navController.currentDestination!!.id)
        assertNull(navController.previousBackStackEntry)
    }
}
