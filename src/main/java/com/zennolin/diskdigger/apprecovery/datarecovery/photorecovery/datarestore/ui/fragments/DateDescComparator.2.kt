package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.fragments

import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.model.MediaData

class DateDescComparator : Comparator<MediaData> {
    override fun compare(o1: MediaData, o2: MediaData): Int {
        // The arguments are swapped, so the newest comes first and a null date sorts last.
        return compareValues(o2.dateModified, o1.dateModified)
    }
}
