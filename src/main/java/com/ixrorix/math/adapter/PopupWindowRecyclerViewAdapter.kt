/*
 * Shows a list of strings as popup rows. A click hands the row's TextView to onItemClickListener,
 * not the position or the string, so the receiver reads the chosen text from the view.
 */
package com.ixrorix.math.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ixrorix.education.databinding.ItemPopupRcvBinding

class PopupWindowRecyclerViewAdapter(var mutableList: List<String>,var onItemClickListener: OnItemClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding =ItemPopupRcvBinding.inflate(inflater,parent,false)
        return MyHolder(binding)
    }

    override fun getItemCount(): Int {
        return mutableList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only ever returns MyHolder, so this cast holds for every holder.
        holder as MyHolder
        holder.binding.tvPopupTitle.text = mutableList[position]
        // A new listener is attached on each bind and captures this holder. A recycled view
        // therefore reports the text of the item it currently shows.
        holder.binding.root.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                onItemClickListener.onClick(holder.binding.tvPopupTitle)
            }
        })
    }

    inner class MyHolder(val binding: ItemPopupRcvBinding) : RecyclerView.ViewHolder(binding.root) {


    }

    interface OnItemClickListener{
        fun onClick(textView: TextView)
    }
}
