/*
 * Moves a node to a given child position under a new parent as an undoable command, and keeps the
 * conspectus ranges (child index spans rangeFrom..rangeTo) in step with the move. Before each
 * move, checkConspectusChange scans the current parent's conspectuses. Spans after the node shift
 * down, wider spans covering it shrink, and a span covering only that node travels with it. Spans
 * on the target are shifted or widened around the insertion index, and the old ranges are recorded
 * during execute so that undo can restore them.
 */
package com.draneto.minder.command

import android.util.Log
import com.draneto.minder.command.base.MindMapCommand
import com.draneto.minder.model.ConspectusModel
import com.draneto.minder.model.NodeModel
import com.draneto.minder.model.TreeModel

class MoveNodeForOutline(
    private val treeModel: TreeModel,
    private val moveNode: NodeModel,
    private val targetNode: NodeModel,
    private val targetFloor: Int // position under targetNode the node is moved to
) : MindMapCommand {

    /**
     * Captured at construction, so the command must be built before the node is moved; a node
     * without a parent gives 0.
     */
    private val oldFloor = moveNode.parentNode?.childNodes?.indexOf(moveNode) ?: 0
    private val oldTargetNode: NodeModel? = moveNode.parentNode

    // range
    private val oldCons = ArrayList<ConspectusModel>()
    /**
     * Parallel to oldCons: each entry holds the [rangeFrom, rangeTo] that a source conspectus had
     * before execute changed it.
     */
    private val oldConsRanges = ArrayList<IntArray>()
    private val newCons = ArrayList<ConspectusModel>()
    /**
     * Parallel to newCons, holding target conspectus ranges from before execute changed them.
     */
    private val newConsRanges = ArrayList<IntArray>()

    companion object {
        private const val TAG = "MoveNodeForOutline"
    }

    override fun execute(isRedo: Boolean) {
        // Ranges are adjusted first because checkConspectusChange reads the node's current parent
        // and child index, and the move changes both.
        checkConspectusChange(false)
        moveNode(moveNode, targetNode, targetFloor)
    }

    override fun undo() {
        // Skipped when the node had no parent at construction, since there is then nowhere to
        // return it to.
        if (oldTargetNode != null) {
            // The node's parent is now targetNode, so only a one-node conspectus there is moved
            // back; all other ranges come from the snapshots.
            checkConspectusChange(true)
            moveNode(moveNode, oldTargetNode, oldFloor)
        }
    }

    private fun moveNode(data: NodeModel, toTarget: NodeModel, toFloor: Int) {
        // Does nothing when the node has no parent.
        data.parentNode?.apply {
            treeModel.removeNode(this, data)
            treeModel.addNode(toTarget, data, toFloor)
        }
    }

    private fun checkConspectusChange(isUndo: Boolean) {
        val parent = moveNode.parentNode ?: return
        var signMoveCons: ConspectusModel? = null
        // cons changeable
        val signChangeRangeCons = ArrayList<ConspectusModel>()        //就改变范围的概要
        val signChangeRangeConsMode = ArrayList<Boolean>()  // true 范围包含该节点的概要 false 位于该节点之后的概要

        for (conspectusModel in parent.conspectuses) {
            // 位于moveNode后面的cons 范围都要--； 位于targetNode的概要范围++
            val index = parent.childNodes.indexOf(moveNode)

            if (index >= 0 && conspectusModel.rangeFrom > index) {
                signChangeRangeCons.add(conspectusModel)
                signChangeRangeConsMode.add(false)
            }
            // From here only spans containing index remain: a one-node span moves with the node
            // (the last match wins), and a wider span shrinks.
            if (conspectusModel.rangeFrom > index || conspectusModel.rangeTo < index) {
                continue
            }
            if (conspectusModel.rangeFrom == conspectusModel.rangeTo) {
                Log.d(TAG, "checkConspectusChange: 标记移动")
                // 标记整体移动
                signMoveCons = conspectusModel
            } else {
                signChangeRangeCons.add(conspectusModel)
                signChangeRangeConsMode.add(true)
            }
        }
        if (isUndo) {
            changeRangeUndo()
        } else {
            changeRange(signChangeRangeCons, signChangeRangeConsMode)
            changeTargetRange(targetNode, targetFloor)
        }
        // Runs after the target ranges are adjusted, so a conspectus moved onto targetNode is not
        // shifted a second time.
        signMoveCons?.let {
            if (isUndo) {
                moveConspectusUndo(it)
            } else {
                moveConspectus(it)
            }
        }

    }

    private fun moveConspectus(conspectusModel: ConspectusModel) {
        conspectusModel.parentNode?.conspectuses?.remove(conspectusModel)
        targetNode.conspectuses.add(conspectusModel)
        conspectusModel.parentNode = targetNode
        // The moved conspectus covers only the node's new position.
        conspectusModel.rangeFrom = targetFloor
        conspectusModel.rangeTo = targetFloor
    }

    private fun moveConspectusUndo(conspectusModel: ConspectusModel) {
        oldTargetNode?.apply {
            conspectusModel.parentNode?.conspectuses?.remove(conspectusModel)
            this.conspectuses.add(conspectusModel)
            conspectusModel.parentNode = this
            conspectusModel.rangeFrom = oldFloor
            conspectusModel.rangeTo = oldFloor
        }
    }

    private fun changeRange(
        signChangeRangeCons: ArrayList<ConspectusModel>,
        signChangeRangeConsMode: ArrayList<Boolean>
    ) {
        // Cleared on each execute so that a redo records fresh snapshots instead of appending to
        // the old ones.
        oldCons.clear()
        oldConsRanges.clear()
        if (signChangeRangeCons.isNotEmpty()) {
            for (i in 0 until signChangeRangeCons.size) {
                val cons = signChangeRangeCons[i]
                val isIn = signChangeRangeConsMode[i]
                oldCons.add(cons)
                oldConsRanges.add(intArrayOf(cons.rangeFrom, cons.rangeTo))
                // Example with the node at index 2: a span 1..3 containing it becomes 1..2, and a
                // span 4..5 after it becomes 3..4.
                if (isIn) {
                    cons.rangeTo--
                } else {
                    cons.rangeTo--
                    cons.rangeFrom--
                }
            }
        }
    }

    private fun changeTargetRange(targetNode: NodeModel, toFloor: Int) {
        newCons.clear()
        newConsRanges.clear()
        for (conspectusModel in targetNode.conspectuses) {
            //  --> targetFloor 后面的Cons范围 ++ ; -------------targetFloor
            if (toFloor in 0..conspectusModel.rangeFrom) { // range>=floor  ++
                newCons.add(conspectusModel)
                newConsRanges.add(intArrayOf(conspectusModel.rangeFrom, conspectusModel.rangeTo))
                conspectusModel.rangeFrom++
                conspectusModel.rangeTo++
            } else if (conspectusModel.rangeFrom == conspectusModel.rangeTo) {
                continue
            } else if (conspectusModel.rangeFrom + 1 <= toFloor && conspectusModel.rangeTo >= toFloor) {
                newCons.add(conspectusModel)
                newConsRanges.add(intArrayOf(conspectusModel.rangeFrom, conspectusModel.rangeTo))
                conspectusModel.rangeTo++
            }

        }

    }

    private fun changeRangeUndo() {
        // Target ranges are restored before source ranges; each conspectus gets back exactly the
        // pair recorded during execute.
        if (newCons.isNotEmpty()) {
            for (i in 0 until newCons.size) {
                val cons = newCons[i]
                val ranges = newConsRanges[i]
                cons.rangeFrom = ranges[0]
                cons.rangeTo = ranges[1]
            }
        }
        if (oldCons.isNotEmpty()) {
            for (i in 0 until oldCons.size) {
                val cons = oldCons[i]
                val ranges = oldConsRanges[i]
                cons.rangeFrom = ranges[0]
                cons.rangeTo = ranges[1]
            }
        }
    }
}
