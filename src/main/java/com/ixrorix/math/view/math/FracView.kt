/*
 * Shows a number as an optional whole part beside a fraction, using three text views from an
 * inflated binding. Each constructor inflates the layout before touching the views. It then fills
 * the texts from numbers, fixed sample values or parsed markup. Size changes go through the
 * TeXItem size property into allTextSize, whose setter resizes all three views together.
 */
package com.ixrorix.math.view.math

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixrorix.education.databinding.FracViewBinding
import java.util.regex.Pattern

class FracView : ConstraintLayout, TeXItem {
    var binding: FracViewBinding
    /**
     * The 36f initializer does not run the setter, so the views keep their layout sizes until a
     * size is assigned.
     */
    var allTextSize = 36f
        set(value) {
            field = value
            binding.tvNum.setTextSize(TypedValue.COMPLEX_UNIT_DIP, value)
            binding.tvNumerator.setTextSize(TypedValue.COMPLEX_UNIT_DIP, value)
            binding.tvDenominator.setTextSize(TypedValue.COMPLEX_UNIT_DIP, value)
        }

    override var size: Float
        get() = allTextSize
        set(value) {
            allTextSize = value
        }

    constructor(
        context: Context,
        num: Long = 1,
        numerator: Long = 2,
        denominator: Long = 3
    ) : super(context) {
        binding = FracViewBinding.inflate(LayoutInflater.from(context), this, true)
        binding.tvNum.visibility = VISIBLE
        binding.tvNum.text = num.toString()
        binding.tvNumerator.text = numerator.toString()
        binding.tvDenominator.text = denominator.toString()
    }

    constructor(context: Context, numerator: Long = 2, denominator: Long = 3) : super(context) {
        binding = FracViewBinding.inflate(LayoutInflater.from(context), this, true)
        binding.tvNumerator.text = numerator.toString()
        binding.tvDenominator.text = denominator.toString()
    }

    constructor(context: Context, atts: AttributeSet) : super(context, atts) {
        binding = FracViewBinding.inflate(LayoutInflater.from(context), this, true)
        binding.tvNum.text = "1"
        binding.tvNumerator.text = "2"
        binding.tvDenominator.text = "3"
    }

    // Parses an optional whole part followed by \frac{numerator}{denominator}
    constructor(context: Context, expression: String) : super(context) {
        binding = FracViewBinding.inflate(LayoutInflater.from(context), this, true)
        // Groups 1, 3 and 5 hold the whole part, numerator and denominator. For example,
        // 3\frac{1}{4} gives 3, 1 and 4, while \frac{5}{8} leaves group 1 null.
        val entryOfExpression = Pattern.compile("(\\d+)?(\\\\frac\\{)(\\d+)(\\}\\{)(\\d+)(\\})")
        val m = entryOfExpression.matcher(expression)
        // Each match overwrites the previous one, so only the last fraction shows. With no match
        // the views keep their layout texts.
        while (m.find()) {
            if (m.group(1) == null) {
                binding.tvNum.visibility = GONE
            } else {
                binding.tvNum.visibility = VISIBLE
                binding.tvNum.text = m.group(1)
                binding.tvNum.setTextSize(TypedValue.COMPLEX_UNIT_DIP, allTextSize)
            }
            binding.tvNumerator.text = m.group(3)
            binding.tvDenominator.text = m.group(5)
            // Sizes are applied directly with the current allTextSize, which is 36f during
            // construction, because the setter is not called here.
            binding.tvNumerator.setTextSize(TypedValue.COMPLEX_UNIT_DIP, allTextSize)
            binding.tvDenominator.setTextSize(TypedValue.COMPLEX_UNIT_DIP, allTextSize)
        }
    }
}
