/*
 * Makes one question with its answer and rank passable as a Parcel; CREATOR rebuilds it through
 * the Parcel constructor, which reads the two strings and then the Long in the same order
 * writeToParcel writes them.
 */
package com.ixrorix.math.data.oral

import android.os.Parcel
import android.os.Parcelable

data class OralInfoBean(
    var question: String?,
    var answer: String?,
    var rank_in_category: Long,
) : Parcelable {

    constructor(p: Parcel) : this(
        p.readString(),
        p.readString(),
        p.readLong()
    )

    override fun writeToParcel(p: Parcel, flags: Int) {
        p.writeString(question)
        p.writeString(answer)
        p.writeLong(rank_in_category)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<OralInfoBean> {
        override fun createFromParcel(p: Parcel) = OralInfoBean(p)
        override fun newArray(size: Int) = arrayOfNulls<OralInfoBean>(size)
    }
}
