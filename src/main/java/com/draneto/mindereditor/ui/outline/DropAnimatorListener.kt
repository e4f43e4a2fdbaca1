/*
 * Drives a view's height from an animator, writing each animated Int into the view's layout
 * params.
 */
package com.draneto.mindereditor.ui.outline

import android.animation.ValueAnimator
import android.view.View

class DropAnimatorListener(private val view: View) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        // The cast requires an Int-valued animator, such as one built with ValueAnimator.ofInt. A
        // Float animator would throw ClassCastException here.
        val value = valueAnimator.animatedValue as Int

        val layoutParams = view.layoutParams
        layoutParams.height = value
        // Assigning layoutParams again is what triggers a relayout with the new height.
        view.layoutParams = layoutParams
    }

}
