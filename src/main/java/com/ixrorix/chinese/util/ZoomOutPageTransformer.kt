/*
 * Moves ViewPager2 pages by their offset from the center: it shrinks them a little, shifts them
 * sideways and fades them. Pages more than one page away are hidden.
 */
package com.ixrorix.chinese.util

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

/**
 * 图片呼吸
 */
class ZoomOutPageTransformer : ViewPager2.PageTransformer {

    private val MIN_SCALE = 0.99f
    private val MIN_ALPHA = 0.8f

    override fun transformPage(view: View, position: Float) {
        val pageWidth = view.width
        val pageHeight = view.height

        // Outside [-1, 1] the page is fully off screen, so it only gets alpha 0.
        if (position < -1){
            view.alpha = 0F
        }
        else if (position <= 1) {
            // 计算缩放比例
            val scaleFactor = Math.max(MIN_SCALE, 1 - abs(position))

            // 计算平移量
            val vertMargin = pageHeight * (1 - scaleFactor) / 2
            val horzMargin = pageWidth * (1 - scaleFactor) / 2

            if (position < 0) {
                // 向左滑动
                view.translationX = horzMargin - vertMargin / 2
            } else {
                // 向右滑动
                view.translationX = horzMargin + vertMargin / 2
            }

            // 缩放视图
            view.scaleX = scaleFactor
            // Scale bottoms out at 0.99 once the offset reaches 0.01. For example, position 0
            // gives scale 1 and alpha 1, while position 0.5 gives scale max(0.99, 0.5) = 0.99 and
            // alpha 0.8 + 0 = 0.8.
            view.scaleY = scaleFactor

            // 调整透明度(非必须)
            view.alpha = (MIN_ALPHA + (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA))
        }else{
            view.alpha = 0F
        }
    }
}
