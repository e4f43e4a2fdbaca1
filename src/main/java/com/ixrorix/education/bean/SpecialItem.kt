/*
 * Holds one item that Gson fills from JSON and that is passed between Android components as a
 * Parcelable. writeToParcel writes the fields in a fixed order and puts a 1/0 presence flag before
 * each nullable number or list. CREATOR reads the fields back in exactly that order and rebuilds
 * nested Catalogue entries through Catalogue.CREATOR. equals and hashCode cover all seven
 * properties.
 */
package com.ixrorix.education.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Gson fills id from the JSON key mind_id and catalogues from index_list, and every other property
 * from its own name.
 */
data class SpecialItem(
    @SerializedName("mind_id")
    var id: Int? = null,
    var title: String? = null,
    var categoryId: Int = 0,
    var url: String = "",
    var hash: String? = null,
    var version: Long? = null,
    @SerializedName("index_list")
    var catalogues: ArrayList<Catalogue>? = null
) : Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other !is SpecialItem)
            return false

        return id == other.id
                && title == other.title
                && categoryId == other.categoryId
                && url == other.url
                && hash == other.hash
                && version == other.version
                && catalogues == other.catalogues
    }

    override fun hashCode(): Int {
        // Calling hashCode on a null Int gives 0, which matches the ?: 0 fallback used for the
        // other nullable fields.
        var result = id.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + categoryId
        result = 31 * result + url.hashCode()
        result = 31 * result + (hash?.hashCode() ?: 0)
        result = 31 * result + (version?.hashCode() ?: 0)
        result = 31 * result + (catalogues?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        var str = ""
        str += "title:$title"
        str += ", categoryId:$categoryId"
        str += ", topics:"
        return str
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Example: id=5, version=null and two catalogues write the ints 1 and 5, then title,
     * categoryId, url and hash, then 0 for the missing version, then 1 and 2 followed by the two
     * catalogue records.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A plain writeInt cannot carry null, so a flag goes first and tells the reader whether a
        // value follows.
        if (id != null) {
            parcel.writeInt(1)
            parcel.writeInt(id!!)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(title)
        parcel.writeInt(categoryId)
        parcel.writeString(url)
        parcel.writeString(hash)
        if (version != null) {
            parcel.writeInt(1)
            parcel.writeLong(version!!)
        } else {
            parcel.writeInt(0)
        }
        if (catalogues != null) {
            parcel.writeInt(1)
            parcel.writeInt(catalogues!!.size)
            for (catalogue in catalogues!!) {
                // Each entry writes itself inline, so the reader must read back exactly the count
                // written before it.
                catalogue.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SpecialItem> = object : Parcelable.Creator<SpecialItem> {
            override fun createFromParcel(parcel: Parcel): SpecialItem {
                return SpecialItem(
                    id = if (parcel.readInt() != 0) parcel.readInt() else null,
                    title = parcel.readString(),
                    categoryId = parcel.readInt(),
                    url = parcel.readString()!!,
                    hash = parcel.readString(),
                    version = if (parcel.readInt() != 0) parcel.readLong() else null,
                    catalogues = if (parcel.readInt() != 0) arrayListOf<Catalogue>().also { list ->
                        repeat(parcel.readInt()) {
                            list.add(Catalogue.CREATOR.createFromParcel(parcel))
                        }
                    } else null
                )
            }

            override fun newArray(size: Int): Array<SpecialItem?> {
                return arrayOfNulls(size)
            }
        }
    }

}
