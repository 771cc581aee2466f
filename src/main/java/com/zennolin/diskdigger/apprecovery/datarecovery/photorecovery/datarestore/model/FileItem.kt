/*
 * Wraps a list of file paths as a Parcelable so it can travel in an Intent or Bundle.
 * writeToParcel writes the list, and CREATOR reads it back in the same order.
 */
package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.model

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

data class FileItem(var filepath: ArrayList<String>) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {

        out.writeStringList(filepath)

    }

    companion object CREATOR : Parcelable.Creator<FileItem> {
        override fun createFromParcel(parcel: Parcel): FileItem {
            // The !! holds for parcels written by writeToParcel, since filepath is non-null.
            return FileItem(parcel.createStringArrayList()!!)
        }

        override fun newArray(size: Int): Array<FileItem?> {
            return arrayOfNulls(size)
        }
    }

}
