/*
 * Sets its alpha from its drawable state, checking disabled before pressed: disabled gives 0.3
 * even while pressed, pressed gives 0.6, otherwise 1.
 */
package com.draneto.mindereditor.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * Toolbar icon button: dimmed while disabled or pressed.
 */
class ImageClicker @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    init {
        // Clickable, so touches set the pressed state even without a listener.
        isClickable = true
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        alpha = when {
            !isEnabled -> 0.3f
            isPressed -> 0.6f
            else -> 1f
        }
    }
}
