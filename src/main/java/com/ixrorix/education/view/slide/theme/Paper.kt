/*
 * Paper theme: every slide uses ppt_bg5 regardless of position. setTitle gives the title its own
 * slide_paper_title_bg background, so it looks like a tab that is ScreenUtils.getDp(30) tall.
 * setTitle also reads titleHeight() for the layout height, so the two stay in step.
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

class Paper : SlideTheme {

    override fun background(context: Context, position: Int) =
        ContextCompat.getDrawable(context, R.drawable.ppt_bg5)

    override fun setTitle(textView: TextView) {
        textView.textSize = 16f
        textView.background = ContextCompat.getDrawable(
            textView.context, R.drawable.slide_paper_title_bg
        )
        textView.setTypeface(textView.typeface, Typeface.BOLD)
        textView.setTextColor(Color.parseColor("#FFFFFF"))
        textView.setPadding(ScreenUtils.getDp(8), 0, ScreenUtils.getDp(8), 0)
        // WRAP_CONTENT width makes the title background hug the text plus its 8-unit side padding
        // instead of spanning the row, unlike the other themes.
        textView.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            titleHeight()
        )
        textView.gravity = Gravity.CENTER_VERTICAL
        textView.maxLines = 1
    }

    override fun titleHeight() = ScreenUtils.getDp(30)

    override fun paddingHorizontal() = ScreenUtils.getDp(10)

    override fun paddingBottom() = ScreenUtils.getDp(10)
}
