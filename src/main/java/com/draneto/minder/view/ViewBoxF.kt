package com.draneto.minder.view

import com.draneto.minder.model.NodeModel

/**
 * Float bounds of a group of nodes. A new box is empty, so the first node compared sets its edges.
 */
class ViewBoxF {
    var left = Float.MAX_VALUE
    var top = Float.MAX_VALUE
    var right = -Float.MAX_VALUE
    var bottom = -Float.MAX_VALUE

    val width: Float get() = right - left
    val height: Float get() = bottom - top

    /** Grows the box to hold the node's bound. */
    fun scopeNode(node: NodeModel) {
        val b = node.bound
        if (b.left < left) left = b.left
        if (b.top < top) top = b.top
        if (b.right > right) right = b.right
        if (b.bottom > bottom) bottom = b.bottom
    }

    fun translate(dx: Float, dy: Float) {
        left += dx; right += dx; top += dy; bottom += dy
    }
}
