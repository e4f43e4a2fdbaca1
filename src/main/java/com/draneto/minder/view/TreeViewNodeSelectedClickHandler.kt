/*
 * Selected-node click handler that does nothing with the node passed in.
 */
package com.draneto.minder.view

import com.draneto.minder.model.NodeModel

object TreeViewNodeSelectedClickHandler : (NodeModel) -> Unit {
    override fun invoke(model: NodeModel) {
    }
}
