/*
 * Tests whether a point lies inside a polygon given by its vertices, such as a drawn lasso. The
 * coordinates are copied into separate x and y arrays once, and contains then tests points against
 * them.
 */
package com.draneto.minder.util

import android.graphics.PointF

class Lasso(pointFs: List<PointF>) {

    private val mPolySize: Int = pointFs.size
    private val mPolyX: FloatArray = FloatArray(mPolySize)
    private val mPolyY: FloatArray = FloatArray(mPolySize)

    init {
        for (i in 0 until mPolySize) {
            mPolyX[i] = pointFs[i].x
            mPolyY[i] = pointFs[i].y
        }
    }

    // Ray casting: the point is inside if a horizontal ray crosses the polygon edges an odd number of times.
    fun contains(x: Float, y: Float): Boolean {
        var i: Int
        var j: Int
        var result = false
        j = mPolySize - 1
        i = 0
        while (i < mPolySize) {
            // The half-open test counts a vertex lying exactly at y only once. It also skips
            // horizontal edges, so the division below never divides by zero.
            if (mPolyY[i] < y && mPolyY[j] >= y
                || mPolyY[j] < y && mPolyY[i] >= y
            ) {
                // Computes the x where the edge crosses height y. Example: for the square
                // (0,0),(10,0),(10,10),(0,10) and the point (5,5), only the left edge's crossing
                // at x=0 is below 5, so there is one toggle and the result is true.
                if (mPolyX[i] + (y - mPolyY[i]) / (mPolyY[j] - mPolyY[i])
                    * (mPolyX[j] - mPolyX[i]) < x
                ) {
                    result = !result
                }
            }
            // j trails i by one vertex, starting at the last vertex, so the closing edge from the
            // last vertex to the first is also checked.
            j = i++
        }
        return result
    }
}
