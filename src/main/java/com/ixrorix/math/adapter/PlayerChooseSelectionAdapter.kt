/*
 * Shows a list of VideoInfoBean episodes as rows and draws the row whose bean equals onPlayBean in
 * the highlighted style. Each bound row stores its bean in the view tag and uses the adapter
 * itself as its click listener. onClick reads the tag back and passes the bean to onClickListener.
 * Data enters only through the public addData, which appends the beans and then redraws the whole
 * list.
 */
package com.ixrorix.math.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.ixrorix.education.R
import com.ixrorix.education.databinding.ItemMathPlayerSelectionsRcvBinding
import com.ixrorix.math.data.VideoInfoBean

class PlayerChooseSelectionAdapter(public val context: Context) : RecyclerView.Adapter<PlayerChooseSelectionAdapter.MyHolder>(),
    View.OnClickListener {

    class MyHolder(val binding: ItemMathPlayerSelectionsRcvBinding) :
        RecyclerView.ViewHolder(binding.root)

    private var mData: MutableList<VideoInfoBean> = mutableListOf()
    /**
     * Compared with == (equals) in onBindViewHolder. Setting it redraws nothing here, so rows show
     * the new style only when they are next bound.
     */
    var onPlayBean : VideoInfoBean? = null
    var onClickListener : OnClickListener?=null

    interface OnClickListener{
        fun onClick(videoInfoBean: VideoInfoBean)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemMathPlayerSelectionsRcvBinding.inflate(inflater, parent, false)
        return MyHolder(binding)

    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        //设置选集名称
        holder.binding.tvSelection.text = mData.get(position).name

        //设置VideoInfoBean
        holder.itemView.tag = mData.get(position)

        //设置正在播放的bean样式
        if (mData[position] == onPlayBean){
            // Both branches set the background and the text colour because holders are recycled,
            // so a reused row must lose any earlier highlight.
            holder.binding.tvSelection.background =  ContextCompat.getDrawable(context,R.drawable.math_player_choose_selections_item_bg)
            holder.binding.tvSelection.setTextColor(ContextCompat.getColor(context,R.color.mathAccent))
        }else{
            holder.binding.tvSelection.background =  ContextCompat.getDrawable(context,R.drawable.math_player_choose_selections_item_bg_normal)
            holder.binding.tvSelection.setTextColor(ContextCompat.getColor(context,R.color.mathPlayerMenuTextColor))
        }

        //设置点击事件
        holder.itemView.setOnClickListener(this)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    /**
     * An empty list returns without notifying. Otherwise each bean is appended in order with
     * notification held back, and one notifyDataSetChanged follows, so [a,b] added to [x] gives
     * [x,a,b].
     */
    fun addData(beanList: MutableList<VideoInfoBean>){
        if (beanList.isNotEmpty()){
            for (bean in beanList){
                addData(bean,false,false)
            }
            notifyDataSetChanged()
        }
    }

    /**
     * Null beans are skipped. isFromHead inserts at index 0 instead of at the end.
     */
    private fun addData(
        bean: VideoInfoBean?,
        isNotifyDataSetChanged: Boolean,
        isFromHead : Boolean
    ) {
        if (bean != null){
            if (isFromHead){
                mData.add(0,bean)
            }else{
                mData.add(bean)
            }
            if (isNotifyDataSetChanged) notifyDataSetChanged()
        }
    }

    override fun onClick(v: View?) {
        v?.let {
            // The cast holds because onBindViewHolder sets the tag on every row before it gets
            // this listener.
            onClickListener?.onClick(v.tag as VideoInfoBean)
        }
    }

}
