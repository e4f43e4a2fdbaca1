/*
 * Passes a node only when it sits at the given tier and its text, stripped of HTML and trimmed,
 * exactly equals one of the trimmed names.
 */
package com.draneto.minder.filter

import com.draneto.minder.model.NodeModel
import com.draneto.minder.model.TreeModel
import com.draneto.minder.util.HtmlUtils

class NameFilter(val names: Array<String>, val tier: Int) : MindMapFilter {

    override fun filter(treeModel: TreeModel, nodeModel: NodeModel): Boolean {
        var result = false
        // Nodes at any other tier return false, whatever their text.
        if (treeModel.isTierIs(nodeModel, tier)) {
            var nodeText = HtmlUtils.fromHtml(nodeModel.value).toString()
            nodeText = nodeText.trim()
            for (n in names) {
                val name = n.trim()
                if (nodeText == name) {
                    result = true
                    break
                }
            }
        }
        return result
    }

    companion object {
        /**
         * Default names and tier; the class itself does not read them.
         */
        val NAME = arrayOf("分类", "标签", "例题","交互", "练习", "练习tkt","练习xzt")

        const val TIER = 3
    }
}
