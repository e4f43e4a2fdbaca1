/*
 * Contract that each slide theme fills: a background drawable, title styling, and the title height
 * and content paddings.
 */
package com.ixrorix.education.view.slide.theme

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.TextView

interface SlideTheme {

    fun background(context: Context, position: Int): Drawable?

    fun setTitle(textView: TextView)

    fun titleHeight(): Int

    fun paddingHorizontal(): Int

    fun paddingBottom(): Int
}
