/*
 * Undoable width change for a node. When the tree uses one shared width per tier, it edits that
 * tier's entry; otherwise it edits the node's own width. Old values are read at construction, so
 * the command must be created before the change is applied. Both directions then relayout the view
 * the same way.
 */
package com.draneto.minder.command

import com.draneto.minder.command.base.MindMapCommand
import com.draneto.minder.core.calculateTier
import com.draneto.minder.model.NodeModel
import com.draneto.minder.model.TreeModel
import com.draneto.minder.view.TreeView

class ChangeNodeWidth(
    private val treeView: TreeView,
    private val nodeModel: NodeModel,
    private val newWidthDpParams: Int
) : MindMapCommand {
    private val treeModel: TreeModel = treeView.treeModel!!
    private val tier = nodeModel.calculateTier()
    private val isTierSameWidth = treeView.treeModel?.isTierSameWidth?:false
    private val oldWidthDp = nodeModel.nodeWidthDp
    /**
     * Null when the tier had no shared width yet, and undo then removes the key instead of writing
     * a value: with tier 2 unset, execute stores the new width and undo leaves tier 2 unset again.
     */
    private var oldTierWidth:Int?=null
    init {
        if (isTierSameWidth) {
            oldTierWidth = treeModel.tierSameWidthDp[tier]
        }
    }

    override fun execute(isRedo: Boolean) {
        if (isTierSameWidth) {
            treeModel.tierSameWidthDp[tier] = newWidthDpParams
        } else {
            nodeModel.nodeWidthDp = newWidthDpParams
        }
        treeView.postShowViewLayout()
        treeView.preMeasure()
        treeView.requestLayout()
    }

    override fun undo() {
        if (isTierSameWidth) {
            if (oldTierWidth == null) {
                treeModel.tierSameWidthDp.remove(tier)
            } else {
                treeModel.tierSameWidthDp[tier] = oldTierWidth!!
            }
        } else {
            nodeModel.nodeWidthDp = oldWidthDp
        }
        treeView.postShowViewLayout()
        treeView.preMeasure()
        treeView.requestLayout()
    }
}
