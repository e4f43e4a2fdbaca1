/*
 * Calls layoutFree on each visited node, then adds it to conspectusParent when it is not the root,
 * not hidden and has conspectuses.
 */
package com.draneto.minder.layout

import com.draneto.minder.core.layoutFree
import com.draneto.minder.model.NodeModel
import com.draneto.minder.model.TreeModel

internal class OnTreeLayout1(private val treeModel: TreeModel, private val conspectusParent: ArrayList<NodeModel>) : (NodeModel) -> Unit {
  override fun invoke(next: NodeModel) {
    next.layoutFree()
    if (!treeModel.isRootNode(next) && !next.isHidden && next.conspectuses.isNotEmpty()) {
      conspectusParent.add(next)
    }
  }
}
