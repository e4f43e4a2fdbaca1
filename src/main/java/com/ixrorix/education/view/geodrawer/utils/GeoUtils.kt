/*
 * Degree-based helpers for the drawing shapes. computeAngle turns the vector between two points
 * into a direction from 0 to 360, and rotatePoint turns a point around a pivot.
 */
package com.ixrorix.education.view.geodrawer.utils

import android.graphics.PointF

import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.cos
import kotlin.math.sin

object GeoUtils {
    /**
     * 计算dx dy 之间的角度
     * */
    fun computeAngle(x1: Float, y1: Float, x2: Float, y2: Float): Float {
        val dx = x2 - x1
        val dy = y2 - y1

        // atan only spans -90..90 degrees, so the cases below add 180 or 360 by quadrant; e.g.
        // dx=-1, dy=1 gives -45, and 180 + (-45) = 135.
        val at = atan(dy / dx) / (2 * PI.toFloat())
        val angleTemp = 360 * at
        return when {
            //x轴正半轴
            dx >= 0f && dy == 0f -> {
                // Also catches identical points (dx = dy = 0), so they return 0 even though dy/dx
                // is NaN.
                0f
            }

            //x轴负半轴
            dx < 0f && dy == 0f -> {
                180f
            }

            //y轴正半轴
            dx == 0f && dy > 0f -> {
                90f
            }
            //y轴负半轴
            dx == 0f && dy < 0f -> {
                270f
            }
            //第二象限
            dx < 0 && dy > 0 -> {
                180 + angleTemp
            }
            //第三象限
            dx < 0 && dy < 0 -> {
                180 + angleTemp
            }
            //第四象限
            dx > 0 && dy < 0 -> {
                // E.g. dx=1, dy=-1: atan gives -45, and 360 + (-45) = 315.
                360 + angleTemp
            }
            //第一象限
            else -> {
                angleTemp
            }
        }
    }

    /**
     * 根据角度，图形中心点，旋转点x,y 点旋转到某角度
     */
    fun rotatePoint(degree: Float, x: Float, y: Float, px: Float, py: Float): PointF {
        // Whole turns return a new copy of the input point, skipping the trig and its float
        // rounding.
        if (degree%360==0f) {
            return PointF().apply {
                this.x = x
                this.y = y
            }
        }
        val pointF = PointF()
        val cos = cos(Math.PI.toFloat() * degree / 180)
        val sin = sin(Math.PI.toFloat() * degree / 180)
        // Standard rotation about (px, py): 90 degrees moves (px+1, py) to about (px, py+1), which
        // is clockwise on a y-down screen.
        pointF.x = (x - px) * cos - (y - py) * sin + px
        pointF.y = (x - px) * sin + (y - py) * cos + py
        return pointF
    }
}
