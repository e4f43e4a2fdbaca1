/*
 * Base for polygon items whose shape is a list of vertices. onDraw joins the vertices into one
 * closed path. updateBound derives the item's box from the vertices, and that box feeds the pivot
 * and selection frame. A vertex edit runs setTouchPoints to pick a vertex, then subclass
 * changingPoints to move it, then onChangingEnd to re-anchor the shape.
 */
package com.ixrorix.education.view.geodrawer.core

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import com.ixrorix.education.view.geodrawer.component.GeoPen
import com.ixrorix.education.view.geodrawer.utils.GeoUtils
import com.ixrorix.math.utils.ScreenUtils
import kotlin.math.abs

abstract class GeoShapePath(geoPen: GeoPen) : IGeoItem(geoPen) {
    /**
     * Vertices in the item's own unrotated coordinates; draw rotates the canvas around them.
     */
    val points = arrayListOf<PointF>()

    private val shapePath = Path()

    /**
     * -1 means no vertex is grabbed; changingPoints uses it as its default index.
     */
    var touchPointIndex = -1

    private val anchorPaint = Paint()

    /**
     * The path is reset at index 0 so vertices do not pile up across frames. It is drawn once,
     * after the last vertex is closed. An empty list draws nothing.
     */
    override fun onDraw(canvas: Canvas) {
        points.onEachIndexed { index, pnt ->
            if (index == 0) {
                shapePath.reset()
                shapePath.moveTo(pnt.x, pnt.y)
            } else {
                shapePath.lineTo(pnt.x, pnt.y)
            }
            if (index == points.size - 1) {
                shapePath.close()
                canvas.drawPath(shapePath, paint)
            }
        }
    }

    override fun drawSelected(canvas: Canvas) {
        super.drawSelected(canvas)
        points.onEachIndexed { index, pnt ->
            val r = ScreenUtils.getDpf(6)
            // The color is copied on every draw so the anchors follow the current pen; anchorPaint
            // keeps its default style.
            anchorPaint.color = paint.color
            canvas.drawOval(
                pnt.x - r, pnt.y - r,
                pnt.x + r, pnt.y + r,
                anchorPaint
            )
        }
    }

    /**
     * The first vertex seeds all four edges and later ones widen them. For example, (2,5) and
     * (8,1) give left 2, right 8, top 1, bottom 5. With an empty list the edges are left as they
     * were.
     */
    fun updateBound() {
        points.onEachIndexed { index, pointF ->
            if (index == 0) {
                left = pointF.x
                top = pointF.y
                right = pointF.x
                bottom = pointF.y
            }
            if (pointF.x < left) {
                left = pointF.x
            }
            if (pointF.x > right) {
                right = pointF.x
            }
            if (pointF.y < top) {
                top = pointF.y
            }
            if (pointF.y > bottom) {
                bottom = pointF.y
            }
        }
    }

    /**
     * Returns the first vertex within getDp(14) of the touch on both axes, which is a square test.
     * The touch is first passed through rotatePoint with -rotateAngle so it is compared in the
     * vertices' frame. No match stores and returns -1.
     */
    fun setTouchPoints(x: Float, y: Float): Int {
        val itemPnt = GeoUtils.rotatePoint(
            -rotateAngle,
            x, y,
            pivotX, pivotY
        )

        points.onEachIndexed { index, pointF ->
            if (abs(pointF.x - itemPnt.x) < ScreenUtils.getDp(14) && abs(pointF.y - itemPnt.y) < ScreenUtils.getDp(
                    14
                )
            ) {
                touchPointIndex = index
                return index
            }
        }
        touchPointIndex = -1
        return touchPointIndex
    }

    override fun translate(x: Float, y: Float) {
        for (i in points.indices) {
            points[i].x += x
            points[i].y += y
            updateBound()
        }
    }

    /**
     * Subclasses move the vertex at pointIndex; it defaults to the one setTouchPoints chose.
     */
    abstract fun changingPoints(x: Float, y: Float, pointIndex: Int = touchPointIndex)

    /**
     * If state is still STATE_CHANGING, the pivot getters return the old pivot. The new box center
     * is rotated about that pivot, and every vertex is shifted by the difference. Once the pivot
     * recomputes to the new center, the rotated shape then appears where it did during the edit.
     */
    open fun onChangingEnd() {
        //调整中点
        val oldCenter = floatArrayOf((left + right) / 2f, (top + bottom) / 2f)
        val newCenter = GeoUtils.rotatePoint(
            rotateAngle,
            oldCenter[0], oldCenter[1],
            pivotX, pivotY
        )
        translate(newCenter.x - oldCenter[0], newCenter.y - oldCenter[1])
    }
}
