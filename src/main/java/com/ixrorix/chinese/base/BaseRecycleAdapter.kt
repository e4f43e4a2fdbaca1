/*
 * Base list adapter that diffs submitted lists with DiffCallback and passes each bind to bindData
 * with the item already fetched for that position.
 */
package com.ixrorix.chinese.base

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.ixrorix.chinese.util.DiffCallback

abstract class BaseRecycleAdapter<T : Any, VH : RecyclerView.ViewHolder>
    : ListAdapter<T, VH>(DiffCallback<T>()) {

    override fun onBindViewHolder(holder: VH, position: Int) {
        bindData(holder, getItem(position), position)
    }

    abstract fun bindData(holder: VH, item: T, position: Int)

}
