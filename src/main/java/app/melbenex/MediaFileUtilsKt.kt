/*
 * Helpers for a media recovery screen: extension lists by media type, a background scan that
 * collects folder paths under external storage, byte copies of a file into an app folder or a
 * given file, reading and formatting media durations, sharing files through a FileProvider, and
 * view visibility shortcuts. In the scan, getAllFiles lists the storage root and calls
 * scanFolderTree on each top-level folder, which fills one shared list on an IO coroutine; the
 * list reaches the callback on the main thread. For copies, recoveredFile picks a free name and
 * copyToFile writes to it. Both copy functions refuse to overwrite and return null on any failure.
 */
package app.melbenex

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Environment
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.FileProvider
import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.R
import engine.app.openads.AppOpenAdsHandler
import engine.app.server.v2.Slave
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.ArrayList
import java.util.Random

private const val TAG = "MediaFileUtils"

/**
 * Only all-lowercase and all-uppercase forms are listed, so a check against this list is
 * case-sensitive and a mixed-case name such as "Jpg" does not match. The trash entries let names
 * ending in trash markers pass as well.
 */
private val allExtensions = arrayListOf(
    "jpg",
    "JPG",
    "png",
    "PNG",
    "jpeg",
    "JPEG",
    "heic",
    "HEIC",
    "mp3",
    "MP3",
    "wav",
    "WAV",
    "aac",
    "AAC",
    "ogg",
    "OGG",
    "mp4",
    "MP4",
    "3gp",
    "3GP",
    "mov",
    "MOV",
    "avi",
    "AVI", "trashed","TRASHED","trash","TRASH"
)

@JvmField val imageExtensions = arrayListOf(
    "jpg",
    "JPG",
    "png",
    "PNG",
    "jpeg",
    "JPEG",
    "heic",
    "HEIC"
)


@JvmField val videoExtensions = arrayListOf(
    "mp4",
    "MP4",
    "3gp",
    "3GP",
    "avi",
    "AVI",
    "mov",
    "MOV",
)

@JvmField val audioExtensions = arrayListOf(
    "mp3",
    "MP3",
    "wav",
    "WAV",
    "aac",
    "AAC",
    "ogg",
    "OGG",
)

/**
 * These getters return the lists themselves rather than copies, so a change made by any caller is
 * seen by every other caller.
 */
fun getAllExtensions() = allExtensions
fun getImageExtensions() = imageExtensions
fun getVideoExtensions() = videoExtensions
fun getAudioExtensions() = audioExtensions

// Collects all folder paths below external storage in the background and hands them to the callback on the main thread.
fun Context.getAllFiles(callback: (ArrayList<String>) -> Unit) {
    val rootDirectory = Environment.getExternalStorageDirectory()
    val folderList = ArrayList<String>()
    val rootPath = rootDirectory.absolutePath
    Log.d("crl", "getAllFiles: rootPath $rootPath")
    try {
        // listFiles returns null when the root cannot be read; the callback is then never called.
        // Plain files in the root are ignored, and the root path itself is never added.
        val list = rootDirectory.listFiles()
        list?.let {
            val s = list.size
            Log.d("crl", "getAllFiles: list $s")
            CoroutineScope(Dispatchers.IO).launch {
                // The async is awaited at once, so the whole tree is scanned before the switch to
                // Main. The surrounding try covers only the listing and the launch, not errors
                // thrown inside the coroutine.
                async {
                    for (folder in list) {
                        if (folder.isDirectory) {
                            Log.d("crl", "getAllFiles: folder >> $folder")
                            scanFolderTree(this@getAllFiles, folder, folderList)
                        }
                    }

                }.await()
                withContext(Dispatchers.Main) {
                    callback.invoke(folderList)
                }
            }
        }

    } catch (e: Exception) {
        Log.d("crl", "excep>>>>: ${e.message}")
    }

}



