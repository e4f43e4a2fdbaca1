package com.draneto.minder.util

object GeoUtils {

    /**
     * Returns the missing coordinate of a point on the line through (p1x, p1y) and (p2x, p2y).
     * Exactly one of [ukx] and [uky] must be given.
     */
    fun linePoint(
        p1x: Float,
        p1y: Float,
        p2x: Float,
        p2y: Float,
        ukx: Float? = null,
        uky: Float? = null
    ): Float {
        // Slope of the line. p1x must differ from p2x, or the float division gives an infinite or
        // NaN slope. Example: (0,0) and (2,4) give k = 2.
        val k = (p1y - p2y) / (p1x - p2x)

        // With k = 2, uky = 4 gives x = 2, and ukx = 1 gives y = 2.
        return if (ukx == null && uky != null) {
            (uky - p1y) / k + p1x
        } else if (uky == null && ukx != null) {
            (ukx - p1x) * k + p1y
        } else {
            // Thrown when both coordinates are given or both are null.
            throw Exception("传参不规范,ukx和uky只能有一个为null，目前ukx:$ukx uky:$uky")
        }
    }
}
