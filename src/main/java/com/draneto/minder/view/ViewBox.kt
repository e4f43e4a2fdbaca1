package com.draneto.minder.view

/**
 * Integer bounds of the laid-out tree, filled by a layout manager and returned by
 * onTreeLayoutCallBack.
 */
class ViewBox {
    var left = 0
    var top = 0
    var right = 0
    var bottom = 0

    /** Sets all four edges to 0. */
    fun clear() {
        left = 0; top = 0; right = 0; bottom = 0
    }

    /** Empty box: any later min/max comparison takes the first node's edges. */
    fun reset() {
        left = Int.MAX_VALUE; top = Int.MAX_VALUE; right = Int.MIN_VALUE; bottom = Int.MIN_VALUE
    }
}
