/*
 * Cartoon theme: every slide gets the ppt_bg2 drawable whatever its position, and setTitle styles
 * a bold white single-line header. Its height comes from titleHeight(), so changing that value
 * moves the layout height and the title inset reported to callers together.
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

class Cartoon : SlideTheme {

    override fun background(context: Context, position: Int) =
        ContextCompat.getDrawable(context, R.drawable.ppt_bg2)

    override fun setTitle(textView: TextView) {
        textView.textSize = 16f
        textView.setTypeface(textView.typeface, Typeface.BOLD)
        textView.setTextColor(Color.parseColor("#FFFFFF"))
        textView.setPadding(ScreenUtils.getDp(32), ScreenUtils.getDp(2), ScreenUtils.getDp(12), 0)
        // LinearLayout.LayoutParams assumes the title's parent is a LinearLayout, and the
        // full-width row is exactly titleHeight() tall.
        textView.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            titleHeight()
        )
        textView.gravity = Gravity.CENTER_VERTICAL
        textView.maxLines = 1
    }

    override fun titleHeight() = ScreenUtils.getDp(46)

    override fun paddingHorizontal() = ScreenUtils.getDp(18)

    override fun paddingBottom() = ScreenUtils.getDp(6)
}
