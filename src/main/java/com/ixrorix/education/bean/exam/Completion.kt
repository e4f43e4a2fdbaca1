/*
 * Holds one question's data: four nullable strings, two string lists and two counters. It is
 * passed between components as an Exam, which makes it Parcelable. writeToParcel writes the eight
 * properties in declaration order, and CREATOR reads them back in that same order, so adding or
 * moving a property needs matching changes in both places. equals and hashCode both cover all
 * eight properties, so two instances match only when every field matches.
 */
package com.ixrorix.education.bean.exam

import android.os.Parcel
import android.os.Parcelable

/** 看图或看文填空题 */
data class Completion(
    var headline: String? = null,
    var imageUrl: String? = null,
    var content: List<String>? = null,
    var answers: List<String>? = null,
    var result: String? = null,
    var ttsText: String? = null,
    var allQuesSize: Int = 0, // 该题型全部题的数量
    var index: Int = 0 // 该题型当前是第几个题
) : Exam {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(headline)
        parcel.writeString(imageUrl)
        // writeStringList stores a null list as a length of -1, and createStringArrayList turns
        // that back into null, so null and empty lists stay distinct after the round trip.
        parcel.writeStringList(content)
        parcel.writeStringList(answers)
        parcel.writeString(result)
        parcel.writeString(ttsText)
        parcel.writeInt(allQuesSize)
        parcel.writeInt(index)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other !is Completion)
            return false

        return headline == other.headline
                && imageUrl == other.imageUrl
                && content == other.content
                && answers == other.answers
                && result == other.result
                && ttsText == other.ttsText
                && allQuesSize == other.allQuesSize
                && index == other.index
    }

    override fun hashCode(): Int {
        // The name result2 avoids shadowing the result property, which is hashed below. Calling
        // hashCode on a null String or List gives 0.
        var result2 = headline.hashCode()
        result2 = 31 * result2 + imageUrl.hashCode()
        result2 = 31 * result2 + content.hashCode()
        result2 = 31 * result2 + answers.hashCode()
        result2 = 31 * result2 + result.hashCode()
        result2 = 31 * result2 + ttsText.hashCode()
        result2 = 31 * result2 + allQuesSize
        result2 = 31 * result2 + index
        return result2
    }

    override fun toString(): String {
        return "Completion(headline=$headline, imageUrl=$imageUrl, content=$content, answers=$answers, result=$result, ttsText=$ttsText, allQuesSize=$allQuesSize, index=$index)"
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Completion> = object : Parcelable.Creator<Completion> {
            override fun createFromParcel(parcel: Parcel): Completion {
                return Completion(
                    headline = parcel.readString(),
                    imageUrl = parcel.readString(),
                    content = parcel.createStringArrayList(),
                    answers = parcel.createStringArrayList(),
                    result = parcel.readString(),
                    ttsText = parcel.readString(),
                    allQuesSize = parcel.readInt(),
                    index = parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<Completion?> {
                return arrayOfNulls(size)
            }
        }
    }

}
