/*
 * Selects a newly added node, re-measures the tree and requests layout, then always posts opening
 * the editor on it, with no flag to skip editing.
 */
package com.draneto.minder.view

import com.draneto.minder.model.NodeModel

class TreeViewAddNodeLetAction(
    private val addNode: NodeModel,
    private val treeView: TreeView
) : Function0<Unit> {
    override fun invoke() {
        treeView.setCurrentSelectedNode(addNode)
        treeView.preMeasure()
        treeView.requestLayout()
        treeView.post(object : Runnable {
            override fun run() {
                treeView.showEditText(addNode)
            }
        })
    }
}
