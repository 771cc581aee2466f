package app.observer

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.melbenex.getAllFiles
import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.model.FileItem
import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.service.FileListeningService
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.lang.ref.WeakReference

/**
 * Background capture under Robolectric: the observer is one per process, and each test is a fresh
 * process, so reset() drops the last test's one. FileObserver gets no rename events here, so tests
 * hand the events the kernel would send to the observer registered for a folder.
 */
object CaptureTestSupport {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val instance = MultipleFileObserver::class.java.getDeclaredField("instance").apply { isAccessible = true }
    private val observers = MultipleFileObserver::class.java.getDeclaredField("observers").apply { isAccessible = true }

    fun reset() {
        (instance.get(null) as MultipleFileObserver?)?.let { watched(it).values.forEach { o -> o.stopWatching() } }
        instance.set(null, null)
    }

    /** The folders watched now, each with its observer. */
    @Suppress("UNCHECKED_CAST")
    fun watched(observer: MultipleFileObserver = MultipleFileObserver.getInstance(WeakReference(app))) =
        HashMap(observers.get(observer) as Map<String, MultipleFileObserver.SingleFileObserver>)

    /** Waits for IO work, running what it posts back to the main thread. */
    fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!runCatching(condition).getOrDefault(false) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    /** The folders getAllFiles finds, as the home screen and the receivers ask for them. */
    fun allFolders(): ArrayList<String> {
        var folders: ArrayList<String>? = null
        app.getAllFiles { folders = it }
        waitFor { folders != null }
        return folders!!
    }

    /** Starts the service as the home screen does, with the folders getAllFiles finds. */
    fun startService() = Robolectric.buildService(FileListeningService::class.java,
        Intent(app, FileListeningService::class.java).putExtra("parcelable_Extra", FileItem(allFolders()))).create().startCommand(0, 1)

    /** The file list a started-service Intent carries. */
    @Suppress("DEPRECATION")
    fun filesOf(intent: Intent) = intent.getParcelableExtra<FileItem>("parcelable_Extra")!!.filepath
}
