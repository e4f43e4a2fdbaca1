/*
 * A command that sets the size of one image on a node and restores the earlier size on undo. After
 * each change it asks the node's content view to reload. Only when that reload reports finished
 * through the LoadWaiter are the tree re-measured and re-laid out.
 */
package com.draneto.minder.command

import com.draneto.minder.command.base.MindMapCommand
import com.draneto.minder.core.ContentView
import com.draneto.minder.model.NodeModel
import com.draneto.minder.util.LoadWaiter
import com.draneto.minder.view.TreeView

class ChangeImageSize(
    private val treeView: TreeView,
    private val target: NodeModel,
    private val imageIndex: Int,
    private val imageSize: Int
) : MindMapCommand {

    /**
     * Read at construction, so imageIndex must already be a valid index into imageSizes at that
     * point.
     */
    private val oldImageSize = target.imageSizes[imageIndex]

    override fun execute(isRedo: Boolean) {
        target.imageSizes[imageIndex] = imageSize
        // When the node has no view yet, only the model changes and no relayout is requested.
        val contentView = target.nodeView as ContentView?
        if (contentView != null) {

            val loadWaiter = LoadWaiter()
            contentView.notifyDataUpdate(loadWaiter)
            loadWaiter.onFinished = {
                treeView.preMeasure()
                treeView.requestLayout()
            }
        }
    }

    override fun undo() {
        // Undo takes the same path as execute, using the size captured at construction.
        target.imageSizes[imageIndex] = oldImageSize
        val contentView = target.nodeView as ContentView?
        if (contentView != null) {
            val loadWaiter = LoadWaiter()
            contentView.notifyDataUpdate(loadWaiter)
            loadWaiter.onFinished = {
                treeView.preMeasure()
                treeView.requestLayout()
            }
        }
    }
}
