/*
 * Outdents the focused node by moving it into its grandparent right after its old parent, then
 * redraws the affected rows and moves focus back to the node.
 */
package com.draneto.mindereditor.ui.outline2

import android.view.View
import com.draneto.minder.command.MoveNodeForOutline
import com.draneto.minder.core.calculateSubSize

internal class OutlineFragmentOutdentListener(private val fragment: OutlineFragment) : View.OnClickListener {

    override fun onClick(view: View) {
        val focusNode = fragment.adapter.currentFocusNode ?: return
        val treeModel = fragment.adapter.getTreeModel()
        // 根节点及其直接子节点不可以反缩进
        if (treeModel.calculateTier(focusNode) < 2) return
        // 没有父节点或祖父节点不可以反缩进
        val parentNode = focusNode.parentNode ?: return
        val grandParentNode = parentNode.parentNode ?: return
        val index = grandParentNode.childNodes.indexOf(parentNode)
        // The row is captured before the move because the node's displayed position can shift.
        val startPosition = treeModel.getShowNodeIndex(focusNode)
        MoveNodeForOutline(
            treeModel,
            focusNode,
            grandParentNode,
            index + 1,
        ).execute()
        val size = focusNode.calculateSubSize()
        val position = treeModel.getShowNodeIndex(focusNode)
        // The redraw spans from the old row to the end of the moved subtree: an old row of 4, a
        // new row of 7 and two descendants give 7 - 4 + 2 + 1 = 6 rows starting at row 4.
        fragment.adapter.notifyItemRangeChanged(startPosition, position - startPosition + size + 1)
        // 如果父节点已没有子节点，需要刷新父节点
        if (parentNode.childNodes.isEmpty()) {
            // The parent has lost its last child, so its row is redrawn to update its expand
            // button.
            fragment.adapter.notifyItemChanged(treeModel.getShowNodeIndex(parentNode))
        }
        // Focus is posted so that it runs after the RecyclerView has applied these notifications.
        fragment.binding.rcvOutline.post {
            fragment.adapter.focusPosition(position)
            fragment.updateBottomToolBar(focusNode)
        }
    }

}
