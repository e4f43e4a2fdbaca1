package com.ixrorix.math.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

// Placeholder art: one solid circle colour per habit icon (the icon set is not in the tree).
private val HABIT_ICON_COLORS = intArrayOf(
    0xFFF44336.toInt(), 0xFFE91E63.toInt(), 0xFF9C27B0.toInt(), 0xFF673AB7.toInt(), 0xFF3F51B5.toInt(),
    0xFF2196F3.toInt(), 0xFF03A9F4.toInt(), 0xFF00BCD4.toInt(), 0xFF009688.toInt(), 0xFF4CAF50.toInt(),
    0xFF8BC34A.toInt(), 0xFFCDDC39.toInt(), 0xFFFFC107.toInt(), 0xFFFF9800.toInt(), 0xFF795548.toInt(),
)

/** The icon of habit icon number [index] (0..14, stored in Habits.color). */
fun getHabitIcon(index: Int, context: Context): Drawable = GradientDrawable().apply {
    shape = GradientDrawable.OVAL
    setColor(HABIT_ICON_COLORS[Math.floorMod(index, HABIT_ICON_COLORS.size)])
    val size = ScreenUtils.dp2px(40f, context)
    setSize(size, size)
}
