/*
 * After node data updates, re-measures the whole tree and requests layout of the given content
 * view.
 */
package com.draneto.minder.view

import com.draneto.minder.core.ContentView

class TreeViewUpdateNodeDataAction(
    private val contentView: ContentView,
    private val treeView: TreeView
) : Function0<Unit> {

    override fun invoke() {
        treeView.preMeasure()
        contentView.requestLayout()
    }
}
