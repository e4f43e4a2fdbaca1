/*
 * Tech theme: ppt_bg1 for every slide whatever its position, and a cyan bold title on one line
 * spanning the row. Its height is read from titleHeight(), so the layout and callers agree.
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

class Tech : SlideTheme {

    override fun background(context: Context, position: Int) =
        ContextCompat.getDrawable(context, R.drawable.ppt_bg1)

    override fun setTitle(textView: TextView) {
        textView.textSize = 16f
        textView.setTypeface(textView.typeface, Typeface.BOLD)
        textView.setTextColor(Color.parseColor("#60DAF6"))
        // A left padding of 38 against a right of 12 indents the title start, and a top of 10
        // lowers the text within a 36-unit band, shorter than most themes use.
        textView.setPadding(ScreenUtils.getDp(38), ScreenUtils.getDp(10), ScreenUtils.getDp(12), 0)
        textView.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            titleHeight()
        )
        textView.gravity = Gravity.CENTER_VERTICAL
        textView.maxLines = 1
    }

    override fun titleHeight() = ScreenUtils.getDp(36)

    override fun paddingHorizontal() = ScreenUtils.getDp(14)

    override fun paddingBottom() = ScreenUtils.getDp(6)
}
