/*
 * A math text view for exponents. Its constructors pass straight through, and size halves the
 * value on write and doubles it back on read.
 */
package com.ixrorix.math.view.math

import android.content.Context
import android.util.AttributeSet

class PowView : MathTextView {
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    // Exponents are drawn at half the requested size
    override var size: Float
        set(value) {
            // For example, setting size to 40f stores allTextSize 20f, and reading size gives 40f
            // again.
            allTextSize = value * 0.5f
        }
        get() = allTextSize / 0.5f
}
