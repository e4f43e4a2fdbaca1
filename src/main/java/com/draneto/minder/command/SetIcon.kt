/*
 * Sets either the priority or the progress value of one node as an undoable command, chosen by the
 * group string, and refreshes the tree view after each change. For any other group, execute and
 * undo do nothing.
 */
package com.draneto.minder.command

import android.util.Log
import com.draneto.minder.command.base.MindMapCommand
import com.draneto.minder.model.NodeModel
import com.draneto.minder.view.TreeView

class SetIcon(
    private val treeView: TreeView,
    private val targetNode: NodeModel,
    private val group: String,
    private val iconPosition: Int?,
) : MindMapCommand {

    /**
     * Read when the command is constructed, so it must be built before the value changes; it is
     * null for groups other than priority and progress.
     */
    private val oldIconPosition =
        when (group) {
            "priority" -> {
                targetNode.priority
            }

            "progress" -> {
                targetNode.progress
            }

            else -> null
        }

    companion object {
        private const val TAG = "SetIcon"
    }

    override fun execute(isRedo: Boolean) {
        Log.d(TAG, "execute: $group")
        when (group) {
            "priority" -> {
                // A null iconPosition is written as is.
                targetNode.priority = iconPosition
                treeView.updateNodeData(targetNode)
            }

            "progress" -> {
                targetNode.progress = iconPosition
                treeView.updateNodeData(targetNode)
            }
        }
    }

    override fun undo() {
        when (group) {
            "progress" -> {
                targetNode.progress = oldIconPosition
                treeView.updateNodeData(targetNode)
            }

            "priority" -> {
                targetNode.priority = oldIconPosition
                treeView.updateNodeData(targetNode)
            }
        }
    }
}
