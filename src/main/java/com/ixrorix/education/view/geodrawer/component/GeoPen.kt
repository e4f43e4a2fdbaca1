/*
 * Holds one item's drawing settings: a thickness, an ARGB color, a dash flag and a style code.
 * config copies them onto an android Paint. IGeoItem calls config whenever its geoPen is assigned,
 * so a Paint reflects later field changes only when config runs again.
 */
package com.ixrorix.education.view.geodrawer.component

import android.graphics.DashPathEffect
import android.graphics.Paint
import com.ixrorix.math.utils.ScreenUtils

class GeoPen {
    companion object {
        /**
         * Style codes that config maps to Paint.Style.
         */
        const val STYLE_FILL = 0
        const val STYLE_STROKE = 1
        const val STYLE_FILL_AND_STROKE = 2
    }

    //线条宽度
    var thickness = ScreenUtils.getDpf(4)

    //颜色
    var color = 0xFF_000000L.toInt()

    //是否虚线
    var isDash = false

    //样式
    var style = STYLE_STROKE

    fun config(paint: Paint) {
        paint.apply {
            isAntiAlias = true
            color = this@GeoPen.color
            strokeWidth = thickness
            // Any code other than the three constants falls back to STROKE.
            this.style = when (this@GeoPen.style) {
                STYLE_FILL -> Paint.Style.FILL
                STYLE_STROKE -> Paint.Style.STROKE
                STYLE_FILL_AND_STROKE -> Paint.Style.FILL_AND_STROKE
                else -> Paint.Style.STROKE
            }
            // A dashed pen gets equal dash and gap lengths of getDpf(4) with phase 0. Otherwise
            // pathEffect is cleared to null, so a reused Paint does not keep an earlier dash.
            pathEffect = if (isDash) {
                DashPathEffect(
                    floatArrayOf(ScreenUtils.getDpf(4), ScreenUtils.getDpf(4)),
                    0F
                )
            } else null
        }
    }
}
