/*
 * Runs after a node is added: it selects the node and re-measures the tree. In free layout it lets
 * the layout manager place the node, then requests layout.
 */
package com.draneto.minder.view

import com.draneto.minder.model.NodeModel
import com.draneto.minder.model.TreeModel

class TreeViewAddNodeLayoutAction(
    private val treeView: TreeView,
    private val addNode: NodeModel,
    private val treeModel: TreeModel,
    private val isOpenEdit: Boolean
) : Function0<Unit> {
    override fun invoke() {
        treeView.setCurrentSelectedNode(addNode)
        treeView.preMeasure()
        if (treeModel.isFreeLayout) {
            treeView.mTreeLayoutManager.onFreeLayout(treeModel, addNode, treeView.mThemeManager)
        }
        treeView.requestLayout()
        // When isOpenEdit is false the new node is selected and laid out, but no editor opens;
        // when true the editor opens later through post.
        if (isOpenEdit) {
            treeView.post(object : Runnable {
                override fun run() {
                    treeView.showEditText(addNode)
                }
            })
        }
    }
}
