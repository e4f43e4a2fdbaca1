/*
 * Predicate that decides whether a node of a tree passes a filter.
 */
package com.draneto.minder.filter

import com.draneto.minder.model.NodeModel
import com.draneto.minder.model.TreeModel

interface MindMapFilter {

    fun filter(treeModel: TreeModel, nodeModel: NodeModel): Boolean
}
