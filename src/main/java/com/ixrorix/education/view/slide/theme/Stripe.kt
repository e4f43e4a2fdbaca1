/*
 * Stripe theme: ppt_bg4 for every slide regardless of position, with a green bold single-line
 * title across the full width. setTitle takes the title's height from titleHeight(), so the layout
 * height and the reported height match.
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

class Stripe : SlideTheme {

    override fun background(context: Context, position: Int) =
        ContextCompat.getDrawable(context, R.drawable.ppt_bg4)

    override fun setTitle(textView: TextView) {
        textView.textSize = 16f
        textView.setTypeface(textView.typeface, Typeface.BOLD)
        textView.setTextColor(Color.parseColor("#85BF20"))
        // A top padding of 18 with no bottom padding shifts the vertically centred text lower
        // inside the 46-unit band, and left and right both use 32.
        textView.setPadding(ScreenUtils.getDp(32), ScreenUtils.getDp(18), ScreenUtils.getDp(32), 0)
        textView.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            titleHeight()
        )
        textView.gravity = Gravity.CENTER_VERTICAL
        textView.maxLines = 1
    }

    override fun titleHeight() = ScreenUtils.getDp(46)

    override fun paddingHorizontal() = ScreenUtils.getDp(18)

    override fun paddingBottom() = ScreenUtils.getDp(14)
}
