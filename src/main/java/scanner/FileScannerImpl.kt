package scanner

import app.melbenex.FileUtils
import app.melbenex.MediaUtils
import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.model.MediaData
import scan.FileScanner
import scan.ScanListener
import java.io.File

/**
 * Walks the given folders (and their subfolders) on the calling thread and reports every file
 * whose extension matches the scan type.
 */
class FileScannerImpl(private val listener: ScanListener) : FileScanner {

    override fun scan(paths: Array<String>?, scanType: MediaUtils.ScanType, root: File?) {
        val items = ArrayList<MediaData>()
        paths?.forEach { path ->
            collect(if (root != null) File(root, path) else File(path), scanType, items)
        }
        listener.onScanResult(items.sumOf { it.mediaSize }, items)
    }

    private fun collect(file: File, scanType: MediaUtils.ScanType, items: ArrayList<MediaData>) {
        if (file.isDirectory) {
            file.listFiles()?.forEach { collect(it, scanType, items) }
        } else if (FileUtils.matchesScanType(file.name, scanType)) {
            listener.onScanProgress(file.absolutePath)
            // MediaAdapter draws type 1 as an image, 3 as a video and 4 as an audio row.
            items.add(MediaUtils.createMediaData(file).apply {
                mediaType = when (scanType) {
                    MediaUtils.ScanType.SCAN_VIDEOS -> 3
                    MediaUtils.ScanType.SCAN_AUDIOS -> 4
                    else -> 1
                }
            })
        }
    }
}
