/*
 * Lists the earlier day numbers to review on a given day, one per fixed interval; day 5 gives 4, 3
 * and 1.
 */
package com.ixrorix.education.activity.special

object EbbinghausUtils {

    /**
     * 根据日期，获取当天应该复习的单词
     */
    fun getReviewContent(day: Int): ArrayList<Int> {
        val arrayList = ArrayList<Int>()
        // 需要复习的天数
        val needReviewDay = intArrayOf(1, 2, 4, 7, 15, 30, 90, 180)
        for (i in needReviewDay) {
            // The intervals ascend, so once one yields no positive day, no later one can.
            if (day - i > 0) {
                arrayList.add(day - i)
            } else {
                break
            }
        }
        return arrayList
    }
}
