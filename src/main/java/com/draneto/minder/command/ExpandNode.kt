/*
 * Toggles whether a node's subtree is shown, then re-measures and re-lays out the TreeView; undo
 * repeats the same toggle, which flips the state back.
 */
package com.draneto.minder.command

import com.draneto.minder.command.base.MindMapCommand
import com.draneto.minder.model.NodeModel
import com.draneto.minder.view.TreeView

/**
 * ## ExpandNode
 *
 * 收/展开指定节点。
 *
 * @param target 收/展开的节点
 * */
class ExpandNode(
    private val treeView: TreeView, private val target: NodeModel
) : MindMapCommand {
    override fun execute(isRedo: Boolean) {
        treeView.hideOrShowNode(target)
        treeView.preMeasure(true)
        treeView.requestLayout()
        treeView.postShowViewLayout()
    }

    override fun undo() {
        treeView.hideOrShowNode(target)
        treeView.preMeasure(true)
        treeView.requestLayout()
        treeView.postShowViewLayout()
    }
}
