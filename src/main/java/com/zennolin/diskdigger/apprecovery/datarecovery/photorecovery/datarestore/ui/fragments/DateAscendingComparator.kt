/*
 * Orders media items by dateModified, oldest first; compareValues ranks a null date before every
 * non-null one.
 */
package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.fragments

import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.model.MediaData

internal class DateAscendingComparator : Comparator<MediaData> {
    override fun compare(o1: MediaData, o2: MediaData): Int =
        compareValues(o1.dateModified, o2.dateModified)
}
