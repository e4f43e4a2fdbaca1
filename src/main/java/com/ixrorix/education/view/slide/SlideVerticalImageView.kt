/*
 * Image view whose width is nodeImageDpSize, converted by ScreenUtils.getDp and capped at the
 * width the parent offers, or exactly that parent width when the size is -1. The height is always
 * measured unconstrained, so the superclass sizes it from the drawable against the fixed width.
 */
package com.ixrorix.education.view.slide

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import com.ixrorix.math.utils.ScreenUtils

/**
 * 按 nodeImageDpSize 设置宽度，不超过父布局给定的宽度
 */
class SlideVerticalImageView : AppCompatImageView {

    //节点大小dp,-1为自适应
    var nodeImageDpSize = 180

    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context, attrs, defStyle
    ) {
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val parentWidth = MeasureSpec.getSize(widthMeasureSpec)
        val parentMode = MeasureSpec.getMode(widthMeasureSpec)
        if (nodeImageDpSize != -1) {
            // For example, 180 dp is used as given when it fits within the parent width; if the
            // parent is narrower, the parent width wins.
            if (ScreenUtils.getDp(nodeImageDpSize) <= parentWidth) {
                val width = MeasureSpec.makeMeasureSpec(
                    ScreenUtils.getDp(nodeImageDpSize),
                    MeasureSpec.EXACTLY
                )
                // A mode of 0 is UNSPECIFIED, so the height is not limited by the parent.
                val height = MeasureSpec.makeMeasureSpec(0, 0)
                super.onMeasure(width, height)
            } else {
                val width = MeasureSpec.makeMeasureSpec(parentWidth, MeasureSpec.EXACTLY)
                val height = MeasureSpec.makeMeasureSpec(0, 0)
                super.onMeasure(width, height)
            }
        } else {
            // If the parent passes an UNSPECIFIED spec with size 0, the image is forced to width
            // 0.
            val width = MeasureSpec.makeMeasureSpec(parentWidth, MeasureSpec.EXACTLY)
            val height = MeasureSpec.makeMeasureSpec(0, 0)
            super.onMeasure(width, height)
        }
    }

    companion object {
        private const val TAG = "SlideVerticalImageView"
    }
}
