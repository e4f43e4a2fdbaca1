/*
 * Calls layoutFree on each visited node, and collects nodes that are not hidden and own at least
 * one conspectus into the shared list.
 */
package com.draneto.minder.layout

import com.draneto.minder.core.layoutFree
import com.draneto.minder.model.NodeModel

internal class CollectConspectusParents(
    private val conspectusParent: ArrayList<NodeModel>
) : (NodeModel) -> Unit {
    override fun invoke(next: NodeModel) {
        next.layoutFree()

        if (!next.isHidden && next.conspectuses.isNotEmpty()) {
            conspectusParent.add(next)
        }
    }
}
