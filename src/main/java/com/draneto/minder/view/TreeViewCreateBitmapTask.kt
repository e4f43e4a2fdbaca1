/*
 * Renders the whole tree into an image. It re-measures the nodes, measures the view with no size
 * limit, draws it onto a new ARGB_8888 bitmap, passes the bitmap to onFinish, then resets the load
 * waiter.
 */
package com.draneto.minder.view

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.draneto.minder.util.LoadWaiter

class TreeViewCreateBitmapTask(
    private val treeView: TreeView,
    private val onFinish: (Bitmap) -> Unit,
    private val loadWaiter: LoadWaiter
) : Function0<Unit> {
    override fun invoke() {
        treeView.preMeasure()
        // 1. 触发 measure (使用 UNSPECIFIED 模式测量整个树)
        treeView.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        // 2. 创建 Bitmap
        val bitmap = Bitmap.createBitmap(
            treeView.measuredWidth,
            treeView.measuredHeight, Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        // The bitmap is sized from the measured width and height, and createBitmap throws if
        // either is zero.
        treeView.draw(canvas)
        onFinish.invoke(bitmap)
        // The reset runs only after onFinish returns, so an exception from onFinish leaves the
        // waiter unreset.
        loadWaiter.reset()
    }
}
