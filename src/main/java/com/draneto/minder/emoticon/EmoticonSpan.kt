package com.draneto.minder.emoticon

import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/**
 * Draws an emoticon drawable in place of its emoji characters. A drawable without bounds is
 * sized to a square as high as the text line.
 */
class EmoticonSpan(drawable: Drawable) : ImageSpan(drawable, ALIGN_BOTTOM) {

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        if (drawable.bounds.isEmpty) {
            val f = paint.fontMetricsInt
            drawable.setBounds(0, 0, f.bottom - f.top, f.bottom - f.top)
        }
        return super.getSize(paint, text, start, end, fm)
    }
}
