/*
 * Declares one callback taking a RecyclerView view holder whose drag should start.
 */
package com.ixrorix.chinese.fragment

import androidx.recyclerview.widget.RecyclerView

interface OnStartDragListener {
    fun startDrag(viewHolder: RecyclerView.ViewHolder)
}
