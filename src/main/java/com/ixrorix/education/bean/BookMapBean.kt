/*
 * Carries a mind-map book entry between components through a hand-written Parcelable
 * implementation. writeToParcel and Creator.createFromParcel must use the same field order: id,
 * name, rank, version, mindpath. A mismatch would shift every field after it.
 */
package com.ixrorix.education.bean

import android.os.Parcel
import android.os.Parcelable

data class BookMapBean(
    var id: Int,
    var name: String,   // 名称
    var rank: Int,      //序号
    var version: Long,  // 版本号
    var mindpath: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeInt(rank)
        parcel.writeLong(version)
        parcel.writeString(mindpath)
    }

    class Creator : Parcelable.Creator<BookMapBean> {
        override fun createFromParcel(parcel: Parcel): BookMapBean {
            // The !! on readString cannot fail for data written by writeToParcel, because name and
            // mindpath are non-null when they are written.
            return BookMapBean(
                id = parcel.readInt(),
                name = parcel.readString()!!,
                rank = parcel.readInt(),
                version = parcel.readLong(),
                mindpath = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<BookMapBean?> = arrayOfNulls(size)

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BookMapBean> = Creator()
    }
}
