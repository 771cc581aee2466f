/*
 * Robolectric tests of FileListeningService cover its foreground notification, which folders under
 * external storage it watches, and how refresh, screen on/off and destruction change that.
 * CaptureTestSupport.reset() runs before and after each test. watched() maps each watched folder's
 * path to its watcher, and tests compare its keys with the absolute paths built by paths(). Each
 * test waits with waitFor, because watching is set up off the main thread.
 */
package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.service

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import android.content.IntentFilter
import android.os.Environment
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.core.app.ApplicationProvider
import app.observer.CaptureTestSupport.reset
import app.observer.CaptureTestSupport.startService
import app.observer.CaptureTestSupport.waitFor
import app.observer.CaptureTestSupport.watched
import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.receiver.ScreenOnOffReceiver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FileListeningServiceTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val root = Environment.getExternalStorageDirectory()

    private fun folder(path: String) = File(root, path).apply { mkdirs() }

    /**
     * Builds a set, so the comparison ignores order.
     */
    private fun paths(vararg folders: String) = folders.map { File(root, it).path }.toSet()

    @Before
    fun setUp() {
        reset()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Creating DCIM/Camera also creates DCIM, so the base watched set is DCIM, DCIM/Camera and
        // Music.
        folder("DCIM/Camera")
        folder("Music")
    }

    @After
    fun tearDown() = reset()

    @Test
    fun runsInForegroundAndWatchesEveryMediaFolder() {
        // Android, Android/data and Android/media enter the expected set only as parents created
        // by these two calls; the two deepest folders stay unwatched.
        folder("Android/data/${app.packageName}/files")
        folder("Android/media/com.whatsapp/WhatsApp/Media")

        val service = shadowOf(startService().get())

        // The service must have called startForeground with this id, and the same id finds the
        // posted notification.
        assertEquals(1049210, service.lastForegroundNotificationId)
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(1049210)
        assertEquals("ApplicationChannel", notification.channelId)
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals("com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.activities.SplashActivity", tap.component!!.className)
        // A tap opens SplashActivity with settings_notification set to true.
        assertTrue(tap.getBooleanExtra("settings_notification", false))
        // Not the app's own folder, nor the messaging app's media.
        waitFor { watched().keys == paths("DCIM", "DCIM/Camera", "Music", "Android", "Android/data", "Android/media") }
    }

    @Test
    fun refreshRewatchesFoldersAndScreenOffAndOnStopAndRestartWatching() {
        startService()
        waitFor { watched().keys == paths("DCIM", "DCIM/Camera", "Music") }
        // A watched folder deleted and made again has lost its watch.
        File(root, "Music").delete()
        // Keeps the watcher object still mapped to Music; folder("Music") recreates the deleted
        // folder and returns it.
        val lost = watched()[folder("Music").path]
        // A local broadcast with this action asks the running service to watch its folders again.
        LocalBroadcastManager.getInstance(app).sendBroadcast(Intent("Refresh_File_Observer"))
        // The identity comparison shows that a new watcher replaced the lost one, not only that
        // the key is still present.
        waitFor { watched()[File(root, "Music").path] !== lost }

        // Registered as the home screen registers it.
        app.registerReceiver(ScreenOnOffReceiver(), IntentFilter().apply {
            addAction(Intent.ACTION_SCREEN_ON)
            addAction(Intent.ACTION_SCREEN_OFF)
        })
        // Screen off stops every watch.
        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
        waitFor { watched().isEmpty() }
        // Movies is created while nothing is watched; its appearance after screen on shows that
        // restarting scans the folders again.
        folder("Movies")
        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_ON))
        waitFor { watched().keys == paths("DCIM", "DCIM/Camera", "Music", "Movies") }
    }

    @Test
    fun stoppedServiceWatchesNothingAndIgnoresRefresh() {
        val controller = startService()
        // 3 is the base set of DCIM, DCIM/Camera and Music.
        waitFor { watched().size == 3 }

        // destroy() runs the service's onDestroy.
        controller.destroy()
        waitFor { watched().isEmpty() }
        LocalBroadcastManager.getInstance(app).sendBroadcast(Intent("Refresh_File_Observer"))
        shadowOf(Looper.getMainLooper()).idle()
        // The idle and sleep give a refresh time to act; the set staying empty shows that the
        // stopped service ignored it.
        Thread.sleep(200)
        assertEquals(emptySet<String>(), watched().keys)
    }
}
