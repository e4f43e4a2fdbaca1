/*
 * Parcelable pair of a category name and a number, so it can travel in bundles and intents;
 * writeToParcel and createFromParcel must keep the same field order.
 */
package com.ixrorix.chinese.classData

import android.os.Parcel
import android.os.Parcelable

class CategoryGroup(
    val category: String,
    val number: Int
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(category)
        parcel.writeInt(number)
    }

    companion object CREATOR : Parcelable.Creator<CategoryGroup> {
        override fun createFromParcel(parcel: Parcel): CategoryGroup {
            // Reads the string before the int, matching writeToParcel; the !! relies on category
            // never having been written as null.
            return CategoryGroup(parcel.readString()!!, parcel.readInt())
        }

        override fun newArray(size: Int): Array<CategoryGroup?> {
            return arrayOfNulls(size)
        }

    }

}
