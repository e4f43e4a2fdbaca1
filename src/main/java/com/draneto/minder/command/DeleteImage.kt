/*
 * Undoable removal of one image from a node. The image's index, location flag and size are read at
 * construction, so undo can reinsert it at the same position with the same settings.
 */
package com.draneto.minder.command

import android.util.Log
import com.draneto.minder.command.base.MindMapCommand
import com.draneto.minder.model.NodeModel
import com.draneto.minder.view.TreeView

class DeleteImage(
    private val treeView: TreeView,
    private val target: NodeModel,
    private val imgPath: String
) : MindMapCommand {
    private val imgFloor = target.imgUrls.indexOf(imgPath)
    private val imgLocations: Boolean
    private val imgSize: Int
    init {
        // An unknown path leaves the index at -1, falls back to location true and size 0, and logs
        // an error.
        if (imgFloor>=0){
            imgLocations = target.imgLocations[imgFloor]
            imgSize = target.imageSizes[imgFloor]
        }else{
            imgLocations = true
            imgSize = 0
            Log.e(TAG, "未找到该图片路径")
        }
    }
    override fun execute(isRedo: Boolean) {
        treeView.deleteImage(target, mutableListOf(imgPath))
    }

    override fun undo() {
        treeView.addImageWithFloor(target,imgPath,imgSize,imgLocations,imgFloor)
    }

    companion object {
        private const val TAG="DeleteImage"
    }
}
