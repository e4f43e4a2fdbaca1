/*
 * Lists MindMapBean2 items on top of BaseNullRecyclerViewAdapter, which is given separate content
 * and empty holders to create and bind. Content rows report the tapped bean through onClick. The
 * empty row shows emptyText, which starts as a loading message and can be replaced through
 * setEmptyText. Both addData and setEmptyText refresh the whole list.
 */
package com.ixrorix.education.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.draneto.mindereditor.bean.MindMapBean2
import com.ixrorix.education.R
import com.ixrorix.education.databinding.ItemMindMapListRcvBinding
import com.ixrorix.education.databinding.ItemVideoRcvNullBinding
import com.ixrorix.math.adapter.BaseNullRecyclerViewAdapter
import com.ixrorix.math.utils.load

class MindMapListAdapter : BaseNullRecyclerViewAdapter<RecyclerView.ViewHolder>() {
    var mData: MutableList<MindMapBean2> = mutableListOf()
    var onClick:((MindMapBean2)->Unit)? = null
    private var emptyText = "正在加载……"
    override fun onCreateContentHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemMindMapListRcvBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MyHolder(binding)
    }

    override fun onCreateEmptyHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemVideoRcvNullBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MyEmptyHolder(binding)
    }

    override fun onBindContentHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = mData[position]
        holder as MyHolder
        // Every row shows the same bundled default drawable and a blank title; only the click
        // listener depends on the bean.
        holder.binding.ivMindMap.load(R.drawable.math_gilde_default)
        holder.binding.tvMindMapTitle.text = ""
        holder.binding.root.setOnClickListener { onClick?.invoke(data) }
    }

    override fun onBindEmptyHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as MyEmptyHolder
        holder.binding.tvLoading.text = emptyText
    }



    class MyHolder(val binding: ItemMindMapListRcvBinding) : RecyclerView.ViewHolder(binding.root)
    class MyEmptyHolder(val binding: ItemVideoRcvNullBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getData(): List<Any> {
        /**
         * Hands mData to the base class as an untyped list; the cast only widens the element type
         * and makes no copy.
         */
        return mData as List<Any>
    }

    fun addData(beans:List<MindMapBean2>){
        mData.addAll(beans)
        notifyDataSetChanged()
    }

    fun setEmptyText(text:String){
        emptyText = text
        // A full refresh rebinds the empty row so it picks up the new text.
        notifyDataSetChanged()
    }
}
