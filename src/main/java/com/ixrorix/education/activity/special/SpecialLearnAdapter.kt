/*
 * RecyclerView adapter for learning-plan progress rows. setData stores the progress records and
 * parses each record's specialItem JSON with Gson into a second list at the same index.
 * onBindViewHolder reads both lists at the same position. With no records it shows a single
 * placeholder row of view type 0. Taps on a whole row or on its view-plan button both go to
 * onItemClick with that row's record.
 */
package com.ixrorix.education.activity.special

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.ixrorix.education.bean.SpecialItem
import com.ixrorix.education.database.SpecialPlanProgress
import com.ixrorix.education.databinding.ItemSpecialLearnRcvBinding
import com.ixrorix.math.utils.ScreenUtils
import com.ixrorix.math.utils.TimeUtils

class SpecialLearnAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * mData and sps are parallel lists. Only setData fills them, in the same order, so index i in
     * each refers to the same plan.
     */
    private val mData = ArrayList<SpecialPlanProgress>()
    private val sps = ArrayList<SpecialItem>()
    /**
     * Read at click time, not at bind time, so a handler assigned after binding still receives
     * clicks.
     */
    var onItemClick: ((data: SpecialPlanProgress) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Type 0 comes from getItemViewType only when mData is empty.
        if (viewType == 0) {
            return EmptyHolder(parent.context)
        }
        val binding = ItemSpecialLearnRcvBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return MyHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MyHolder) {
            val data = mData[position]
            val sp = sps[position]
            // A SpecialItem without catalogues counts as zero chapters, which gives the progress
            // bar a max of 0.
            val catalogueSize = sp.catalogues?.size ?: 0
            holder.let {
                holder.binding.tvTitle.text = sp.title ?: "Null"
                holder.binding.progressBar5.apply {
                    max = catalogueSize
                    progress = data.hadLearnSize
                }
                // For example, 3 chapters learned out of 8 shows "3/8".
                val total = "${data.hadLearnSize}/$catalogueSize"
                holder.binding.tvLearnCount.text = total
                holder.binding.root.setOnClickListener {
                    onItemClick?.invoke(data)
                }
                holder.binding.tvViewPlan.setOnClickListener {
                    onItemClick?.invoke(data)
                }
                // The percentage is truncated, not rounded: 3 of 8 gives 37.5, which is shown as
                // 37%.
                val per = "已学习" + (data.hadLearnSize.toFloat() / catalogueSize.toFloat() * 100F).toInt() + "%"
                holder.binding.tvLearnPercent.text = per
                // The finished-today marker shows when TimeUtils.isStampEqualsDay matches the
                // current time with the record's updateTime. INVISIBLE rather than GONE keeps the
                // row's layout fixed.
                if (TimeUtils.isStampEqualsDay(System.currentTimeMillis(), data.updateTime)) {
                    holder.binding.llTodayFinished.visibility = View.VISIBLE
                } else {
                    holder.binding.llTodayFinished.visibility = View.INVISIBLE
                }
            }
        }
    }

    override fun getItemCount(): Int {
        // Reports one row when there is no data, for the placeholder, to match view type 0.
        return if (mData.isEmpty()) {
            1
        } else {
            mData.size
        }
    }

    fun setData(data: List<SpecialPlanProgress>){
        mData.clear()
        mData.addAll(data)
        sps.clear()
        mData.forEach {
            // Gson throws on malformed JSON, which would abort the whole update part way, leaving
            // sps shorter than mData.
            sps.add(Gson().fromJson(it.specialItem, SpecialItem::class.java))
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (mData.isEmpty()) {
            0
        } else {
            1
        }
    }

    class MyHolder(val binding: ItemSpecialLearnRcvBinding) : RecyclerView.ViewHolder(binding.root)
    /**
     * The placeholder builds its view in code: a centred grey 13sp message, with no layout
     * inflation.
     */
    class EmptyHolder(context: Context) : RecyclerView.ViewHolder(LinearLayout(context)) {
        init {
            (itemView as LinearLayout).let {
                // The placeholder spans the full width at 60dp high.
                it.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getDp(60))
                it.gravity = Gravity.CENTER
                it.addView(
                    TextView(it.context).apply {
                        text = "暂无学习任务，从下面挑选学习任务吧！"
                        textSize = 13F
                        setTextColor(0xffaaaaaa.toInt())
                    }
                )
            }
        }

    }
}
