/*
 * A command that inserts a child node under a parent at a chosen position and deletes it again on
 * undo.
 */
package com.draneto.minder.command

import com.draneto.minder.command.base.MindMapCommand
import com.draneto.minder.model.NodeModel
import com.draneto.minder.view.TreeView

class AddNode(
    private val treeView: TreeView,
    private val parentNode: NodeModel, private val childNode: NodeModel, private val floor: Int? = null,
    private val isOpenEdit: Boolean = true
) : MindMapCommand {
    override fun execute(isRedo: Boolean) {
        // Resets isLayout, so the child enters the tree marked as not yet laid out.
        if (childNode.isLayout) childNode.isLayout = false
        // Without a floor, the child is appended after the last existing child. Editing opens only
        // when isOpenEdit is set, and never on redo.
        treeView.addNode(parentNode, childNode, floor ?: parentNode.childNodes.size, isOpenEdit && !isRedo)
    }

    override fun undo() {
        treeView.deleteNode(childNode)
    }
}