// Recursively adds the folder and its subfolders, skipping this app's, WhatsApp's and Android/media folders.
private suspend fun scanFolderTree(context: Context, folder: File, folderList: ArrayList<String>) {
    Log.d("crl", "getFolderInFolders: >>>>> thread ${Thread.currentThread().threadGroup}")
    val folderInFolders = folder.listFiles()
    Log.d("crl", "getAllFiles: folderName >++> ${folder.absolutePath}")
    // These are substring tests, so a skipped folder's subfolders are skipped too, though the
    // recursion below still visits them. The contains check keeps each path in the list once, but
    // it takes linear time per folder.
    if (!folderList.contains(folder.absolutePath) && !folder.absolutePath.contains(context.packageName) && !folder.absolutePath.contains("com.whatsapp") && !folder.absolutePath.contains("/storage/emulated/0/Android/media")){
        Log.d("crl", "+++list+++ new FolderPath >> added > 1111 ${folder.absolutePath}")
        folderList.add(folder.absolutePath)
    }
    // A parent is added before its children, so the list is in depth-first pre-order.
    if (folderInFolders != null && folderInFolders.isNotEmpty()) {
        for (item in folderInFolders) {
            if (item.isDirectory){
                Log.d("crl", "getAllFiles: folder > folder> $item  and size ${folderInFolders.size}")
                scanFolderTree(context,item, folderList)
            }
        }
    }


}

fun getMediaDuration(filePath: String): Long {
    val retriever = MediaMetadataRetriever()
    try {
        retriever.setDataSource(filePath)
        val duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
        // The value is in milliseconds. A missing key gives 0, and a non-numeric value throws,
        // which the catch also turns into 0.
        return duration?.toLong() ?: 0
    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        retriever.release()
    }
    return 0

}

/**
 * nextInt(3540000) gives 0 to 3539999, so the result falls in 60000 up to and including 3599999.
 */
fun randomDelay() = Random().nextInt(3600000 - 60000) + 60000

fun Context.copyToRecoveryFolder(filePath: String, outputFilename: String): File? {
    try {
        val inputStream: InputStream? = contentResolver.openInputStream(Uri.fromFile(File(filePath)))

        // The folder is created on first use. An existing file with the same name makes the
        // function return null instead of overwriting it.
        val fileOutput = File(getExternalFilesDir("All Files Recovery").also {
            if (it != null) {
                if (!it.exists()) {
                    it.mkdirs()
                }
            }
        }, outputFilename)
        if (fileOutput.exists()) {
            Log.d("crl", " mycheck: +++++Exist++++ ${fileOutput.absolutePath}")
            return null
        } else {
            val outPutStream = FileOutputStream(fileOutput)

            var read = 0
            val bufferSize = 1024
            val buffers = ByteArray(bufferSize)
            // The loop copies 1024-byte chunks, writing only the count actually read, until read
            // returns -1.
            while (true) {
                val count = inputStream?.read(buffers)
                if (count != null) {
                    read = count
                }
                if (count == -1) break
                outPutStream.write(buffers, 0, read)
            }

            //finish
            inputStream?.close()
            outPutStream.close()

            //file path
            return fileOutput
        }
    } catch (e: Exception) {
        Log.d(TAG, "myCheck >> ${e.message}")
        return null
    }
}

fun Context.isAppRunning(): Boolean {
    val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    val runningAppProcesses = activityManager.runningAppProcesses ?: return false
    val packageName = packageName
    for (processInfo in runningAppProcesses) {
        // True only when a process named exactly like the package is at foreground importance. A
        // null process list gives false.
        if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && processInfo.processName.equals(
                packageName
            )
        ) {
            return true
        }
    }
    return false
}



fun Context.copyToFile(filePath: String, outputFile: File): File? {
    try {
        val inputStream: InputStream? = contentResolver.openInputStream(Uri.fromFile(File(filePath)))
        // This is the same copy as copyToRecoveryFolder, except that the caller chooses the
        // destination and parent folders are not created.
        if (outputFile.exists()) {
            Log.d("crl", "mycheck: +++++Exist++++ ${outputFile.absolutePath}")
            return null
        } else {
            val outPutStream = FileOutputStream(outputFile)

            var read = 0
            val bufferSize = 1024
            val buffers = ByteArray(bufferSize)
            while (true) {
                val count = inputStream?.read(buffers)
                if (count != null) {
                    read = count
                }
                if (count == -1) break
                outPutStream.write(buffers, 0, read)
            }

            //finish
            inputStream?.close()
            outPutStream.close()

            //file path
            return outputFile
        }
    } catch (e: Exception) {
        Log.d(TAG, "myCheck >> ${e.message}")
        return null
    }
}
/** Recovered_<millis>.<extension> in dir; _1, _2, ... is added when that name is taken. */
fun recoveredFile(dir: File, extension: String): File {
    val stamp = "Recovered_" + System.currentTimeMillis()
    var file = File(dir, "$stamp.$extension")
    var n = 1
    // The name is only checked, not reserved. If two callers get the same free name, the second
    // copyToFile sees the file exists and returns null.
    while (file.exists()) file = File(dir, "${stamp}_${n++}.$extension")
    return file
}

