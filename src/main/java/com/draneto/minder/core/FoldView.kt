/*
 * A ShowView that starts hidden, is enabled only while its bound node's view is visible, and on a
 * hit calls onClick with that node.
 */
package com.draneto.minder.core

import android.view.View
import com.draneto.minder.model.NodeModel

class FoldView : ShowView() {
    var bindNodeModel: NodeModel? = null

    init {
        isHidden = true
    }

    override fun isEnable(): Boolean {
        return super.isEnable() && bindNodeModel?.nodeView?.visibility == View.VISIBLE
    }

    override fun click(x: Float, y: Float): Boolean {
        return checkClick(x, y).apply {
            if (this)
                onClick?.invoke(bindNodeModel, this@FoldView)
        }
    }

    companion object
}
