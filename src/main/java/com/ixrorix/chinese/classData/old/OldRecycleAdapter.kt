/*
 * Base class for RecyclerView list adapters that inflate every row from one layout resource and
 * leave filling it to subclasses. DiffCallback compares items, so callers hand new data to
 * submitList and ListAdapter works out the row changes.
 */
package com.ixrorix.chinese.classData.old

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.ListAdapter
import com.ixrorix.chinese.util.DiffCallback
import com.ixrorix.chinese.util.RecyclerHolder

/** A list adapter whose rows are inflated from [layoutRes] and filled by [bindData]. */
abstract class OldRecycleAdapter<T : Any>(@LayoutRes private val layoutRes: Int) :
    ListAdapter<T, RecyclerHolder>(DiffCallback<T>()) {

    /**
     * attachToRoot is false because RecyclerView attaches the row itself; parent is passed only to
     * get layout params.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder =
        RecyclerHolder(LayoutInflater.from(parent.context).inflate(layoutRes, parent, false))

    /**
     * getItem reads from the most recently submitted list, so position is valid only for that
     * list.
     */
    override fun onBindViewHolder(holder: RecyclerHolder, position: Int) =
        bindData(holder.itemView, getItem(position), position)

    abstract fun bindData(view: View, item: T, position: Int)
}
