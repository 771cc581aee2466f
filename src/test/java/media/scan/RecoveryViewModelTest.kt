/*
 * Writes files under the recovery folder in external storage, runs the image and audio loads of
 * RecoveryViewModel, and checks that each load fills only its own list and byte total.
 */
package media.scan

import android.os.Environment
import android.os.Looper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class RecoveryViewModelTest {
    /**
     * Creates the parent folders and writes size zero bytes, so each file's length equals size.
     */
    private fun recovered(folder: String, name: String, size: Int) =
        File(Environment.getExternalStorageDirectory(), "All File Recovery/$folder/$name").apply {
            parentFile!!.mkdirs()
            writeBytes(ByteArray(size))
        }

    @Test
    fun eachLoadFillsItsOwnStreamAndTotal() {
        val one = recovered("Images", "one.jpg", 100)
        val two = recovered("Images", "two.png", 250)
        val song = recovered("Audios", "song.mp3", 40)

        val model = RecoveryViewModel()
        runBlocking {
            model.loadImages()
            model.loadAudios()
        }
        // Idling the main looper lets values posted by the loads reach imageData and audioData.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(setOf(one.path, two.path), model.imageData.value!!.map { it.filePath }.toSet())
        // The two images give 100 + 250 = 350 bytes, and the 40-byte song counts only toward the
        // audio total.
        assertEquals(350L, model.imageBytes)
        assertEquals(listOf(song.path), model.audioData.value!!.map { it.filePath })
        assertEquals(40L, model.audioBytes)
    }
}
