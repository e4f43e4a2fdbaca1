/*
 * Undoable edit of a node's text: execute writes the after string through the tree view and undo
 * writes the before string back.
 */
package com.draneto.minder.command

import com.draneto.minder.command.base.MindMapCommand
import com.draneto.minder.model.NodeModel
import com.draneto.minder.view.TreeView

class ChangeNodeText(
    val treeView: TreeView,
    val node: NodeModel,
    val before: String,
    val after: String
) :
    MindMapCommand {
    override fun execute(isRedo: Boolean) {
        treeView.changeNodeValue(node, after)
    }

    override fun undo() {
        treeView.changeNodeValue(node, before)
    }
}
