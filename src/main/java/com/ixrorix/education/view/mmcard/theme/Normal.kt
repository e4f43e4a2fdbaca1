/*
 * Default card theme with a blank GradientDrawable background and a centred, single-line, bold
 * dark title. Unlike Blue, setTitle gives the title the full width and a fixed titleHeight, with
 * only a bottom margin. It pads the title horizontally by the same 18dp that paddingHorizontal
 * reports.
 */
package com.ixrorix.education.view.mmcard.theme

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.ixrorix.education.R
import com.ixrorix.education.view.slide.theme.SlideTheme
import com.ixrorix.math.utils.ScreenUtils

/**
《妙解》 默认主题
 */
class Normal : SlideTheme {

    override fun background(context: Context, position: Int): Drawable? {
        // A new GradientDrawable with no colour or shape set here; position is ignored.
        return GradientDrawable()
    }

    override fun setTitle(textView: TextView) {
        textView.apply {
            textSize = 16f
            setTypeface(typeface, Typeface.BOLD)
            // #cc000000 is black at alpha 0xcc, about 80% opaque.
            setTextColor(Color.parseColor("#cc000000"))
            //padding
            setPadding(
                ScreenUtils.getDp(18), 0,
                ScreenUtils.getDp(18), 0
            )
            //margin
            val param = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                titleHeight()
            )
            // Only the bottom margin, taken from the shared vertical dimension, separates the
            // title from what follows.
            param.setMargins(
                0, 0,
                0, context.resources.getDimensionPixelSize(R.dimen.mm_card_content_margin_vertical)
            )
            layoutParams = param
            //内容居中
            gravity = Gravity.CENTER
            // Keeps long titles to one line inside the fixed 46dp height.
            maxLines = 1

        }
    }

    override fun titleHeight(): Int {
        return ScreenUtils.getDp(46)
    }

    override fun paddingHorizontal(): Int {
        return ScreenUtils.getDp(18)
    }

    override fun paddingBottom(): Int {
        return ScreenUtils.getDp(10)
    }

}
