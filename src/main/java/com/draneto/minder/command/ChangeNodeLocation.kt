/*
 * A command that moves a node to a given x and y through the tree view and moves it back on undo.
 */
package com.draneto.minder.command

import com.draneto.minder.command.base.MindMapCommand
import com.draneto.minder.model.NodeModel
import com.draneto.minder.view.TreeView

class ChangeNodeLocation(private val treeView: TreeView, private val nodeModel: NodeModel, private val x: Float, private val y: Float) : MindMapCommand {

    /**
     * The previous coordinates are captured when the command is created, so the command must be
     * built before the node moves.
     */
    private val oldX = nodeModel.x
    private val oldY = nodeModel.y

    override fun execute(isRedo: Boolean) {
        treeView.changeNodeLocation(nodeModel, x, y)
    }

    override fun undo() {
        treeView.changeNodeLocation(nodeModel, oldX, oldY)
    }
}
