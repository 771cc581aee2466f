/*
 * Reorders scannedItems with one of two comparators, picked by filter, and stores the sorted
 * result back as a new list.
 */
package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.fragments

internal suspend fun VideosFragment.SortVideosCoroutine(
    filter: Int
) {
    val currentList = scannedItems
    val sortedList = if (currentList != null) {
        // Only 0 selects DateDescComparator; any other value, such as 1 or -1, falls through to
        // DateAscComparator.
        if (filter == 0) {
            currentList.sortedWith(DateDescComparator())
        } else {
            currentList.sortedWith(DateAscComparator())
        }
    } else {
        null
    }

    // A fresh ArrayList replaces scannedItems; a null scannedItems stays null.
    scannedItems = if (sortedList != null) ArrayList(sortedList) else null
}
