/*
 * Forwards a guide-back event for a node to the fragment's onBack.
 */
package com.draneto.mindereditor.ui.mindmap

import com.draneto.minder.model.NodeModel

internal class GuideBackCallback(
    private val fragment: MindMapFragment,
) : (NodeModel) -> Unit {
    override fun invoke(node: NodeModel) {
        fragment.onBack(node)
    }
}
