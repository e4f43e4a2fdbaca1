/*
 * Turns pipe-delimited markdown table text into rows of Form cells and checks that the grid is
 * rectangular. parseMd reads optional {n} column weights from the header line, turns them into
 * integer percent widths, and builds one Form per cell. checkData rejects ragged or empty results,
 * and toArray copies an accepted grid into nested arrays in the same order.
 */
package com.draneto.minder.table

import android.graphics.Paint
import android.util.Log

import com.ixrorix.education.view.table.Form
import java.util.regex.Pattern

object TableUtils {
    private const val TAG = "TableUtils"

    /**
     * 解析md
     * @param md md原文
     * @return ArrayList<ArrayList<Form>>? 对应的表格
     */
    fun parseMd(md: String): ArrayList<ArrayList<Form>>? {
        try {
            val data = arrayListOf<ArrayList<Form>>()
            val mds = md.split("\n").toMutableList()
            Log.d(TAG, "parseMd: 开始")

            val weight = arrayListOf<Int>()
            var weightSum = 0
            // 匹配{数字}
            val regEx = "(^\\{)(\\d+)(\\})"
            val p = Pattern.compile(regEx)
            for ((j, from) in mds[0].split("|").withIndex()) {
                // 跳过前后的空
                if (j == 0 || j == mds[0].split("|").size - 1) continue
                val matcher = p.matcher(from)
                if (matcher.find()) {
                    weight.add(matcher.group(2)?.toInt() ?: 1)
                    matcher.group(0)?.let { mds[0] = mds[0].replace(it, "") }
                } else {
                    weight.add(1)
                }
            }
            // Example: header weights {2}, {1} and none give 2, 1 and 1, summing to 4.
            weight.forEach { Log.d(TAG, "parseMd: 比重：$it");weightSum += it }
            Log.d(TAG, "parseMd: lines[0]:" + mds[0])

            mds.forEachIndexed { i, line ->
                // 跳过空行
                if (line.isBlank()) return@forEachIndexed
                val list = arrayListOf<Form>()
                // 跳过分割行
                if (i == 1) return@forEachIndexed
                val row = line.split("|")
                row.forEachIndexed { j, from ->
                    // 跳过前后的空
                    if (j == 0 || j == row.size - 1) return@forEachIndexed
                    // Header cells and first-column cells are centered, and the rest align left.
                    if (i == 0 || j == 1) {
                        //居中
                        val form = Form(from, Paint.Align.CENTER)
                        form.setFirstLine(true)
                        // Width is the column's share of weightSum as a truncated percent, so
                        // weights 2, 1, 1 give 50, 25, 25. A row with more cells than the header
                        // throws here, and the catch turns that into null.
                        form.columnWidth = (weight[j - 1].toFloat() / weightSum * 100).toInt()
                        list.add(form)
                    } else {
                        // 靠左
                        val form = Form(from, Paint.Align.LEFT)
                        form.setFirstLine(true)
                        form.columnWidth = (weight[j - 1].toFloat() / weightSum * 100).toInt()
                        list.add(form)
                    }
                }
                data.add(list)
            }

            // 检查是否符合格式
            val result: Boolean = checkData(data)
            Log.d(TAG, "parseMd: 结束")
            return if (result) data else null
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 把ArrayList<ArrayList<Form>>写为Array<Array<Form>>
     */
    fun toArray(list: ArrayList<ArrayList<Form>>): Array<Array<Form>> {
        val hangArr = Array(list.size) { emptyArray<Form>() }
        var k = 0
        for (form in list) {
            var fanzhengarr: Array<Form>
            fanzhengarr = form.toTypedArray()
            hangArr[k] = fanzhengarr
            k++
        }
        return hangArr
    }

    /**
     * 检查二维数据是否符合要求
     */
    fun checkData(data: ArrayList<ArrayList<Form>>): Boolean {
        var width: Int? = null
        for (row in data) {
            if (width == null) {
                width = row.size
            } else if (row.size != width) {
                return false
            }
        }
        // Empty input leaves width null and fails the check, so parseMd returns null for it.
        return width != null
    }
}
