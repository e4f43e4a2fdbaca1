/*
 * Models a summary node that covers the inclusive span rangeFrom..rangeTo of its parent's child
 * indices. rangeSize counts that span, contain compares two spans, and isEffective checks the span
 * against the parent's current child count.
 */
package com.draneto.minder.model

import com.draneto.minder.view.ConspectusRangeBox

/**
 * @describe: 节点数据模型的总结型知识点节点
 */

class ConspectusModel(
    var id: String? = null,
    text: String,
    var rangeFrom: Int=0,
    var rangeTo: Int=0
) : NodeModel(text)
{

    /**
     * Holds the on-screen range box, which TreeLayoutManager translates whenever this node moves.
     */
    val rangeBox: ConspectusRangeBox = ConspectusRangeBox()

    //获取区域大小
    val rangeSize: Int
        get() {
            // 获取知识点总结总结范围的大小，即包含的节点数量。
            // 如果范围大小小于等于 0，则返回 -1，表示异常情况。
            val result = rangeTo - rangeFrom + 1
            return if (result > 0) result else -1
        }

    companion object
    {
        private const val TAG = "ConspectusModel"
    }

    //判断某个Consceptus是否属于另一个Conspectus所覆盖的范围内
    fun contain(conspectusModel: ConspectusModel): Boolean {
        // True when the other span's start lies inside this span, unless it shares this span's
        // start and runs past this span's end.
        val flagLeft =
            !(rangeFrom > conspectusModel.rangeFrom || rangeTo < conspectusModel.rangeFrom || conspectusModel.rangeFrom == rangeFrom && conspectusModel.rangeTo > rangeTo)
        // Mirrors the start test for the other span's end. For example, this 1..3 with other 2..5
        // passes flagLeft, so contain returns true.
        val flagRight =
            !(rangeFrom > conspectusModel.rangeTo || rangeTo < conspectusModel.rangeTo || conspectusModel.rangeTo == rangeTo && conspectusModel.rangeFrom < rangeFrom)
        return flagLeft || flagRight
    }

    //判断当前知识点总结是否有效
    fun isEffective() =
        parentNode?.let { it.childNodes.size > rangeFrom && it.childNodes.size > rangeTo && rangeTo >= rangeFrom } ?: false
}
