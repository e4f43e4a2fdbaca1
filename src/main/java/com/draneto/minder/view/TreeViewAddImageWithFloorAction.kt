/*
 * Logs that the image update finished, re-measures the whole tree with preMeasure, then requests a
 * new layout of the given content view.
 */
package com.draneto.minder.view

import android.util.Log
import com.draneto.minder.core.ContentView
import com.draneto.minder.util.LoadWaiter

class TreeViewAddImageWithFloorAction(
    private val contentView: ContentView,
    private val treeView: TreeView,
    private val loadWaiter: LoadWaiter
) : Function0<Unit> {
    override fun invoke() {
        Log.d("TreeView", "changeNodeValue: 图片更新完成")
        treeView.preMeasure()
        contentView.requestLayout()
    }
}
