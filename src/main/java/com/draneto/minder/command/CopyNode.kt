/*
 * Undoable duplication of a node as its next sibling; a root node has no parent, so both
 * directions do nothing for it.
 */
package com.draneto.minder.command

import com.draneto.minder.command.base.MindMapCommand
import com.draneto.minder.model.NodeModel
import com.draneto.minder.view.TreeView

class CopyNode(
    private val treeView: TreeView,
    private val targetNode: NodeModel,
) : MindMapCommand {
    private val parentNode = targetNode.parentNode
    private val targetFloor =
        if (parentNode != null) parentNode.childNodes?.indexOf(targetNode) ?: 0
        else 0
    /**
     * Cloned once at construction, so redo re-inserts the same copy that undo removed.
     */
    private val duplicateNode = targetNode.deepClone().apply {
        isLayout = false
    }

    override fun execute(isRedo: Boolean) {
        parentNode?.let {
            // An original at index 3 puts the copy at index 4, directly after it.
            treeView.addNode(it, duplicateNode, targetFloor + 1, !isRedo)
        }
    }

    override fun undo() {
        parentNode?.let {
            treeView.deleteNode(duplicateNode, targetNode)
        }
    }
}
