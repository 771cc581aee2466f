/*
 * Orders media items by dateModified, newest first; swapping the compareValues arguments also puts
 * null dates last.
 */
package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.fragments

import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.model.MediaData

internal class DateDescendingComparator : Comparator<MediaData> {
    override fun compare(o1: MediaData, o2: MediaData): Int =
        compareValues(o2.dateModified, o1.dateModified)
}
