/*
 * Long-click handler that ignores its arguments and always returns false, the usual signal that a
 * click was not handled.
 */
package com.draneto.minder.view

import com.draneto.minder.model.NodeModel

object TreeViewNodeImageLongClickHandler: (ArrayList<String>, Int, NodeModel) -> Boolean {
    override fun invoke(p1: ArrayList<String>, p2: Int, p3: NodeModel): Boolean {
        return false
    }
}
