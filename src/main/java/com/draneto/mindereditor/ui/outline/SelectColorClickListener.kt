/*
 * Toggles the color panel. isColorOpen on the fragment records the panel's state, and each click
 * flips it before starting a height animation between 0 and the panel's dimension, so the next
 * click runs the other way. When opening, the listener also compares the focused row with the last
 * visible row and smooth-scrolls the focused row into view when the panel could cover it.
 */
package com.draneto.mindereditor.ui.outline

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draneto.mindereditor.R
import com.draneto.mindereditor.databinding.ActivityOutlineBinding

internal class SelectColorClickListener(private val binding: ActivityOutlineBinding, private val outlineFragment: OutlineFragment) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        if (outlineFragment.isColorOpen) {
            outlineFragment.isColorOpen = false
            // Closing animates from the full height down to 0. getDimension returns pixels as a
            // float, and toInt truncates them.
            val animator = outlineFragment.createDropAnimator(
                binding.hsvColorSelectParent,
                outlineFragment.resources.getDimension(R.dimen.outline_color_card_parent_height)
                    .toInt(), 0
            )
            animator.start()
        } else {
            outlineFragment.isColorOpen = true
            val animator = outlineFragment.createDropAnimator(
                binding.hsvColorSelectParent, 0,
                outlineFragment.resources.getDimension(R.dimen.outline_color_card_parent_height)
                    .toInt()
            )
            animator.start()

            val rv: RecyclerView = outlineFragment.binding.rcvOutline
            // findLastVisibleItemPosition returns -1 when no row is shown. In that case a focus of
            // 0 gives a gap of 1, so the list still scrolls.
            val lastVisibleItemPos: Int = run {
                val layoutManager = (rv.layoutManager
                    ?: throw NullPointerException("null cannot be cast to non-null type androidx.recyclerview.widget.LinearLayoutManager"))
                        as LinearLayoutManager
                // A null layout manager throws here.
                layoutManager.findLastVisibleItemPosition()
            }
            // Scroll to the focused item when it sits just below the visible area
            if (outlineFragment.adapter.focusIndex >= 0) {
                val gapNum = outlineFragment.adapter.focusIndex - lastVisibleItemPos
                // Example: last visible 10, focus 12 gives gap 2 and a scroll; focus 13 (gap 3) or
                // 9 (gap -1) does not.
                if (gapNum in 0..2) {
                    outlineFragment.binding.rcvOutline.smoothScrollToPosition(
                        outlineFragment.adapter.focusIndex
                    )
                }
            }
        }
    }
}
