package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.fragments

import android.media.MediaScannerConnection
import android.net.Uri
import app.melbenex.copyToFile
import app.melbenex.deleteItem
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * Walks allItems, counting every selected item in ref even when its file is gone, and clears
 * each item's selection flag.
 */
internal suspend fun VideosFragment.RecoverFilesCoroutine(
    ref: Ref.IntRef,
    copyOnly: Boolean,
    copiedPaths: ArrayList<String>?,
    destDir: File
) {
    val iterator = allItems?.iterator()
    // A null allItems makes this an empty pass; removal goes through the iterator so the walk
    // can continue.
    while (iterator != null && iterator.hasNext()) {
        val item = iterator.next()
        if (item.isSelected) {
            ref.element = ref.element + 1
            val sourceFile = File(item.mediaPath)

            // Turn off selection state
            item.isSelected = false

            if (sourceFile.exists()) {
                if (copyOnly) {
                    // "Recovered" mode: the file stays at 'item.mediaPath',
                    // only its path is collected.
                    copiedPaths?.add(sourceFile.absolutePath)
                } else {
                    // "Deleted" mode: copy to the destination folder.
                    val context = context
                    var copiedFile: File? = null
                    if (context != null) {
                        // The source extension is kept and the running count makes names made in
                        // one millisecond differ: Recovered_<millis>_<n>.mp4.
                        val destFile = File(
                            destDir,
                            "Recovered_${System.currentTimeMillis()}_${ref.element}.${sourceFile.extension}"
                        )

                        copiedFile = context.copyToFile(sourceFile.absolutePath, destFile)

                        if (copiedFile != null && copiedFile.absolutePath.isNotEmpty()) {
                            MediaScannerConnection.scanFile(
                                context,
                                arrayOf(copiedFile.absolutePath),
                                null
                            )
                            { path: String?, uri: Uri? -> logScanResult(path, uri) }
                        }
                    }

                    // Outside fetch_recover, or without a copy, the source file stays in place and
                    // both lists keep the item.
                    if (fromScreen == "fetch_recover" && copiedFile != null) {
                        // Remove the item from the lists
                        iterator.remove()
                        // The size is read before deleteItem below; after deletion length() would
                        // return 0 and totalSize would not shrink.
                        scannedItems?.remove(item)

                        // Update total size
                        totalSize = totalSize - File(item.mediaPath).length()
                        // Delete the source file
                        deleteItem(sourceFile)
                    }
                }
            }
        }
    }
}

private fun logScanResult(
    path: String?,
    uri: Uri?
) {
    StringBuilder().append("Scanned ").append(path).append(": and uri ").append(uri)
}
