/*
 * Models a four-vertex shape kept in the order top-left, top-right, bottom-right, bottom-left, and
 * reshapes it from touches. onCreating stretches it to the drag point as an axis-aligned
 * rectangle. changingPoints moves one vertex after undoing the shape's rotation, and gives the
 * other vertex on the same edge the new y. This keeps the top and bottom edges horizontal in the
 * unrotated frame, and both methods finish with updateBound.
 */
package com.ixrorix.education.view.geodrawer.shape

import android.graphics.PointF

import com.ixrorix.education.view.geodrawer.component.GeoPen
import com.ixrorix.education.view.geodrawer.core.GeoShapePath
import com.ixrorix.education.view.geodrawer.utils.GeoUtils

/**
 * 梯形，上下顶点组成一条直线。长方形，点[0]，[3]。
 * ------point[0]----point[1]------
 * -------|-------------|-----------
 * -------|-------------|-----------
 * ------point[3]----point[2]------
 *
 * */
class GeoTrapezoid(geoPen: GeoPen) : GeoShapePath(geoPen) {
    init {
        // The index pairs 0/1 (top) and 2/3 (bottom) used below depend on this insertion order.
        points.add(PointF(left, top))
        points.add(PointF(right, top))
        points.add(PointF(right, bottom))
        points.add(PointF(left, bottom))
    }

    override fun onCreating(x1: Float, y1: Float, x2: Float, y2: Float) {
        // points[0] is left as it is, and its neighbours take x2 or y2 so the outline stays a
        // rectangle while being drawn.
        points[2].set(x2,y2)
        points[1].x = x2 //右上点x
        points[3].y = y2 //左下点y
        updateBound()
    }

    // 将触摸点反向旋转后更新对应顶点，同一条边上的另一个点保持相同的y。
    override fun changingPoints(x1: Float, y1: Float, index: Int) {
        val rotatePoint = GeoUtils.rotatePoint(-rotateAngle, x1, y1, pivotX, pivotY)
        when (index) {
            0 -> {
                points[1].y = rotatePoint.y
            }
            1 -> {
                points[0].y = rotatePoint.y
            }
            2 -> { //右下
                points[3].y = rotatePoint.y
            }
            3 -> { //左下
                points[2].y = rotatePoint.y
            }
        }
        points[index].set(rotatePoint.x,rotatePoint.y)
        updateBound()
    }
}
