/*
 * Lists local files by name on top of BaseNullRecyclerViewAdapter, with a separate empty row that
 * carries a fixed message. Taps and long presses on a row pass its File to the two fun-interface
 * listeners, which callers can set as lambdas. addData and clear change mData and are each
 * followed by a full refresh; writing to the public list directly skips that refresh.
 */
package com.ixrorix.education.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixrorix.education.databinding.ItemMindmapLocalRcvBinding
import com.ixrorix.education.databinding.ItemVideoRcvNullBinding
import com.ixrorix.math.adapter.BaseNullRecyclerViewAdapter
import java.io.File

class MindMapLocalListAdapter : BaseNullRecyclerViewAdapter<RecyclerView.ViewHolder>() {
    var onItemClickListener:OnItemClickListener ?= null
    var onItemLongClickListener:OnItemLongClickListener ?= null
    val mData = ArrayList<File>()
    override fun onCreateContentHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemMindmapLocalRcvBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MyHolder(binding)
    }

    override fun onCreateEmptyHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemVideoRcvNullBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return EmptyHolder(binding)
    }

    override fun onBindContentHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = mData[position]
        holder as MyHolder
        // Only the file's name is shown, not its path.
        holder.binding.tvTitle.text = data.name
        holder.binding.root.setOnClickListener { onItemClickListener?.onClick(data) }
        holder.binding.root.setOnLongClickListener {
            onItemLongClickListener?.onLongClick(data)
            // Consuming the long press keeps a click from also firing on release.
            return@setOnLongClickListener true
        }
    }

    override fun onBindEmptyHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as EmptyHolder
        holder.binding.tvLoading.text = "空空如也"
    }

    override fun getData(): List<Any> {
        // The same untyped view of mData as in the content list, handed to the base class as-is.
        return mData as List<Any>
    }

    fun addData(files: List<File>){
        mData.addAll(files)
        notifyDataSetChanged()
    }

    fun clear(){
        mData.clear()
        notifyDataSetChanged()
    }

    class MyHolder(val binding: ItemMindmapLocalRcvBinding) : RecyclerView.ViewHolder(binding.root)
    class EmptyHolder(val binding: ItemVideoRcvNullBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Declared as fun interfaces so that Kotlin callers can assign a lambda directly.
     */
    fun interface OnItemClickListener{
        fun onClick(file: File)
    }
    fun interface OnItemLongClickListener{
        fun onLongClick(file: File)
    }
}
