/*
 * Parcelable record of an id with nullable category, url and preview strings, flattened to and
 * rebuilt from an Android Parcel.
 */
package com.draneto.mindereditor.bean

import android.os.Parcel
import android.os.Parcelable

data class MindMapImgBean(
    var id: Int,
    var category: String?,
    var url: String?,
    var preview: String?
) : Parcelable {
    /**
     * Must read id, category, url and preview in exactly the order writeToParcel writes them.
     * Swapping two strings would silently exchange their values.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(category)
        parcel.writeString(url)
        parcel.writeString(preview)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MindMapImgBean> {
        override fun createFromParcel(parcel: Parcel): MindMapImgBean {
            return MindMapImgBean(parcel)
        }

        override fun newArray(size: Int): Array<MindMapImgBean?> {
            return arrayOfNulls(size)
        }
    }

}
