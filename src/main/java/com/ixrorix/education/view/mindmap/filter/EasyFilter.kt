/*
 * Decides which mind-map nodes to hide; filter returning true marks a node as filtered out. Mode 0
 * hides every second-tier node except the first child of its parent. Any other mode hides every
 * first-tier node except the root child at position, and hides nothing when position is null or
 * -1.
 */
package com.ixrorix.education.view.mindmap.filter

import android.util.Log

import com.draneto.minder.filter.MindMapFilter
import com.draneto.minder.model.NodeModel
import com.draneto.minder.model.TreeModel

class EasyFilter(val mode: Int, val position: Int? = null) : MindMapFilter {
    companion object {
        private const val TAG = "EasyFilter"
    }

    override fun filter(treeModel: TreeModel, nodeModel: NodeModel): Boolean {
        return if (mode == 0) {
            //第二层节点
            if (treeModel.isTierIs(nodeModel, 2)) {
                val parentNode = nodeModel.parentNode

                //保留每个子树的第一个节点，过滤其余节点
                if (parentNode != null) {
                    val indexOfParent = parentNode.childNodes.indexOf(nodeModel)
                    // E.g. a node at index 2 returns true and is hidden, while index 0 stays
                    // shown.
                    return indexOfParent != 0
                }

            }
            false
        } else {
            //第一层只保留position处的节点
            if (position != null && position != -1) {

                // position is used directly as an index into the root's children, so it must be
                // within range.
                if (treeModel.isTierIs(nodeModel, 1)) {
                    // Only logs; it has no effect on the result.
                    treeModel.rootNode.childNodes.forEach {
                        Log.d(TAG, "filter: childNodes:${it.value}  ${treeModel.rootNode.childNodes.size}")
                    }
                    //只显示一个节点,其他的隐藏
                    return treeModel.rootNode.childNodes[position] != nodeModel
                }
            }
            false
        }

    }
}
