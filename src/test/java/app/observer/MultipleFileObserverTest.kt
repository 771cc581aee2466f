package app.observer

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.os.Environment
import android.os.FileObserver
import androidx.test.core.app.ApplicationProvider
import app.observer.CaptureTestSupport.reset
import app.observer.CaptureTestSupport.startService
import app.observer.CaptureTestSupport.waitFor
import app.observer.CaptureTestSupport.watched
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MultipleFileObserverTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val camera = File(Environment.getExternalStorageDirectory(), "DCIM/Camera").apply { mkdirs() }
    private val saved get() = app.getExternalFilesDir("All Files Recovery")!!

    @Before
    fun setUp() {
        reset()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    @After
    fun tearDown() = reset()

    /** A file the gallery has already renamed to its trash name; made before watching starts. */
    private fun trashed(name: String, bytes: ByteArray = name.toByteArray()) =
        File(camera, ".trashed-1700000000-$name").apply { writeBytes(bytes) }

    /** The events the kernel sends the folder's observer when the gallery moves a file to trash. */
    private fun moveToTrash(name: String) {
        val observer = watched()[camera.path]!!
        observer.onEvent(FileObserver.MOVED_FROM, name)
        observer.onEvent(FileObserver.MOVED_TO, ".trashed-1700000000-$name")
    }

    /** The deep links of the "deleted file saved" notifications posted so far. */
    private fun savedNotices() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        .mapNotNull { shadowOf(it.contentIntent).savedIntent.getStringExtra("click_value") }

    private fun startWatchingCamera() {
        startService()
        waitFor { watched().containsKey(camera.path) }
    }

    @Test
    fun mediaMovedToTrashIsSavedUnderItsOldNameAndAnnounced() {
        val bytes = ByteArray(3000) { it.toByte() }
        trashed("first.jpg")
        trashed("photo.jpg", bytes)
        startWatchingCamera()

        // The first move after watching starts only arms the observer.
        moveToTrash("first.jpg")
        moveToTrash("photo.jpg")

        waitFor { File(saved, "photo.jpg").exists() && savedNotices().isNotEmpty() }
        assertArrayEquals(bytes, File(saved, "photo.jpg").readBytes())
        assertFalse(File(saved, "first.jpg").exists())
        val tap = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
            .map { shadowOf(it.contentIntent).savedIntent }.single { it.hasExtra("click_value") }
        assertEquals("com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.activities.SplashActivity", tap.component!!.className)
        assertEquals("deeplink", tap.getStringExtra("click_type"))
        assertEquals("VIEW_DEL_IMAGE", tap.getStringExtra("click_value"))
    }

    @Test
    fun onlyMediaIsSavedOnceEachWithTheDeepLinkOfItsKind() {
        for (name in listOf("first.jpg", "notes.txt", "clip.mp4", "song.mp3", "clip.MP4")) trashed(name)
        File(saved, "clip.MP4").writeText("saved before")
        startWatchingCamera()

        for (name in listOf("first.jpg", "notes.txt", "clip.mp4", "song.mp3", "clip.MP4")) moveToTrash(name)

        waitFor { savedNotices().size == 2 }
        assertEquals(setOf("VIEW_DEL_VIDEO", "VIEW_DEL_AUDIO"), savedNotices().toSet())
        assertFalse(File(saved, "notes.txt").exists())
        // A name saved before keeps its copy and gets no second notice.
        assertEquals("saved before", File(saved, "clip.MP4").readText())
    }

    @Test
    fun stoppingTheServiceAlsoStopsWatchingFoldersMadeSinceItStarted() {
        val service = startService()
        waitFor { watched().containsKey(camera.path) }
        // Robolectric would report the new folder without the directory flag, and that event
        // would then hide the kernel's; so only the kernel's is handed.
        val cameraObserver = watched()[camera.path]!!.apply { stopWatching() }
        val edited = File(camera, "Edited").apply { mkdirs() }
        // CREATE with the directory flag, as the kernel reports a new folder.
        cameraObserver.onEvent(FileObserver.CREATE or 0x40000000, edited.name)
        assertTrue(watched().containsKey(edited.path))

        service.destroy()
        waitFor { watched().isEmpty() }
    }
}
