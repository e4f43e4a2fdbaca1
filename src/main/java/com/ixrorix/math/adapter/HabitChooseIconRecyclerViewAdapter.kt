/*
 * Shows a set of icon drawables and reports a tap by the adapter position of the tapped row.
 * Callers fill mData through addData or clear it, set onItemClickListener before rows are bound,
 * and refresh the adapter themselves, since neither method notifies RecyclerView.
 */
package com.ixrorix.math.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.graphics.drawable.Drawable

import androidx.recyclerview.widget.RecyclerView

import com.ixrorix.education.databinding.ItemHabitIconRcvBinding

class HabitChooseIconRecyclerViewAdapter(var context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    inner class MyHolder(val binding: ItemHabitIconRcvBinding) :
        RecyclerView.ViewHolder(binding.root) {

    }

    val mData: MutableList<Drawable> = ArrayList()
    var onItemClickListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onClick(drawableId: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MyHolder(ItemHabitIconRcvBinding.inflate(LayoutInflater.from(parent.context),parent,false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val binding = (holder as MyHolder).binding
        binding.ivHabitIcon.setImageDrawable(mData[position])
        // A listener set after a row was bound gives that row no click handler until the row is
        // bound again.
        onItemClickListener?.let { listener ->
            holder.itemView.setOnClickListener {
                listener.onClick(position)
            }
        }
    }

    override fun getItemCount(): Int = mData.size

    fun addData(datas: MutableList<Drawable>) {
        // New drawables go in front of the existing ones: adding [x, y] to [a] gives [x, y, a].
        mData.addAll(0, datas)
    }

    fun clear() {
        mData.clear()
    }
}
