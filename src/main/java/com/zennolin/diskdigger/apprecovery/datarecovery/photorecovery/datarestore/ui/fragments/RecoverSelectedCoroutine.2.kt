package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.fragments

import android.os.Bundle
import android.os.Environment
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

/**
 * Recovers files, reloads the list in fetch_recover, updates counters, then refreshes the UI on
 * Main; each async is awaited, so the steps run in order.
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
    val afterSize = totalSize
    StringBuilder().append("recoverSelected: >> after == ").append(afterSize)
    selectedCount = 0

    // 5. Clear Selection (Adapter)
    adapter?.setSelectionMode(false)
    adapter?.clearSelection()

    // 6. Update Stats
    gcmPreferences.setVideosRecoveredCount(gcmPreferences.getVideosRecoveredCount(0) + ref.element)
    // The total grows by the same number of files.
    gcmPreferences.setTotalRecoveredCount(gcmPreferences.getTotalRecoveredCount(0) + ref.element)

    // 7. Switch to Main to update the UI
    withContext(Dispatchers.Main) {
        UpdateUiCoroutine(copyOnly, copiedPaths, callback, ref)
    }
}
