/*
 * Holds option lists for order, question type and error cause, plus the chosen type and cause,
 * which throw if read before being set.
 */
package com.ixrorix.chinese.viewModel

import androidx.lifecycle.ViewModel

class SubjectListVM :ViewModel() {
    val orderList = arrayListOf("时间先后", "掌握程度")
    val typeList = arrayListOf("全部", "选择题", "填空题", "问答题", "应用题")
    val causeList = arrayListOf("全部", "思路错误", "概念错误", "运算错误", "审题错误")
    lateinit var selectedType: String
    lateinit var selectedCause: String
}
