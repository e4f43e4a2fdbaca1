/*
 * Shows a list of habits for one selected day in a RecyclerView, with a separate placeholder row
 * whose text moves from a loading message to a no-habit message. Every added habit is kept in a
 * full list, and the rows come from a filtered list of those habits scheduled on the weekday of
 * selectDay. Binding a row reads that habit's repetitions from HabitDataBase on the IO dispatcher
 * and sets the checkbox on the main thread. Toggling the checkbox inserts or deletes a Repetitions
 * row. A long press opens a popup that can delete or edit the habit, and updates the alerts
 * through HabitsBroadcastReceiver.
 */
package com.ixrorix.math.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.trello.rxlifecycle4.android.ActivityEvent
import com.ixrorix.chinese.activity.LearnMottoActivity
import com.ixrorix.education.R
import com.ixrorix.education.activity.BaseActivity
import com.ixrorix.education.databinding.HabitItemHabitRcvBinding
import com.ixrorix.education.databinding.HabitListLongClickPopupwindowBinding
import com.ixrorix.education.databinding.ItemVideoRcvNullBinding
import com.ixrorix.education.receiver.HabitsBroadcastReceiver
import com.ixrorix.math.database.HabitDataBase
import com.ixrorix.math.database.entity.Habits
import com.ixrorix.math.database.entity.Repetitions
import com.ixrorix.math.utils.ScreenUtils
import com.ixrorix.math.utils.TimeUtils
import com.ixrorix.math.utils.getHabitIcon
import com.ixrorix.math.utils.toStamp
import com.ixrorix.math.view.AddHabitDialog
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The activity is the context for strings, dialogs and popups. Its lifecycleScope runs the
 * database coroutines and its bindUntilEvent ends the Rx delete when the activity is destroyed.
 */
class HabitListRecycleViewAdapter(var context: BaseActivity) : BaseNullRecyclerViewAdapter<RecyclerView.ViewHolder>() {

    /**
     * Called with the clicked checkbox after a repetition has been inserted or deleted, so the
     * caller can refresh anything that depends on completion state.
     */
    var onCheckListener: View.OnClickListener? = null
    var testCount = 0
    /**
     * Every habit passed to addData, in the order it arrived, whatever day is selected.
     */
    private val mAllHabitData = ArrayList<Habits>()
    /**
     * The habits from mAllHabitData scheduled on selectDay's weekday; row positions index straight
     * into this list.
     */
    private val mSelectDayHabitData = ArrayList<Habits>()

    var onItemClickListener: (Habits) -> Unit = {}

    /**
     * Starts as the loading string. It becomes the no-habit string once data arrives and nothing
     * matches, or after clearing or removal empties the list.
     */
    private var emptyText = context.getString(R.string.loading_a)
    /**
     * Epoch milliseconds of the day being viewed. Changing it does not refilter by itself;
     * initSelectDayHabitData must be called afterwards.
     */
    var selectDay: Long = System.currentTimeMillis()

