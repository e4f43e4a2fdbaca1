/*
 * Tracks which nodes use each local image path in a map from path to a set of nodes. Because the
 * values are sets, adding the same node twice counts it once. When the last node is removed, the
 * path's entry is deleted, so getSize counts only paths still in use.
 */
package com.draneto.minder.util

import com.draneto.minder.model.NodeModel

class ImageReference {
    private val images = mutableMapOf<String, MutableSet<NodeModel>>()
    fun getReferenceMap(): Map<String, Set<NodeModel>> {
        return images
    }

    fun addReference(nodeModel: NodeModel) {
        nodeModel.imgUrls.forEach { imagePath ->
            if (!imagePath.startsWith("http://") && !imagePath.startsWith("https://")) {
                val reference = images[imagePath]
                if (reference == null) {
                    images[imagePath] = mutableSetOf(nodeModel)
                } else {
                    reference.add(nodeModel)
                }
            }
        }
    }

    /**
     * Unlike the node-wide overload, this does not filter out remote URLs.
     */
    fun addReference(imagePath: String, nodeModel: NodeModel) {
        val reference = images[imagePath]
        if (reference == null) {
            images[imagePath] = mutableSetOf(nodeModel)
        } else {
            reference.add(nodeModel)
        }
    }

    fun removeReference(path: String, nodeModel: NodeModel) {


        val reference = images[path]

        if (reference == null) {
            return
        } else {
            reference.remove(nodeModel)
            // Removing the empty set keeps getSize and getReferenceSize at 0 for paths that are no
            // longer used.
            if (reference.isEmpty()) images.remove(path)
        }
    }

    fun getSize():Int{
        return images.size
    }

    fun getReferenceSize(path: String):Int{
        val nodeModels = images[path]
        return nodeModels?.size ?: 0
    }
}
