/*
 * Feeds a RecyclerView with video rows taken from mFilterData, which getData reports, using one
 * holder type for content and another for the empty row. The addData overloads append or prepend
 * each bean to mData and mFilterData together, and clearData empties both. A tap either forwards
 * the row's bean to onItemClick or, in select mode, toggles it in mSelectData. A long press starts
 * select mode and hands CollectActivity a listener that deletes every selected bean. Each bound
 * row keeps its bean in itemView.tag, which the click handlers read back.
 */
package com.ixrorix.math.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.ixrorix.education.R
import com.ixrorix.education.databinding.ItemVideoRcvBinding
import com.ixrorix.education.databinding.ItemVideoRcvNullBinding
import com.ixrorix.math.activity.CollectActivity
import com.ixrorix.math.data.VideoInfoBean
import com.ixrorix.math.utils.load
import com.ixrorix.math.utils.SharedPreferencesUtils

/**
 * The context must be a CollectActivity for long-press selection to work, because MyHolder casts
 * it to reach startMultiMode, videoList and exitMultiMode; it is also used for drawables and
 * SharedPreferencesUtils lookups.
 */
class VideoRecycleViewMultiAdapter(private val context: Context)
    : BaseNullRecyclerViewAdapter<RecyclerView.ViewHolder>(), View.OnClickListener, View.OnLongClickListener {
    private var onItemClick: OnItemClickListener? = null
    private var onItemLongClick: OnItemLongClickListener? = null
    /**
     * Both lists stay null until the first non-null bean is added. After that, every add puts the
     * same bean at the same end of both lists.
     */
    private var mData: MutableList<VideoInfoBean>? = null
    var mFilterData: MutableList<VideoInfoBean>? = null
    var isSelectMode: Boolean = false
    /**
     * Holds the beans picked in select mode; the holders' click handlers fill it and
     * exitSelectMode empties it.
     */
    private var mSelectData: MutableList<VideoInfoBean> = mutableListOf()
    /**
     * Text bound into the empty row. It is replaced when a deletion leaves mFilterData empty, or
     * through setEmptyName.
     */
    private var emptyName = "正在加载……"

    override fun getData(): List<*>? {
        return mFilterData
    }

    /**
     * The holder, not the adapter, is registered as click and long-click listener, so taps on
     * content rows reach MyHolder's handlers.
     */
    override fun onCreateContentHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val bind = ItemVideoRcvBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val holder = MyHolder(bind)
        bind.root.setOnClickListener(holder)
        bind.root.setOnLongClickListener(holder)
        return holder
    }

    override fun onCreateEmptyHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val bind = ItemVideoRcvNullBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MyNullHolder(bind)
    }

    override fun onBindContentHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The title prefix is the row's adapter position rather than a stored number, so position
        // 0, tid 3 and name "Intro" give "0-3.Intro".
        val bean = mFilterData!![position]
        (holder as MyHolder).binding.tvTitle.text = position.toString() + "-" + bean.tid + "." + bean.name
        holder.binding.tvTeacher.text = bean.teacher
        load(holder.binding.ivVideoPreview, bean.preview)
        // The click handlers read the bean back from this tag, so it must be set before any tap
        // can arrive.
        holder.itemView.tag = bean
        holder.binding.tvDuration.text = getDate(bean.duration.toInt())
        // Progress is stored per video url; a value of exactly 100 marks the video as finished and
        // shows ivFinishStudy.
        holder.binding.progressBar.progress = SharedPreferencesUtils.getPlayProgress(
            context, bean.url)
        if (holder.binding.progressBar.progress == 100) {
            holder.binding.ivFinishStudy.visibility = View.VISIBLE
        } else {
            holder.binding.ivFinishStudy.visibility = View.GONE
        }
        // Both branches set the background because a recycled holder may still carry the previous
        // row's highlight.
        if (mSelectData.contains(holder.itemView.tag as VideoInfoBean)) {
            holder.setHolderSelect(true)
        } else {
            holder.setHolderSelect(false)
        }
    }

    override fun onBindEmptyHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as MyNullHolder).binding.tvLoading.text = emptyName
    }

    /**
     * Overwrites each bean's teacher with level, and onBindContentHolder then shows that value in
     * tvTeacher. Null beans are skipped by the single-bean overload, and at most one notify runs,
     * after the loop.
     */
    fun addData(beanList: List<VideoInfoBean?>?, level: String, isNotifyDataSetChanged: Boolean) {
        if (!beanList.isNullOrEmpty()) {
            for (bean in beanList) {
                bean?.teacher = level
                addData(bean, isNotifyDataSetChanged = false, isFromHead = false)
            }
            if (isNotifyDataSetChanged) {
                notifyDataSetChanged()
            }
        }
    }

    /**
     * A null or empty list changes nothing and sends no notify; otherwise one notifyDataSetChanged
     * follows the whole batch.
     */
    fun addData(beanList: List<VideoInfoBean?>?) {
        if (!beanList.isNullOrEmpty()) {
            for (bean in beanList) {
                addData(bean, isNotifyDataSetChanged = false, isFromHead = false)
            }
            notifyDataSetChanged()
        }
    }

    fun addData(bean: VideoInfoBean?, isNotifyDataSetChanged: Boolean, isFromHead: Boolean) {
        bean ?: return
        if (mData == null) {
            mData = mutableListOf()
        }
        if (mFilterData == null) {
            mFilterData = mutableListOf()
        }
        // Prepending to both lists keeps mData and mFilterData in the same order.
        if (isFromHead) {
            mData!!.add(0, bean)
            mFilterData!!.add(0, bean)
        } else {
            mData!!.add(bean)
            mFilterData!!.add(bean)
        }
        if (isNotifyDataSetChanged) {
            notifyDataSetChanged()
        }
    }

    /**
     * Each non-null list is cleared with its own notify; emptyName is left unchanged.
     */
    fun clearData() {
        if (mData != null) {
            mData!!.clear()
            notifyDataSetChanged()
        }
        if (mFilterData != null) {
            mFilterData!!.clear()
            notifyDataSetChanged()
        }
    }

    /**
     * Highlights drop only when rows rebind, so pass false only if the rows will be refreshed some
     * other way.
     */
    fun exitSelectMode(isNotifyDataSetChanged: Boolean) {
        isSelectMode = false
        mSelectData.clear()
        if (isNotifyDataSetChanged) {
            notifyDataSetChanged()
        }
    }

    open inner class MyHolder(val binding: ItemVideoRcvBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener, View.OnLongClickListener {
        var isSelect: Boolean = false

        fun setHolderSelect(select: Boolean) {
            this.isSelect = select
            if (select) {
                binding.backgroundView.background =
                    ContextCompat.getDrawable(context, R.drawable.math_collect_multi_bg_press)
            } else {
                binding.backgroundView.background =
                    ContextCompat.getDrawable(context, R.drawable.math_collect_multi_bg_normal)
            }
        }

        /**
         * Outside select mode the tap is forwarded with the tagged bean; inside select mode it
         * toggles that bean's membership and highlight.
         */
        override fun onClick(v: View?) {
            if (!isSelectMode) {
                if (onItemClick != null) {
                    onItemClick!!.onItemClick(v, v!!.tag as VideoInfoBean)
                }
            } else {
                if (mSelectData.contains(itemView.tag as VideoInfoBean)) {
                    mSelectData.remove(itemView.tag as VideoInfoBean)
                    setHolderSelect(false)
                } else {
                    mSelectData.add(itemView.tag as VideoInfoBean)
                    setHolderSelect(true)
                }
            }
        }

        /**
         * Only the long press that opens select mode consumes the event. Once select mode is on,
         * the method returns false.
         */
        override fun onLongClick(v: View?): Boolean {
            if (!isSelectMode) {
                isSelectMode = true
                setHolderSelect(true)
                mSelectData.add(itemView.tag as VideoInfoBean)
                // Removes every selected video from the list and from the collection
                (context as CollectActivity).startMultiMode(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        for (bean in mSelectData) {
                            // The index is taken before removal, so it is the row's position while
                            // the bean is still in mFilterData.
                            notifyItemRemoved(mFilterData!!.indexOf(bean))
                            mFilterData?.remove(bean)
                            mData?.remove(bean)
                            (context as CollectActivity).videoList.remove(bean)
                            // Clearing the like flag for the url takes the video out of the saved
                            // collection as well as out of the lists.
                            SharedPreferencesUtils.setLike(context, bean.url, false)
                        }
                        if (mFilterData.isNullOrEmpty()) {
                            emptyName = "空空如也"
                        }
                        // Passes true so the remaining rows rebind and show their new positions.
                        exitSelectMode(true)
                        (context as CollectActivity).exitMultiMode()
                    }
                })
                return true
            }
            return false
        }
    }

    inner class MyNullHolder(val binding: ItemVideoRcvNullBinding) : RecyclerView.ViewHolder(binding.root)

    interface OnItemClickListener {
        fun onItemClick(view: View?, bean: VideoInfoBean)
    }

    interface OnItemLongClickListener {
        fun onItemLongClick(view: View?, bean: VideoInfoBean): Boolean
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        onItemClick = listener
    }

    fun setOnItemLongClickListener(longListener: OnItemLongClickListener?) {
        onItemLongClick = longListener
    }

    /**
     * Reads the bean from the clicked view's tag and passes it to onItemClick when a listener is
     * set.
     */
    override fun onClick(v: View?) {
        if (onItemClick != null) {
            onItemClick!!.onItemClick(v, v?.tag as VideoInfoBean)
        }
    }

    /**
     * Returns true only when a long-click listener is set; that listener's own return value is
     * ignored.
     */
    override fun onLongClick(v: View?): Boolean {
        if (onItemLongClick != null) {
            onItemLongClick!!.onItemLongClick(v, v?.tag as VideoInfoBean)
            return true
        }
        return false
    }

    private fun getDate(date: Int): String {
        // The date value is in seconds. For 3725: h = 1, 3725 % 3600 = 125 so m = 2, and s = 5.
        // Hours are never padded.
        val h: Int = date / 3600
        val m: Int = date % 3600 / 60
        val s: Int = date % 3600 % 60

        // Under an hour the seconds are zero-padded, so 125 seconds gives "2:05". From an hour up,
        // minutes are padded too, so 3725 gives "1:02:05".
        val result: String = if (h == 0) {
            "$m:${if (s < 10) "0$s" else s}"
        } else {
            "$h:${if (m < 10) "0$m" else m}:${if (s < 10) "0$s" else s}"
        }
        return result
    }

    /**
     * Notifies the whole list so an empty row on screen rebinds with the new text.
     */
    fun setEmptyName(name: String) {
        this.emptyName = name
        notifyDataSetChanged()
    }

}
