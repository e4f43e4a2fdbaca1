/*
 * An image view that cannot take focus and, during measuring, rewrites its width spec according to
 * nodeImageSize before handing off to the normal image measuring. The width is taken from the size
 * the parent offers, and in the smallest mode the height may be tied to that width to make the
 * view square.
 */
package com.draneto.minder.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class NodeVerticalImageView : AppCompatImageView {

    /**
     * All three constructors make the view unfocusable, both by keypad and in touch mode.
     */
    constructor(context: Context) : super(context) {
        isFocusableInTouchMode = false
        isFocusable = false
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        isFocusableInTouchMode = false
        isFocusable = false
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        isFocusableInTouchMode = false
        isFocusable = false
    }

    /**
     * Read only in onMeasure, so a change shows on the next measure pass: 0 uses the full offered
     * width, 1 uses 60 percent, 2 uses 20 percent, any other value measures normally.
     */
    var nodeImageSize: Int = 1


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val wSize = MeasureSpec.getSize(widthMeasureSpec)
        val wMode = MeasureSpec.getMode(widthMeasureSpec)
        val hSize = MeasureSpec.getSize(heightMeasureSpec)
        val hMode = MeasureSpec.getMode(heightMeasureSpec)

        // Each case forces an EXACTLY width from the offered size whatever the parent's mode; e.g.
        // 500 px offered gives 500, 300 or 100.
        when (nodeImageSize) {
            0 -> {
                val newWidthSpec = MeasureSpec.makeMeasureSpec(wSize, MeasureSpec.EXACTLY)
                super.onMeasure(newWidthSpec, heightMeasureSpec)
            }
            1 -> {
                val newWidthSpec = MeasureSpec.makeMeasureSpec((wSize * 0.6).toInt(), MeasureSpec.EXACTLY)
                super.onMeasure(newWidthSpec, heightMeasureSpec)
            }
            2 -> {
                val newWidthSpec = MeasureSpec.makeMeasureSpec((wSize * 0.2).toInt(), MeasureSpec.EXACTLY)
                // The height copies the width spec when the parent gives no height limit or a
                // limit taller than that width; e.g. width 500 and height limit 80 gives 100 < 80
                // false, so the parent's height spec is kept.
                val newHeightSpec = if (hMode == MeasureSpec.UNSPECIFIED || (wSize * 0.2 < hSize)) {
                    newWidthSpec
                } else {
                    heightMeasureSpec
                }
                super.onMeasure(newWidthSpec, newHeightSpec)
            }
            else -> {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            }
        }
    }

    companion object {
        private const val TAG = "NodeVerticalImageView"
    }
}
