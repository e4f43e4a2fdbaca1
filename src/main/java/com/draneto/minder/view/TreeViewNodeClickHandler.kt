/*
 * Node click handler that does nothing with the node passed in.
 */
package com.draneto.minder.view

import com.draneto.minder.model.NodeModel

object TreeViewNodeClickHandler : (NodeModel) -> Unit {
    override fun invoke(p1: NodeModel) {
    }
}
