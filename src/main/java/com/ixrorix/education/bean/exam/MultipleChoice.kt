/*
 * Holds one choice question: text, option texts or images, answer indices and its position among
 * all questions; Parcelize writes it as an Exam.
 */
package com.ixrorix.education.bean.exam

import kotlinx.android.parcel.Parcelize
import java.util.Arrays

//单选题选择对错解析
@Parcelize
data class MultipleChoice(
    var headline: String? = null,
    var title: String? = null,      //标题
    var titleImageUrl: String? = null,
    var options: MutableList<String>? = null,       //选项列表组图
    var imageOptions: MutableList<String>? = null,  //选项列表图片
    var answer: IntArray? = null,          //解析序号
    var result: String? = null,
    var ttsText: String? = null,
    var allQuesSize : Int = 0, //所有题目数量
    var index :   Int = 0 //题目序号
) : Exam {
    override fun toString(): String {
        // Arrays.toString shows answer contents such as [0, 2].
        return "MultipleChoice(headline=$headline, title=$title, titleImageUrl=$titleImageUrl, options=$options, imageOptions=$imageOptions, answer=${Arrays.toString(answer)}, result=$result, ttsText=$ttsText, allQuesSize=$allQuesSize, index=$index)"
    }

    override fun equals(other: Any?): Boolean {

        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MultipleChoice

        if (headline != other.headline) return false
        if (title != other.title) return false
        if (titleImageUrl != other.titleImageUrl) return false
        if (options != other.options) return false
        if (imageOptions != other.imageOptions) return false
        // Arrays compare by content: separate intArrayOf(1, 3) answers are equal; null matches
        // only null.
        if (answer != null) {
            if (other.answer == null) return false
            if (!answer.contentEquals(other.answer)) return false
        } else if (other.answer != null) return false
        // allQuesSize and index are skipped, so one question at two positions is equal.
        if (result != other.result) return false
        if (ttsText != other.ttsText) return false

        return true
    }

    override fun hashCode(): Int {
        // Every instance returns the class hash, keeping equal objects hash-equal regardless of
        // fields.
        return javaClass.hashCode()
    }


}
