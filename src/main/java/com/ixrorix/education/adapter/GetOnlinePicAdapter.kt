/*
 * Lists preview images of MindMapImgBean items in a RecyclerView and hands the tapped or
 * long-pressed bean to optional callbacks set by the caller. Items live in mData, which addData
 * fills and clear empties.
 */
package com.ixrorix.education.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.draneto.mindereditor.bean.MindMapImgBean
import com.ixrorix.education.databinding.ItemOnlinePicRcvBinding
import com.ixrorix.math.utils.load

class GetOnlinePicAdapter : RecyclerView.Adapter<GetOnlinePicAdapter.MyHolder>() {
    val mData = mutableListOf<MindMapImgBean>()
    var onClick:((MindMapImgBean)->Unit) ?=null
    var onLongClick:((MindMapImgBean)->Unit) ?=null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        return MyHolder(ItemOnlinePicRcvBinding.inflate(LayoutInflater.from(parent.context),parent,false))
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val bean = mData[position]
        holder.binding.ivImg.load(bean.preview)
        // Listeners are set on every bind because recycled holders move between positions; each
        // listener captures the bean of the current position.
        holder.binding.root.setOnClickListener {
            onClick?.invoke(bean)
        }
        holder.binding.root.setOnLongClickListener {
            onLongClick?.invoke(bean)
            // Returning true consumes the long press so it is not also treated as a click.
            return@setOnLongClickListener true
        }
    }

    fun addData(data:List<MindMapImgBean>){
        mData.addAll(data)
    }

    fun clear(){
        mData.clear()
    }

    override fun getItemCount(): Int = mData.size
    class MyHolder(val binding: ItemOnlinePicRcvBinding) : RecyclerView.ViewHolder(binding.root)
}
