/*
 * Opens ViewImageActivity on a real PNG written under Robolectric's external storage and drives
 * its buttons. photo writes a 40 by 30 image with a fixed modification time, so the details dialog
 * can be checked against values computed from the same file. open passes the file's path and the
 * is_from_gallery flag as extras. The delete and recover tests read back the result code and the
 * RECOVER extra, and the gallery test checks the share chooser's inner intent.
 */
package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.activities

import android.app.Activity
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.awt.image.BufferedImage
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class ViewImageActivityTest {

    private fun photo(): File {
        // mkdirs makes DCIM if needed, and each call overwrites beach.png.
        val dir = File(Environment.getExternalStorageDirectory(), "DCIM").apply { mkdirs() }
        return File(dir, "beach.png").apply {
            // ImageIO writes an actual PNG, so decoding it reports 40 by 30 pixels.
            ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", this)
            // A fixed timestamp makes the formatted date repeatable. The expectation formats the
            // same value again, so no calendar date is hard-coded.
            setLastModified(1_700_000_000_000L)
        }
    }

    private fun open(file: File, gallery: Boolean = false): ViewImageActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), ViewImageActivity::class.java)
            .putExtra("filepath_for_View", file.absolutePath)
            .putExtra("is_from_gallery", gallery)
        return Robolectric.buildActivity(ViewImageActivity::class.java, intent).setup().get()
    }

    @Test
    fun detailsShowNamePathSizeResolutionAndDate() {
        val file = photo()
        val activity = open(file)
        // Tapping the image opens the details dialog, which getLatestDialog returns.
        activity.binding.image.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        fun text(id: Int) = dialog.findViewById<TextView>(id).text.toString()
        assertEquals("beach.png", text(R.id.file_name))
        assertEquals(file.absolutePath, text(R.id.file_location))
        assertEquals(android.text.format.Formatter.formatFileSize(activity, file.length()), text(R.id.size))
        // Resolution is shown as width*height, so the 40 by 30 file gives 40*30.
        assertEquals("40*30", text(R.id.resolution))
        // The expected text uses Locale.US and the pattern MMM dd yyyy. It passes only if the
        // activity formats the same way under the test's locale.
        assertEquals(SimpleDateFormat("MMM dd yyyy", Locale.US).format(file.lastModified()), text(R.id.date_of_modification))
    }

    @Test
    fun confirmedDeleteReturnsOkWithoutRecoverAndLeavesTheFileToTheCaller() {
        val file = photo()
        val activity = open(file)
        activity.binding.secondaryButton.performClick()
        // Confirming with buttonYes ends the screen. The file is still on disk afterwards, so
        // removing it is left to whoever started the activity.
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.buttonYes).performClick()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // A null result intent counts as no RECOVER.
        assertFalse(shadowOf(activity).resultIntent?.getBooleanExtra("RECOVER", false) ?: false)
        assertTrue(file.exists())
    }

    @Test
    fun recoverPassesTheRewardedGateAndReturnsRecover() {
        val activity = open(photo())
        activity.binding.actionButton.performClick()
        // Idling lets the rewarded gate finish its posted work before the result is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(shadowOf(activity).resultIntent.getBooleanExtra("RECOVER", false))
    }

    @Test
    fun galleryShareSendsTheImage() {
        // FileProvider keeps the roots of an earlier test's storage folder; forget them.
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        val activity = open(photo(), gallery = true)
        activity.binding.cancelButton.performClick()
        // The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("image/png", send.type)
        // The stream URI comes from FileProvider and must end with the file's name.
        assertTrue(send.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM).toString().endsWith("beach.png"))
    }
}
