/*
 * A two-point segment with the start at index 0 and the end at index 1; creation and handle drags
 * both end in changingPoints.
 */
package com.ixrorix.education.view.geodrawer.shape

import android.graphics.PointF

import com.ixrorix.education.view.geodrawer.component.GeoPen
import com.ixrorix.education.view.geodrawer.core.GeoShapePath
import com.ixrorix.education.view.geodrawer.utils.GeoUtils

open class GeoLine(geoPen: GeoPen):
    GeoShapePath(geoPen) {


    init {
        points.add(PointF(left, top))
        points.add(PointF(right, bottom))
    }

    override fun onCreating(x1: Float, y1: Float, x2: Float, y2: Float) {
        // Creation moves only the end point, so the start keeps the position set in init.
        changingPoints(x2,y2,1)
    }

    override fun changingPoints(x: Float, y: Float, pointIndex: Int) {
        // The touch is passed through GeoUtils.rotatePoint with the negated rotateAngle about the
        // pivot before it is stored.
        val dstPoint = GeoUtils.rotatePoint(-rotateAngle, x, y,pivotX,pivotY)
        points[pointIndex].set(dstPoint.x,dstPoint.y)
        updateBound()
    }
}
