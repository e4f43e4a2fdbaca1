/*
 * Lists videos as selectable rows with tid and name in separate text views, and highlights the row
 * whose url equals videoInfoBean's url. Binding puts each bean in its row's tag, and the shared
 * onClick hands that bean and view to onItemClickListener, doing nothing when no listener is set.
 */
package com.ixrorix.math.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ixrorix.education.R
import com.ixrorix.education.databinding.ItemChooseSelectionsRcvBinding
import com.ixrorix.math.data.VideoInfoBean

class ChooseSelectionRecycleViewAdapter(var context: Context) :
    RecyclerView.Adapter<ChooseSelectionRecycleViewAdapter.MyHolder>(), View.OnClickListener {
    private val mData = ArrayList<VideoInfoBean>()
    /**
     * Used only during binding; setting it does not redraw rows by itself.
     */
    var videoInfoBean = VideoInfoBean()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val holder = MyHolder(ItemChooseSelectionsRcvBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        holder.itemView.setOnClickListener(this)
        return holder
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val bean = mData[position]
        // A tid of 3 gives the title 3. and the name goes to the subtitle view.
        holder.binding.tvSelectionTitle.text = "${bean.tid}."
        holder.binding.tvSelectionSubTitle.text = bean.name
        if (bean.url == videoInfoBean.url) {
            holder.binding.clBg.background = ContextCompat.getDrawable(context, R.drawable.choose_selection_bg_press)
        } else {
            holder.binding.clBg.background = ContextCompat.getDrawable(context, R.drawable.choose_selection_bg)
        }
        holder.itemView.tag = bean
    }

    class MyHolder(val binding: ItemChooseSelectionsRcvBinding) : RecyclerView.ViewHolder(binding.root)

    fun add(bean: VideoInfoBean) {
        mData.add(bean)
        notifyDataSetChanged()
    }

    /**
     * An ArrayList argument selects this overload; like the List one, it adds each bean and
     * refreshes once per bean.
     */
    fun add(beans: ArrayList<VideoInfoBean>) {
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
            // Reads back the bean stored by onBindViewHolder; a null view does nothing.
            onItemClickListener?.onClick(this, tag as VideoInfoBean)
        }

    }


    interface OnItemClickListener {
        fun onClick(view: View, bean: VideoInfoBean)
    }

    var onItemClickListener: OnItemClickListener? = null

}