    override fun onCreateContentHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MyHolder(
            HabitItemHabitRcvBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onCreateEmptyHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MyEmptyHolder(
            ItemVideoRcvNullBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    /**
     * Fills one habit row: name, icon, completion checkbox, optional reminder time and task link,
     * plus click and long-press handlers.
     */
    override fun onBindContentHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = mSelectDayHabitData[position]
        holder as MyHolder
        holder.binding.tvHabitName.text = data.name
        holder.binding.ivHabitIcon.setImageDrawable(getHabitIcon(data.color, context))


        val selectDayDate = TimeUtils.stampToDate(selectDay)
        var isTodayOpen = true
        // Weekday numbers run from 1 for Sunday to 7 for Saturday. A date with dayOfWeek 2 reads
        // feqMonday. Any other value leaves isTodayOpen true here, whereas isHabitInSelectDay
        // returns false for it.
        when (selectDayDate.dayOfWeek) {
            1 -> isTodayOpen = data.feqSunday
            2 -> isTodayOpen = data.feqMonday
            3 -> isTodayOpen = data.feqTuesday
            4 -> isTodayOpen = data.feqWednesday
            5 -> isTodayOpen = data.feqThursday
            6 -> isTodayOpen = data.feqFriday
            7 -> isTodayOpen = data.feqSaturday
        }
        setHabitFinish(isTodayOpen, data, holder.binding.cbHabit)

        val hour = data.reminder_hour
        val min = data.reminder_min
        // The reminder block shows only when both hour and minute are set. Minutes below 10 are
        // zero-padded, so 7 and 5 display as 7:05 and 7 and 30 as 7:30.
        if (hour == null || min == null) {
            holder.binding.llAlarm.visibility = View.GONE
        } else {
            holder.binding.llAlarm.visibility = View.VISIBLE
            val alarmText = if (min < 10) "$hour:0$min" else "$hour:$min"
            holder.binding.tvAlarmTime.text = alarmText
        }


        // A task of -1 hides the link. A task of 0 shows it but clears any click listener left
        // from a recycled row. A task of 1 opens LearnMottoActivity. Other values leave the link's
        // visibility unchanged.
        when (data.task) {
            -1 -> holder.binding.llGoToTask.visibility = View.GONE
            0 -> {
                holder.binding.llGoToTask.visibility = View.VISIBLE
                holder.binding.llGoToTask.setOnClickListener(null)
            }

            1 -> {
                holder.binding.llGoToTask.visibility = View.VISIBLE
                holder.binding.llGoToTask.setOnClickListener {
                    context.startActivity(Intent(context, LearnMottoActivity::class.java))
                }
            }

            else -> {}
        }


        // Last touch point inside the row, captured by the touch listener and used to place the
        // long-press popup at the finger.
        var x = 0f
        var y = 0f

        holder.itemView.setOnTouchListener { _, motionEvent ->
            x = motionEvent.x
            y = motionEvent.y
            // Returning false lets the touch go on to the click and long-click listeners.
            false
        }

        holder.itemView.setOnClickListener {
            onItemClickListener.invoke(data)
        }

        holder.itemView.setOnLongClickListener {
            // Habits with these two fixed names get no popup, so they cannot be deleted or edited
            // here, though the long press is still consumed.
            if (data.name != "学习成语" && data.name != "学习名言") {

                val popBinding =
                    HabitListLongClickPopupwindowBinding.inflate(LayoutInflater.from(context))
                val popupWindow = PopupWindow(
                    popBinding.root,
                    ScreenUtils.dp2px(140f, context),
                    ViewGroup.LayoutParams.WRAP_CONTENT, true
                )

                popupWindow.isTouchable = true
                popupWindow.isOutsideTouchable = true
                popBinding.rcvPopUp.layoutManager =
                    LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                popBinding.rcvPopUp.adapter =
                    PopupWindowRecyclerViewAdapter(mutableListOf("删除", "编辑"),
                        object : PopupWindowRecyclerViewAdapter.OnItemClickListener {
                            override fun onClick(textView: TextView) {
                                when (textView.text.toString()) {
                                    "删除" -> {
                                        popupWindow.dismiss()
                                        val alertDialog = AlertDialog.Builder(context)
                                        alertDialog.setTitle("提示")
                                        alertDialog.setMessage("确定删除该习惯吗？")
                                        // On confirm, deletes the habit and its repetitions by
                                        // name on the IO dispatcher, then drops the row and
                                        // refreshes alerts back on the main thread.
                                        alertDialog.setPositiveButton("确定") { dia, _ ->
                                            dia?.dismiss()
                                            context.lifecycleScope.launch(Dispatchers.IO) {
                                                HabitDataBase.getInstance(context).habitsDao.deleteName(data.name)

                                                val idList = HabitDataBase.getInstance(context)
                                                    .repetitionsDao.getRepetitionByName(data.name)

                                                idList?.forEach {
                                                    HabitDataBase.getInstance(context).repetitionsDao.delete(
                                                        it
                                                    )
                                                }

                                                withContext(Dispatchers.Main) {
                                                    remove(data)
                                                    HabitsBroadcastReceiver.updateAlert(context)
                                                }
                                            }
                                        }
                                        alertDialog.setNegativeButton("取消") { dia, _ ->
                                            dia?.dismiss()
                                        }
                                        alertDialog.create().show()
                                    }

                                    "编辑" -> {
                                        popupWindow.dismiss()
                                        // The dialog's callback receives the edited habit, which
                                        // replaces the old one by id in both lists, and the alerts
                                        // are then rescheduled.
                                        AddHabitDialog(context, data) {
                                            updateHabit(it)
                                            HabitsBroadcastReceiver.updateAlert(context)
                                        }.show()
                                    }
                                }
                            }
                        })

                val contentView = popBinding.root


                // A measure spec of 0 is UNSPECIFIED, so the popup reports its natural size before
                // it is shown. That size is needed for the offsets below.
                contentView.measure(0, 0)
                val popupWidth = contentView.measuredWidth

                // The popup is centred horizontally on the touch x, and its bottom edge sits at
                // the touch y. With a row height of 200, a touch at y 80 and a popup height of
                // 100, the y offset is -200 + 80 - 100 = -220. The popup then spans from 20 px
                // above the row's top down to the touch point.
                popupWindow.showAsDropDown(
                    it,
                    (x - popupWidth / 2).toInt(),
                    (-it.height + y - contentView.measuredHeight).toInt()
                )
            }
            // Returning true consumes the long press, so the ordinary item click does not also
            // fire.
            true
        }
    }

    override fun onBindEmptyHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as MyEmptyHolder
        holder.binding.tvLoading.text = emptyText
    }

