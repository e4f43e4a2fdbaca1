/*
 * Wraps a name and a list of SpecialItem entries as a Parcelable. The name is written first, then
 * a 1/0 presence flag, then the list count and each item inline. CREATOR reads them back in the
 * same order through SpecialItem.CREATOR.
 */
package com.ixrorix.education.bean

import android.os.Parcel
import android.os.Parcelable

data class SpecialList(
    var name: String? = null,
    var titles: ArrayList<SpecialItem>? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other !is SpecialList)
            return false
        return name == other.name && titles == other.titles
    }

    override fun hashCode(): Int {
        // Calling hashCode on a null name or list gives 0, so null fields still hash.
        var result = name.hashCode()
        result = result * 31 + titles.hashCode()
        return result
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)

        // Example: two titles write 1, then 2, then both item records. A null list writes only 0
        // and is read back as null, while an empty list writes 1 and 0 and comes back as an empty
        // list.
        if (titles != null) {
            parcel.writeInt(1)
            parcel.writeInt(titles!!.size)
            titles!!.forEach { special ->
                special.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SpecialList> = object : Parcelable.Creator<SpecialList> {
            override fun createFromParcel(parcel: Parcel): SpecialList {
                return SpecialList(
                    name = parcel.readString(),
                    titles = if (parcel.readInt() != 0) arrayListOf<SpecialItem>().also { list ->
                        repeat(parcel.readInt()) {
                            list.add(SpecialItem.CREATOR.createFromParcel(parcel))
                        }
                    } else null
                )
            }

            override fun newArray(size: Int): Array<SpecialList?> {
                return arrayOfNulls(size)
            }
        }
    }

}
