package com.ixrorix.education.fragment.exam.view

import android.content.Context
import android.graphics.Canvas
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import androidx.core.content.ContextCompat
import com.ixrorix.education.R
import com.ixrorix.math.utils.ScreenUtils

/**
 * The poem's title, drawn by PoemSelectLayout above the answer slots: the text wrapped to the
 * width given to measure and centred in it. Its box is empty until measure runs.
 */
class PoemTitle(val context: Context, val title: String) {

    var left = 0
    var top = 0
    var right = 0
    var bottom = 0

    private val textPaint = TextPaint().apply {
        isAntiAlias = true
        color = ContextCompat.getColor(context, R.color.main_text)
        textSize = ScreenUtils.getDpf(20)
    }

    private var layout: StaticLayout? = null

    fun measure(width: Int) {
        val newLayout = StaticLayout(title, textPaint, maxOf(width, 0), Layout.Alignment.ALIGN_CENTER, 1f, 0f, false)
        layout = newLayout
        right = left + maxOf(width, 0)
        bottom = top + newLayout.height
    }

    fun translateTo(x: Float, y: Float) {
        val w = right - left
        val h = bottom - top
        left = x.toInt()
        top = y.toInt()
        right = left + w
        bottom = top + h
    }

    fun draw(canvas: Canvas) {
        val textLayout = layout ?: return
        canvas.save()
        canvas.translate(left.toFloat(), top.toFloat())
        textLayout.draw(canvas)
        canvas.restore()
    }
}
