/*
 * Makes a catalogue category passable between Android components as a Parcel, with CREATOR
 * rebuilding it through the Parcel constructor.
 */
package com.ixrorix.math.data.oral

import android.os.Parcel
import android.os.Parcelable

data class OralCatalogueBean(
    var id: Int,
    var name: String?, //分类名字
    var grade: Int,
    var volume: Int,
    var rank_in_grade: Int,
    var rank_in_grade_volume: Int,
) : Parcelable {
    /**
     * Reads must follow writeToParcel's order exactly: id, name, grade, volume, then the two
     * ranks; swapping either side shifts values into the wrong fields.
     */
    constructor(p: Parcel) : this(
        p.readInt(),
        p.readString(),
        p.readInt(),
        p.readInt(),
        p.readInt(),
        p.readInt()
    )

    override fun writeToParcel(p: Parcel, flags: Int) {
        p.writeInt(id)
        p.writeString(name)
        p.writeInt(grade)
        p.writeInt(volume)
        p.writeInt(rank_in_grade)
        p.writeInt(rank_in_grade_volume)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<OralCatalogueBean> {
        override fun createFromParcel(p: Parcel) = OralCatalogueBean(p)
        override fun newArray(size: Int) = arrayOfNulls<OralCatalogueBean>(size)
    }
}
