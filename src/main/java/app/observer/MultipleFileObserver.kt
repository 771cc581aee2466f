/*
 * Watches a set of directory paths with one FileObserver per path. When a file is moved and its
 * original name has an extension from getAllExtensions, it copies the file to a recovery folder
 * and posts a notification. All SingleFileObserver instances write to shared fields on one
 * process-wide MultipleFileObserver: lastEventPath, movedFromPath, createdPath and moved. A
 * MOVED_TO is therefore paired with whichever MOVED_FROM last arrived on any observer. Creating a
 * subdirectory registers a further observer for it through startWatchingFile.
 */
package app.observer

import android.content.Context
import android.content.Intent
import android.os.FileObserver
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.melbenex.copyToRecoveryFolder
import app.melbenex.getAllExtensions
import app.melbenex.randomDelay
import java.io.File
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import notification.NotificationHelper

class MultipleFileObserver(
    private val context: WeakReference<Context>,
) {

    /**
     * Scratch slot overwritten by every register or stop step; the observers map is the actual
     * record of what is registered.
     */
    private var singleFileObserver: SingleFileObserver? = null
    /**
     * Keyed by the full watched path; registering the same path again replaces the map entry.
     */
    private val observers: MutableMap<String, SingleFileObserver> = LinkedHashMap()
    /**
     * Holds the name from the latest event on any observer, so onEvent drops an event that repeats
     * the previous name, e.g. a second event for "a.jpg" right after the first.
     */
    private var lastEventPath: String? = ""
    private var movedFromPath: String? = ""
    /**
     * Null means no CREATE is pending. With a non-null value, a MOVED_TO whose name does not end
     * in ".trash" only resets it to null and copies nothing.
     */
    private var createdPath: String? = null
    /**
     * Set by CREATE so that the next MOVED_TO is skipped and this flag is cleared.
     */
    private var moved: Boolean = false

    /**
     * Called from onEvent on the FileObserver's event thread, so nested folders created later are
     * watched as well.
     */
    private fun startWatchingFile(path: String) {
        singleFileObserver = SingleFileObserver(path, this@MultipleFileObserver)
        singleFileObserver?.startWatching()
        observers[path] = singleFileObserver!!
    }

    /**
     * Resets the shared event state, then registers on an IO coroutine, so observers may not be
     * active yet when this returns; a null list registers nothing.
     */
    fun startWatching2(paths: ArrayList<String>?) {
        lastEventPath = ""
        createdPath = ""
        moved = false
        CoroutineScope(Dispatchers.IO).launch {
            if (paths != null)
                for (path in paths) {
                    singleFileObserver = SingleFileObserver(path, this@MultipleFileObserver)
                    singleFileObserver?.startWatching()
                    observers[path] = singleFileObserver!!
                }
        }
    }

    /**
     * Runs on an IO coroutine and may finish after this returns; for a path that was never
     * registered, a fresh observer is created just to call stopWatching.
     */
    fun stopWatching(paths: ArrayList<String>?) {
        CoroutineScope(Dispatchers.IO).launch {
            if (paths != null)
                for (path in paths) {
                    // stop the observer that is actually registered for this path
                    singleFileObserver = observers[path] ?: SingleFileObserver(path, this@MultipleFileObserver)
                    singleFileObserver?.stopWatching()

                    if (observers.containsKey(path)) {
                        observers.remove(path)
                    }
                    // Folders made under this path since watching began have observers of their own.
                    observers.keys.filter { it.startsWith("$path/") }.forEach { observers.remove(it)?.stopWatching() }
                }
        }
    }

    /**
     * The path handed to onEvent is relative to filePath, which is why full paths are built as
     * "$filePath/$path".
     */
    class SingleFileObserver(private val filePath: String, private val multipleFileObserver: MultipleFileObserver) :
        FileObserver(filePath, ALL_EVENTS) {
        private val refreshEvent: Int = 1 shl 15
        // CREATE with the directory flag set
        private val createDirEvent: Int = 1073742080
        // DELETE with the directory flag set
        private val deleteDirEvent: Int = 1073742336
        override fun onEvent(event: Int, path: String?) {
            if (multipleFileObserver.lastEventPath != "" && multipleFileObserver.lastEventPath == path) {
                return
            }

            multipleFileObserver.lastEventPath = path
            when (event) {
                MODIFY -> {
                }
                CLOSE_WRITE -> {
                }
                CREATE -> {
                    if (multipleFileObserver.createdPath == null) multipleFileObserver.createdPath = "$filePath/$path"
                    multipleFileObserver.moved = true
                }
                DELETE -> {
                }
                MOVED_FROM -> {
                    multipleFileObserver.movedFromPath = path
                }
                MOVED_TO -> {
                    if (!multipleFileObserver.moved) {
                        // Example: MOVED_FROM "photo.jpg", then MOVED_TO "photo.jpg.trash" with
                        // moved false; the ".trash" suffix takes this branch even when createdPath
                        // is set.
                        if (multipleFileObserver.createdPath == null || (path == null || path.endsWith(".trash"))) {
                            // Read now: the next move's MOVED_FROM may change it before the copy runs.
                            val movedFromPath = multipleFileObserver.movedFromPath
                            CoroutineScope(Dispatchers.IO).launch {
                                val deferred = async {
                                    val extension =
                                        movedFromPath?.let { File(it) }?.extension

                                    if (getAllExtensions().contains(extension)) {

                                        // Receives the new full path and the old name; if the
                                        // context has been collected, theFile stays null.
                                        val theFile = movedFromPath?.let {
                                            multipleFileObserver.context.get()?.copyToRecoveryFolder(
                                                "$filePath/$path",
                                                it
                                            )
                                        }
                                        multipleFileObserver.context.get()?.let {


                                            val helper = NotificationHelper.getInstance(it)
                                            val notification =
                                                helper.buildNotification(randomDelay(), theFile?.absolutePath?:"")
                                            if (notification != null) {
                                                helper.manager.notify(randomDelay(), notification)
                                            }
                                            Log.d(
                                                "TAG",
                                                "mycheck: new created and filePath > $filePath/$path ++++ exsit > ${theFile?.absolutePath}"
                                            )
                                        }
                                    }
                                }
                                // Only suspends this coroutine until the copy and notification
                                // finish; the event thread has already returned.
                                deferred.await()
                            }
                        } else {
                            multipleFileObserver.createdPath = null
                        }
                    } else {
                        multipleFileObserver.moved = false
                    }
                }
                DELETE_SELF -> {
                }
                ATTRIB -> {
                }
                ACCESS -> {
                }
                CLOSE_NOWRITE -> {
                }
                MOVE_SELF -> {
                }
                OPEN -> {
                }
                // Sends a local broadcast within the process, and only while the context is still
                // reachable.
                refreshEvent -> multipleFileObserver.context.get()?.let {
                    LocalBroadcastManager.getInstance(it)
                        .sendBroadcast(Intent("Refresh_File_Observer"))
                }
                createDirEvent -> {
                    // Recurses: the new subdirectory gets its own SingleFileObserver, which sends
                    // its events into the same shared state.
                    multipleFileObserver.startWatchingFile("$filePath/$path")
                }
                deleteDirEvent -> {
                }
                else -> {

                }
            }
        }

    }

    companion object {

        /**
         * One instance per process; later getInstance calls keep the first context and ignore
         * theirs.
         */
        private var instance: MultipleFileObserver? = null

        /**
         * Synchronized, so concurrent first calls still create exactly one instance.
         */
        @Synchronized
        fun getInstance(context: WeakReference<Context>): MultipleFileObserver {
            if (instance == null) {
                instance = MultipleFileObserver(context)
            }
            return instance as MultipleFileObserver
        }
    }

}
