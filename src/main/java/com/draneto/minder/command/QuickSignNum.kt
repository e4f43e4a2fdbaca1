/*
 * Numbers a list of nodes 1, 2, 3 and so on by setting each node's priority in list order, as an
 * undoable command that refreshes the tree view after each change.
 */
package com.draneto.minder.command

import com.draneto.minder.command.base.MindMapCommand
import com.draneto.minder.model.NodeModel
import com.draneto.minder.view.TreeView

class QuickSignNum(
    private val treeView: TreeView,
    private val changeNodes: List<NodeModel>,
) : MindMapCommand {

    /**
     * Priorities from before the change, captured in init in the same order as changeNodes, so
     * undo restores them by index, nulls included.
     */
    private val oldState = ArrayList<Int?>()

    init {
        for (it in changeNodes) {
            oldState.add(it.priority)
        }
    }

    override fun execute(isRedo: Boolean) {
        var i = 0
        for (it in changeNodes) {
            it.priority = i + 1
            i++
        }
        treeView.updateNodeData(changeNodes)
    }

    override fun undo() {
        var i = 0
        for (it in changeNodes) {
            it.priority = oldState[i]
            i++
        }
        treeView.updateNodeData(changeNodes)
    }

}
