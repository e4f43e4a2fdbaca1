/*
 * Keeps three vertices (top-left, bottom-right, bottom-left) and moves them from touches. Each
 * move goes through changingPoints, which undoes the rotation around the pivot before storing the
 * point.
 */
package com.ixrorix.education.view.geodrawer.shape

import android.graphics.PointF

import com.ixrorix.education.view.geodrawer.component.GeoPen
import com.ixrorix.education.view.geodrawer.core.GeoShapePath
import com.ixrorix.education.view.geodrawer.utils.GeoUtils

class GeoTriangle(geoPen: GeoPen) : GeoShapePath(geoPen) {
    init {
        points.add(PointF(left, top))
        points.add(PointF(right, bottom))
        points.add(PointF(left, bottom))
    }

    override fun onCreating(x1: Float, y1: Float, x2: Float, y2: Float) {
        changingPoints(x2,y2,1)
        // Vertex 2 pairs the start x with the drag y, giving an upright right-angle corner before
        // rotation.
        changingPoints(x1,y2,2)
    }

    // 将触摸点反向旋转后更新对应顶点。
    override fun changingPoints(x1: Float, y1: Float, index: Int) {
        val rotatePoint = GeoUtils.rotatePoint(-rotateAngle, x1, y1, pivotX, pivotY)
        points[index].set(rotatePoint.x,rotatePoint.y)
        updateBound()
    }
}
