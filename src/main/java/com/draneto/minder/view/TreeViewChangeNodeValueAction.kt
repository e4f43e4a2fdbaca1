/*
 * Runs after a node's value changes: it re-measures the whole tree with preMeasure, then requests
 * a new layout of the given content view.
 */
package com.draneto.minder.view

import com.draneto.minder.core.ContentView
import com.draneto.minder.model.NodeModel

class TreeViewChangeNodeValueAction(
    private val contentView: ContentView,
    private val treeView: TreeView,
    private val model: NodeModel,
    private val value: String
) : Function0<Unit> {

    override fun invoke() {
        treeView.preMeasure()
        contentView.requestLayout()
    }

}
