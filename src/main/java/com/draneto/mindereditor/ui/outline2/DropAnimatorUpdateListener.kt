/*
 * Resizes a view on each animation frame by writing the animator's current integer value into its
 * layout height.
 */
package com.draneto.mindereditor.ui.outline2

import android.animation.ValueAnimator
import android.view.View

/**
 * Applies the animated height value to the given view.
 */
class DropAnimatorUpdateListener(private val view: View) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val height = animation.animatedValue as Int
        val layoutParams = view.layoutParams
        layoutParams.height = height
        // Reassigning the params, not just mutating them, makes the view request a new layout.
        view.layoutParams = layoutParams
    }

}
