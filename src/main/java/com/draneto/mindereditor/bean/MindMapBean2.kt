/*
 * Parcelable record of an id with a nullable name and url, written and read back field by field so
 * it can travel in an Android Parcel.
 */
package com.draneto.mindereditor.bean

import android.os.Parcel
import android.os.Parcelable

data class MindMapBean2(
    var id: Int,
    var name: String?,
    var url: String?
) : Parcelable {
    /**
     * Reads in the same order writeToParcel writes: id, name, url. Changing one order without the
     * other misreads the fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MindMapBean2> {
        override fun createFromParcel(parcel: Parcel): MindMapBean2 {
            return MindMapBean2(parcel)
        }

        override fun newArray(size: Int): Array<MindMapBean2?> {
            return arrayOfNulls(size)
        }
    }

}
