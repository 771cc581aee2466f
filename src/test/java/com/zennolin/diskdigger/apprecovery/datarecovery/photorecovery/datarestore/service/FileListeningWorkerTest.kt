/*
 * Robolectric tests of FileListeningWorker.enqueueWork. With the app not in the foreground, the
 * work succeeds and starts FileListeningService with the given file list. With the app in the
 * foreground, it starts nothing and ends FAILED. setUp initializes WorkManager by hand, and
 * tearDown clears both its delegate and its static default instance so the next test can
 * initialize again.
 */
package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.service

import android.app.ActivityManager
import android.app.ActivityManager.RunningAppProcessInfo
import android.app.Application
import android.os.Process
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.observer.CaptureTestSupport.filesOf
import app.observer.CaptureTestSupport.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FileListeningWorkerTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Plain strings passed through to the service intent and compared as a list, in order.
     */
    private val files = arrayListOf("/storage/emulated/0/DCIM", "/storage/emulated/0/Music")

    @Before
    fun setUp() {
        // What the manifest's WorkManagerInitializer does at app start; Robolectric starts no provider.
        WorkManager.initialize(app, Configuration.Builder().build())
    }

    @After
    fun tearDown() {
        // WorkManager is one per process, and each test is a fresh process.
        WorkManagerImpl.setDelegate(null)
        // The default instance lives in a private static field, so reflection is the only way to
        // clear it.
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
    }

    private fun appInForeground(foreground: Boolean) {
        // Reports one process, this app's own pid, whose importance decides whether the app counts
        // as in the foreground.
        shadowOf(app.getSystemService(ActivityManager::class.java)).setProcesses(listOf(
            RunningAppProcessInfo(app.packageName, Process.myPid(), null).apply {
                importance = if (foreground) RunningAppProcessInfo.IMPORTANCE_FOREGROUND else RunningAppProcessInfo.IMPORTANCE_CACHED
            }))
    }

    private fun runWork(): WorkInfo.State {
        FileListeningWorker.enqueueWork(app, files)
        // Looks the work up by the worker's class name used as a tag; single() expects exactly one
        // request.
        val work = { WorkManager.getInstance(app).getWorkInfosByTag(FileListeningWorker::class.java.name).get().single() }
        // isFinished is true for SUCCEEDED, FAILED and CANCELLED, so the wait ends whichever way
        // the work finishes.
        waitFor { work().state.isFinished }
        return work().state
    }

    @Test
    fun enqueuedWhileTheAppIsNotRunningStartsTheServiceWithItsFiles() {
        appInForeground(false)

        assertEquals(WorkInfo.State.SUCCEEDED, runWork())
        val started = shadowOf(app).nextStartedService
        assertEquals(FileListeningService::class.java.name, started.component!!.className)
        assertEquals(files, filesOf(started))
    }

    @Test
    fun whileTheAppIsRunningTheWorkerStartsNothing() {
        appInForeground(true)

        assertEquals(WorkInfo.State.FAILED, runWork())
        assertTrue(shadowOf(app).allStartedServices.isEmpty())
    }
}
