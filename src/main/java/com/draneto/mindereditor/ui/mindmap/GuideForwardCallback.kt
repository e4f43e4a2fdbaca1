/*
 * Forwards a guide-forward event, a node plus its float values, to the fragment's onForward.
 */
package com.draneto.mindereditor.ui.mindmap

import com.draneto.minder.model.NodeModel

internal class GuideForwardCallback(
    private val fragment: MindMapFragment,
) : (NodeModel, FloatArray) -> Unit {
    override fun invoke(node: NodeModel, values: FloatArray) {
        fragment.onForward(node, values)
    }
}
