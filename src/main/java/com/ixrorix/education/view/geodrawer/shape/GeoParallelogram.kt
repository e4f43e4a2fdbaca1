/*
 * A four-point shape whose top pair (0, 1) and bottom pair (3, 2) stay horizontal. Creation keeps
 * point 0 and moves point 2 to the drag point, giving an axis-aligned box. Dragging any vertex
 * carries its edge partner along.
 */
package com.ixrorix.education.view.geodrawer.shape

import android.graphics.PointF

import com.ixrorix.education.view.geodrawer.component.GeoPen
import com.ixrorix.education.view.geodrawer.core.GeoShapePath
import com.ixrorix.education.view.geodrawer.utils.GeoUtils

class GeoParallelogram(geoPen: GeoPen):
    GeoShapePath(geoPen) {

    init {
        points.add(PointF(left, top))
        points.add(PointF(right, top))
        points.add(PointF(right, bottom))
        points.add(PointF(left, bottom))
    }

    override fun onCreating(x1: Float, y1: Float, x2: Float, y2: Float) {
        points[2].set(x2, y2)
        points[1].x = x2 // p1.x = p2.x
        points[3].y = y2 // p3.y = p2.y
        updateBound()
    }

    override fun changingPoints(x: Float, y: Float, pointIndex: Int) {
        val dstPoint = GeoUtils.rotatePoint(-rotateAngle, x, y,pivotX,pivotY)

        when(pointIndex){
            0->{
                points[1].x += dstPoint.x-points[pointIndex].x
                points[1].y = dstPoint.y
            }
            1->{
                points[0].x += dstPoint.x-points[pointIndex].x
                points[0].y = dstPoint.y
            }
            2->{
                points[3].x += dstPoint.x-points[pointIndex].x
                points[3].y = dstPoint.y
            }
            3->{
                points[2].x += dstPoint.x-points[pointIndex].x
                points[2].y = dstPoint.y
            }
        }

        // This must come after the when, which reads the vertex's old x.
        points[pointIndex].set(dstPoint.x,dstPoint.y)
        updateBound()
    }
}
