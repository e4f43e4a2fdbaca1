/*
 * Shows MindMapBean2 entries by name in a RecyclerView, with a separate empty-state row. Callers
 * fill the list with addData or reset it with clear, and both redraw the whole list. Taps and long
 * presses pass the tapped bean to optional listeners.
 */
package com.ixrorix.education.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.draneto.mindereditor.bean.MindMapBean2
import com.ixrorix.education.databinding.ItemMindmapLocalRcvBinding
import com.ixrorix.education.databinding.ItemVideoRcvNullBinding
import com.ixrorix.math.adapter.BaseNullRecyclerViewAdapter

class MindMapOnlineListAdapter : BaseNullRecyclerViewAdapter<RecyclerView.ViewHolder>() {
    /**
     * Backing list that onBindContentHolder reads by position and that getData exposes. Changing
     * it directly, without a notify call, leaves the view out of date.
     */
    val mData = ArrayList<MindMapBean2>()
    override fun onCreateContentHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemMindmapLocalRcvBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return MyHolder(binding)
    }

    override fun onCreateEmptyHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemVideoRcvNullBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return EmptyHolder(binding)
    }


    override fun onBindContentHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = mData[position]
        // The cast assumes the holder came from onCreateContentHolder; any other holder type
        // throws ClassCastException.
        val myHolder = holder as MyHolder
        myHolder.binding.tvTitle.text = item.name
        // The listener property is read when the tap happens, so a listener assigned after binding
        // still receives clicks on rows already shown.
        myHolder.binding.root.setOnClickListener {
            onItemClickListener?.onClick(item)
        }
        myHolder.binding.root.setOnLongClickListener {
            onItemLongClickListener?.onLongClick(item)
            // Returning true consumes the long press even when no listener is set, so a normal
            // click does not follow it.
            true
        }
    }

    override fun onBindEmptyHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val myHolder = holder as EmptyHolder
        // Shows a fixed empty-state message in the tvLoading view.
        myHolder.binding.tvLoading.text = "空空如也"
    }

    override fun getData(): MutableList<*> = mData

    fun addData(files: List<MindMapBean2>) {
        // Appends rather than replaces, so passing the same beans twice lists them twice.
        mData.addAll(files)
        // Rebinds every row, including any switch between the empty row and content.
        notifyDataSetChanged()
    }
    fun clear() {
        mData.clear()
        notifyDataSetChanged()
    }

    var onItemClickListener: OnItemClickListener? = null
    var onItemLongClickListener: OnItemLongClickListener? = null

    fun interface OnItemClickListener {
        fun onClick(file: MindMapBean2)
    }

    fun interface OnItemLongClickListener {
        fun onLongClick(file: MindMapBean2)
    }

    class MyHolder(val binding: ItemMindmapLocalRcvBinding) : RecyclerView.ViewHolder(binding.root)
    class EmptyHolder(val binding: ItemVideoRcvNullBinding) : RecyclerView.ViewHolder(binding.root)
}
