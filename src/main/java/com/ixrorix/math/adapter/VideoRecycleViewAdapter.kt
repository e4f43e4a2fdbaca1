/*
 * Shows video entries in a RecyclerView, with a separate placeholder row whose text is emptyName,
 * and filters them by name. Added entries go into two lists: mData is the full list the filter
 * reads, and mFilterData is the list that binding and getData read. getFilter builds a new visible
 * list from mData, and publishResults puts it in place of mFilterData and refreshes. Each content
 * row stores its entry in the view tag so that click callbacks can pass it to the registered
 * listeners.
 */
package com.ixrorix.math.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable

import androidx.recyclerview.widget.RecyclerView

import com.ixrorix.education.databinding.ItemVideoRcvBinding
import com.ixrorix.education.databinding.ItemVideoRcvNullBinding
import com.ixrorix.math.data.VideoInfoBean
import com.ixrorix.math.utils.SharedPreferencesUtils
import com.ixrorix.math.utils.load

/**
 * witch picks the title format: WITCH_POINT shows "tid.name", WITCH_EPISODE shows the episode
 * form, and any other value leaves the title text unchanged.
 */
class VideoRecycleViewAdapter(private val context: Context, val witch: Int) : BaseNullRecyclerViewAdapter<RecyclerView.ViewHolder>(), View.OnClickListener,
    View.OnLongClickListener, Filterable {

    companion object {
        val WITCH_POINT = 0 //知识点
        val WITCH_EPISODE = 1 //集数
    }

    /**
     * Full list, null until the first entry is added; the filter always starts from it.
     */
    private var mData: MutableList<VideoInfoBean>? = null

    private var onItemClick: OnItemClickListener? = null
    private var onItemLongClickListener: OnItemLongClickListener? = null
    /**
     * Visible list. After a filter runs, this is a separate list object from mData.
     */
    private var mFilterData: MutableList<VideoInfoBean> = mutableListOf()
    /**
     * Placeholder text. setEmptyName changes it, and so does publishResults when a filter returns
     * no matches.
     */
    private var emptyName: String = "正在加载……"

    override fun onCreateContentHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemVideoRcvBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val myHolder = MyHolder(binding)
        // The holder, not the adapter, is set as the click target, so MyHolder's handlers are the
        // ones that run for rows.
        binding.root.setOnClickListener(myHolder)
        binding.root.setOnLongClickListener(myHolder)
        return myHolder
    }

    override fun onCreateEmptyHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemVideoRcvNullBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MyNullHolder(binding)
    }

    override fun onBindContentHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast holds because onCreateContentHolder only creates MyHolder.
        holder as MyHolder
        val bean = mFilterData[position]
        when (witch) {
            WITCH_POINT -> holder.binding.tvTitle.text = "${bean.tid}.${bean.name}"
            WITCH_EPISODE -> holder.binding.tvTitle.text = "第${bean.tid}集 ${bean.name}"
            else -> {}
        }
        holder.binding.tvTeacher.text = bean.teacher
        load(holder.binding.ivVideoPreview, bean.preview)
        // Stores the entry so the click handlers can read it back from the view.
        holder.itemView.tag = bean
        // Duration is in seconds, truncated to Int. For example, 125 shows as "2:05".
        holder.binding.tvDuration.text = getDate(bean.duration.toInt())
        // Progress is stored per video url. A value of 100 shows the finished icon.
        holder.binding.progressBar.progress = SharedPreferencesUtils.getPlayProgress(context, bean.url)
        if (holder.binding.progressBar.progress == 100) {
            holder.binding.ivFinishStudy.visibility = View.VISIBLE
        } else {
            holder.binding.ivFinishStudy.visibility = View.GONE
        }
        // Hides the divider only on the last row. With 3 entries, position 2 hides it and
        // positions 0 and 1 show it.
        if (position + 1 == mFilterData.size) {
            holder.binding.vDecoration.visibility = View.GONE
        } else {
            holder.binding.vDecoration.visibility = View.VISIBLE
        }
    }

    override fun onBindEmptyHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as MyNullHolder
        holder.binding.tvLoading.text = emptyName
    }

    override fun getData(): MutableList<VideoInfoBean> {
        return mFilterData
    }

    /**
     * Overwrites each non-null entry's teacher with level before adding it. The whole batch causes
     * at most one refresh, and only if the flag is set.
     */
    fun addData(beanList: List<VideoInfoBean?>?, level: String, isNotifyDataSetChanged: Boolean) {
        if (!beanList.isNullOrEmpty()) {
            beanList.forEach {
                it?.teacher = level
                addData(it, false, false)
            }
            if (isNotifyDataSetChanged) {
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Same as above but leaves teacher as it is and always refreshes once after a non-empty batch.
     */
    fun addData(beanList: List<VideoInfoBean?>?) {
        if (!beanList.isNullOrEmpty()) {
            beanList.forEach {
                addData(it, isNotifyDataSetChanged = false, isFromHead = false)
            }
            notifyDataSetChanged()
        }
    }

    /**
     * Null entries are ignored. isFromHead inserts at index 0 of both lists, otherwise the entry
     * is appended to both.
     */
    fun addData(bean: VideoInfoBean?, isNotifyDataSetChanged: Boolean, isFromHead: Boolean) {
        if (bean == null) {
            return
        }
        if (mData == null) {
            mData = mutableListOf()
        }
        if (isFromHead) {
            mData!!.add(0, bean)
            mFilterData.add(0, bean)
        } else {
            mData!!.add(bean)
            mFilterData.add(bean)
        }
        if (isNotifyDataSetChanged) {
            notifyDataSetChanged()
        }
    }

    /**
     * Empties both lists. The full list may be null if nothing was ever added.
     */
    fun clearData() {
        mData?.let {
            it.clear()
            notifyDataSetChanged()
        }
        mFilterData.clear()
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        onItemClick = listener
    }

    fun setOnItemLongClickListener(longListener: OnItemLongClickListener?) {
        onItemLongClickListener = longListener
    }

    override fun onLongClick(view: View): Boolean {
        // The listener's Boolean result is ignored. Returning false leaves the long press
        // unhandled, so normal click handling may still follow.
        onItemLongClickListener?.onItemLongClick(view, view.tag as VideoInfoBean)
        return false
    }

    override fun onClick(view: View) {
        onItemClick?.onItemClick(view, view.tag as VideoInfoBean)
    }

    // Formats a duration in seconds as m:ss, or h:mm:ss when at least an hour
    private fun getDate(date: Int): String {
        // For example, 3725 gives hour 1, minute 2 and second 5, which shows as "1:02:05".
        val hour = date / 3600
        val minute = date / 60 % 60
        val second = date % 60
        return if (hour == 0) {
            "$minute:${if (second < 10) "0$second" else second}"
        } else {
            "$hour:${if (minute < 10) "0$minute" else minute}:${if (second < 10) "0$second" else second}"
        }
    }

    interface OnItemClickListener {
        fun onItemClick(view: View, bean: VideoInfoBean)
    }

    interface OnItemLongClickListener {
        fun onItemLongClick(view: View, bean: VideoInfoBean?): Boolean
    }

    class MyNullHolder(val binding: ItemVideoRcvNullBinding) : RecyclerView.ViewHolder(binding.root)

    inner class MyHolder(val binding: ItemVideoRcvBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener,
        View.OnLongClickListener {

        override fun onLongClick(view: View?): Boolean {
            // Same behaviour as the adapter's own handler, and this is the one attached to rows.
            onItemLongClickListener?.onItemLongClick(view!!, view.tag as VideoInfoBean)
            return false
        }

        override fun onClick(view: View?) {
            onItemClick?.onItemClick(view!!, view.tag as VideoInfoBean)
        }
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val charString = constraint.toString()
                // An empty query copies the whole of mData. Otherwise names are matched by
                // case-sensitive substring, so a query of "加" keeps a name such as "加法".
                val filtered = if (charString.isEmpty()) {
                    (mData ?: mutableListOf()).toMutableList()
                } else {
                    val list = mutableListOf<VideoInfoBean>()
                    for (data in mData ?: mutableListOf()) {
                        if (data.name!!.contains(charString)) {
                            list.add(data)
                        }
                    }
                    list
                }
                return FilterResults().also {
                    it.values = filtered
                }
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                // Null results keep the current visible list.
                mFilterData = (results?.values ?: mFilterData) as MutableList<VideoInfoBean>
                // A later non-empty result does not restore the earlier placeholder text. It stays
                // until setEmptyName is called again.
                if (mFilterData.isEmpty()) {
                    setEmptyName("空空如也")
                }
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Refreshes at once so that a visible placeholder row shows the new text.
     */
    fun setEmptyName(name: String) {
        emptyName = name
        notifyDataSetChanged()
    }
}
