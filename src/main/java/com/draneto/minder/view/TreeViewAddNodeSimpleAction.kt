/*
 * Selects a newly added node, re-measures the tree and requests layout, and opens the editor only
 * when isOpenEdit is set; there is no free-layout step.
 */
package com.draneto.minder.view

import com.draneto.minder.model.NodeModel

class TreeViewAddNodeSimpleAction(
    private val treeView: TreeView,
    private val addNode: NodeModel,
    private val isOpenEdit: Boolean
) : Function0<Unit> {
    override fun invoke() {
        treeView.setCurrentSelectedNode(addNode)
        treeView.preMeasure()
        treeView.requestLayout()
        // When false, the node is still selected and laid out but stays out of edit mode.
        if (isOpenEdit) {
            treeView.post(object : Runnable {
                override fun run() {
                    treeView.showEditText(addNode)
                }
            })
        }
    }
}
