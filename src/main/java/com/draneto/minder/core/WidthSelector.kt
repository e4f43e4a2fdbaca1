/*
 * Draws and hit-tests a width handle tied to a rectangle. attachToNode copies a ContentView's
 * edges into bounds. onLayout changes any subset of those edges and then moves the icon to sit
 * just below the bottom-right corner. changing drags the right edge to follow a touch x. onDraw
 * and checkClick do nothing while visibility is GONE or state is STATE_HIDE. Icon bounds are set
 * only by iconLayout, so hit-testing needs onLayout or attachToNode to have run first.
 */
package com.draneto.minder.core

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.View

import androidx.core.content.ContextCompat

import com.draneto.minder.R
import com.draneto.minder.util.ScreenUtils

class WidthSelector(context: Context) {

    val width: Float
        get() {
            return bounds.right - bounds.left
        }

    var visibility: Int = 0

    private val bounds = RectF()

    private val icon: Drawable = ContextCompat.getDrawable(context, R.drawable.ic_fit_width)!!

    /**
     * The icon is a square whose side is twice this value, which is 18 dp.
     */
    private val halfIconSize = ScreenUtils.getDp(18) / 2

    private val paint = Paint()

    var state = STATE_HIDE

    init {
        paint.apply {
            isAntiAlias = true
            color = 0x88000000.toInt()
            style = Paint.Style.FILL
        }
    }

    fun onDraw(canvas: Canvas) {
        if (visibility == View.GONE) {
            return
        }

        if (state == STATE_HIDE) {
            return
        }

        // The bounds rectangle is filled only while changing, but the icon is drawn in every
        // visible, non-hidden state.
        if (state == STATE_CHANGING) {
            canvas.save()
            canvas.drawRect(bounds, paint)
            canvas.restore()
        }

        drawIcon(canvas)
    }

    /**
     * Null arguments leave that edge as it is, so callers can move one edge alone.
     */
    fun onLayout(
        left: Float? = null,
        top: Float? = null,
        right: Float? = null,
        bottom: Float? = null
    ) {
        if (left != null) {
            bounds.left = left
        }
        if (top != null) {
            bounds.top = top
        }
        if (right != null) {
            bounds.right = right
        }
        if (bottom != null) {
            bounds.bottom = bottom
        }
        iconLayout()
    }

    fun iconLayout() {
        // The icon is right-aligned with bounds and hangs below its bottom edge. For example, with
        // right=300 and bottom=100, and if getDp(18) gave 36, the rect is (264,100,300,136).
        val r = Rect(
            (bounds.right - halfIconSize * 2).toInt(),
            bounds.bottom.toInt(),
            bounds.right.toInt(),
            (bounds.bottom + halfIconSize * 2).toInt()
        )

        icon.bounds = r
    }

    private fun drawIcon(canvas: Canvas) {
        icon.draw(canvas)
    }

    fun attachToNode(nodeModel: ContentView) {
        onLayout(
            nodeModel.left.toFloat(),
            nodeModel.top.toFloat(),
            nodeModel.right.toFloat(),
            nodeModel.bottom.toFloat()
        )
        // The state becomes SELECTED only when already VISIBLE; otherwise it stays unchanged.
        if (visibility == View.VISIBLE) {
            state = STATE_SELECTED
        }
    }

    fun checkClick(x: Float, y: Float): Boolean {
        if (visibility == View.GONE) {
            return false
        }
        if (state == STATE_HIDE) {
            return false
        }

        // Touch coordinates are truncated to ints before the test.
        if (icon.bounds.contains(x.toInt(), y.toInt())) {
            return true
        }
        return false
    }

    fun changing(x: Float) {
        // The right edge moves only while x stays more than 20 dp right of the left edge, and it
        // lands 16 dp beyond x.
        if (x > bounds.left + ScreenUtils.getDp(20)) {
            onLayout(right = x + ScreenUtils.getDp(16))
        }
    }

    companion object {
        const val STATE_HIDE = 0
        const val STATE_SELECTED = 1
        const val STATE_CLICKED = 2
        const val STATE_CHANGING = 3
    }
}
