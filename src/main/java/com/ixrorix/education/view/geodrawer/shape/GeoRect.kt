/*
 * A rectangle kept as four corners, initially top-left, top-right, bottom-right and bottom-left.
 * Creation drags corner 2, and every corner drag also moves its two neighbours so the sides stay
 * axis-aligned.
 */
package com.ixrorix.education.view.geodrawer.shape

import android.graphics.PointF

import com.ixrorix.education.view.geodrawer.component.GeoPen
import com.ixrorix.education.view.geodrawer.core.GeoShapePath
import com.ixrorix.education.view.geodrawer.utils.GeoUtils

class GeoRect(geoPen: GeoPen) :
    GeoShapePath(geoPen) {

    init {
        points.add(PointF(left, top))
        points.add(PointF(right, top))
        points.add(PointF(right, bottom))
        points.add(PointF(left, bottom))
    }

    override fun onCreating(x1: Float, y1: Float, x2: Float, y2: Float) {
        changingPoints(x2,y2,2)
    }

    override fun changingPoints(x1: Float, y1: Float, pointIndex: Int) {

        var dstPoint = GeoUtils.rotatePoint(-rotateAngle, x1, y1,pivotX,pivotY)

        points[pointIndex].set(dstPoint.x,dstPoint.y)

        // The diagonal corner never moves. Dragging corner 2 to (80,50) sets p3.y to 50 and p1.x
        // to 80.
        when(pointIndex){
            0->{
                points[1].y = dstPoint.y
                points[3].x = dstPoint.x
            }

            1->{
                points[0].y = dstPoint.y
                points[2].x = dstPoint.x
            }

            2->{
                points[3].y = dstPoint.y
                points[1].x = dstPoint.x
            }

            3->{
                points[0].x = dstPoint.x
                points[2].y = dstPoint.y
            }
        }
        updateBound()
    }
}
