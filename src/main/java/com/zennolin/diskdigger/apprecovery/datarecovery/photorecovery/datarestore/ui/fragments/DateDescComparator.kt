/*
 * Orders MediaData newest first by passing the arguments to compareValues in swapped order, so any
 * null dateModified sorts last.
 */
package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.fragments

import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.model.MediaData

class DateDescComparator : Comparator<MediaData> {
    override fun compare(o1: MediaData, o2: MediaData): Int {
        return compareValues(o2.dateModified, o1.dateModified)
    }

}
