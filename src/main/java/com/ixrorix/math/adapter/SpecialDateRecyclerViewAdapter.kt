/*
 * Renders a strip of Date cells, each one seventh of the parent's width, showing a week name and a
 * day of month. Today's cell gets the today background. Any date that matches a SpecialLearnDay in
 * hadFinishedDay gets the chosen background and white text, and this overrides today's style.
 * addData, clear and setFinishedDayData change the lists without notifying, so the caller must
 * notify the adapter afterwards.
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
import com.ixrorix.education.database.SpecialLearnDay
import com.ixrorix.education.databinding.ItemHabitDateRcvBinding
import com.ixrorix.math.data.Date
import com.ixrorix.math.utils.TimeUtils

class SpecialDateRecyclerViewAdapter(var context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var onDateClickListener: OnDateClickListener?=null
    var mData = ArrayList<Date>()
    public var selectDay : Long = System.currentTimeMillis()
    /**
     * Replaced as a whole by setFinishedDayData and searched linearly on every bind.
     */
    private val hadFinishedDay : ArrayList<SpecialLearnDay> = arrayListOf()

    inner class MyHolder(val binding: ItemHabitDateRcvBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemHabitDateRcvBinding.inflate(inflater,parent,false)
        val myHolder = MyHolder(binding)
        // Read when the holder is created, so the cell width follows the parent's width at that
        // moment.
        val parentWidth = parent.width
        //每项宽度为父布局的七分之一
        val itemViewLayoutParams = myHolder.itemView.layoutParams
        // Integer division: a parent 1080 px wide gives cells 154 px wide, and 2 px are left over.
        itemViewLayoutParams.width = parentWidth / 7
        return myHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as MyHolder
        //判断是否是今天
        if (TimeUtils.isStampEqualsDate(System.currentTimeMillis(),mData[position])){
            // The else branch clears the background to null so a recycled cell does not keep the
            // today background.
            holder.binding.tvDayOfMonth.background = ContextCompat.getDrawable(context,R.drawable.habit_date_today_bg)
            holder.binding.tvDayOfMonth.setTextColor(ContextCompat.getColor(context,R.color.mathMainTextColor))
        }else{
            holder.binding.tvDayOfMonth.background = null
            holder.binding.tvDayOfMonth.setTextColor(ContextCompat.getColor(context,R.color.mathMainTextColor))
        }

        //判断是否是已经坚持
        for (d in hadFinishedDay){
            // A null day is compared as timestamp 0. The loop stops at the first match, and
            // because it runs after the today check it wins over it.
            if (TimeUtils.isStampEqualsDate(d.day?:0L, mData[position])) {
                holder.binding.tvDayOfMonth.background = ContextCompat.getDrawable(context,R.drawable.habit_date_choose_bg)
                holder.binding.tvDayOfMonth.setTextColor(Color.WHITE)
                break;
            }
        }

        //周一到周日
        val dayOfWeek = mData[position].dayOfWeek
        // Values 1 and 7 get the accent colour and every other value gets the weekday colour. The
        // label text comes from TimeUtils.getWeekName.
        if (dayOfWeek==1||dayOfWeek==7){
            holder.binding.tvDate.setTextColor(ContextCompat.getColor(context,R.color.mathAccent))
        }else{
            holder.binding.tvDate.setTextColor(ContextCompat.getColor(context, R.color.habitWeekDayTextColor))
        }
        holder.binding.tvDate.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        holder.binding.tvDate.text = TimeUtils.getWeekName(dayOfWeek)
        holder.binding.tvDayOfMonth.text = mData[position].dayOfMonth.toString()
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    /**
     * Appends in the given order.
     */
    fun addData(data : ArrayList<Date>){
        for (item in data){
            mData.add(item)
        }
    }

    /**
     * With isFromHead true, the batch is walked in reverse and each item is inserted at 0, so the
     * batch keeps its order ahead of the existing items. For example, [a,b,c] added before [d]
     * goes [c,d], then [b,c,d], then [a,b,c,d]. With false, nothing is added.
     */
    fun addData(data : ArrayList<Date>,isFromHead : Boolean){
        if (isFromHead){
            val reData = data.asReversed()
            for (item in reData){
                mData.add(0,item)
            }
        }
    }

    /**
     * Clears and refills the list, so earlier finished days do not linger.
     */
    fun setFinishedDayData(data : List<SpecialLearnDay>){
        hadFinishedDay.clear()
        hadFinishedDay.addAll(data)
    }

    fun clear(){
        mData.clear()
    }

    interface OnDateClickListener{
        fun onClick(date: Date)
    }



}
