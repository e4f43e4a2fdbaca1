/*
 * Shows a strip of days, each one seventh of the row wide, and tracks the picked day in selectDay
 * as a timestamp. selectDay starts at the current time, so today begins selected. Each bind uses
 * TimeUtils to compare selectDay and the current time with the row's Date, and picks the row's
 * style from that. A tap stores the day, redraws every row and then reports the Date to
 * onDateClickListener.
 */
package com.ixrorix.math.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.ixrorix.education.R
import com.ixrorix.education.databinding.ItemHabitDateRcvBinding
import com.ixrorix.math.data.Date
import com.ixrorix.math.utils.TimeUtils
import com.ixrorix.math.utils.toStamp

class HabitDateRecyclerViewAdapter(var context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    inner class MyHolder(val binding: ItemHabitDateRcvBinding) :
        RecyclerView.ViewHolder(binding.root) {

    }

    var mData: ArrayList<Date> = ArrayList()
    var onDateClickListener: OnDateClickListener? = null
    var selectDay = System.currentTimeMillis()

    interface OnDateClickListener {
        fun onClick(date: Date)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemHabitDateRcvBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        val myHolder = MyHolder(binding)
        val parentWidth = parent.width
        // One week fits the row: each day takes a seventh of the width
        myHolder.itemView.layoutParams.width = parentWidth / 7
        return myHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val binding = (holder as MyHolder).binding
        // The selected day takes precedence, so a day that is both selected and today gets the
        // selected background.
        if (TimeUtils.isStampEqualsDate(selectDay, mData[position])) {
            binding.tvDayOfMonth.background =
                ContextCompat.getDrawable(context, R.drawable.habit_date_choose_bg)
            binding.tvDayOfMonth.setTextColor(Color.WHITE)
        } else if (TimeUtils.isStampEqualsDate(System.currentTimeMillis(), mData[position])) {
            binding.tvDayOfMonth.background =
                ContextCompat.getDrawable(context, R.drawable.habit_date_today_bg)
            binding.tvDayOfMonth.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.mathMainTextColor
                )
            )
        } else {
            // Background and colour are reset here because a recycled holder may still carry the
            // style of a day it showed before.
            binding.tvDayOfMonth.background = null
            binding.tvDayOfMonth.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.mathMainTextColor
                )
            )
        }
        val dayOfWeek = mData[position].dayOfWeek
        // Days whose dayOfWeek is 1 or 7 get the accent colour on their name. All other days get
        // the weekday colour.
        if (dayOfWeek == 1 || dayOfWeek == 7) {
            binding.tvDate.setTextColor(ContextCompat.getColor(context, R.color.mathAccent))
        } else {
            binding.tvDate.setTextColor(ContextCompat.getColor(context, R.color.habitWeekDayTextColor))
        }
        binding.tvDate.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        binding.tvDate.text = TimeUtils.getWeekName(dayOfWeek)
        binding.tvDayOfMonth.text = "${mData[position].dayOfMonth}"
        holder.itemView.setOnClickListener {
            val date = mData[position]
            selectDay = date.toStamp()
            // A full refresh lets the old selection lose its highlight and the new one gain it.
            notifyDataSetChanged()
            onDateClickListener?.onClick(date)
        }
    }

    override fun getItemCount(): Int = mData.size

    fun addData(data: ArrayList<Date>) {
        data.forEach {
            mData.add(it)
        }
    }

    fun addData(data: ArrayList<Date>, isFromHead: Boolean) {
        if (isFromHead) {
            // Reversing the batch and then inserting each item at index 0 keeps the batch order.
            // Adding [a, b] to [c] gives [b, c], then [a, b, c]. When isFromHead is false, nothing
            // is added.
            data.reversed().forEach {
                mData.add(0, it)
            }
        }
    }

    fun clear() {
        mData.clear()
    }
}
