/*
 * Red theme: ppt_bg6 for every slide, ignoring position, with a near-black bold title that fills
 * the row and stays on one line. setTitle pulls its height from titleHeight(), so the two never
 * differ.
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

class Red : SlideTheme {

    override fun background(context: Context, position: Int) =
        ContextCompat.getDrawable(context, R.drawable.ppt_bg6)

    override fun setTitle(textView: TextView) {
        textView.textSize = 16f
        textView.setTypeface(textView.typeface, Typeface.BOLD)
        textView.setTextColor(Color.parseColor("#070707"))
        // A top padding of 12 with a bottom of 0 pushes the vertically centred text down inside
        // the 46-unit title band, while the left and right edges use 24.
        textView.setPadding(ScreenUtils.getDp(24), ScreenUtils.getDp(12), ScreenUtils.getDp(24), 0)
        textView.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            titleHeight()
        )
        textView.gravity = Gravity.CENTER_VERTICAL
        textView.maxLines = 1
    }

    override fun titleHeight() = ScreenUtils.getDp(46)

    override fun paddingHorizontal() = ScreenUtils.getDp(10)

    override fun paddingBottom() = ScreenUtils.getDp(10)
}
