/*
 * Copies the user's selected audio or video items into a folder under external storage, or in keep
 * mode only collects their paths, then refreshes totals, preferences and the screen. Each step
 * runs in scope.async and is awaited before the next. Optionally the list is rebuilt when the
 * screen source is "fetch_recover". Then selection is reset and the recovered count is added to
 * the stored totals. Last, on the main dispatcher, the views are updated and the callback gets an
 * optional path list and a result bundle.
 */
package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.fragments

import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import app.melbenex.copyToFile
import app.melbenex.deleteItem
import app.melbenex.formatFileSize
import app.melbenex.hideView
import app.melbenex.recoveredFile
import app.melbenex.showView
import engine.app.server.v2.Slave
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import resources.StringIds
import java.io.File

/**
 * Because each async block is awaited at once, the copy loop ends before the reload, and both end
 * before counters and views change.
 */
suspend fun AudiosFragment.recoverSelectedCoroutine(
    scope: CoroutineScope,
    keepList: Boolean,
    onComplete: (ArrayList<String>?, Bundle) -> Unit
) {
    // Paths are gathered only in keep mode; otherwise this stays null and onComplete later
    // receives null.
    val keepURIList = if (keepList) arrayListOf<String>() else null
    // A one-element array serves as a mutable counter that the async lambda can update.
    val fileCount = intArrayOf(0)
    val externalDir = File(Environment.getExternalStorageDirectory(), "All File Recovery/Audios")
    // mkdirs also creates any missing parent folders.
    if (!externalDir.exists()) externalDir.mkdirs()
    scope.async {
        // A hand-held iterator lets iterate.remove drop entries from sourceAudios during the loop;
        // a null sourceAudios skips the loop entirely.
        val iterate = sourceAudios?.iterator()
        while (iterate != null && iterate.hasNext()) {
            val item = iterate.next()
            if (item.isSelected) {
                // Counted as soon as it is selected, whether or not the file exists or copying
                // works: three selected items with one missing file still add 3.
                fileCount[0]++
                val file = File(item.mediaPath)
                // The flag is cleared for every selected item, including ones whose file is
                // missing.
                item.isSelected = false
                if (file.exists()) {
                    var copied: File? = null
                    if (keepList) {
                        keepURIList?.add(file.absolutePath)
                        // In keep mode nothing is copied or deleted; copied stays null, so the
                        // removal block below is skipped.
                        continue
                    } else {
                        // With no attached context, copied stays null and the source is kept.
                        context?.let { ctx ->
                            val toFileAudio = ctx.copyToFile(file.absolutePath, recoveredFile(externalDir, file.extension))
                            copied = toFileAudio
                            if (toFileAudio != null) {
                                if (toFileAudio.absolutePath != "") {
                                    // Registers the new copy with the media scanner so media apps
                                    // can find it.
                                    MediaScannerConnection.scanFile(
                                        ctx,
                                        arrayOf(toFileAudio.absolutePath),
                                        null,
                                        object : MediaScannerConnection.OnScanCompletedListener {
                                            override fun onScanCompleted(path: String?, uri: Uri?) {
                                                // Nothing to do once the scan has finished
                                            }
                                        })
                                }
                            }
                        }

                    }
                    // Only a source whose copy exists is removed. Length is read before deleteItem,
                    // while the file still exists. Deleting an 2 MB source lowers totalSize by 2 MB.
                    if (source == "fetch_recover" && copied != null) {
                        iterate.remove()
                        audioList?.remove(item)
                        totalSize -= File(item.mediaPath).length()
                        deleteItem(file)
                    }
                }
            }
        }
    }.await()

    // Rebuilds sourceAudios after the removals: if hasPurchased is true it is audioList itself,
    // otherwise whatever runLoadAudios returns for audioList.
    if (source == "fetch_recover") {
        scope.async {
            sourceAudios = if (Slave.hasPurchased(context))
                audioList
            else
                runLoadAudios(audioList)
        }.await()
    }

    // Selection is reset only after the list work, so the adapter leaves selection mode with
    // nothing marked.
    selectedCount = 0
    adapter?.setSelectionMode(false)
    adapter?.clearSelection()

    // A null stored count counts as 0, so a first recovery of 2 files stores 2.
    gcmPreferences.setAudiosRecoveredCount(
        (gcmPreferences.getAudiosRecoveredCount(0) ?: 0) + fileCount[0]
    )

    gcmPreferences.setTotalRecoveredCount(
        gcmPreferences.getTotalRecoveredCount(0) + fileCount[0]
    )

    // Adapter and view changes must run on the main thread.
    withContext(Dispatchers.Main) {
        // After fetch_recover removals the adapter gets the rebuilt list; otherwise only
        // isSelected flags changed, so a plain refresh is enough.
        if (source == "fetch_recover") sourceAudios?.let { adapter?.setItems(it) } else adapter?.notifyDataSetChanged()
        binding.progressBarDelete.hideView()
        hideToolbarActions()
        binding.toolbar.title = getString(StringIds.audiosTitle)
        // A null audioList fails this test and falls into the else branch with a null count.
        if (audioList?.size == 0) {
            binding.listContainer.hideView()
            binding.noItems.showView()
            binding.subtitleText.text = getString(StringIds.countAndSizeFormat, 0, formatFileSize(context, 0L))
            gcmPreferences.setAudioSize("0 | ${formatFileSize(context, 0L)}")
        } else {
            val audioCount = audioList?.size
            // totalSize was lowered for each deleted source, so this shows the remaining size; 4
            // items are stored as "4 | " followed by the formatted size.
            val size = formatFileSize(context, totalSize)
            binding.subtitleText.text = getString(StringIds.countAndSizeFormat, audioCount, size)
            gcmPreferences.setAudioSize("$audioCount | $size")
        }
        // Paths reach onComplete only when keep mode collected at least one; the bundle carries
        // the selected count in both cases.
        if (keepList && keepURIList != null && keepURIList.size > 0) {
            onComplete(keepURIList, buildResultBundle(fileCount[0]))
        } else
            onComplete(null, buildResultBundle(fileCount[0]))
    }
}

