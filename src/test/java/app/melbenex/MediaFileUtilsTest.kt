/*
 * Robolectric tests for the media file helpers. One test copies a file into the app's "All Files
 * Recovery" external folder, checks that a second copy under the same name is refused, then
 * deletes the copy. Another classifies names by extension, and the last formats byte counts as
 * readable sizes.
 */
package app.melbenex

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MediaFileUtilsTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun copiesIntoTheRecoveryFolderAndDeletes() {
        // Values past 127 wrap around, so the 3000 bytes repeat a 256-value cycle; byte-for-byte
        // content lets readBytes expose a truncated or padded copy.
        val bytes = ByteArray(3000) { it.toByte() }
        val source = File(context.cacheDir, "photo.jpg").apply { writeBytes(bytes) }

        // The helper returns a nullable File, null when the target name already exists, so the
        // first call is asserted non-null with !!.
        val copy = context.copyToRecoveryFolder(source.path, "photo.jpg")!!
        assertEquals(context.getExternalFilesDir("All Files Recovery"), copy.parentFile)
        assertArrayEquals(bytes, copy.readBytes())
        // A second copy under the same name leaves the first one as it is.
        assertNull(context.copyToRecoveryFolder(source.path, "photo.jpg"))

        deleteItem(copy)
        assertFalse(copy.exists())
    }

    @Test
    fun tellsMediaTypesByExtension() {
        assertTrue(FileUtils.isImageFile("a.jpg"))
        assertTrue(FileUtils.isVideoFile("a.mp4"))
        assertTrue(FileUtils.isAudioFile("a.mp3"))
        // A ".txt" name must match no scan type; SCAN_DOC is left out of the loop, so nothing is
        // asserted for it.
        for (scanType in MediaUtils.ScanType.values().filter { it != MediaUtils.ScanType.SCAN_DOC }) {
            assertFalse(FileUtils.matchesScanType("a.txt", scanType))
        }
        assertFalse(FileUtils.isImageFile("a.mp4"))
        assertFalse(FileUtils.isVideoFile("a.mp3"))
        assertFalse(FileUtils.isAudioFile("a.jpg"))
    }

    @Test
    fun formatsFileSizes() {
        // 2,500,000 / 1,000,000 = 2.50, so the expected text implies 1000-based units with two
        // decimals; 1024-based units would give 2.38.
        assertEquals("2.50 MB", FileUtils.formatFileSize(context, 2_500_000L))
        // Zero is expected as "0 B", with no decimals.
        assertEquals("0 B", FileUtils.formatFileSize(context, 0L))
    }
}
