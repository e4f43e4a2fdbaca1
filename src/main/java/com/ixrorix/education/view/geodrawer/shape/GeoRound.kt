/*
 * An ellipse edited like a rectangle. It has four corner points, is created by dragging corner 2,
 * and each corner drag moves the two neighbouring corners so the box stays axis-aligned.
 */
package com.ixrorix.education.view.geodrawer.shape

import android.graphics.Canvas
import android.graphics.PointF

import com.ixrorix.education.view.geodrawer.component.GeoPen
import com.ixrorix.education.view.geodrawer.core.GeoShapePath
import com.ixrorix.education.view.geodrawer.utils.GeoUtils

class GeoRound(geoPen: GeoPen) :
    GeoShapePath(geoPen) {

    init {
        points.add(PointF(left, top))
        points.add(PointF(right, top))
        points.add(PointF(right, bottom))
        points.add(PointF(left, bottom))
    }

    override fun onDraw(canvas: Canvas) {
        // super.onDraw is not called, so only the oval inside left, top, right and bottom is
        // drawn. This class never writes those bounds itself; it calls updateBound after each
        // point change.
        canvas.drawOval(left,top,right,bottom,paint)
    }

    override fun onCreating(x1: Float, y1: Float, x2: Float, y2: Float) {
        changingPoints(x2,y2,2)
    }

    override fun changingPoints(x: Float, y: Float, pointIndex: Int) {

        val dstPoint = GeoUtils.rotatePoint(-rotateAngle, x, y,pivotX,pivotY)

        points[pointIndex].set(dstPoint.x,dstPoint.y)
        // Corner 0 shares y with 1 and x with 3, and corner 2 shares y with 3 and x with 1. The
        // diagonal corner stays fixed.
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