fun formatFileSize(context: Context?, fileSize: Long): String = FileUtils.formatFileSize(context, fileSize)

fun deleteItem(file:File){
   Log.d("crl", "deleteAllItems: >>> ${file.exists()}")
    // Result of delete is ignored. File.delete removes only files or empty directories.
    if (file.exists()) {
        file.delete()
    }
}

fun TextView.showDuration(filePath: String){
    CoroutineScope(Dispatchers.Default).launch {
        // For 3725 s: h=1, m=62, min=2, sec=5, so the text is "01:02:05". For 125 s it is "02:05".
        // A failed read gives "00:00".
        val duration = getMediaDuration(filePath) / 1000
        val h = duration / 60 / 60
        val m = duration / 60
        val s = duration % 60
        val min = m % 60
        val sec = s % 60

        val durationText = when (h >= 1) {
            true -> String.format("%02d:%02d:%02d", h, min, sec)
            else -> String.format("%02d:%02d", min, sec)
        }

        // The text is computed on Default and set on Main, because views may only be touched on
        // the main thread.
        withContext(Dispatchers.Main) {

            text = durationText

        }
    }
}

// Formats milliseconds as "hh:mm:ss", or "mm:ss" when there are no full hours
fun formatDuration(durationMillis: Long): String {
    val hours = (durationMillis / (1000 * 60 * 60))
    val minutes = (durationMillis % (1000 * 60 * 60)) / (1000 * 60)
    val seconds = (durationMillis % (1000 * 60)) / 1000

    // The "0$hours" branch only runs when hours is 0, and that case prints mm:ss. Hours are
    // therefore never zero-padded. For example, 3725000 ms gives "1:02:05", unlike showDuration's
    // "01:02:05", and 65000 ms gives "01:05".
    val hourString = if (hours > 0) hours.toString() else "0$hours"
    val secondStr = if (seconds < 10) "0$seconds" else "$seconds"
    val minuteStr = if (minutes < 10) "0$minutes" else "$minutes"


    val duration = if (hours.toInt() != 0) "$hourString:$minuteStr:$secondStr" else "$minuteStr:$secondStr"

    return duration
}


fun Context.shareFiles(filePathList: List<String>, mimeType: String) {
    // The ads flag is cleared before the chooser opens.
    AppOpenAdsHandler.fromActivity = false
    val shareIntent = Intent()
    val listUri = arrayListOf<Uri>()

    for (path in filePathList) {
        val file = File(path)
        // The authority must match a FileProvider declared for the app. getUriForFile throws for
        // paths outside its configured roots, and that happens outside the try below.
        val uri = FileProvider.getUriForFile(
            this,
            "${applicationContext.packageName}.provider",
            file
        )
        listUri.add(uri)
    }

    // One file uses ACTION_SEND with a single stream URI. Any other count, including an empty
    // list, uses ACTION_SEND_MULTIPLE with the URI list.
    if (filePathList.size == 1) {
        shareIntent.action = Intent.ACTION_SEND
    } else {
        shareIntent.action = Intent.ACTION_SEND_MULTIPLE
    }

    shareIntent.type = mimeType
    if (filePathList.size == 1) {
        shareIntent.putExtra(Intent.EXTRA_STREAM, listUri[0])
    } else {
        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, listUri)
    }
    shareIntent.putExtra(
        Intent.EXTRA_TEXT,
        "Just recovered my deleted image with All File Recovery! You can bring back your lost photos, videos, and audios too. Don't let memories slip away\u2014recover them now!:\n ${Slave.SHARE_URL}"
    )
    // This lets the receiving app read the content URIs it is given.
    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

    try {
        val chooser =
            Intent.createChooser(shareIntent, getString(R.string.common_share_with_friends))
        // NEW_TASK is needed because this Context need not be an Activity.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(chooser)
    } catch (e: Exception) {
        e.printStackTrace()
        Toast.makeText(this@shareFiles, "Cannot share the file", Toast.LENGTH_LONG).show()
    }
}


fun View.hideView(){
    // GONE removes the view from layout, while makeInvisible keeps its space.
    visibility = View.GONE
}
fun View.makeInvisible(){
    visibility = View.INVISIBLE
}
fun View.showView(){
    visibility = View.VISIBLE
}
// The same three, for the callers that pass the view as an argument.
@JvmName("hideViewOf") fun hideView(view: View) = view.hideView()
@JvmName("makeInvisibleOf") fun makeInvisible(view: View) = view.makeInvisible()
@JvmName("showViewOf") fun showView(view: View) = view.showView()
