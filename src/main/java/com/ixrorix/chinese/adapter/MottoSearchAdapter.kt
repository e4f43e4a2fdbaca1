/*
 * Search results of Motto entries are shown in a RecyclerView: each row loads the motto's image
 * with Glide and fills in its sentence and source text. Tapping a row opens MottoActivity with the
 * motto's id as the "id" extra. Lists given to this ListAdapter are diffed with DiffCallback.
 */
package com.ixrorix.chinese.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.ixrorix.chinese.activity.MottoActivity
import com.ixrorix.chinese.classData.Motto
import com.ixrorix.education.R

/**
 * The constructor's context is used only to start MottoActivity; rows are inflated from the parent
 * view's context.
 */
class MottoSearchAdapter(private val context: Context) :
    ListAdapter<Motto, MottoSearchAdapter.MyViewHolder>(DiffCallback) {
    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val item = inflater.inflate(R.layout.item_search_motto, parent, false)
        return MyViewHolder(item)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // getItem reads the Motto at this position from the list most recently submitted to the
        // ListAdapter.
        val item = getItem(position)
        val itemView = holder.itemView
        Glide.with(itemView).load(item?.image).into(itemView.findViewById<ImageView>(R.id.coverAbout))
        itemView.findViewById<TextView>(R.id.sentence).text = item.sentence
        itemView.findViewById<TextView>(R.id.source).text = item.source
        // The listener is set again on every bind, so a recycled row opens the motto it now shows
        // rather than an earlier one.
        itemView.setOnClickListener {
            context.startActivity(
                Intent(
                    context,
                    MottoActivity::class.java
                ).putExtra("id", item.id)
            )
        }
    }
    object DiffCallback : DiffUtil.ItemCallback<Motto>() {
        override fun areItemsTheSame(oldItem: Motto, newItem: Motto): Boolean {
            return oldItem === newItem
        }

        override fun areContentsTheSame(oldItem: Motto, newItem: Motto): Boolean {
            return oldItem.id == newItem.id
        }
    }
}
