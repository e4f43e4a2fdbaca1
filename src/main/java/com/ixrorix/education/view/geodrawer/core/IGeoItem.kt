/*
 * Base for every drawable geometry item. It keeps an axis-aligned box (left/top/right/bottom), a
 * pivot and a snapped rotation angle. draw rotates the canvas about the pivot, lets the subclass
 * draw in unrotated coordinates, and adds the selection frame and a rotate handle when selected.
 * state selects the frame color and decides whether the pivot follows the box. Touch tests undo
 * the rotation before comparing.
 */
package com.ixrorix.education.view.geodrawer.core

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import com.ixrorix.education.view.geodrawer.component.GeoPen
import com.ixrorix.education.view.geodrawer.utils.GeoUtils
import com.ixrorix.math.utils.ScreenUtils
import kotlin.math.abs

abstract class IGeoItem(geoPen: GeoPen) {
    companion object {
        const val STATE_NORMAL = 0
        const val STATE_ROTATING = 1
        const val STATE_CHANGING = 2
        const val STATE_MOVING = 3
        const val STATE_CREATING = 4

        /**
         * 方框选元素中
         */
        const val STATE_FRAMING = 5
    }

    /**
     * Margin added on every side of the box by getBound, so it widens both the frame and the
     * contain hit area.
     */
    val padding = ScreenUtils.getDpf(6)

    /**
     * The setter configures paint before storing the pen. The constructor value is stored
     * directly, which is why init assigns it again.
     */
    var geoPen = geoPen
        set(value) {
            value.config(paint)
            field = value
        }

    protected val paint = Paint()

    private val selectPaint = Paint().apply {
        // 0x88_000000 exceeds Int, so it is a Long converted to an ARGB int with alpha 0x88.
        color = 0x88_000000.toInt()
        strokeWidth = ScreenUtils.getDpf(1)
        style = Paint.Style.STROKE
        isAntiAlias = true
    }

    /**
     * Used for the frame and handle only while state is STATE_ROTATING.
     */
    private val selectedPaint = Paint().apply {
        color = 0x88_FF7F50.toInt()
        strokeWidth = ScreenUtils.getDpf(1)
        style = Paint.Style.STROKE
        isAntiAlias = true
    }

    abstract fun onDraw(canvas: Canvas)

    abstract fun translate(x: Float, y: Float)

    /**
     * When true, draw adds the frame and rotate handle.
     */
    var isSelect = false

    //图形绘制状态
    var state = STATE_NORMAL

    /**
     * 方框
     */
    var left = 0F
    /**
     * Edges may be stored out of order, for example left > right; getBound sorts them and the
     * pivot average works either way.
     */
    var top = 0F
    var right = 0F
    var bottom = 0F

    /**
     * 核心点
     */
    var pivotX = 0F
        get() {
            // Outside FRAMING and CHANGING the pivot tracks the box center, for example left 0 and
            // right 10 give 5. In those two states the last value is kept, so the pivot stays
            // fixed while the box changes.
            if (state != STATE_FRAMING && state != STATE_CHANGING) {
                field = (left + right) / 2F
            }
            return field
        }
    var pivotY = 0F
        get() {
            if (state != STATE_FRAMING && state != STATE_CHANGING) {
                field = (top + bottom) / 2F
            }
            return field
        }

    /**
     * 旋转角度
     */
    var rotateAngle = 0F
        set(value) {
            // % keeps the sign, then values within 5 of a multiple of 90 snap to it. 363 becomes 3
            // and then 0, -184 becomes -180, and 95 stays 95 because the test is strict.
            var angle = value % 360
            angle = when {
                abs(angle) < 5 -> {
                    0F
                }
                abs(angle - 90) < 5 -> {
                    90F
                }
                abs(angle - 180) < 5 -> {
                    180F
                }
                abs(angle - 270) < 5 -> {
                    270F
                }

                abs(angle + 90) < 5 -> {
                    -90F
                }
                abs(angle + 180) < 5 -> {
                    -180F
                }
                abs(angle + 270) < 5 -> {
                    -270F
                }
                else -> angle
            }
            field = angle
        }


    /**
     * This must stay below the paint declaration, because initializers run in order and config
     * needs paint to exist.
     */
    init {
        this.geoPen = geoPen
    }

    open fun draw(canvas: Canvas) {
        // save/restore limits the rotation to this item; onDraw and drawSelected get unrotated
        // coordinates.
        canvas.save()
        canvas.rotate(rotateAngle, pivotX, pivotY)

        onDraw(canvas)
        if (isSelect) {
            drawSelected(canvas)
        }
        canvas.restore()
    }

    abstract fun onCreating(x1: Float, y1: Float, x2: Float, y2: Float)
    open fun onCreateEnd() {}

    //region 操作UI
    open fun drawSelected(canvas: Canvas) {
        drawBound(canvas)
        drawRotateHandle(canvas)
    }

    private fun drawBound(canvas: Canvas) {
        val bound = getBound()
        if (state == STATE_ROTATING) {
            canvas.drawRect(bound, selectedPaint)
        } else {
            canvas.drawRect(bound, selectPaint)
        }
    }

    private fun drawRotateHandle(canvas: Canvas) {
        if (state == STATE_ROTATING) {
            canvas.drawOval(getRotateHandleBound(), selectedPaint)
        } else {
            canvas.drawOval(getRotateHandleBound(), selectPaint)
        }
    }

    /**
     * A circle of radius getDpf(8), centered horizontally on the padded box, whose bottom sits
     * getDpf(18) above the box top.
     */
    private fun getRotateHandleBound(): RectF {
        val bound = getBound()
        val centerX = (bound.left + bound.right) / 2f
        val r = ScreenUtils.getDpf(8)
        return RectF(
            centerX - r, bound.top - ScreenUtils.getDpf(18) - r * 2,
            centerX + r, bound.top - ScreenUtils.getDpf(18)
        )
    }

    //endregion

    fun isTouchRotateHandle(x: Float, y: Float): Boolean {
        // The touch is mapped with -rotateAngle about the pivot, the reverse of draw, so it
        // matches the unrotated handle bound.
        val itemPnt = GeoUtils.rotatePoint(
            -rotateAngle,
            x, y,
            pivotX, pivotY
        )

        return getRotateHandleBound().contains(itemPnt.x, itemPnt.y)
    }

    /**
     * 获取方框
     */
    private fun getBound(): RectF {
        val bound = RectF()
        if (left < right) {
            bound.left = left - padding
            bound.right = right + padding
        } else {
            bound.left = right - padding
            bound.right = left + padding
        }
        if (top < bottom) {
            bound.top = top - padding
            bound.bottom = bottom + padding
        } else {
            bound.top = bottom - padding
            bound.bottom = top + padding
        }
        return bound
    }

    fun contain(x: Float, y: Float): Boolean {
        return getBound().contains(x, y)
    }
}
