/*
 * Shows one stored habit by id: its weekday frequency, its reminder time, its total number of
 * completion records and a calendar marking completed days. It also lets the user delete or edit
 * the habit, change its weekdays, and change or clear its reminder. initData reads the habit and
 * its repetition records on the IO dispatcher and hands them to initView on the main thread, which
 * binds the views and installs every handler. Each change writes through the DAOs on IO, then on
 * the main thread refreshes alerts, posts an UpdateHabitEvent on RxBus and calls initData(true) to
 * reload from the database. Deleting is the exception: it finishes the activity instead of
 * reloading.
 */
package com.ixrorix.math.activity

import android.annotation.SuppressLint
import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixrorix.education.activity.BaseViewBindingActivity
import com.ixrorix.education.databinding.ActivityHabitInfoBinding
import com.ixrorix.education.databinding.HabitListLongClickPopupwindowBinding
import com.ixrorix.education.receiver.HabitsBroadcastReceiver
import com.ixrorix.math.adapter.PopupWindowRecyclerViewAdapter
import com.ixrorix.math.database.HabitDataBase
import com.ixrorix.math.database.entity.Habits
import com.ixrorix.math.database.entity.Repetitions
import com.ixrorix.math.event.UpdateHabitEvent
import com.ixrorix.math.utils.RxBus
import com.ixrorix.math.utils.ScreenUtils
import com.ixrorix.math.utils.TimeUtils
import com.ixrorix.math.view.AddHabitDialog
import com.ixrorix.math.view.calendarview.listener.OnPagerChangeListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Handlers change fields on the Habits instance from the most recent load and then save that same
 * instance.
 */
class HabitInfoActivity : BaseViewBindingActivity<ActivityHabitInfoBinding>() {
    override fun setStatusBarColor() = Color.WHITE
    override fun initBinding(inflater: LayoutInflater) = ActivityHabitInfoBinding.inflate(inflater)

    /**
     * Only the initial load happens here. Later reloads come from the change handlers with
     * isUpdate set to true.
     */
    override fun init(savedInstanceState: Bundle?) {
        initData()
    }

    companion object {
        /**
         * The id goes under the "habits" extra, which is the key initData reads. If the extra is
         * missing, initData falls back to id 0.
         */
        fun start(context: Context, habitsID: Long) {
            val intent = Intent(context, HabitInfoActivity::class.java)
            intent.putExtra("habits", habitsID)
            context.startActivity(intent)
        }
    }

    @SuppressLint("SetTextI18n", "StringFormatInvalid")
    private fun initData(isUpdate: Boolean = false) {
        // Each reload reads the id again from the launching intent, so the activity always shows
        // the same habit.
        val id = intent.getLongExtra("habits", 0L)
        lifecycleScope.launch(Dispatchers.IO) {
            val dataBase = HabitDataBase.getInstance(this@HabitInfoActivity)
            val habits = dataBase.habitsDao.getHabitsID(id)
            val finList = dataBase.repetitionsDao.getRepetitionsByHabitId(id)
            // If no habit matches the id, nothing is bound and the loading view stays on screen.
            if (habits != null) {
                withContext(Dispatchers.Main) {
                    initView(habits, finList,isUpdate)
                    // The loading overlay is removed only after the views have been filled, so the
                    // user never sees empty fields.
                    binding.root.removeView(binding.llLoading)
                }
            }
        }
    }

