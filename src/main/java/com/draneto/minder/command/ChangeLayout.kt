/*
 * A command that switches the tree layout manager between two layout ids. It then re-measures,
 * re-lays out, refocuses on the root and shows the layout, and undo does the same with the old id.
 */
package com.draneto.minder.command

import com.draneto.minder.command.base.MindMapCommand
import com.draneto.minder.view.TreeView

class ChangeLayout(private val treeView: TreeView, private val oldLayout: Int, private val newLayout: Int) :
    MindMapCommand {

    override fun execute(isRedo: Boolean) {
        treeView.setTreeLayoutManager(newLayout)
        treeView.preMeasure()
        treeView.requestLayout()
        // Focusing on the root is posted to the view's message queue, so it runs later rather than
        // during this call.
        treeView.post {
            treeView.focusRootLocation()
        }
        treeView.postShowViewLayout()
    }

    override fun undo() {
        treeView.setTreeLayoutManager(oldLayout)
        treeView.preMeasure()
        treeView.requestLayout()
        treeView.post {
            treeView.focusRootLocation()
        }
        treeView.postShowViewLayout()
    }
}
