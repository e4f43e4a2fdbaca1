/*
 * Int.dp and Int.dpf let call sites write 16.dp, which runs getDp(16) and so the library
 * conversion, with no Context needed.
 */
package com.draneto.minder.util

import com.ixrorix.math.utils.ScreenUtils as Screen

/** Context-free dp/px conversions; delegates to com.ixrorix.math.utils.ScreenUtils. */
object ScreenUtils {
    fun getDp(dp: Number): Int = Screen.getDp(dp)
    fun getDpf(dp: Number): Float = Screen.getDpf(dp)
    fun getPx2dp(px: Int): Int = Screen.getPx2dp(px)
    val Int.dp: Int get() = getDp(this)
    val Int.dpf: Float get() = getDpf(this)
}
