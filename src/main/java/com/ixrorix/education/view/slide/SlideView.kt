/*
 * LinearLayout that measures its children against a render width taken from its own layout_width
 * attribute. When layout_height is wrap_content, its height is the sum of the children's heights
 * and vertical margins. Setting isFocus redraws the view with an accent-colored stroked rectangle
 * over its bounds. The adapter sets isFocus from speakingPosition.
 */
package com.ixrorix.education.view.slide

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.core.view.marginBottom
import androidx.core.view.marginLeft
import androidx.core.view.marginRight
import androidx.core.view.marginTop

import com.ixrorix.education.R
import com.ixrorix.math.utils.ScreenUtils

/**
 * 按渲染宽高测量子节点的幻灯片容器，获得焦点时绘制描边
 */
class SlideView(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    var isPreMeasure = false
    var isFocus = false
        set(value) {
            if (field != value) {
                field = value
                invalidate()
            }
        }
    private val paint = Paint().apply {
        color = ContextCompat.getColor(this@SlideView.context, R.color.colorAccent)
        strokeWidth = ScreenUtils.getDpf(6)
        style = Paint.Style.STROKE
        isAntiAlias = true
    }
    private val tierPadding: Int
    private var renderWidth: Int
    private val renderHeight: Int
    var horizontalPadding = 0

    init {
        // getLayoutDimension also accepts match_parent and wrap_content.
        val a = context!!.obtainStyledAttributes(attrs, R.styleable.SlideView)
        try {
            tierPadding =
                a.getLayoutDimension(R.styleable.SlideView_tierPadding, 0)
            renderWidth =
                a.getLayoutDimension(R.styleable.SlideView_android_layout_width, ViewGroup.LayoutParams.MATCH_PARENT)
            renderHeight =
                a.getLayoutDimension(R.styleable.SlideView_android_layout_height, ViewGroup.LayoutParams.WRAP_CONTENT)
        } finally {
            a.recycle()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var contentHeight = 0
        var childWidthMeasuredSpec: Int
        for (i in 0 until childCount) {
            val childView = getChildAt(i)
            // The match_parent marker is replaced by the first spec width it sees, and that width
            // is kept for all later measure passes. This happens only when there is at least one
            // child.
            if (renderWidth == ViewGroup.LayoutParams.MATCH_PARENT) renderWidth = MeasureSpec.getSize(widthMeasureSpec)
            // The bound is the render width minus the child's horizontal margins, so 1000 with 30
            // on each side gives 940. A child with a fixed layout width still gets that width from
            // measureChild.
            childWidthMeasuredSpec =
                MeasureSpec.makeMeasureSpec(renderWidth - childView.marginLeft - childView.marginRight, MeasureSpec.EXACTLY)
            // Passing 0 as the height spec leaves the child's height unconstrained.
            measureChild(childView, childWidthMeasuredSpec, 0)
            // The view's own vertical padding is not added, only the child heights and margins.
            contentHeight += childView.measuredHeight + childView.marginTop + childView.marginBottom
        }
        setMeasuredDimension(if (renderWidth == ViewGroup.LayoutParams.MATCH_PARENT) MeasureSpec.getSize(widthMeasureSpec) else renderWidth, if(renderHeight == ViewGroup.LayoutParams.WRAP_CONTENT) contentHeight else renderHeight)
    }

    override fun dispatchDraw(canvas: Canvas?) {
        // The outline is drawn after the children so it sits on top of them. The stroke is
        // centered on the edges, so part of its 6dp width can fall outside the bounds and be
        // clipped.
        super.dispatchDraw(canvas)
        if(isFocus && canvas != null) {
            canvas.drawRect(0F, 0F, measuredWidth.toFloat(), measuredHeight.toFloat(), paint)
        }
    }

    companion object {
        private const val TAG = "SlideView"
    }
}
