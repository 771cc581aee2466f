/*
 * Orders MediaData by dateModified ascending, oldest first, using compareValues; if dateModified
 * is nullable, nulls sort first.
 */
package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.fragments

import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.model.MediaData

class DateAscComparator : Comparator<MediaData> {
    override fun compare(o1: MediaData, o2: MediaData): Int {
        return compareValues(o1.dateModified, o2.dateModified)
    }

}
