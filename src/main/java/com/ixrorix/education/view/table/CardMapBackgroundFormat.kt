/*
 * Paints table cells for the form-table library by filling each cell's rectangle and choosing its
 * text color. Row 0 gets an accent-color fill with white text; all other rows get a white fill
 * with dark gray text. The library calls drawBackground and getTextColor for each cell, and each
 * draw call builds a new Paint.
 */
package com.ixrorix.education.view.table

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect

import androidx.core.content.ContextCompat

import com.bin.david.form.data.CellInfo
import com.bin.david.form.data.format.bg.ICellBackgroundFormat
import com.ixrorix.education.R

class CardMapBackgroundFormat(private val context: Context) :
    ICellBackgroundFormat<CellInfo<*>> {
    override fun drawBackground(
        canvas: Canvas?,
        rect: Rect?,
        t: CellInfo<*>?,
        paint: Paint?
    ) {
        // A null cell makes the row check false and also fails the second branch, so nothing is
        // drawn; a null canvas or rect likewise skips drawing.
        if (t?.row == 0 && canvas != null && rect != null) {
            val rectPaint: Paint = Paint()
            rectPaint.color = ContextCompat.getColor(context, R.color.colorAccent)
            rectPaint.style = Paint.Style.FILL
            canvas.drawRect(rect, rectPaint)
        } else if (t != null && canvas != null && rect != null) {
            val rectPaint = Paint()
            rectPaint.color = 0xFFFFFFFF.toInt()
            rectPaint.style = Paint.Style.FILL
            canvas.drawRect(rect, rectPaint)
        }
    }

    override fun getTextColor(t: CellInfo<*>?): Int {
        return if (t?.row == 0) {
            0xFFFFFFFF.toInt()
        } else {
            0xFF333333.toInt()
        }
    }
}
