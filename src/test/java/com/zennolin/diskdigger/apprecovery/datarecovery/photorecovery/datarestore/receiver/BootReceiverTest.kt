/*
 * Checks that a boot broadcast starts FileListeningService only after GCMPreferences records that
 * the user allowed it. Once allowed, the service is started with the DCIM folder as its file list.
 */
package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.receiver

import android.app.Application
import android.content.Intent
import android.os.Environment
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.observer.CaptureTestSupport.filesOf
import app.observer.CaptureTestSupport.waitFor
import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.service.FileListeningService
import engine.app.fcm.GCMPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class BootReceiverTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Creates DCIM at construction so it exists at boot and is the single path expected in the
     * start intent.
     */
    private val camera = File(Environment.getExternalStorageDirectory(), "DCIM").apply { mkdirs() }

    private fun captureStarts() = shadowOf(app).allStartedServices
        .filter { it.component?.className == FileListeningService::class.java.name }

    @Test
    fun bootStartsCaptureOnlyWhenTheUserAllowedIt() {
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        shadowOf(Looper.getMainLooper()).idle()
        // The sleep and the second idle give any background work started by the boot broadcast
        // time to reach the main looper, so the empty check is not just early.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(captureStarts().isEmpty())

        GCMPreferences(app).setAllowedForegroundPer(true)
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        waitFor { captureStarts().isNotEmpty() }
        // filesOf reads the file list carried by the start intent.
        assertEquals(listOf(camera.path), filesOf(captureStarts().single()))
    }
}
