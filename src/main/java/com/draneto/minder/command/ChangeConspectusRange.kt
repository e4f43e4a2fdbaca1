/*
 * A command that moves a conspectus to new range bounds and puts the old bounds back on undo.
 * After each change it re-measures and re-lays out the tree.
 */
package com.draneto.minder.command

import com.draneto.minder.command.base.MindMapCommand
import com.draneto.minder.model.ConspectusModel
import com.draneto.minder.view.TreeView

class ChangeConspectusRange(
    private val treeView: TreeView,
    private val conspectusModel: ConspectusModel, private val rangeFrom: Int, private val rangeTo: Int
) : MindMapCommand {

    /**
     * The old bounds are read when the command is built, so the command must be created before the
     * model changes.
     */
    private val oldRangeFrom = conspectusModel.rangeFrom
    private val oldRangeTo = conspectusModel.rangeTo

    override fun execute(isRedo: Boolean) {
        conspectusModel.rangeFrom = rangeFrom
        conspectusModel.rangeTo = rangeTo
        // preMeasure runs before requestLayout in both directions, so the layout pass sees the
        // updated range.
        treeView.preMeasure()
        treeView.requestLayout()
    }

    override fun undo() {
        conspectusModel.rangeFrom = oldRangeFrom
        conspectusModel.rangeTo = oldRangeTo
        treeView.preMeasure()
        treeView.requestLayout()
    }
}