    override fun getData(): List<*> {
        return mSelectDayHabitData
    }

    /**
     * Replaces the placeholder text and rebinds everything so the empty row shows it.
     */
    fun setEmptyName(name: String) {
        emptyText = name
        notifyDataSetChanged()
    }

    /**
     * Sets up the completion checkbox for one habit on selectDay. It only acts when the habit is
     * scheduled that day. isFinish and repetition are shared between the loading coroutine and the
     * click listener, and are only changed on the main thread.
     */
    private fun setHabitFinish(isTodayOpen: Boolean, data: Habits, checkBox: CheckBox) {
        // A fresh token per bind lets the database callback detect that a recycled holder has
        // since been rebound to another habit. The callback then drops the stale result instead of
        // overwriting the checkbox.
        val bindToken = Any()
        checkBox.tag = bindToken
        if (isTodayOpen) {
            val thisDay = TimeUtils.stampToDate(selectDay)
            var isFinish = false
            var repetition: Repetitions? = null
            val dataBase = HabitDataBase.getInstance(context)
            context.lifecycleScope.launch(Dispatchers.IO) {
                val allRepetitions = dataBase.repetitionsDao.getRepetitionsByHabitId(data.id!!)
                withContext(Dispatchers.Main) {
                    if (checkBox.tag !== bindToken) return@withContext
                    // Days after now are disabled and unchecked, so a future day can never be
                    // marked done. Past days and today stay clickable.
                    if (allRepetitions.isNullOrEmpty()) {
                        if (toStamp(thisDay) > System.currentTimeMillis()) {
                            checkBox.isEnabled = false
                            checkBox.isChecked = false
                        } else {
                            checkBox.isEnabled = true
                            checkBox.isChecked = false
                        }
                    } else {
                        var isTodayFinish = 0
                        allRepetitions.forEach {
                            // Any repetition whose timestamp falls on the selected date marks the
                            // habit done. The last such row is kept so that unchecking can delete
                            // it.
                            if (TimeUtils.isStampEqualsDate(it.timestamp, thisDay)) {
                                checkBox.isEnabled = true
                                checkBox.isChecked = true
                                repetition = it
                                ++isTodayFinish
                            }
                        }

                        if (isTodayFinish == 0) {
                            isFinish = false
                            if (toStamp(thisDay) > System.currentTimeMillis()) {
                                checkBox.isEnabled = false
                                checkBox.isChecked = false
                            } else {
                                checkBox.isEnabled = true
                                checkBox.isChecked = false
                            }
                        } else {
                            isFinish = true
                        }
                    }
                }
            }


            // The listener is attached at once, before the query returns. Until the coroutine sets
            // isFinish, a click is treated as not done.
            checkBox.setOnClickListener { v ->
                if (isFinish) {
                    if (toStamp(thisDay) > System.currentTimeMillis()) {
                        checkBox.isEnabled = false
                        checkBox.isChecked = false
                    } else {
                        checkBox.isEnabled = true
                        checkBox.isChecked = false
                    }
                    // Unchecking deletes the stored repetition on a single-thread scheduler and
                    // notifies onCheckListener on completion. If the insert is still running,
                    // repetition may be null here; that insert's own check then removes the row.
                    repetition?.let { rep ->
                        Observable.create<Boolean> {
                            dataBase.repetitionsDao.delete(rep)
                            it.onComplete()
                        }.compose(context.bindUntilEvent(ActivityEvent.DESTROY))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.single())
                            .subscribe(object : Observer<Boolean> {
                                override fun onSubscribe(d: Disposable) {}
                                override fun onNext(t: Boolean) {}
                                override fun onError(e: Throwable) {}
                                override fun onComplete() {
                                    onCheckListener?.onClick(v)
                                }
                            })
                    }
                    isFinish = false
                } else {
                    // A future date only shows a message. Otherwise the box is checked and a
                    // repetition stamped with the start of the selected date is inserted.
                    if (toStamp(thisDay) > System.currentTimeMillis()) {
                        Snackbar.make(context.window.decorView, "等那一天到来我们再完成吧", Snackbar.LENGTH_SHORT).show()
                    } else {
                        checkBox.isEnabled = true
                        checkBox.isChecked = true

                        Toast.makeText(context.applicationContext, "恭喜你完成今日习惯任务", Toast.LENGTH_SHORT).show()
                        //生成数据库
                        context.lifecycleScope.launch(Dispatchers.IO) {

                            // Reuses the repetition object if one is already held, and keeps the
                            // generated id on it so a later uncheck can delete that exact row.
                            if (repetition == null) repetition = Repetitions(
                                null,
                                data.id,
                                data.name,
                                toStamp(thisDay)
                            )
                            val id = dataBase.repetitionsDao.insert(repetition!!)
                            repetition!!.id = id
                            // If the user unchecked while the insert ran, isFinish is already
                            // false on the main thread. The row just written is then deleted so
                            // the database matches the checkbox.
                            if (withContext(Dispatchers.Main) { !isFinish }) dataBase.repetitionsDao.delete(repetition!!)
                            withContext(Dispatchers.Main) {
                                onCheckListener?.onClick(v)
                            }
                        }
                        isFinish = true
                    }
                }
            }
        }
    }

    /**
     * Appends habits and adds those scheduled on selectDay to the visible list. An empty argument
     * changes nothing, including the loading text.
     */
    fun addData(habit: List<Habits>) {
        if (habit.isNotEmpty()) {
            habit.forEach {
                mAllHabitData.add(it)
                if (isHabitInSelectDay(it, selectDay))
                    mSelectDayHabitData.add(it)
            }
            if (mSelectDayHabitData.isNotEmpty()) {
                notifyItemRangeChanged(0, mSelectDayHabitData.size)
            } else {
                emptyText = context.getString(R.string.no_habit)
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Appends one habit and inserts a row only when it falls on the selected weekday. Otherwise it
     * only switches the placeholder text if nothing is shown.
     */
    fun addData(data: Habits) {
        mAllHabitData.add(data)
        if (isHabitInSelectDay(data, selectDay)) {
            mSelectDayHabitData.add(data)
            notifyItemInserted(mSelectDayHabitData.size - 1)
        }

        if (mSelectDayHabitData.isNotEmpty()) {
            notifyItemRangeChanged(0, mSelectDayHabitData.size)
        } else {
            emptyText = context.getString(R.string.no_habit)
            notifyDataSetChanged()
        }
    }

    /**
     * Empties both lists and shows the no-habit text instead of the loading text.
     */
    fun clearData() {
        emptyText = context.getString(R.string.no_habit)
        mSelectDayHabitData.clear()
        mAllHabitData.clear()
        notifyDataSetChanged()
    }

    /**
     * Refilters the visible list for a new selectDay with per-item notifications. compareList
     * keeps mAllHabitData's order, so rows not in it are removed first. Missing ones are then
     * inserted at their compareList index. For example, with all = A, B, C, visible = A, B, and
     * only A and C scheduled: B is removed, then C is inserted at index 1.
     */
    fun initSelectDayHabitData() {
        val compareList = ArrayList<Habits>()
        var temp: ArrayList<Habits>
        mAllHabitData.forEach {
            val calendar = TimeUtils.stampToDate(selectDay)
            var isTodayOpen = false
            when (calendar.dayOfWeek) {
                1 -> isTodayOpen = it.feqSunday
                2 -> isTodayOpen = it.feqMonday
                3 -> isTodayOpen = it.feqTuesday
                4 -> isTodayOpen = it.feqWednesday
                5 -> isTodayOpen = it.feqThursday
                6 -> isTodayOpen = it.feqFriday
                7 -> isTodayOpen = it.feqSaturday
            }
            if (isTodayOpen) {
                compareList.add(it)
            }
        }
        temp = mSelectDayHabitData.clone() as ArrayList<Habits>
        temp.removeAll(compareList)   //选定一天删除多余的数据

        if (temp.isNotEmpty()) {
            temp.forEach {
                val index = mSelectDayHabitData.indexOf(it)
                mSelectDayHabitData.remove(it)
                notifyItemRemoved(index)
            }
        }
        notifyItemRangeChanged(0, mSelectDayHabitData.size - 1)

        temp.clear()

        temp = compareList.clone() as ArrayList<Habits>
        temp.removeAll(mSelectDayHabitData)   //选定一天添加没有的数据

        if (temp.isNotEmpty()) {
            temp.forEach {
                notifyItemChanged(0)
                val index = compareList.indexOf(it)
                mSelectDayHabitData.add(index, it)
                notifyItemInserted(index)
            }
        }

        notifyItemRangeChanged(0, mSelectDayHabitData.size)
        if (mSelectDayHabitData.isEmpty()) {
            emptyText = context.getString(R.string.no_habit)
        }
    }

    /**
     * Same weekday mapping as in binding, but unknown day numbers count as not scheduled.
     */
    private fun isHabitInSelectDay(it: Habits, selectDay: Long): Boolean {
        val calendar = TimeUtils.stampToDate(selectDay)
        var isTodayOpen = false
        when (calendar.dayOfWeek) {
            1 -> isTodayOpen = it.feqSunday
            2 -> isTodayOpen = it.feqMonday
            3 -> isTodayOpen = it.feqTuesday
            4 -> isTodayOpen = it.feqWednesday
            5 -> isTodayOpen = it.feqThursday
            6 -> isTodayOpen = it.feqFriday
            7 -> isTodayOpen = it.feqSaturday
        }
        return isTodayOpen
    }

    /**
     * Matches by id rather than by object, because the edited habit may be a new instance. A habit
     * that is not currently visible is replaced only in the full list and gets no row, even if it
     * now falls on the selected day.
     */
    fun updateHabit(habits: Habits) {
        var dataIndex = -1
        var i = 0
        mSelectDayHabitData.forEach {
            if (habits.id == it.id) dataIndex = i
            i++
        }
        i = 0
        mAllHabitData.forEach {
            if (habits.id == it.id) {
                mAllHabitData[i] = habits
            }
            i++
        }

        if (dataIndex != -1) {
            mSelectDayHabitData[dataIndex] = habits
            // A habit edited so that it no longer runs on this weekday leaves the visible list
            // immediately.
            if (isHabitInSelectDay(habits, selectDay)) {
                notifyItemChanged(dataIndex)
            } else {
                mSelectDayHabitData.remove(habits)
                notifyItemRemoved(dataIndex)
            }
        }
    }

    /**
     * The index is read before removal so the notification points at the row that was shown. The
     * placeholder text is switched when the list becomes empty.
     */
    fun remove(habits: Habits) {
        val index = mSelectDayHabitData.indexOf(habits)
        mSelectDayHabitData.remove(habits)
        mAllHabitData.remove(habits)
        if (mSelectDayHabitData.isEmpty()) {
            emptyText = context.getString(R.string.no_habit)
        }
        notifyItemRemoved(index)
    }

    inner class MyHolder(val binding: HabitItemHabitRcvBinding) :
        RecyclerView.ViewHolder(binding.root)

    inner class MyEmptyHolder(val binding: ItemVideoRcvNullBinding) :
        RecyclerView.ViewHolder(binding.root)
}
