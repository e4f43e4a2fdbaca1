/*
 * Callback that ignores both of its arguments and passes a new ExpandNode command for the focus
 * node to the tree view's executeNewCmd.
 */
package com.draneto.minder.view

import com.draneto.minder.command.ExpandNode
import com.draneto.minder.command.base.MindMapCommand
import com.draneto.minder.core.ShowView
import com.draneto.minder.model.NodeModel

class TreeViewShowViewLayoutAction(
    private val focus: NodeModel,
    private val treeView: TreeView
) : Function2<NodeModel?, ShowView, Unit> {
    override fun invoke(p1: NodeModel?, p2: ShowView) {
        val cmd: MindMapCommand = ExpandNode(treeView, focus)
        treeView.executeNewCmd(cmd)
    }
}
