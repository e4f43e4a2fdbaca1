/*
 * Draws a segment with a filled triangular head at its end point. onDraw lets the base class draw
 * the segment, then builds the triangle from the tip and two corners found with rotateVec.
 */
package com.ixrorix.education.view.geodrawer.shape

import android.graphics.Canvas
import android.graphics.Path

import com.ixrorix.education.view.geodrawer.component.GeoPen
import com.ixrorix.math.utils.ScreenUtils

import kotlin.math.atan
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

class GeoLineArrow(geoPen: GeoPen):
    GeoLine(geoPen) {

    private val triangle = Path()
    val height = ScreenUtils.getDpf(10)
    val length = ScreenUtils.getDpf(4)
    /**
     * Height 10dp and length 4dp give an angle of atan(0.4), about 0.38 rad, and len of about
     * 10.77dp. For a line along +x, each corner lands 10dp behind the tip and 4dp to one side.
     */
    val angle = atan(length/height)
    val len = sqrt((length*length+height*height).toDouble()).toFloat()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val point1 = rotateVec(points[1].x-points[0].x,points[1].y-points[0].y,angle,len)
        val point2 = rotateVec(points[1].x-points[0].x,points[1].y-points[0].y,-angle,len)

        triangle.reset()
        triangle.moveTo(points[1].x,points[1].y) // p0
        triangle.lineTo(points[1].x-point1[0],points[1].y-point1[1]) // p1
        triangle.lineTo(points[1].x-point2[0],points[1].y-point2[1]) // p2
        triangle.close()

        canvas.drawPath(triangle,paint)
    }

    private fun rotateVec(px: Float, py: Float, ang: Float, newLen:Float): FloatArray {

        val vx = px * cos(ang) - py * sin(ang)
        val vy = px * sin(ang) + py * cos(ang)
        // Normalising drops the line's own length. If both points coincide, d is 0 and the corners
        // become NaN.
        val d = sqrt((vx * vx + vy * vy).toDouble()).toFloat()
        val vxx = vx / d
        val vyy = vy / d

        val resultPoint = FloatArray(2)
        resultPoint[0] = vxx*newLen
        resultPoint[1] = vyy*newLen

        return resultPoint
    }

}
