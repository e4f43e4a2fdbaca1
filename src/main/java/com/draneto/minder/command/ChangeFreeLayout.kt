/*
 * A command that turns the tree's free layout on or off. When it turns free layout off, it first
 * records every node's position, and on undo it restores those positions before turning free
 * layout back on.
 */
package com.draneto.minder.command

import android.util.ArrayMap
import com.draneto.minder.command.base.MindMapCommand
import com.draneto.minder.model.NodeModel
import com.draneto.minder.view.TreeView

class ChangeFreeLayout(
    private val treeView: TreeView,
    private val layoutState: Boolean
) : MindMapCommand {

    /**
     * Filled only by backupLocation, so it stays empty for a command that turns free layout on.
     */
    private val locationList = ArrayMap<NodeModel, FloatArray>()

    override fun execute(isRedo: Boolean) {
        if (!layoutState) backupLocation()
        treeView.setFreeLayout(layoutState)
    }

    override fun undo() {
        if (!layoutState) releaseLocation()
        treeView.setFreeLayout(!layoutState)
    }

    /**
     * Walks the whole tree with ergodicTreeInDeep and stores each node's x and y, replacing any
     * entry left by an earlier execute.
     */
    private fun backupLocation() {
        treeView.treeModel?.ergodicTreeInDeep {
            locationList[it] = floatArrayOf(it.x, it.y)
        }
    }

    private fun releaseLocation() {
        treeView.treeModel?.ergodicTreeInDeep {
            val location = locationList[it]
            // A node with no saved entry, such as one added after the backup, keeps its current
            // position.
            if (location != null) {
                it.x = location[0]
                it.y = location[1]
            }
        }
    }
}