    @SuppressLint("StringFormatInvalid", "InflateParams")
    private fun initView(habits: Habits, finList: List<Repetitions>?,isUpdate:Boolean = false) {
        binding.appBarLayout.setRightBtnListener {
            val popupViewBinding = HabitListLongClickPopupwindowBinding.inflate(LayoutInflater.from(context))
            val popupView  = popupViewBinding.root
            // The popup is 140dp wide, converted to pixels, and focusable. With outside touches
            // enabled, a tap outside dismisses it.
            val popupWindow  = PopupWindow(popupView, ScreenUtils.dp2px(140f, context), ViewGroup.LayoutParams.WRAP_CONTENT, true)
            popupWindow.isTouchable = true
            popupWindow.isOutsideTouchable = true

            // Clicks are dispatched on the item's displayed text, so these labels must match the
            // strings in the when branches below.
            val visionList = mutableListOf("删除", "编辑")
            popupViewBinding.rcvPopUp.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            val adapter = PopupWindowRecyclerViewAdapter(visionList, object : PopupWindowRecyclerViewAdapter.OnItemClickListener {
                override fun onClick(textView: TextView) {
                    when (textView.text.toString()) {

                        "删除" -> {
                            popupWindow.dismiss()
                            val dialogBuilder = AlertDialog.Builder(context)
                            dialogBuilder.setTitle("提示")
                            dialogBuilder.setMessage("确定删除该习惯吗？")
                            dialogBuilder.setPositiveButton("确定") { dialog, _ ->
                                dialog?.dismiss()
                                lifecycleScope.launch(Dispatchers.IO) {
                                    // Both the habit row and its repetition records are removed by
                                    // name, not by id. The repetitions are deleted one at a time
                                    // after they are fetched.
                                    HabitDataBase.getInstance(context).habitsDao.deleteName(habits.name)
                                    val repetitionByName = HabitDataBase.getInstance(context).repetitionsDao.getRepetitionByName(habits.name)
                                    repetitionByName?.forEach {
                                        HabitDataBase.getInstance(context).repetitionsDao.delete(it)
                                    }
                                    withContext(Dispatchers.Main){
                                        HabitsBroadcastReceiver.updateAlert(this@HabitInfoActivity)
                                        // This path posts 0 as the event's second argument, while
                                        // every edit path posts 1. The activity then closes
                                        // instead of reloading.
                                        RxBus.getDefault().post(UpdateHabitEvent(habits,0))
                                        finish()
                                    }
                                }
                            }
                            dialogBuilder.setNegativeButton("取消") { dialog, _ ->
                                dialog?.dismiss()
                            }
                            dialogBuilder.create().show()
                        }

                        "编辑" -> {
                            popupWindow.dismiss()
                            // The callback receives the edited habit, which is forwarded in the
                            // event. The screen is then rebuilt from the database rather than from
                            // that object.
                            AddHabitDialog(context,habits){
                                HabitsBroadcastReceiver.updateAlert(this@HabitInfoActivity)
                                RxBus.getDefault().post(UpdateHabitEvent(it,1))
                                initData(true)
                            }.show()
                        }
                    }
                }

            })
            popupViewBinding.rcvPopUp.adapter = adapter
            popupWindow.showAsDropDown(it)
        }

        //修改频率
        binding.clFreq.setOnClickListener {

            // Index 0 is Sunday and index 6 is Saturday. This array is passed to the dialog as
            // selects and read back in onClick, so a new choice reaches habits only through it.
            val feq = booleanArrayOf(
                habits.feqSunday,
                habits.feqMonday,
                habits.feqTuesday,
                habits.feqWednesday,
                habits.feqThursday,
                habits.feqFriday,
                habits.feqSaturday
            )
            AddHabitDialog.showFreqDialog(
                context = this@HabitInfoActivity,
                selects=feq,
                onClick= {
                    it.dismiss()
                    lifecycleScope.launch(Dispatchers.IO) {
                        // The copy back into habits happens on the IO coroutine, just before the
                        // update that saves it.
                        habits.feqSunday = feq[0]
                        habits.feqMonday = feq[1]
                        habits.feqTuesday = feq[2]
                        habits.feqWednesday = feq[3]
                        habits.feqThursday = feq[4]
                        habits.feqFriday = feq[5]
                        habits.feqSaturday = feq[6]

                        HabitDataBase.getInstance(context).apply {
                            habitsDao.update(habits)


                            // This step is skipped when the habit has no id, so in that case only
                            // the frequency is saved.
                            habits.id?.apply {
                                val repetitions = repetitionsDao.getRepetitionsByHabitId(this)  //全部打卡数据
                                repetitions?.apply {
                                    // For each unchecked day i, every repetition is scanned.
                                    // Because each record has a single weekday, it matches at most
                                    // one i. For example, if Monday (index 1) is unchecked, every
                                    // record with dayOfWeek 2 is deleted.
                                    for (i in 0..6) {
                                        if (!feq[i]) {
                                            forEach {
                                                val stampToDate = TimeUtils.stampToDate(it.timestamp)
                                                //取消某天的打卡时删除该天的打卡数据，feq 下标 i 对应 dayOfWeek 为 i + 1
                                                if (stampToDate.dayOfWeek == i + 1) {
                                                    repetitionsDao.delete(it)
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // Alerts and listeners are updated only after the database writes finish,
                        // so the reload sees the pruned records.
                        withContext(Dispatchers.Main) {
                            HabitsBroadcastReceiver.updateAlert(this@HabitInfoActivity)
                            RxBus.getDefault().post(UpdateHabitEvent(habits,1))
                            initData(true)
                        }
                    }
                }
            )
        }

        //修改提醒 时分
        binding.clRemind.setOnClickListener {

            // When no reminder is set, the picker opens at the current hour and minute.
            val date = TimeUtils.stampToDate(System.currentTimeMillis())

            // The final false argument turns off the 24-hour view, so the picker shows AM/PM.
            val timeSetDialog = TimePickerDialog(
                context,
                { view, hourOfDay, minute ->
                    if (!(habits.reminder_hour==hourOfDay&&habits.reminder_min==minute)){
                        // A write happens only when the picked time differs from the stored one.
                        // Picking the same time does nothing.
                        habits.reminder_hour = hourOfDay
                        habits.reminder_min = minute
                        val habitDataBase = HabitDataBase.getInstance(context)
                        lifecycleScope.launch(Dispatchers.IO) {
                            habitDataBase.habitsDao.update(habits)
                            withContext(Dispatchers.Main){
                                HabitsBroadcastReceiver.updateAlert(this@HabitInfoActivity)
                                RxBus.getDefault().post(UpdateHabitEvent(habits,1))
                                initData(true)
                            }
                        }

                    }
                },
                habits.reminder_hour ?: date.hour,
                habits.reminder_min ?: date.minute,
                false
            )
            // The negative button is replaced so that it clears the reminder rather than only
            // closing the picker.
            timeSetDialog.setButton(DialogInterface.BUTTON_NEGATIVE,"取消提醒") { dialog, which ->
                dialog?.dismiss()
                // The clear is saved only if the hour or the minute is currently set. A habit with
                // no reminder is left untouched.
                if (!(habits.reminder_hour == null && habits.reminder_min == null)) {
                    habits.reminder_hour = null
                    habits.reminder_min = null
                    val habitDataBase = HabitDataBase.getInstance(context)
                    lifecycleScope.launch(Dispatchers.IO) {
                        habitDataBase.habitsDao.update(habits)
                        withContext(Dispatchers.Main){
                            HabitsBroadcastReceiver.updateAlert(this@HabitInfoActivity)
                            RxBus.getDefault().post(UpdateHabitEvent(habits,1))
                            initData(true)
                        }
                    }
                }
            }
            timeSetDialog.show()
        }

        // Everything below only fills the views from the loaded data. It runs on the first load
        // and on every reload.
        binding.appBarLayout.setTitle(habits.name)

        val freq = StringBuilder()

        val feq = booleanArrayOf(
            habits.feqSunday,
            habits.feqMonday,
            habits.feqTuesday,
            habits.feqWednesday,
            habits.feqThursday,
            habits.feqFriday,
            habits.feqSaturday
        )

        // 转换为字符串
        val dayName = arrayListOf("天", "一", "二", "三", "四", "五", "六")
        // This collects the day labels in order from Sunday to Saturday for each checked weekday.
        val chooseList = ArrayList<String>()
        feq.forEachIndexed { index, b -> if (b) chooseList.add(dayName[index]) }

        // With all seven days the text reads "每天". A single day shows its bare character without
        // the "星期" prefix. With no days checked, tvFrequency keeps its previous text.
        if (chooseList.size == 7) {
            binding.tvFrequency.text = ("每天")
        } else if (chooseList.size == 1) {
            binding.tvFrequency.text = chooseList[0]
        } else if (chooseList.isNotEmpty()) {
            val stringBuilder = StringBuilder()

            //星期二,五 结尾没有‘,’ 先在开头加星期 最后一个加结尾，其余加分隔符‘,’
            chooseList.forEachIndexed { index, day ->
                if (index == 0) stringBuilder.append("星期")
                // For example, if Monday, Wednesday and Saturday are checked, this builds
                // "星期一,三,六".
                if (index + 1 == chooseList.size) {
                    stringBuilder.append(day)
                } else {
                    stringBuilder.append("$day,")
                }
            }
            binding.tvFrequency.text = (stringBuilder.toString())
        }

        if (habits.feqMonday) freq.append("星期一 ")
        if (habits.feqTuesday) freq.append("星期二 ")
        if (habits.feqWednesday) freq.append("星期三 ")

        // The reminder counts as off unless both the hour and the minute are set.
        if (habits.reminder_hour == null || habits.reminder_min == null) {
            binding.tvNotice.text = "未开启"

        } else {
            // Only the minute is zero-padded. For example, hour 9 and minute 5 show as "9:05", and
            // hour 14 and minute 30 show as "14:30".
            if (habits.reminder_min!! < 10) {
                binding.tvNotice.text = "${habits.reminder_hour}:0${habits.reminder_min}"
            } else {
                binding.tvNotice.text = "${habits.reminder_hour}:${habits.reminder_min}"
            }
        }

        // The calendar is rebuilt on every load so the count and marked days follow the stored
        // records. Its listener is registered only on the first load.
        run {

            // The month from stampToDate is shown plus one everywhere below, so it is treated as
            // zero-based.
            val nowDay = TimeUtils.stampToDate(System.currentTimeMillis())

            binding.tvShowDate.text= "${nowDay.year}"+"年"+"${nowDay.month+1}"+"月"

            // With no records, the calendar spans one year on either side of today. With records,
            // it spans five years each way.
            if (finList.isNullOrEmpty()) {
                binding.tvCumulativeCompletion.text = ("还没有完成记录")

                binding.calendarView
                    .setStartEndDate("${nowDay.year-1}.${nowDay.month + 1}",
                        "${nowDay.year + 1}.${nowDay.month + 1}")
                    .setInitDate("${nowDay.year}.${nowDay.month + 1}")
                    .setMultiDate(emptyList())
                    .init()
            } else {
                // The count is the number of repetition records. It is shown in days without
                // checking whether two records fall on the same date.
                binding.tvCumulativeCompletion.text = ("${finList.size}天")
                val finDate = ArrayList<String>()
                finList.forEach {
                    val toDate = TimeUtils.stampToDate(it.timestamp)
                    // Dates are written as year.month.day, for example "2.0.5" style strings of
                    // the form y.m.d with the month shifted to one-based, which is the form
                    // setMultiDate receives here.
                    finDate.add("${toDate.year}.${toDate.month + 1}.${toDate.dayOfMonth}")
                }

                // The calendar is rebuilt on each load, so marked days follow the stored records
                // after every change.
                binding.calendarView
                    .setStartEndDate("${nowDay.year-5}.${nowDay.month + 1}",
                        "${nowDay.year + 5}.${nowDay.month + 1}")
                    .setInitDate("${nowDay.year}.${nowDay.month + 1}")
                    .setMultiDate(finDate)
                    .init()
                binding.tvShowDate.text= "${nowDay.year}"+"年"+"${nowDay.month+1}"+"月"

            }

            // The listener is added only on the first load. Rebuilding the calendar on a reload
            // does not register it a second time.
            if (!isUpdate) binding.calendarView.setOnPagerChangeListener(object :OnPagerChangeListener{
                override fun onPagerChanged(date: IntArray?) {
                    // The first two entries of the page array are shown as year and month. Unlike
                    // the initial title, no one is added to the month here.
                    binding.tvShowDate.text= "${date?.get(0)}"+"年"+"${date?.get(1)}"+"月"
                }

            })
        }

    }
}
