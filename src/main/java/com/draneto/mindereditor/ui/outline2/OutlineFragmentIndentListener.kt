/*
 * Indents the focused outline node by making it the last child of its previous sibling, then
 * redraws the affected rows and moves focus back to the node.
 */
package com.draneto.mindereditor.ui.outline2

import android.view.View
import com.draneto.minder.command.MoveNodeForOutline
import com.draneto.minder.core.calculateSubSize

internal class OutlineFragmentIndentListener(private val fragment: OutlineFragment) : View.OnClickListener {

    override fun onClick(view: View) {
        val focusNode = fragment.adapter.currentFocusNode ?: return
        val treeModel = fragment.adapter.getTreeModel()
        // 根节点不可以缩进
        if (treeModel.isRootNode(focusNode)) return
        // 没有父节点不可以缩进
        val parentNode = focusNode.parentNode ?: return
        val focusNodeIndex = parentNode.childNodes.indexOf(focusNode)
        // Index 0 is a first child with no previous sibling to become its parent, and -1 means the
        // node was not found.
        if (focusNodeIndex < 1) return
        val targetNode = parentNode.childNodes[focusNodeIndex - 1]
        // 如果目标节点是折叠状态，必须先展开
        if (targetNode.isHidden) {
            // The target is expanded first so that it shows its children, including the moved
            // node.
            fragment.adapter.expandNode(targetNode)
        }
        MoveNodeForOutline(
            treeModel,
            focusNode,
            targetNode,
            targetNode.childNodes.size
        ).execute()
        // size counts the node's descendants, so size + 1 rows are redrawn from its new row; a
        // node with two children redraws three rows.
        val size = focusNode.calculateSubSize()
        val position = treeModel.getShowNodeIndex(focusNode)
        fragment.adapter.notifyItemRangeChanged(position, size + 1)
        // 如果目标节点只有一个子节点，需要刷新目标节点的展开按钮
        if (targetNode.childNodes.size == 1) {
            fragment.adapter.notifyItemChanged(position - 1)
        }
        // Focus is posted so that it runs after the RecyclerView has handled the change
        // notifications.
        fragment.binding.rcvOutline.post {
            fragment.adapter.focusPosition(position)
            fragment.updateBottomToolBar(focusNode)
        }
    }

}
