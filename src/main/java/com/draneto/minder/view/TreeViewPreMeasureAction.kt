/*
 * Measures one node, given its tier relative to rootTier. It configures the node's content view
 * and measures it to a width shared by its absolute tier. Unless the node is hidden, it then
 * configures and measures each conspectus view.
 */
package com.draneto.minder.view

import com.draneto.minder.core.ContentView
import com.draneto.minder.model.NodeModel
import com.draneto.minder.model.TreeModel
import com.draneto.minder.util.ScreenUtils

class TreeViewPreMeasureAction(
    private val rootTier: Int,
    private val treeModel: TreeModel,
    private val treeView: TreeView,
    private val isShowView: Boolean
) : Function2<NodeModel, Int, Unit> {
    override fun invoke(model: NodeModel, tier: Int) {
        // 层级同宽处理
        var globalTier = rootTier + tier
        val contentView = model.nodeView as ContentView?
        if (contentView != null) {
            treeView.mTreeLayoutManager.configNode(treeView.mContext, treeView, contentView)
            // 正常测量
            val tempWidth: Int = treeModel.tempTierSameWidthPx[globalTier]!!
            // tempTierSameWidthPx must hold an entry for globalTier, or the !! above throws; a
            // tierSameWidthDp entry, if any, is passed through ScreenUtils.getDp as a cap.
            val defaultTierMaxWidth = treeModel.tierSameWidthDp[globalTier]?.let {
                ScreenUtils.getDp(it)
            }
            // With a cap, the smaller value wins, e.g. cap 300 and temp 350 give 300; with no cap,
            // temp 350 is used unchanged.
            val finalWidth = if (defaultTierMaxWidth != null) {
                minOf(defaultTierMaxWidth, tempWidth)
            } else {
                tempWidth
            }
            treeView.measureForTierSameWidth(contentView, finalWidth)
            // A hidden node is still measured itself, but its conspectuses are skipped.
            if (model.isHidden) {
                return
            }
            model.conspectuses.forEach { conspectus ->
                val conspectusView = conspectus.nodeView as ContentView?
                if (conspectusView != null) {
                    treeView.mTreeLayoutManager.configNode(treeView.mContext, treeView, conspectusView)
                    // Conspectus views get 0 rather than the tier width, so tier same-width rules
                    // do not apply to them.
                    treeView.measureNode(
                        conspectusView,
                        0
                    )
                }
            }
        }
    }
}
