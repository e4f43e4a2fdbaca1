/*
 * Converts stored wrong-question previews into display rows, and maps between mastery-level labels
 * and the Never, Little, Almost and Complete constants. Both mappings fall back to the same pair,
 * so unknown input becomes Never either way.
 */
package com.ixrorix.chinese.fragment

import com.ixrorix.chinese.classData.ReviewWrong
import com.ixrorix.chinese.classData.firstData.ReviewWrongPreview
import com.ixrorix.chinese.reviewWrong.Constant.Almost
import com.ixrorix.chinese.reviewWrong.Constant.Complete
import com.ixrorix.chinese.reviewWrong.Constant.Little
import com.ixrorix.chinese.reviewWrong.Constant.Never
import java.text.SimpleDateFormat

class PresenterReviewWrong{
    /**
     * Each preview keeps its id, question path, part value, type value and reason id. Its time
     * becomes month-day text, and its part value also gets a text label. Only the first knowledge
     * entry is kept, or a placeholder label when the list is empty.
     */
    fun beViewData(data: List<ReviewWrongPreview> ): List<ReviewWrong>{
        val date = SimpleDateFormat("M月d日")
        val list = ArrayList<ReviewWrong>()
        data.forEach {
            val time = date.format(it.time)
            val partString = intToString(it.partRadio)
            list.add(ReviewWrong(it.id,time,it.questionPath,if(it.knowledge.isNotEmpty()) it.knowledge[0] else "未选知识点",it.partRadio,partString,it.typeRadio,it.reasonId))
        }
        return list
    }

    fun stringToInt(checkedString :String):Int{
      return   when (checkedString) {
            "不会" -> Never
            "会一点" -> Little
            "基本掌握" -> Almost
            "熟练" -> Complete
            else -> Never
        }
    }

    private fun intToString(partInt:Int):String{
        return when(partInt){
            Never-> "不会"
            Little-> "会一点"
            Almost-> "基本掌握"
            Complete-> "熟练"
            else -> "不会"
        }
    }
}
