/*
 * Shows either the data rows or a single placeholder row when getData returns null or an empty
 * list, leaving holder creation and binding to subclasses.
 */
package com.ixrorix.math.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class BaseNullRecyclerViewAdapter<Holder : RecyclerView.ViewHolder> : RecyclerView.Adapter<Holder>() {
    var CONTENT_VIEW = 0
        private set
    val EMPTY_VIEW = 1
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        if (viewType == EMPTY_VIEW) onCreateEmptyHolder(parent, viewType) else onCreateContentHolder(parent, viewType)

    abstract fun onCreateEmptyHolder(parent: ViewGroup, viewType: Int): Holder
    abstract fun onCreateContentHolder(parent: ViewGroup, viewType: Int): Holder
    override fun onBindViewHolder(holder: Holder, position: Int) {
        when (getItemViewType(position)) {
            EMPTY_VIEW -> onBindEmptyHolder(holder, position)
            else -> onBindContentHolder(holder, position)
        }
    }

    abstract fun onBindEmptyHolder(holder: Holder, position: Int)
    abstract fun onBindContentHolder(holder: Holder, position: Int)
    /**
     * Null or empty data yields one row so the placeholder is shown; three items yield three rows.
     */
    override fun getItemCount() = if (getData() == null || getData()!!.isEmpty()) 1 else getData()!!.size
    /**
     * Position is ignored: every row shares one type, so content and placeholder rows never mix.
     */
    override fun getItemViewType(position: Int) =
        if (getData() == null || getData()!!.isEmpty()) EMPTY_VIEW else CONTENT_VIEW

    abstract fun getData(): List<*>?
}
