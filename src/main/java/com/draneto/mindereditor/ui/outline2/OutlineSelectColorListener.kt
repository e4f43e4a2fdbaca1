/*
 * Toggles the colour panel: each tap flips the fragment's isColorOpen flag and animates the
 * panel's height between zero and the configured card height, closing it when open and opening it
 * when closed.
 */
package com.draneto.mindereditor.ui.outline2

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.draneto.mindereditor.R
import com.draneto.mindereditor.databinding.ActivityOutlineBinding

class OutlineSelectColorListener(private val binding: ActivityOutlineBinding, private val outlineFragment: OutlineFragment): View.OnClickListener{

    override fun onClick(v: View?) {
        if(outlineFragment.isColorOpen){
            outlineFragment.isColorOpen = false
            val animator = outlineFragment.createDropAnimator(
                binding.hsvColorSelectParent,
                outlineFragment.resources.getDimension(R.dimen.outline_color_card_parent_height).toInt(),
                0
            )
            animator.start()
        }else{
            outlineFragment.isColorOpen = true
            val animator = outlineFragment.createDropAnimator(
                binding.hsvColorSelectParent,
                0,
                outlineFragment.resources.getDimension(R.dimen.outline_color_card_parent_height).toInt()
            )
            animator.start()
            // The cast requires a LinearLayoutManager; any other layout manager throws.
            val rvManager = outlineFragment.binding.rcvOutline.layoutManager as LinearLayoutManager
            val lastVisibleItemPosition = rvManager.findLastVisibleItemPosition()
            if(outlineFragment.adapter.focusIndex >=0){
                val difference = outlineFragment.adapter.focusIndex - lastVisibleItemPosition
                // When a row is focused, this scrolls only if that row is the last visible one or
                // up to two rows past it: focus 12 with last visible 10 gives 2 and scrolls, while
                // focus 14 gives 4 and focus 8 gives -2, and neither scrolls.
                if(difference in 0..2){
                    outlineFragment.binding.rcvOutline.smoothScrollToPosition(outlineFragment.adapter.focusIndex)
                }

            }
        }
    }
}
