/*
 * A draggable piece of text drawn through a fixed-width, center-aligned DynamicLayout inside
 * integer pixel bounds. It links to a PoemContainer through bindContainer, which also sets that
 * container's bindPoemItem, and yuanContainer names the slot that reset moves it back to. Only
 * items with isAnswer set respond to touch, so the others can't be picked up. setText should run
 * before drawing so that bottom reflects the layout's real height.
 */
package com.ixrorix.education.fragment.exam.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import android.os.Build
import android.text.DynamicLayout
import android.text.Editable
import android.text.Layout
import android.text.TextPaint
import android.util.Log

import androidx.core.content.ContextCompat

import com.draneto.minder.util.ScreenUtils
import com.ixrorix.education.R

class PoemItem(val context: Context, var isAnswer: Boolean = false) {

    var left = 0
    var top = 0
    var right = 0
    var bottom = 0

    /**
     * An Editable, so the DynamicLayout below reflows when setText changes it in place.
     */
    val text = Editable.Factory.getInstance().newEditable("")

    private val textPaint = TextPaint().apply {
        isAntiAlias = true
        color = ContextCompat.getColor(context, R.color.main_text)
        textSize = com.ixrorix.math.utils.ScreenUtils.getDpf(18)
    }

    var bindContainer: PoemContainer? = null
    var correctX = 0f
    var correctY = 0f
    var answerX = 0f
    var answerY = 0f
    // Container the item returns to on reset
    var yuanContainer: PoemContainer? = null

    var isMoving = false

    /**
     * Both branches build the same layout: companion width, a 1.25 line-spacing multiplier and no
     * font padding.
     */
    var dynamicLayout: DynamicLayout = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        DynamicLayout.Builder.obtain(text, textPaint, width)
                .setAlignment(Layout.Alignment.ALIGN_CENTER)
                .setLineSpacing(0f, 1.25f)
                .setIncludePad(false)
                .build()
    } else {
        DynamicLayout(text, textPaint, width, Layout.Alignment.ALIGN_CENTER, 1.25f, 0f, false)
    }

    fun touch(x: Float, y: Float): Boolean {
        Log.d(TAG, "touch: ")
        return if (isAnswer) {
            Log.d(TAG, "touch: isAnswer")
            RectF(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat()).contains(x, y)
        } else {
            Log.d(TAG, "touch: 不是answer，返回false")
            false
        }
    }

    fun draw(canvas: Canvas) {
        canvas.save()
        // Centers the text vertically in the bounds: top 100, bottom 164 and a layout 24 high give
        // 132 - 12 = 120.
        val textOffset = (top + bottom) / 2f - dynamicLayout.height / 2f
        canvas.translate(left.toFloat(), textOffset)
        dynamicLayout.draw(canvas)
        canvas.restore()
    }

    fun setText(str: String) {
        text.clear()
        text.append(str)
        right = left + width
        // Uses the laid-out height, while the coordinate translateTo overload uses the fixed
        // companion height.
        bottom = top + dynamicLayout.height
    }

    fun translate(x: Float, y: Float) {
        left += x.toInt()
        right += x.toInt()
        top += y.toInt()
        bottom += y.toInt()
    }

    fun translateTo(x: Float, y: Float) {
        left = x.toInt()
        top = y.toInt()
        right = left + width
        bottom = top + height
    }

    fun translateX(x: Float) {
        left = x.toInt()
        right = left + width
    }

    fun translateY(y: Float) {
        top = y.toInt()
        bottom = top + height
    }

    fun bindContainer(poemContainer: PoemContainer) {
        // Clears the old container's link only if it still holds this item, so a slot already
        // taken by another item keeps it.
        bindContainer?.let { if (it.bindPoemItem === this) it.bindPoemItem = null }
        poemContainer.bindPoemItem = this
        bindContainer = poemContainer
    }

    fun translateTo(poemContainer: PoemContainer) {
        bindContainer(poemContainer)
        // Takes the container's bounds as they are, so the item matches the slot's size.
        left = poemContainer.left
        top = poemContainer.top
        right = poemContainer.right
        bottom = poemContainer.bottom
    }

    fun reset() {
        yuanContainer?.let {
            translateTo(it)
        }
    }

    companion object {
        private const val TAG = "PoemItem"
        val width = ScreenUtils.getDp(140)
        val height = ScreenUtils.getDp(32)
    }
}
