/*
 * Lists videos as selectable rows titled with tid and name, and highlights the row whose url
 * matches videoInfoBean. One click listener serves every row: onBindViewHolder stores the bean in
 * the row's tag, and onClick reads it back to call onItemClickListener. Rows are added one at a
 * time through add, and clear empties the list.
 */
package com.ixrorix.math.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ixrorix.education.R
import com.ixrorix.education.databinding.ItemChooseSelectionsExpandRcvBinding
import com.ixrorix.math.data.VideoInfoBean

class ChooseSelectionExpandRecycleViewAdapter(var context: Context) :
    RecyclerView.Adapter<ChooseSelectionExpandRecycleViewAdapter.MyHolder>(), View.OnClickListener {
    private val mData = ArrayList<VideoInfoBean>()
    /**
     * The current selection, compared by url only; a change reaches the rows only when they are
     * next bound.
     */
    var videoInfoBean = VideoInfoBean()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val holder = MyHolder(ItemChooseSelectionsExpandRcvBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        // The adapter itself listens, so a click carries no position and relies on the tag set
        // during binding.
        holder.itemView.setOnClickListener(this)
        return holder
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val bean = mData[position]
        holder.binding.tvSelectionTitle.text = "${bean.tid}.${bean.name}"
        if (bean.url == videoInfoBean.url) {
            holder.binding.clBg.background = ContextCompat.getDrawable(context, R.drawable.choose_selection_bg_press)
        } else {
            holder.binding.clBg.background = ContextCompat.getDrawable(context, R.drawable.choose_selection_bg)
        }
        holder.itemView.tag = bean
    }

    class MyHolder(val binding: ItemChooseSelectionsExpandRcvBinding) : RecyclerView.ViewHolder(binding.root) {

    }

    fun add(bean: VideoInfoBean) {
        mData.add(bean)
        notifyDataSetChanged()
    }

    fun add(beans: ArrayList<VideoInfoBean>) {
        // Each element notifies separately, so a list of n beans triggers n full refreshes.
        for (bean in beans) {
            add(bean)
        }
    }

    fun add(list: List<VideoInfoBean>) {
        for (bean in list) {
            add(bean)
        }
    }


    fun clear() {
        mData.clear()
        notifyDataSetChanged()
    }

    override fun onClick(p0: View?) {
        p0?.apply {
            // The cast holds because every bound row has its bean in the tag; a null view does
            // nothing.
            onItemClickListener?.onClick(this, tag as VideoInfoBean)
        }

    }


    interface OnItemClickListener {
        fun onClick(view: View, bean: VideoInfoBean)
    }

    var onItemClickListener: OnItemClickListener? = null

}
