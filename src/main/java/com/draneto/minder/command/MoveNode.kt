/*
 * Moves a node to a given child index under a target parent through TreeView and keeps conspectus
 * ranges on both parents in step. The old parent and index are captured at construction for undo.
 * execute shrinks or shifts the old parent's conspectuses around the leaving index, widens or
 * shifts the target's around the arriving index, and carries a single-row conspectus marking the
 * node along, then calls moveNode. undo restores the saved ranges, carries that conspectus back
 * and moves the node to its old place.
 */
package com.draneto.minder.command

import android.util.Log
import com.draneto.minder.command.base.MindMapCommand
import com.draneto.minder.model.ConspectusModel
import com.draneto.minder.model.NodeModel
import com.draneto.minder.view.TreeView

/**
 * ## MoveNode
 *
 * 移动节点。
 *
 * @param moveNode 移动的节点
 * @param targetNode 移动的目标父层节点
 * @param targetFloor 要移动到的目标层数
 * */
class MoveNode(
    private val treeView: TreeView,
    private val moveNode: NodeModel,
    private val targetNode: NodeModel,
    private val targetFloor: Int
) : MindMapCommand {
    companion object {
        private const val TAG = "MoveNode"
    }

    private val oldTargetNode = moveNode.parentNode
    /**
     * Index of the node in its original parent's childNodes, 0 when it had no parent and -1 if it
     * was not found there.
     */
    private val oldFloor =
        moveNode.parentNode?.childNodes?.let { moveNode.parentNode?.childNodes?.indexOf(moveNode) }
            ?: 0

    /**
     * Conspectuses of the old parent changed by changeRange, with their ranges before the change
     * at the same positions.
     */
    private val oldCons = ArrayList<ConspectusModel>()
    private val oldConsRanges = ArrayList<IntArray>()

    /**
     * Conspectuses of the target changed by changeTargetRange, with their ranges before that
     * change.
     */
    private val newCons = ArrayList<ConspectusModel>()
    private val newConsRanges = ArrayList<IntArray>()

    override fun execute(isRedo: Boolean) {
        // Runs before moveNode, while the node still sits under its old parent, since the scan
        // uses that parent and index.
        checkConspectusChange()
        // 更新节点
        treeView.moveNode(moveNode, targetNode, targetFloor)
    }

    override fun undo() {
        // Nothing is undone when the node had no parent at construction. On undo the node's
        // current parent is the target, so the scan there only finds the conspectus to carry back;
        // ranges come from the snapshots.
        oldTargetNode?.let { np ->
            checkConspectusChange(isUndo = true)
            // 更新节点
            treeView.moveNode(moveNode, np, oldFloor)
        }
    }

    /**
     * ## checkConspectusChange
     *
     * 检查移动前后层中的框选，并调整框选范围
     * */
    private fun checkConspectusChange(isUndo: Boolean = false) {
        moveNode.parentNode?.let { cpn ->
            var signMoveCons: ConspectusModel? = null
            val signChangeRangeCons = ArrayList<ConspectusModel>() // 更改范围的框选
            val signChangeRangeConsMode = ArrayList<Boolean>() // true=框选包含该节点，false=框选在该节点下面
            cpn.conspectuses.forEach { cons -> // 遍历该根节点下的框选
                val floor = cpn.childNodes.indexOf(moveNode) // 移动节点当前所在层数
                if (floor >= 0 && cons.rangeFrom > floor) { // 在下面的统一范围
                    // 在 moveNode 下面的统一范围
                    signChangeRangeCons.add(cons)
                    signChangeRangeConsMode.add(false)
                }
                if (cons.rangeFrom <= floor && cons.rangeTo >= floor) { // 和自己同层
                    if (cons.rangeFrom == cons.rangeTo) { // 是自己的标记
                        Log.d(TAG, "checkConspectusChange: 标记移动")
                        signMoveCons = cons
                    } else {
                        // 包含 moveNode 的框选
                        signChangeRangeCons.add(cons)
                        signChangeRangeConsMode.add(true)
                    }
                }
            }
            if (isUndo) {
                changeRangeUndo()
            } else {
                changeRange(signChangeRangeCons, signChangeRangeConsMode)
                // Runs after changeRange, so when the target is also the old parent a conspectus
                // can be changed by both, and newCons then holds its already shrunk range.
                changeTargetRange(targetNode, targetFloor) // 目标层的框选加一
            }
            // Handled after the range updates so the carried conspectus, not yet in the target's
            // list, is not shifted by changeTargetRange.
            signMoveCons?.let { cons -> // 自己的范围
                if (isUndo) {
                    moveConspectusUndo(cons) // 回归框选到旧节点
                } else {
                    moveConspectus(cons) // 移动框选到目标节点
                }
            }
        }
    }

    /**
     * Appended to the end of the target's conspectuses and collapsed to the single row
     * targetFloor.
     */
    private fun moveConspectus(cons: ConspectusModel) {
        cons.parentNode?.conspectuses?.remove(cons)
        // Add to new
        targetNode.conspectuses.add(cons)
        cons.parentNode = targetNode
        cons.rangeFrom = targetFloor
        cons.rangeTo = targetFloor
    }

    private fun moveConspectusUndo(cons: ConspectusModel) {
        // Skipped when the node had no original parent; otherwise it returns to that parent's list
        // with its range reset to oldFloor.
        oldTargetNode?.let { nodeModel ->
            cons.parentNode?.conspectuses?.remove(cons)
            // Add to new
            nodeModel.conspectuses.add(cons)
            cons.parentNode = nodeModel
            cons.rangeFrom = oldFloor
            cons.rangeTo = oldFloor
        }
    }

    private fun changeRange(
        signChangeRangeCons: ArrayList<ConspectusModel>,
        signChangeRangeConsMode: ArrayList<Boolean>
    ) {
        oldCons.clear()
        oldConsRanges.clear()
        if (signChangeRangeCons.isNotEmpty()) { // 更改范围框选
            signChangeRangeCons.forEachIndexed { index, cons ->
                val isIn = signChangeRangeConsMode[index]
                oldCons.add(cons)
                oldConsRanges.add(intArrayOf(cons.rangeFrom, cons.rangeTo))

                // Example: leaving index 2, a containing 1..3 becomes 1..2 and a range below,
                // 4..5, becomes 3..4.
                cons.rangeTo -= 1
                if (!isIn) cons.rangeFrom -= 1
            }
        }
    }

    /**
     * 目标层的框选加一
     * */
    private fun changeTargetRange(targetNode: NodeModel, toFloor: Int) {
        newCons.clear()
        newConsRanges.clear()
        val targetConspectus = targetNode.conspectuses
        // Ranges starting at or after toFloor shift down one row at both ends; ranges starting
        // before it and reaching toFloor grow by one at the end; single-row ranges and ranges
        // ending before toFloor stay. Example with toFloor 2: 2..4 becomes 3..5, 1..2 becomes
        // 1..3, and 0..1 and 1..1 are unchanged.
        targetConspectus.forEach { cons -> // 遍历该根节点下的框选
            if (toFloor < 0 || cons.rangeFrom < toFloor) {
                // 是自己的标记
                if (cons.rangeFrom == cons.rangeTo) {
                    return@forEach
                }
                if (!(cons.rangeFrom + 1 <= toFloor && cons.rangeTo >= toFloor)) {  // 和自己同层
                    return@forEach
                }
                newCons.add(cons)
                newConsRanges.add(intArrayOf(cons.rangeFrom, cons.rangeTo))
                cons.rangeTo += 1
                return@forEach
            }
            newCons.add(cons)
            newConsRanges.add(intArrayOf(cons.rangeFrom, cons.rangeTo))
            cons.rangeFrom += 1
            cons.rangeTo += 1
        }
    }

    private fun changeRangeUndo() {
        // newCons is restored first and oldCons last, so a conspectus changed by both ends with
        // the range it had before execute.
        if (newCons.isNotEmpty()) {
            newCons.forEachIndexed { index, cons ->
                val rangeArr = newConsRanges[index]
                cons.rangeFrom = rangeArr[0]
                cons.rangeTo = rangeArr[1]
            }
        }
        if (oldCons.isNotEmpty()) { // 更改范围框选
            oldCons.forEachIndexed { index, cons ->
                val rangeArr = oldConsRanges[index]
                cons.rangeFrom = rangeArr[0]
                cons.rangeTo = rangeArr[1]
            }
        }
    }

}
