/*
 * A command that adds images to a node through the tree view and passes the path, location and
 * size lists along unchanged. On undo, it deletes the images using the same path list.
 */
package com.draneto.minder.command

import com.draneto.minder.command.base.MindMapCommand
import com.draneto.minder.model.NodeModel
import com.draneto.minder.view.TreeView

class AddImage(
    private val treeView: TreeView,
    private val target: NodeModel,
    private val imgPaths: List<String>,
    private val location: List<Boolean>,
    private val imgSize: List<Int>
) : MindMapCommand {

    override fun execute(isRedo: Boolean) {
        treeView.addImages(target, imgPaths, location, imgSize)
    }

    override fun undo() {
        treeView.deleteImage(target, imgPaths)
    }
}
