/*
 * A slot that can hold one PoemItem, kept as integer pixel bounds. draw fills them with a rounded
 * rectangle whose color depends on isFocus, and translateTo moves the slot and its bound item
 * together, sizing both to PoemItem's fixed width and height.
 */
package com.ixrorix.education.fragment.exam.view

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.Log

import com.ixrorix.math.utils.ScreenUtils

class PoemContainer {

    var bindPoemItem: PoemItem? = null
    var correctPoemItem: PoemItem? = null
    /**
     * The starting color is overwritten on every draw call, so only the two colors set there ever
     * show.
     */
    val paint = Paint().apply {
        color = Color.GRAY
    }

    var type = 0
    var isFocus = false
    var left = 0
    var top = 0
    var right = 0
    var bottom = 0

    fun draw(canvas: Canvas) {
        Log.d(TAG, "draw: $left $top $right $bottom")
        canvas.save()
        if (isFocus) {
            paint.color = 0xFFAEACDC.toInt()
            canvas.drawRoundRect(RectF(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat()), ScreenUtils.getDpf(4), ScreenUtils.getDpf(4), paint)
        } else {
            paint.color = 0xFFDDDDDD.toInt()
            canvas.drawRoundRect(RectF(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat()), ScreenUtils.getDpf(4), ScreenUtils.getDpf(4), paint)
        }
        canvas.restore()
    }

    /**
     * RectF.contains counts the left and top edges but not the right and bottom ones, and is false
     * for an empty rectangle.
     */
    fun touch(x: Float, y: Float) = RectF(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat()).contains(x, y)

    fun translateTo(x: Float, y: Float) {
        left = x.toInt()
        top = y.toInt()
        right = left + PoemItem.width
        bottom = top + PoemItem.height
        bindPoemItem?.let {
            it.left = x.toInt()
            it.top = y.toInt()
            it.right = it.left + PoemItem.width
            it.bottom = it.top + PoemItem.height
        }
    }

    companion object {
        private const val TAG = "PoemContainer"
    }
}
