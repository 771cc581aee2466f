package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.fragments

import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.model.MediaData

class DateAscComparator : Comparator<MediaData> {
    override fun compare(o1: MediaData, o2: MediaData): Int {
        // Oldest dateModified comes first; compareValues puts a null date first.
        return compareValues(o1.dateModified, o2.dateModified)
    }
}
