/*
 * A RecyclerView grid layout manager that arranges items in spans like GridLayoutManager but
 * reports that it cannot scroll vertically. Horizontal scrolling is left to GridLayoutManager.
 */
package com.ixrorix.education.utils

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class NoScrollGridLayoutManager : GridLayoutManager {
    constructor(context: Context, spanCount: Int) : super(context, spanCount)
    /**
     * Constructor used for XML inflation, where the span count and orientation come from the
     * layout attributes.
     */
    constructor(
        context: Context,
        attributeSet: AttributeSet,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attributeSet, defStyleAttr, defStyleRes)

    constructor(
        context: Context,
        spanCount: Int,
        @RecyclerView.Orientation orientation: Int,
        reverseLayout: Boolean
    ) : super(context, spanCount, orientation, reverseLayout)
    /**
     * Returning false stops the RecyclerView from scrolling vertically on drags and flings.
     */
    override fun canScrollVertically(): Boolean {
        return false
    }
}
