/*
 * Turns a Markdown pipe table into rows of Form cells and can copy those rows into nested arrays.
 * parseMd first reads an optional {n} weight at the start of each header cell, removes the marker,
 * and sums the weights. It then splits every line except the second (the separator row) on pipes.
 * Each cell gets an alignment and a columnWidth, which is its column's share of the total weight
 * as a percentage. toArray copies the parsed rows into arrays that are each sized to their row.
 */
package com.ixrorix.education.view.table

import android.graphics.Paint
import android.util.Log

import java.util.regex.Pattern

/**
 * Markdown 表格解析
 */
object TableUtils {
    private const val TAG = "TableUtils"

    /**
     * 将 Markdown 表格解析为单元格数据，表头单元格开头的 {n} 为该列的宽度比重
     */
    fun parseMd(md: String): ArrayList<ArrayList<Form>> {
        val data: ArrayList<ArrayList<Form>> = ArrayList()
        var lines = md.split("\n").toMutableList()
        Log.d(TAG, "parseMd: 开始")
        val widths = ArrayList<Int>()
        var total_widths: Int = 0
        // Group 2 holds the digits of the weight; the ^ anchor only matches a brace at the very
        // start of the cell text.
        val regEx = "(^\\{)(\\d+)(\\})"
        val pattern = Pattern.compile(regEx)
        for ((i, chars) in lines[0].split("|").withIndex()) {
            // The pieces before the first pipe and after the last are dropped, so "|a|b|" gives
            // weights for a and b only.
            if (i != 0 && i != lines[0].split("|").size - 1) {
                val matcher = pattern.matcher(chars)
                if (matcher.find()) {
                    widths.add(matcher.group(2)?.toInt() ?: 1)
                    // String.replace removes every occurrence of the marker text in the header
                    // line, not just the occurrence in this cell.
                    lines[0] = lines[0].replace(matcher.group(0) ?: "", "")
                } else {
                    widths.add(1)
                }
            }
        }

        for (i in widths) {
            Log.d(TAG, "parseMd: 比重：${i}")
            total_widths += i
        }
        Log.d(TAG, "parseMd: lines[0]:${lines[0]}")

        // 对每一行操作
        for ((x, line: String) in lines.withIndex()) {
            // 数据
            val list_data: java.util.ArrayList<Form> = ArrayList()
            // Index 1 is skipped whatever it contains, so the input's second line must be the
            // separator row.
            if (x != 1) {  // 跳过第二行
                // 对每一个单元格操作
                for ((y, chars) in line.split("|").withIndex()) {
                    if (y != 0 && y != line.split("|").size - 1) {
                        val value: Form
                        // 如果是第一行，或者是第一列，那么就是标题，居中
                        if (x == 0 || y == 1) {
                            value = Form(chars, Paint.Align.CENTER)
                            value.isFirstLine = true
                            // The percentage is truncated: weights 2 and 1 give a total of 3, so
                            // the widths become (2/3*100).toInt() = 66 and 33. Every row must have
                            // no more cells than the header, because widths is indexed by column.
                            value.columnWidth = (widths[y - 1] / total_widths.toFloat() * 100).toInt()
                        } else {
                            // 否则就是内容，左对齐
                            value = Form(chars, Paint.Align.LEFT)
                            value.isFirstLine = true
                            value.columnWidth = (widths[y - 1]/ total_widths.toFloat() * 100).toInt()
                        }
                        list_data.add(value)
                    }
                }
                // A blank line, such as the one left by a trailing newline, splits into one piece,
                // which gets skipped, so it adds an empty row.
                data.add(list_data)
            }
        }
        Log.d(TAG, "parseMd: 结束")
        return data
    }

    /**
     * Builds an array of rows where each inner array has exactly its row's length, so rows of
     * different lengths stay ragged.
     */
    fun toArray(list: ArrayList<ArrayList<Form>>): Array<Array<Form?>?> {
        var hangArr = arrayOfNulls<Array<Form?>>(list.size)
        var i = 0
        for (item: ArrayList<Form> in list) {
            var fanzhengarr = arrayOfNulls<Form>(item.size)
            var x = 0
            for (item2: Form in item) {
                fanzhengarr[x] = item2
                x++
            }
            hangArr[i] = fanzhengarr
            i++
        }
        return hangArr
    }


}
