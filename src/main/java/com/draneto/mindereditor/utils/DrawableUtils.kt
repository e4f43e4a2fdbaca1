/*
 * Builds a press-state drawable from a single resource: a mutated copy of the drawable gets a
 * fixed SRC_ATOP color filter and is shown while pressed, and the unfiltered drawable is shown in
 * every other state.
 */
package com.draneto.mindereditor.utils

import android.content.Context
import android.graphics.drawable.StateListDrawable
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat

object DrawableUtils {

    fun getPressDrawable(context: Context, @DrawableRes resId: Int): StateListDrawable {

        /**
         * 使用copy使同一个drawable 不会相互影响
         * */
        val orgDrawable = ContextCompat.getDrawable(context, resId)!!

        // newDrawable() on the constant state, followed by mutate(), gives this copy its own
        // state, so the color filter set below stays on the pressed copy and does not tint
        // orgDrawable or other drawables loaded from the same resource.
        val disAbleDrawable = orgDrawable.constantState!!.newDrawable().mutate()
        val colorIntArray = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                0x50000000, BlendModeCompat.SRC_ATOP
        )

        disAbleDrawable.colorFilter =colorIntArray

        val stateListDrawable = StateListDrawable()
        stateListDrawable.addState(intArrayOf(android.R.attr.state_pressed), disAbleDrawable)
        // The negated attribute matches any state without pressed, so exactly one of the two
        // entries applies at a time.
        stateListDrawable.addState(intArrayOf(-android.R.attr.state_pressed), orgDrawable)
        return stateListDrawable
    }
}
