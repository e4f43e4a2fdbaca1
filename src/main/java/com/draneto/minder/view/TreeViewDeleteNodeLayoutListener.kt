/*
 * One-shot global layout listener: on the first layout after it is registered it calls
 * showViewLayout on the tree view, then unregisters itself so later layouts skip it.
 */
package com.draneto.minder.view

import android.view.ViewTreeObserver
import com.draneto.minder.model.NodeModel

class TreeViewDeleteNodeLayoutListener(
    private val nodeModel: NodeModel,
    private val treeView: TreeView,
    private val focusAfterDel: NodeModel
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        treeView.showViewLayout()
        // 移除监听，否则会回调多次
        treeView.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }
}
