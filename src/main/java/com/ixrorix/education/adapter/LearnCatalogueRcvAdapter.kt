/*
 * Shows a catalogue of nodes, with each row titled by its HTML value converted to plain text. It
 * reports the node whose tvGoToLearn view was tapped through onClick. addData appends to the
 * private list and refreshes the whole list.
 */
package com.ixrorix.education.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.draneto.minder.model.NodeModel
import com.draneto.minder.util.HtmlUtils
import com.ixrorix.education.databinding.ItemLearnCatalogueRcvBinding

class LearnCatalogueRcvAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val mData = ArrayList<NodeModel>()
    var onClick:((NodeModel)->Unit) ?=null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemLearnCatalogueRcvBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MyHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = mData[position]
        // This cast relies on onCreateViewHolder creating a MyHolder for every view type.
        holder as MyHolder
        // toString drops the spans that fromHtml produces, so the title keeps only the text.
        holder.binding.tvTitle.text = HtmlUtils.fromHtml(data.value).toString()
        holder.binding.tvGoToLearn.setOnClickListener {
            onClick?.invoke(data)
        }
    }

    override fun getItemCount(): Int = mData.size

    fun addData(data:ArrayList<NodeModel>){
        mData.addAll(data)
        notifyDataSetChanged()
    }
    class MyHolder(val binding:ItemLearnCatalogueRcvBinding): RecyclerView.ViewHolder(binding.root)
}
