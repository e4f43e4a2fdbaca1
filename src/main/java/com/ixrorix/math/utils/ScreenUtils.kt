package com.ixrorix.math.utils

import android.content.Context
import android.content.res.Resources

/**
 * dp/px conversions. The context-free forms use the system display metrics, so they work before any
 * Context exists. Also stands for com.draneto.minder.util.ScreenUtils and
 * com.draneto.mindereditor.utils.ScreenUtils.
 */
object ScreenUtils {
    private val density: Float get() = Resources.getSystem().displayMetrics.density

    @JvmStatic
    fun dp2px(dp: Float, context: Context): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun getDp(dp: Number): Int = (dp.toFloat() * density + 0.5f).toInt()

    @JvmStatic
    fun getDpf(dp: Number): Float = dp.toFloat() * density

    @JvmStatic
    fun getPx2dp(px: Int): Int = (px / density + 0.5f).toInt()

    /** [0] width, [1] height, in px. */
    @JvmStatic
    fun getResolution(context: Context): IntArray =
        context.resources.displayMetrics.let { intArrayOf(it.widthPixels, it.heightPixels) }
}
