/*
 * Runs one recovery pass: it makes sure the output folder exists and lets scanSelectedItems copy
 * or collect each selected file. In fetch_recover mode it then reloads the list. It clears the
 * selection, adds the processed count to the stored totals and calls updateRecoverUi on the main
 * thread.
 */
package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.fragments

import android.os.Bundle
import android.os.Environment
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import java.io.File

internal suspend fun ImagesFragment.recoverSelected(
    fetchOnly: Boolean,
    onDone: (fetched: ArrayList<String>?, extraArgs: Bundle?) -> Unit
) = coroutineScope  {

    // Counts every selected item visited, even ones whose file no longer exists.
    val counter = Ref.IntRef()

    val list: ArrayList<String>? = if (fetchOnly) ArrayList() else null
    val dir = File(
        Environment.getExternalStorageDirectory(),
        "All File Recovery/Images"
    )
    if (!dir.exists()) dir.mkdirs()

    // Awaited at once, so scanning ends before the reload and the counter is final when totals are
    // updated.
    async {
        scanSelectedItems(counter, fetchOnly, list, dir)
    }.await()

    if (fromScreen == "fetch_recover") {
        async {
            loadItems()
        }.await()
    }

    selectedCount = 0
    adapter?.setSelectionMode(false)
    adapter?.clearSelection()

    prefs?.apply {
        setImagesRecoveredCount((getImagesRecoveredCount(0) ?: 0) + counter.element)
        setTotalRecoveredCount((getTotalRecoveredCount(0) ?: 0) + counter.element)
    }

    withContext(Dispatchers.Main) {
        updateRecoverUi(fetchOnly, list, onDone, counter)
    }
}
