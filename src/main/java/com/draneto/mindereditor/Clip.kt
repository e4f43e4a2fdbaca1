/*
 * Keeps one deep-cloned NodeModel as an in-memory clipboard. copyNode stores a clone, and paste
 * hands out a further clone together with the references to its local images. canPaste runs the
 * same image check without cloning. A paste is refused when any local image file in the copied
 * subtree no longer exists.
 */
package com.draneto.mindereditor

import com.draneto.minder.core.ergodicItsSubNodeWithConspectus
import com.draneto.minder.model.NodeModel
import com.draneto.minder.util.ImageReference
import java.io.File

/**
 * 剪刀板
 */
object Clip {
    private var clipNodeModel: NodeModel? = null

    /**
     * 清空剪刀板
     */
    fun clear() {
        clipNodeModel = null
    }

    /**
     * 拷贝节点
     * @param nodeModel 要拷贝的节点
     */
    fun copyNode(nodeModel: NodeModel) {
        val parent = nodeModel.parentNode
        // The clone is taken while parentNode is null, and the original's parent is put back right
        // after, so the stored copy is made without a parent reference.
        nodeModel.parentNode = null
        // 拷贝节点数据
        val node = nodeModel.deepClone()
        nodeModel.parentNode = parent
        this@Clip.clipNodeModel = node
    }

    /**
     * 获取被复制内容
     */
    fun paste(): PasteData? {
        val selected = clipNodeModel ?: return null
        // 拷贝节点数据
        val node = selected.deepClone() ?: return null
        val images = getPasteImages(node) ?: return null
        return PasteData(node, images)
    }

    /**
     * 获取可以复制的节点
     * @param node 节点
     * @return 如果可以拷贝则返回对应的图片引用
     */
    fun getPasteImages(node: NodeModel): ImageReference? {
        val imageReference = ImageReference()
        var continueNext = true
        val imagePaths: MutableList<String> = ArrayList()
        node.ergodicItsSubNodeWithConspectus {
            for (imagePath in it.imgUrls) {
                if (imagePath.startsWith("http://") || imagePath.startsWith("https://")) {
                    // 非本地图片可以复制
                    continue
                }
                // 是否是本地图片不能复制
                val file = File(imagePath)
                if (file.exists()) {
                    imagePaths.add(imagePath)
                    imageReference.addReference(imagePath, it)
                } else {
                    // 拷贝过程中有图片不可复制，放弃对该节点其余图片的检查
                    continueNext = false
                    return@ergodicItsSubNodeWithConspectus
                }
            }
        }
        return if (continueNext) imageReference else null
    }

    /**
     * 是否可以执行复制操作
     */
    val canPaste: Boolean
        get() = clipNodeModel?.let { getPasteImages(it) != null } ?: false

    /**
     * 复制数据
     */
    data class PasteData(var nodeModel: NodeModel, val images: ImageReference)
}
