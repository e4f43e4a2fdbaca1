/*
 * Selects a newly added sub-node, re-measures the tree and requests layout. Then it posts a task
 * that logs and opens the editor on it; editing is not optional here.
 */
package com.draneto.minder.view

import android.util.Log
import com.draneto.minder.model.NodeModel

class TreeViewAddSubNodeAction(
    private val addNode: NodeModel,
    private val treeView: TreeView
) : Function0<Unit> {
    override fun invoke() {
        treeView.setCurrentSelectedNode(addNode)
        treeView.preMeasure()
        treeView.requestLayout()
        treeView.post(object : Runnable {
            override fun run() {
                Log.d("TreeView", "addSubNodePost: 来了来了")
                treeView.showEditText(addNode)
            }
        })
    }
}
