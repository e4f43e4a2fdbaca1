/*
 * Pairs a catalogue name with an index and makes the pair Parcelable by hand. It writes the name
 * and then the index, and reads them back in the same order.
 */
package com.ixrorix.education.bean

import android.os.Parcel
import android.os.Parcelable

data class Catalogue(
    var name: String = "",
    var index: Int = 0,
) : Parcelable {
    /**
     * Replaces the data-class toString. For example, Catalogue("A", 2) prints "name:A, index:2 "
     * with a trailing space.
     */
    override fun toString(): String {
        return "name:$name, index:$index "
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeInt(index)
    }

    class Creator : Parcelable.Creator<Catalogue> {
        override fun createFromParcel(parcel: Parcel): Catalogue {
            // Both constructor parameters have defaults, but here both are read explicitly. The !!
            // holds because name is never null when it is written.
            return Catalogue(
                name = parcel.readString()!!,
                index = parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<Catalogue?> = arrayOfNulls(size)

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Catalogue> = Creator()
    }
}
