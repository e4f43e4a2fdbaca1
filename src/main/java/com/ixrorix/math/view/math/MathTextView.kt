/*
 * A base text view for math items: the four constructors pass straight to TextView, and size reads
 * and writes allTextSize, whose setter applies the value in dip. Subclasses override size to scale
 * it or allTextSize to add side effects.
 */
package com.ixrorix.math.view.math

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.TextView

open class MathTextView : TextView, TeXItem {
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    )

    /**
     * The 36f initializer is stored without running the setter, so the view keeps its styled size
     * until a value is assigned.
     */
    open var allTextSize = 36f
        set(value) {
            field = value
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, value)
        }

    override var size: Float
        get() = allTextSize
        set(value) {
            allTextSize = value
        }
}
