/*
 * A math text view whose allTextSize setter also raises the minimum width with the size, so writes
 * to the inherited size property get both effects.
 */
package com.ixrorix.math.view.math

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue

class QuestView : MathTextView {
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    constructor(
        context: Context?, attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    override var allTextSize = 36f
        set(value) {
            field = value
            // For example, 36f gives minWidth 43 (43.2 truncated); minWidth is in pixels while the
            // text size is in dip.
            minWidth = (value * 1.2).toInt()
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, value)
        }
}
