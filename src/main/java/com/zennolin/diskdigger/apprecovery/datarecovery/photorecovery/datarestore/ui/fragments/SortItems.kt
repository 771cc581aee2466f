/*
 * Replaces allItems with a new sorted ArrayList; any sortType other than zero sorts oldest first,
 * and a null list stays null.
 */
package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.fragments

internal fun ImagesFragment.sortItems(sortType: Int) {
    allItems = (
        // Sort type 0 puts the newest items first
        (if (sortType == 0) {
            allItems?.sortedWith(DateDescendingComparator())
        } else {
            allItems?.sortedWith(DateAscendingComparator())
        })?.toCollection(ArrayList())
    )
}
