/*
 * Paints each table cell by its row: row 0 gets a solid blue fill with white text, and every later
 * row a solid white fill with dark gray text. drawBackground and getTextColor must keep the same
 * row test so header text stays readable on its fill.
 */
package com.draneto.minder.table

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect

import com.bin.david.form.data.CellInfo
import com.bin.david.form.data.format.bg.ICellBackgroundFormat

class CardMapBackgroundFormat(private val context: Context) : ICellBackgroundFormat<CellInfo<*>?> {
    override fun drawBackground(canvas: Canvas?, rect: Rect?, t: CellInfo<*>?, paint: Paint?) {
        // A null cell, canvas or rect draws nothing rather than failing.
        val info = t ?: return
        if (canvas == null || rect == null) return

        //每次都new一个新的画笔出来
        val p = Paint()

        if (info.row == 0) {
            p.color = 0xFF3C9BFC.toInt()
            p.style = Paint.Style.FILL //实心填充
            canvas.drawRect(rect, p)
        } else {
            p.color = 0xFFFFFFFF.toInt()
            p.style = Paint.Style.FILL //实心填充
            canvas.drawRect(rect, p)
        }
    }

    override fun getTextColor(t: CellInfo<*>?): Int {
        val info = t ?: return 0xFF333333.toInt()

        if (info.row == 0) {
            return 0xFFFFFFFF.toInt()
        }
        return 0xFF333333.toInt()
    }
}
