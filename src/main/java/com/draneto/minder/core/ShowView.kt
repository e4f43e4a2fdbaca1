/*
 * A small collapse/expand toggle drawn inside a rectangle: while isHidden it shows the plus
 * drawable with a count of hidden children, otherwise the minus drawable. layout copies [left,
 * top, right, bottom] into bound and into both drawables' bounds. Both click and draw first check
 * isEnable, which subclasses can override.
 */
package com.draneto.minder.core

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.text.TextPaint
import com.draneto.minder.model.NodeModel
import com.draneto.minder.util.ScreenUtils

open class ShowView {

    var bound = RectF()

    /**
     * Values above 99 are drawn as "···" instead of the number.
     */
    var subNum = 99

    /**
     * 折叠条
     */
    var isHidden = false

    /**是否展示，子类去进行更复杂的数据判断*/
    var isVisible: Boolean = true


    private val textPaint = TextPaint().apply {
        isAntiAlias = true
        textSize = ScreenUtils.getDpf(11)
        textAlign = Paint.Align.CENTER
        color = Color.BLACK
    }

    var textColor: Int
        get() = textPaint.color
        set(value) {
            textPaint.color = value
        }

    var minus: Drawable? = null
    var plus: Drawable? = null
    /**
     * The drawables take the current bound rounded outward; a later layout call resizes them
     * again.
     */
    fun setBackground(plus: Drawable, minus: Drawable) {
        this.plus = plus
        this.minus = minus
        val rect = Rect()
        bound.roundOut(rect)
        plus.bounds = rect
        val minusRect = Rect()
        bound.roundOut(minusRect)
        minus.bounds = minusRect
    }

    var onClick: ((NodeModel?, ShowView) -> Unit)? = null

    /**
     * When the point hits, onClick is called with a null node and this view.
     */
    open fun click(x: Float, y: Float): Boolean {
        val checkResult = checkClick(x, y)
        if (checkResult) {
            onClick?.invoke(null, this)
        }
        return checkResult
    }

    open fun isEnable(): Boolean {
        return isVisible
    }

    fun checkClick(x: Float, y: Float): Boolean {
        return isEnable() && bound.contains(x, y)
    }

    /**
     * data needs at least four entries, in the order left, top, right, bottom.
     */
    fun layout(data: IntArray) {
        bound.left = data[0].toFloat()
        bound.top = data[1].toFloat()
        bound.right = data[2].toFloat()
        bound.bottom = data[3].toFloat()
        plus?.bounds = Rect(data[0], data[1], data[2], data[3])
        minus?.bounds = Rect(data[0], data[1], data[2], data[3])
    }

    open fun draw(canvas: Canvas) {
        if(!isEnable()){
            return
        }
        if (isHidden) {
            plus?.draw(canvas)
            val text = if (subNum > 99) "···" else subNum.toString()
            // The baseline is centerY plus half the font height minus the bottom metric, which
            // centres the glyphs vertically in the bound.
            canvas.drawText(
                text,
                bound.centerX(),
                bound.centerY() + (textPaint.fontMetrics.bottom - textPaint.fontMetrics.top) / 2 - textPaint.fontMetrics.bottom,
                textPaint
            )
        } else {
            minus?.draw(canvas)
        }
    }


}
