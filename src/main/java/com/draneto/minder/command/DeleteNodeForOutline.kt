/*
 * Deletes a node straight from a TreeModel, with no view involved, and applies the same conspectus
 * adjustment as the view-based delete. The parent and index are captured at construction, and
 * execute does nothing when the target had no parent. Before the removal, conspectuses after or
 * around the target's child index are shifted or shrunk, a single-row conspectus on it is removed,
 * and their prior ranges are snapshotted.
 */
package com.draneto.minder.command

import com.draneto.minder.command.base.MindMapCommand
import com.draneto.minder.model.ConspectusModel
import com.draneto.minder.model.NodeModel
import com.draneto.minder.model.TreeModel

/**
 * ## DeleteNodeForOutline
 *
 * 删除节点。
 *
 * @param target 删除的节点
 * */
class DeleteNodeForOutline(
    private val treeModel: TreeModel, private val target: NodeModel
) : MindMapCommand {
    private val parentNode = target.parentNode
    /**
     * Same index rule as the view-based delete: conspectuses list for a ConspectusModel,
     * childNodes otherwise, 0 without a parent and -1 when not found.
     */
    private val floor = if (target is ConspectusModel) {
        parentNode?.conspectuses?.indexOf(target) ?: 0 // If is conspectus, put down.
    } else {
        parentNode?.childNodes?.indexOf(target) ?: 0 // If is node, find the appropriate position.
    }
    /**
     * Snapshot of the removed single-row conspectus and its index in the parent's list, -1 when
     * none.
     */
    private var deleteConspectus: ConspectusModel? = null
    private var deleteConspectusFloor = -1

    /**
     * Parallel lists of shifted conspectuses and their ranges before the shift, refilled on each
     * execute.
     */
    private val changeConspectusList = ArrayList<ConspectusModel>()
    private val changeConspectusData = ArrayList<IntArray>() // IntArray(rangeFrom, rangeTo)

    override fun execute(isRedo: Boolean) {
        parentNode?.let {
            // Runs while the target is still under its parent, since the range changes are keyed
            // to its index in childNodes.
            checkConspectusChange()
            // 删除节点数据
            outLineDeleteNode(target)
        }
    }

    // undo 不做任何动作
    override fun undo() {
    }

    /**
     * 直接在数据模型中删除节点
     */
    fun outLineDeleteNode(nodeModel: NodeModel) {
        // 根节点不删除
        if (treeModel.isRootNode(nodeModel)) return
        val parentModel = nodeModel.parentNode
        // A conspectus is taken out of its parent's list and detached by clearing parentNode;
        // other nodes go through TreeModel.removeNode. A node without a parent is left as it is.
        if (parentModel != null) {
            if (nodeModel is ConspectusModel) {
                parentModel.conspectuses.remove(nodeModel)
                nodeModel.parentNode = null
            } else {
                treeModel.removeNode(parentModel, nodeModel)
            }
        }
    }

    /**
     * ## checkConspectusChange
     *
     * 检查节点是否被框选，如果被框选，记录框选范围的数据。
     * */
    private fun checkConspectusChange() {
        parentNode?.let {
            if (target is ConspectusModel) return // 框选不做更改
            // Recomputed from the current child list; -1 if the target is not found, which skips
            // the below-range test.
            val floor = it.childNodes.indexOf(target) // 要删除节点的所在层数
            resetSaveData()
            var signDeleteCons: ConspectusModel? = null
            val signChangeRangeCons = ArrayList<ConspectusModel>() // 更改范围的框选
            val signChangeRangeConsMode = ArrayList<Boolean>() // true=框选包含该节点，false=框选在该节点下面
            // Example: removing child 1, a conspectus over 3..4 shifts to 2..3, one over 0..2
            // shrinks to 0..1, and one over 1..1 is removed; if several single-row ones match, the
            // last wins.
            it.conspectuses.forEach { cons -> // 遍历该根节点下的框选
                if (floor >= 0 && cons.rangeFrom > floor) { // 在下面的统一范围
                    signChangeRangeCons.add(cons)
                    signChangeRangeConsMode.add(false)
                }
                if (cons.rangeFrom <= floor && cons.rangeTo >= floor) { // 和自己同层
                    if (cons.rangeFrom == cons.rangeTo) { // 标记删除
                        signDeleteCons = cons
                    } else {
                        signChangeRangeCons.add(cons)
                        signChangeRangeConsMode.add(true)
                    }
                }
            }
            // Its index must be saved first: outLineDeleteNode removes it from the list and clears
            // parentNode, after which saveDeleteConspectusStatus would record nothing.
            signDeleteCons?.let { cons -> // 删除框选
                saveDeleteConspectusStatus(cons)
                deleteConspectus(cons)
            }
            if (signChangeRangeCons.isNotEmpty()) { // 更改范围框选
                signChangeRangeCons.forEachIndexed { index, cons ->
                    val isIn = signChangeRangeConsMode[index]
                    saveConspectusStatus(cons)
                    // Containing ranges drop their last row; ranges below shift up one row at both
                    // ends.
                    changeConspectusRange(
                        cons, if (isIn) cons.rangeFrom else cons.rangeFrom - 1, cons.rangeTo - 1
                    )
                }
            }
        }
    }

    private fun deleteConspectus(cons: ConspectusModel) {
        // Skips a conspectus that already has no parent; outLineDeleteNode also refuses the root
        // node.
        if (cons.parentNode != null) {
            outLineDeleteNode(cons)
        }
    }

    private fun saveDeleteConspectusStatus(cons: ConspectusModel) {
        cons.parentNode?.let {
            deleteConspectus = cons
            deleteConspectusFloor = it.conspectuses.indexOf(cons)
        }
    }

    private fun changeConspectusRange(cons: ConspectusModel, newRangeFrom: Int, newRangeTo: Int) {
        cons.rangeFrom = newRangeFrom
        cons.rangeTo = newRangeTo
    }

    private fun saveConspectusStatus(cons: ConspectusModel) {
        changeConspectusList.add(cons)
        changeConspectusData.add(intArrayOf(cons.rangeFrom, cons.rangeTo))
    }

    /**
     * Called before each new scan so snapshots from an earlier execute do not pile up.
     */
    private fun resetSaveData() {
        changeConspectusList.clear()
        changeConspectusData.clear()
        deleteConspectus = null
        deleteConspectusFloor = -1
    }
}
