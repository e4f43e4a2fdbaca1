/*
 * Builds one AddImage command for the focused node from the copied image paths and runs it through
 * the tree view.
 */
package com.draneto.mindereditor.ui.mindmap

import com.draneto.minder.command.AddImage
import com.draneto.minder.model.NodeModel
import com.draneto.mindereditor.view.NodeEditDialog

class LocalImgSelectedCoroutineBody(
    private val fragment: MindMapFragment,
    private val imgPaths: MutableList<String>,
    private val currentFocusNode: NodeModel
) {
    fun addImages() {
        val location = ArrayList<Boolean>()
        val size = ArrayList<Int>()
        // There is one entry per image, so every image takes the current isEndWithEnter flag and
        // size 1, and the three lists stay the same length.
        for (index in imgPaths.indices) {
            location.add(NodeEditDialog.isEndWithEnter)
            size.add(1)
        }
        val cmd = AddImage(
            fragment.treeView, currentFocusNode,
            imgPaths, location, size
        )
        fragment.treeView.executeNewCmd(cmd)
        NodeEditDialog.resetEndWithEnter()
    }
}
