/*
 * A command that attaches a conspectus to a target node, placing it after the node's existing
 * conspectuses. On undo, it removes the conspectus through the tree view's node deletion.
 */
package com.draneto.minder.command

import com.draneto.minder.command.base.MindMapCommand
import com.draneto.minder.model.ConspectusModel
import com.draneto.minder.model.NodeModel
import com.draneto.minder.view.TreeView

class AddConspectus(
    private val treeView: TreeView,
    private val targetNode: NodeModel,
    private val conspectus: ConspectusModel
) : MindMapCommand {

    //这里加入的概要实际是封装在轻量级的节点内的，以便于同一的增删和查找的功能
    override fun execute(isRedo: Boolean) {
        // The final flag is true only on the first execution and false on redo.
        treeView.addConspectus(
            targetNode,
            conspectus,
            targetNode.conspectuses.size,
            !isRedo
        )
    }

    override fun undo() {
        treeView.deleteNode(conspectus)
    }
}
