package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.fragments

import android.media.MediaScannerConnection
import app.melbenex.copyToFile
import app.melbenex.deleteItem
import app.melbenex.recoveredFile
import java.io.File
import kotlin.jvm.internal.Ref

internal suspend fun ImagesFragment.scanSelectedItems(
    counter: Ref.IntRef,
    fetchOnly: Boolean,
    list: ArrayList<String>?,
    destDir: File
) {
    val iterator = selectedItems?.iterator() ?: return
    while (iterator.hasNext()) {
        val data = iterator.next()
        if (data.isSelected) {
            // Every selected item is counted, even one whose source file no longer exists.
            counter.element++

            val src = File(data.mediaPath)
            // The flag is cleared before the existence check, so a missing file also leaves the
            // selection.
            data.isSelected = false

            if (!src.exists()) continue

            // Fetch-only mode collects the paths instead of copying the files
            if (fetchOnly) {
                list?.add(src.absolutePath)
                continue
            }

            val copied = context?.let { ctx ->
                val destPath = ctx.copyToFile(src.absolutePath, recoveredFile(destDir, src.extension))
                destPath?.absolutePath?.takeIf { it.isNotEmpty() }?.let { path ->
                    MediaScannerConnection.scanFile(ctx, arrayOf(path), null) { _, _ -> }
                }
                destPath
            }

            // In fetch_recover mode the original is dropped from both lists once its copy exists.
            // Its length is read before it is deleted, because a deleted file would report zero.
            if (fromScreen == "fetch_recover" && copied != null) {
                iterator.remove()
                allItems?.remove(data)
                totalSize -= File(data.mediaPath).length()
                deleteItem(src)
            }
        }
    }
}