/**
 * Same flow for videos: RecoverFilesCoroutine receives ref and copiedPaths, and the stored totals
 * are then raised by ref.element.
 */
internal suspend fun VideosFragment.RecoverSelectedCoroutine(
    scope: CoroutineScope,
    copyOnly: Boolean,
    callback: (ArrayList<String>?, Bundle) -> Unit
) {
    // 1. Recovered files counter
    val ref = Ref.IntRef()

    // 2. Prepare list for paths (Only if copyOnly)
    val copiedPaths = if (copyOnly) ArrayList<String>() else null

    // 3. Setup Destination
    val destDir = File(Environment.getExternalStorageDirectory(), "All File Recovery/Videos")
    // mkdirs also creates any missing parent folders.
    if (!destDir.exists()) destDir.mkdirs()

    // --- HEAVY LIFTING ---
    scope.async { RecoverFilesCoroutine(ref, copyOnly, copiedPaths, destDir) }.await()

    // --------------------------------------------------------
    // RELOAD LIST
    // --------------------------------------------------------
    if (fromScreen == "fetch_recover") {
        // Awaited so that totalSize and scannedItems are final before they are read below.
        scope.async { ReloadListCoroutine() }.await()
    }
    // --------------------------------------------------------

    // 4. Log & Reset Count
    selectedCount = 0

    // 5. Clear Selection (Adapter)
    adapter?.setSelectionMode(false)
    // Cleared after the reload, so the rebuilt list starts with no marked items.
    adapter?.clearSelection()

    // 6. Update Stats
    gcmPreferences.setVideosRecoveredCount(gcmPreferences.getVideosRecoveredCount(0) + ref.element)
    // The total grows by the same number of files.
    gcmPreferences.setTotalRecoveredCount(gcmPreferences.getTotalRecoveredCount(0) + ref.element)

    // 7. Switch to Main to update the UI
    withContext(Dispatchers.Main) {
        // Gets the same ref and copiedPaths used above, so the UI step sees the final count and
        // any collected paths.
        UpdateUiCoroutine(copyOnly, copiedPaths, callback, ref)
    }
}
