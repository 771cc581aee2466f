/*
 * Scans three fixed folders under external storage, one for each media kind, and publishes the
 * matching files as lists of RecoveredModel. Each loader runs on the IO dispatcher and resets its
 * byte counter. It then checks the folder's direct entries against that kind's extensions,
 * collects the matches into a fresh list while summing their sizes, and posts the list to its
 * LiveData. The loaders are suspend functions and do not depend on each other.
 */
package media.scan

import android.os.Environment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.melbenex.getAudioExtensions
import app.melbenex.getImageExtensions
import app.melbenex.getVideoExtensions
import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.model.RecoveredModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import java.io.File
import java.util.ArrayList

class RecoveryViewModel : ViewModel() {


    private val _audios = MutableLiveData<ArrayList<RecoveredModel>>()
    val audioData: LiveData<ArrayList<RecoveredModel>> = _audios

    private val _images = MutableLiveData<ArrayList<RecoveredModel>>()
    val imageData: LiveData<ArrayList<RecoveredModel>> = _images

    private val _videos = MutableLiveData<ArrayList<RecoveredModel>>()
    val videoData: LiveData<ArrayList<RecoveredModel>> = _videos

    /**
     * Byte totals of the matched files from the last scan of each kind. They are written on the IO
     * thread and are complete only once the matching load call returns.
     */
    var imageBytes = 0L
    var audioBytes = 0L
    var videoBytes = 0L


    suspend fun loadAudios() {

        withContext(Dispatchers.IO) {
            val parentFolder =
                File(Environment.getExternalStorageDirectory(), "All File Recovery/Audios")
            val files = parentFolder.listFiles()
            val list = ArrayList<RecoveredModel>()

            // Reset first, so a repeat scan does not add onto the previous total.
            audioBytes = 0L

            async {
                // listFiles gives null when the folder is missing or cannot be read; the scan then
                // posts an empty list and the total stays zero.
                files ?: return@async

                for (file in files) {

                    val extensions = getAudioExtensions()

                    // Only direct entries are checked, with no descent into subfolders; the text
                    // after the last dot is compared as-is.
                    if (extensions.contains(file.extension)) {
                        list.add(RecoveredModel(file.absolutePath, false))
                            audioBytes += file.length()
                    }
                }
            }.await()

            // postValue is needed because this runs off the main thread. It follows await, so
            // observers receive the finished list.
            _audios.postValue(list)
        }


    }

    suspend fun loadImages() {

        withContext(Dispatchers.IO) {
            val parentFolder =
                File(Environment.getExternalStorageDirectory(), "All File Recovery/Images")
            val files = parentFolder.listFiles()
            val list = ArrayList<RecoveredModel>()
            imageBytes = 0L

            async {
                files ?: return@async

                for (file in files) {

                    val extensions = getImageExtensions()

                    if (extensions.contains(file.extension)) {
                        list.add(RecoveredModel(file.absolutePath, false))
                            imageBytes += file.length()
                    }
                }
            }.await()

            _images.postValue(list)
        }


    }

    /**
     * Same steps as loadAudios, on the Videos folder with the video extensions.
     */
    suspend fun loadVideos() {
        withContext(Dispatchers.IO) {
            val parentFolder =
                File(Environment.getExternalStorageDirectory(), "All File Recovery/Videos")
            val files = parentFolder.listFiles()
            val list = ArrayList<RecoveredModel>()
            videoBytes = 0L

            async {
                files ?: return@async

                for (file in files) {

                    val extensions = getVideoExtensions()

                    if (extensions.contains(file.extension)) {
                        list.add(RecoveredModel(file.absolutePath, false))
                            videoBytes += file.length()
                    }
                }
            }.await()

            _videos.postValue(list)
        }


    }
}
