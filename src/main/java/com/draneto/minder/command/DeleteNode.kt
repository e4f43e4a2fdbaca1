/*
 * Removes one node from its parent through TreeView and keeps the parent's conspectus ranges in
 * step with the shortened child list. The parent and the target's index are captured when the
 * command is built, so undo can put the node back at that index. execute first shifts, shrinks or
 * removes the conspectuses that cover or follow the target's child index, saving what it changed,
 * then deletes the node. undo for a plain node restores those conspectuses before re-adding it; a
 * deleted ConspectusModel is re-added at its old list index.
 */
package com.draneto.minder.command

import com.draneto.minder.command.base.MindMapCommand
import com.draneto.minder.model.ConspectusModel
import com.draneto.minder.model.NodeModel
import com.draneto.minder.view.TreeView

/**
 * ## DeleteNode
 *
 * 删除节点。
 *
 * @param target 删除的节点
 * */
class DeleteNode(
    private val treeView: TreeView, private val target: NodeModel
) : MindMapCommand {
    private val parentNode = target.parentNode
    /**
     * For a ConspectusModel this is its place in the parent's conspectuses list, otherwise its
     * place in childNodes; with no parent it falls back to 0, and a target missing from the list
     * gives -1.
     */
    private val floor = if (target is ConspectusModel) {
        parentNode?.conspectuses?.indexOf(target) ?: 0 // If is conspectus, put down.
    } else {
        parentNode?.childNodes?.indexOf(target) ?: 0 // If is node, find the appropriate position.
    }
    /**
     * Snapshot from the last execute: the single-row conspectus removed along with the node, and
     * its index in the parent's conspectuses, which is -1 when none was removed.
     */
    private var deleteConspectus: ConspectusModel? = null
    private var deleteConspectusFloor = -1

    /**
     * Parallel lists: each conspectus whose range was shifted and, at the same position, its range
     * before the shift.
     */
    private val changeConspectusList = ArrayList<ConspectusModel>()
    private val changeConspectusData = ArrayList<IntArray>() // IntArray(rangeFrom, rangeTo)

    override fun execute(isRedo: Boolean) {
        parentNode?.let {
            checkConspectusChange()
            // 删除节点数据
            treeView.deleteNode(target)
        }
    }

    override fun undo() {
        parentNode?.let {
            // Conspectus targets skip restoreConspectusChange because checkConspectusChange
            // returns early for them and records nothing.
            if (target is ConspectusModel) {
                treeView.addConspectus(parentNode, target, floor, isOpenEdit = false)
            } else {
                // Ranges and the removed conspectus come back before the node does, so the
                // conspectuses again describe the child list as it was.
                restoreConspectusChange()
                treeView.addNode(parentNode, target, floor, isOpenEdit = false)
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
            // Recomputed from the current child list instead of using the field, so each execute
            // works with the node's index at that moment.
            val floor = it.childNodes.indexOf(target) // 要删除节点的所在层数
            // Clears snapshots from an earlier execute so a repeated execute does not keep stale
            // ranges.
            resetSaveData()
            var signDeleteCons: ConspectusModel? = null
            val signChangeRangeCons = ArrayList<ConspectusModel>() // 更改范围的框选
            val signChangeRangeConsMode = ArrayList<Boolean>() // true=框选包含该节点，false=框选在该节点下面
            // Example: deleting child 2, a conspectus over 4..5 lies below and becomes 3..4, one
            // over 1..3 contains it and becomes 1..2, and one over 2..2 marks only that node and
            // is deleted; if several single-row ones match, only the last is kept.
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
            signDeleteCons?.let { cons -> // 删除框选
                saveDeleteConspectusStatus(cons)
                deleteConspectus(cons)
            }
            if (signChangeRangeCons.isNotEmpty()) { // 更改范围框选
                signChangeRangeCons.forEachIndexed { index, cons ->
                    val isIn = signChangeRangeConsMode[index]
                    saveConspectusStatus(cons)
                    // A containing range keeps its start and loses one row at the end; a range
                    // below moves up by one row at both ends.
                    changeConspectusRange(
                        cons, if (isIn) cons.rangeFrom else cons.rangeFrom - 1, cons.rangeTo - 1
                    )
                }
            }
        }
    }

    /**
     * ## restoreConspectusChange
     *
     * 还原补偿删除时候对框选的修改。
     * */
    private fun restoreConspectusChange() {
        parentNode?.let {
            deleteConspectus?.let { cons ->
                if (deleteConspectusFloor != -1) {
                    // 将删除的 cons 还原到数据内
                    treeView.addConspectus(
                        parentNode, cons, deleteConspectusFloor, isOpenEdit = false
                    )
                }
            }
            // Each range is written back directly from the snapshot taken at the same list
            // position.
            changeConspectusList.forEachIndexed { index, cons ->
                val data = changeConspectusData[index]
                cons.rangeFrom = data[0] // 还原
                cons.rangeTo = data[1] // 还原
            }
        }
    }

    private fun deleteConspectus(cons: ConspectusModel) {
        // A conspectus that already has no parent is left alone.
        if (cons.parentNode != null) {
            treeView.deleteNode(cons)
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
     * Called before any new snapshot is taken, so each execute starts from empty lists.
     */
    private fun resetSaveData() {
        changeConspectusList.clear()
        changeConspectusData.clear()
        deleteConspectus = null
        deleteConspectusFloor = -1
    }
}
