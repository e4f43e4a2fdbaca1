/*
 * Runs after a conspectus is added: it selects the conspectus and re-measures the tree. In free
 * layout it asks the layout manager to place the conspectus, then requests layout and may open the
 * editor on it.
 */
package com.draneto.minder.view

import com.draneto.minder.model.ConspectusModel
import com.draneto.minder.model.TreeModel

class TreeViewAddConspectusAction(
    private val treeView: TreeView,
    private val addConspectus: ConspectusModel,
    private val treeModel: TreeModel,
    private val isOpenEdit: Boolean
) : Function0<Unit> {
    override fun invoke() {
        treeView.setCurrentSelectedNode(addConspectus)
        treeView.preMeasure()
        if (treeModel.isFreeLayout) {
            treeView.mTreeLayoutManager.onFreeLayout(
                treeModel,
                addConspectus,
                treeView.mThemeManager
            )
        }
        treeView.requestLayout()
        if (isOpenEdit) {
            // The editor opens through post rather than directly, so it runs after invoke returns
            // and the layout request can be handled first.
            treeView.post(object : Runnable {
                override fun run() {
                    treeView.showEditText(addConspectus)
                }
            })
        }
    }
}
