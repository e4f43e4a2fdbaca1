/*
 * Indents the focused outline row by one tier under the row above it, moving its whole subtree
 * along. The adapter holds mData as the full ordered tree and mVisibleData as the rows shown, so
 * both are edited and the RecyclerView is notified to match.
 */
package com.draneto.mindereditor.ui.outline

import android.view.View
import com.draneto.minder.model.NodeModel
import com.draneto.mindereditor.databinding.ActivityOutlineBinding

internal class IndentClickListener(
    private val binding: ActivityOutlineBinding,
    private val fragment: OutlineFragment,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val focusPos = fragment.adapter.focusIndex
        // With no focus (-1) or on the first row there is nothing to indent; only the toolbar is
        // refreshed.
        if (focusPos == -1 || focusPos == 0) {
            fragment.updateBottomToolBar(focusPos)
            return
        }
        val focusData = fragment.adapter.mVisibleData[focusPos] as NodeModel
        val upData = fragment.adapter.mVisibleData[focusPos - 1] as NodeModel
        // Indent is refused when the row is already deeper than the row above it.
        if (upData.tier < focusData.tier) {
            fragment.updateBottomToolBar(focusPos)
            return
        }
        val skipCount: Int
        if (upData.tier == focusData.tier) {
            // A collapsed sibling above is expanded first; its children now sit in between, so the
            // focused row's new visible position is looked up again.
            if (upData.isHidden) {
                fragment.adapter.expandNode(upData)
                skipCount = fragment.adapter.mVisibleData.indexOf(focusData)
            } else {
                skipCount = focusPos
                fragment.adapter.updateItem(upData, focusPos - 1)
            }
        } else {
            skipCount = focusPos
        }
        // A collapsed focused row is opened: its descendants from mData are inserted right after
        // it, e.g. with skipCount 3 and two descendants they land at 4 and 5.
        if (focusData.isHidden) {
            focusData.isHidden = false
            val listPos = fragment.adapter.mData.indexOf(focusData)
            if (listPos != -1) {
                var insertedCount = 0
                var positionInList = listPos + 1
                while (fragment.adapter.mData.size > positionInList
                    && (fragment.adapter.mData[positionInList] as NodeModel).tier > focusData.tier) {
                    fragment.adapter.mVisibleData
                        .add(skipCount + ++insertedCount, fragment.adapter.mData[positionInList])
                    ++positionInList
                }
                fragment.adapter
                    .notifyItemRangeInserted(skipCount + 1, insertedCount)
            }
        }
        // Descendants move one tier deeper together with the focused node.
        val dataPos = fragment.adapter.mData.indexOf(focusData)
        if (dataPos != -1) {
            var childPos = dataPos + 1
            while (fragment.adapter.mData.size > childPos
                && (fragment.adapter.mData[childPos] as NodeModel).tier > focusData.tier) {
                val child = fragment.adapter.mData[childPos] as NodeModel
                child.tier = child.tier + 1
                val visiblePos = fragment.adapter.mVisibleData.indexOf(child)
                if (visiblePos != -1) {
                    fragment.adapter.updateItem(child, visiblePos)
                }
                ++childPos
            }
        }
        // Raised only after the loop, which stops at the first node not deeper than the old tier.
        focusData.tier = focusData.tier + 1
        fragment.adapter.focusIndex = skipCount

        fragment.adapter.updateItem(focusData, skipCount)
        binding.rcvOutline.smoothScrollToPosition(skipCount)
        fragment.updateBottomToolBar(skipCount)
    }
}
