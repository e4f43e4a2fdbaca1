/*
 * Wood theme: ppt_bg3 for every slide regardless of position, with a white bold title centred both
 * ways. It has the tallest title band and the largest paddings of these themes, and setTitle
 * reuses titleHeight() for its layout height.
 */
package com.ixrorix.education.view.slide.theme

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.ixrorix.education.R
import com.ixrorix.math.utils.ScreenUtils

class Wood : SlideTheme {

    override fun background(context: Context, position: Int) =
        ContextCompat.getDrawable(context, R.drawable.ppt_bg3)

    override fun setTitle(textView: TextView) {
        textView.textSize = 16f
        textView.setTypeface(textView.typeface, Typeface.BOLD)
        textView.setTextColor(Color.parseColor("#FFFFFF"))
        // Equal padding of 28 on the left, top and right, with 0 at the bottom, leaves 34 of the
        // 62-unit band for the text, so centring places it in the lower middle.
        textView.setPadding(ScreenUtils.getDp(28), ScreenUtils.getDp(28), ScreenUtils.getDp(28), 0)
        textView.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            titleHeight()
        )
        textView.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
        textView.maxLines = 1
    }

    override fun titleHeight() = ScreenUtils.getDp(62)

    override fun paddingHorizontal(): Int = ScreenUtils.getDp(28)

    override fun paddingBottom(): Int = ScreenUtils.getDp(32)
}
