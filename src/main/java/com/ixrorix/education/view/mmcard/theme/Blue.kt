/*
 * Blue card theme. It gives every position the same drawable background and a bold white title on
 * a blue strip. setTitle sizes the title to its text and builds its margins from paddingHorizontal
 * and a shared vertical dimension. titleHeight and the padding getters report fixed dp values to
 * callers.
 */
package com.ixrorix.education.view.mmcard.theme

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.ixrorix.education.R
import com.ixrorix.education.view.slide.theme.SlideTheme
import com.ixrorix.math.utils.ScreenUtils

/**
《妙解》清爽蓝主题
 */
class Blue : SlideTheme {

    /**
     * position is ignored, so every card gets the same background.
     */
    override fun background(context: Context, position: Int): Drawable? {
        return ContextCompat.getDrawable(context, R.drawable.mm_card_bg4)
    }

    override fun setTitle(textView: TextView) {
        textView.apply {
            textSize = 18f
            // Passing the current typeface keeps its family and only adds bold.
            setTypeface(typeface, Typeface.BOLD)
            // Opaque white in ARGB; toInt is needed because the literal is larger than Int's
            // range.
            setTextColor(0xff_ff_ff_ff.toInt())
            //padding
            setPadding(
                ScreenUtils.getDp(8), ScreenUtils.getDp(4),
                ScreenUtils.getDp(8), ScreenUtils.getDp(4)
            )
            //margin
            val param = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Horizontal margins reuse paddingHorizontal (8dp), and top and bottom share one
            // dimension resource.
            param.setMargins(
                paddingHorizontal(), context.resources.getDimensionPixelSize(R.dimen.mm_card_content_margin_vertical),
                paddingHorizontal(), context.resources.getDimensionPixelSize(R.dimen.mm_card_content_margin_vertical)
            )
            layoutParams = param
            //背景色
            setBackgroundColor(0xff_5A_7E_F6.toInt())
            //内容垂直居中
            gravity = Gravity.CENTER_VERTICAL

        }
    }

    /**
     * setTitle does not use this value, because its title wraps its content in height.
     */
    override fun titleHeight(): Int {
        return ScreenUtils.getDp(36)
    }

    override fun paddingHorizontal(): Int {
        return ScreenUtils.getDp(8)
    }

    override fun paddingBottom(): Int {
        return ScreenUtils.getDp(10)
    }

}
