/*
 * Robolectric tests of MediaDetectorService: a file created in a watched folder is copied to
 * AppPaths.stagingDir, and deleting the original restores the staged copy into AppPaths.savedDir
 * and posts a notification whose tap intent carries the media kind. Schedulers.io() is replaced by
 * a TestScheduler, so delays in the service's Rx chains pass only when waitFor moves the virtual
 * clock. waitFor also sleeps in real time so the file watcher's own thread can deliver events. The
 * watchers are static fields of MediaDetectorService, so tearDown stops each one that was created.
 */
package com.dorvitra.whatsdelete.service

import android.Manifest
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.graphics.Bitmap
import androidx.test.core.app.ApplicationProvider
import app.status.AppPaths
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MediaDetectorServiceTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * A virtual clock: its scheduled work runs only when advanceTimeBy is called.
     */
    private val clock = TestScheduler()

    @Before
    fun setUp() {
        // Every Schedulers.io() call now returns the test clock, until RxJavaPlugins.reset() in
        // tearDown.
        RxJavaPlugins.setIoSchedulerHandler { clock }
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    /** The service's folder watchers end with the test, as with its process. */
    @After
    fun tearDown() {
        RxJavaPlugins.reset()
        // The safe call skips watchers that this test never created.
        listOf(MediaDetectorService.imagesObserver, MediaDetectorService.videoObserver, MediaDetectorService.docsObserver,
            MediaDetectorService.miscObserver, MediaDetectorService.gifObserver, MediaDetectorService.voiceObserver).forEach { it?.stopWatching() }
    }

    private fun notifications() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    /** Waits for the folder watcher's thread, moving the Rx clock on as time passes. */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!condition() && System.currentTimeMillis() < end) {
            // Each 20 ms real pause moves 3 virtual seconds, so up to about 500 rounds in the 10 s
            // limit cover about 1,500 virtual seconds.
            clock.advanceTimeBy(3, TimeUnit.SECONDS)
            Thread.sleep(20)
        }
        // Asserts once more so that a timeout fails the test instead of returning silently.
        assertTrue(condition())
    }

    private fun startWatching(folder: String): File {
        // The folder is created before the service starts, so it already exists when watching
        // begins.
        val dir = File(folder).apply { mkdirs() }
        // Only create() is run; the tests rely on it alone to start the watchers.
        Robolectric.buildService(MediaDetectorService::class.java).create()
        return dir
    }

    /**
     * The PendingIntent's saved intent shows what a tap on the notice would start.
     */
    private fun tapTarget(notification: Notification) = shadowOf(notification.contentIntent).savedIntent

    @Test
    fun deletedImageIsRestoredFromBackupAndAnnounced() {
        // The misc folder is made before the service starts, so the voice file created in it later
        // is watched as well.
        File(AppPaths.miscDir()).mkdirs()
        val original = File(startWatching(AppPaths.imagesDir()), "IMG-20240101-WA0001.jpg")
        FileOutputStream(original).use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val staged = File(AppPaths.stagingDir, original.name)
        // Waits until the staged copy reaches the original's length, so the copy is finished
        // before the original is deleted.
        waitFor { staged.length() == original.length() }

        original.delete()

        val saved = File(AppPaths.savedDir, original.name)
        waitFor { saved.length() == staged.length() && notifications().isNotEmpty() }
        val tap = tapTarget(notifications().single())
        // The tap target is checked by class name and by the Mediatype extra naming the kind of
        // file.
        assertEquals("com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.activities.SplashActivity", tap.component!!.className)
        assertEquals("IMAGE_Notification", tap.getStringExtra("Mediatype"))

        // A later deletion of another kind opens with its own kind.
        val voice = File(AppPaths.miscDir(), "AUD-20240101-WA0002.opus").apply { writeText("voice") }
        // 5 is the byte length of "voice", so the whole file has been staged.
        waitFor { File(AppPaths.stagingDir, voice.name).length() == 5L }
        // Both notices share one tap intent, so only a notice posted anew shows the voice one came.
        (app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancelAll()
        voice.delete()
        // Waits for a newly posted notice whose tap intent now carries the voice kind.
        waitFor { notifications().isNotEmpty() && tapTarget(notifications().single()).getStringExtra("Mediatype") == "VOICE_Notification" }
    }

    @Test
    fun deletedAudioIsRestoredAsMp3WithTextNotification() {
        val original = File(startWatching(AppPaths.miscDir()), "AUD-20240101-WA0001.opus")
        original.writeText("voice")
        waitFor { File(AppPaths.stagingDir, original.name).length() == 5L }

        original.delete()

        // The .opus file comes back with a .mp3 extension and the same 5 bytes, and a notice of
        // the voice kind is posted.
        waitFor { File(AppPaths.savedDir, "AUD-20240101-WA0001.mp3").length() == 5L && notifications().isNotEmpty() }
        assertEquals("VOICE_Notification", tapTarget(notifications().single()).getStringExtra("Mediatype"))

        // A name without an extension gets one.
        val bare = File(AppPaths.miscDir(), "AUD-20240101-WA0003").apply { writeText("bare") }
        // "bare" is 4 bytes long, so a staged length of 4 means the copy is complete.
        waitFor { File(AppPaths.stagingDir, bare.name).length() == 4L }
        (app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancelAll()
        bare.delete()
        // The extensionless name is restored with .mp3 appended.
        waitFor { File(AppPaths.savedDir, "AUD-20240101-WA0003.mp3").length() == 4L && notifications().isNotEmpty() }
    }
}
