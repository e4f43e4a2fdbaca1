/*
 * Outdents the focused outline row by one tier, lifting its descendants with it, and keeps
 * mVisibleData and RecyclerView notifications in step with mData.
 */
package com.draneto.mindereditor.ui.outline

import android.view.View
import com.draneto.minder.model.NodeModel
import com.draneto.mindereditor.databinding.ActivityOutlineBinding

internal class OutdentClickListener(
    private val binding: ActivityOutlineBinding,
    private val fragment: OutlineFragment,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val focusPos = fragment.adapter.focusIndex
        if (focusPos == -1 || focusPos == 0) {
            fragment.updateBottomToolBar(focusPos)
            return
        }
        val focusData = fragment.adapter.mVisibleData[focusPos] as NodeModel
        // Tier 1 is the shallowest a row can reach here, so it stays put.
        if (focusData.tier <= 1) {
            fragment.updateBottomToolBar(focusPos)
            return
        }
        // index counts the focused row plus its descendants; two descendants give 3, so three rows
        // are reported changed from focusPos.
        var index = 1
        val listPos = fragment.adapter.mData.indexOf(focusData)
        if (listPos + 1 <= fragment.adapter.mData.size - 1) {
            for (i in listPos + 1 until fragment.adapter.mData.size) {
                val nextData = fragment.adapter.mData[i] as NodeModel
                if (nextData.tier <= focusData.tier) {
                    break
                }
                nextData.tier = nextData.tier - 1
                // If the focused row was collapsed, each descendant is also shown right after it,
                // at focusPos+1, +2 and so on.
                if (focusData.isHidden) {
                    fragment.adapter.mVisibleData
                        .add(focusPos + index, fragment.adapter.mData[i])
                }
                index++
            }
        }
        focusData.tier = focusData.tier - 1
        val upData = fragment.adapter.mVisibleData[focusPos - 1] as NodeModel
        // When the row above becomes a sibling at the same tier, it is redrawn.
        if (upData.tier == focusData.tier) {
            fragment.adapter.notifyItemChanged(focusPos - 1)
        }
        binding.rcvOutline.smoothScrollToPosition(focusPos)
        if (focusData.isHidden) {
            focusData.isHidden = false
            if (index > 1) {
                fragment.adapter
                    .notifyItemRangeInserted(focusPos + 1, index - 1)
            }
        }
        fragment.adapter.notifyItemRangeChanged(focusPos, index)
        fragment.updateBottomToolBar(focusPos)
    }
}
