/*
 * Shows the user's habits beneath a horizontally paged strip of week days, where tapping a day
 * filters the habit list to that day. When the view is created, an IO coroutine seeds default
 * habits on the first open and only then builds the views on the main thread. An event-bus
 * subscription keeps the list in step with habit deletions and edits made elsewhere. The date
 * strip always holds whole weeks: jumpToDate rebuilds it around a chosen day, and it grows by
 * three weeks when paged to either end. The selected day lives in a companion field and is pushed
 * into both adapters whenever it changes.
 */
package com.ixrorix.education.fragment

import android.app.DatePickerDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.trello.rxlifecycle4.android.FragmentEvent
import com.ixrorix.education.R
import com.ixrorix.education.activity.BaseActivity
import com.ixrorix.education.databinding.FragmentHabitListBinding
import com.ixrorix.education.receiver.HabitsBroadcastReceiver
import com.ixrorix.education.utils.PrefUtils
import com.ixrorix.math.activity.HabitInfoActivity
import com.ixrorix.math.adapter.HabitDateRecyclerViewAdapter
import com.ixrorix.math.adapter.HabitListRecycleViewAdapter
import com.ixrorix.math.data.Date
import com.ixrorix.math.database.HabitDataBase
import com.ixrorix.math.database.entity.Habits
import com.ixrorix.math.event.UpdateHabitEvent
import com.ixrorix.math.utils.PagingScrollHelper
import com.ixrorix.math.utils.RxBus
import com.ixrorix.math.utils.TimeUtils
import com.ixrorix.math.utils.toStamp
import com.ixrorix.math.view.AddHabitDialog
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HabitListFragment : BaseViewBindingFragment<FragmentHabitListBinding>() {
    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentHabitListBinding {
        return FragmentHabitListBinding.inflate(inflater, container, false)
    }
    lateinit var habitAdapter: HabitListRecycleViewAdapter
    lateinit var dateAdapter: HabitDateRecyclerViewAdapter
    /**
     * Holds the event-bus subscription so onDestroy can dispose it; bindUntilEvent(DESTROY) also
     * ends that stream.
     */
    private var disposable: Disposable? = null
    var testCount = 0
    lateinit var mContext: Context
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mContext = requireContext()
        // Seeding and initView run in sequence inside one coroutine, so the first habit load in
        // initHabitData already sees the default habits.
        lifecycleScope.launch(Dispatchers.IO) {
            if (PrefUtils.isFirstOpenHabit(requireContext())) {
                addDefaultHabit()
                PrefUtils.setFirstOpenHabit(requireContext())
            }
            withContext(Dispatchers.Main) {
                initView()
            }
        }
        // delOrEdit 0 removes the habit from the list and 1 replaces it in place; any other value
        // is ignored.
        disposable = RxBus.getDefault().toObservable(UpdateHabitEvent::class.java).compose(bindUntilEvent<UpdateHabitEvent>(FragmentEvent.DESTROY)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe { event ->
            when (event.delOrEdit) {
                0 -> habitAdapter.remove(event.habit)
                1 -> habitAdapter.updateHabit(event.habit)
            }
        }
    }


    /**
     * Wires the add button, the date strip and its paging callbacks, the month label and the habit
     * list, then starts the first data load.
     */
    fun initView() {
        binding.fabAdd.setOnClickListener {
            AddHabitDialog(mContext) {
                habitAdapter.addData(it)
                // The alarm schedule is refreshed only when both the reminder hour and minute are
                // set.
                if (it.reminder_min != null && it.reminder_hour != null) {
                    HabitsBroadcastReceiver.updateAlert(requireContext())
                }
            }.show()
        }
        dateAdapter = HabitDateRecyclerViewAdapter(mContext)
        val hLayoutManager = LinearLayoutManager(context)
        hLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        hLayoutManager.reverseLayout = false
        binding.rcvDate.layoutManager = hLayoutManager
        binding.rcvDate.adapter = dateAdapter
        // Offsets run from 2 down to -2, oldest week first; one week is 604,800,000 ms, so i = 2
        // starts 1,209,600,000 ms before now, giving 35 days.
        for (i in 2 downTo -2) {
            val weekDays = TimeUtils.getWeekDays(System.currentTimeMillis() - i * 7 * 24 * 60 * 60 * 1000L)
            dateAdapter!!.addData(weekDays)
        }
        dateAdapter!!.notifyDataSetChanged()
        // Selecting a day updates the shared selectDay, the month label and the habit adapter's
        // filter, then recomputes that day's habits.
        dateAdapter!!.onDateClickListener = (
            object : HabitDateRecyclerViewAdapter.OnDateClickListener {
                override fun onClick(date: Date) {
                    selectDay = date.toStamp()
                    setShowDate(date)
                    habitAdapter.selectDay = date.toStamp()
                    habitAdapter.initSelectDayHabitData()
                }
            }
        )
        // Five weeks are loaded; position 14 is the first day of the current (middle) week
        hLayoutManager.scrollToPositionWithOffset(14, 0)
        val pagingScrollHelper = PagingScrollHelper()
        pagingScrollHelper.setUpRecycleView(binding.rcvDate)
        pagingScrollHelper.setOnPageChangeListener(
            object : PagingScrollHelper.onPageChangeListener {
                override fun onPageChange(it: Boolean) {
                    val layoutManager = binding.rcvDate.layoutManager as LinearLayoutManager
                    // Adding 3 to the first visible position picks the middle day of a seven-day
                    // page, and getWeekDays expands it back to that page's week.
                    val thirdPosition = layoutManager.findFirstVisibleItemPosition() + 3
                    val dates = TimeUtils.getWeekDays(dateAdapter.mData[thirdPosition]!!.toStamp())
                    var showDate: Date? = null
                    // If the selected day falls in the visible week, the label uses it; otherwise
                    // it falls back to the middle day of the page.
                    dates.forEach {
                        if (TimeUtils.isStampEqualsDay(dateAdapter.selectDay, it.toStamp())) {
                            showDate = it
                        }
                    }
                    setShowDate(showDate ?: dateAdapter.mData[thirdPosition]!!)
                }
            }
        )
        pagingScrollHelper.setOnScrollToTopListener(
            object : PagingScrollHelper.OnScrollToTopListener {
                override fun onScrollToTop() {
                    // Each pass prepends the week before the current first item, so three earlier
                    // weeks (21 days) are added; scrolling to 21 then keeps the former first week
                    // at the left edge.
                    for (index in 1..3) {
                        dateAdapter.addData(TimeUtils.getWeekDays(dateAdapter.mData[0]!!.toStamp() - (7 * 24 * 60 * 60 * 1000L)), true)
                        dateAdapter!!.notifyDataSetChanged()
                        val layoutManager = binding.rcvDate.layoutManager as LinearLayoutManager
                        // Keep the previously first week in view after prepending
                        layoutManager.scrollToPositionWithOffset(21, 0)
                    }
                }
            }
        )
        pagingScrollHelper.setOnScrollToBottomListener(
            object : PagingScrollHelper.OnScrollToBottomListener {
                override fun onScrollToBottom() {
                    // Each pass reads the current last date, so three consecutive later weeks are
                    // appended.
                    for (i in 1..3) {
                        dateAdapter.addData(TimeUtils.getWeekDays(dateAdapter!!.mData[dateAdapter.mData.size - 1]!!.toStamp() + (7 * 24 * 60 * 60 * 1000L)))
                        dateAdapter.notifyDataSetChanged()
                    }
                }
            }
        )
        // The label starts on today's month before any day is picked.
        var today = TimeUtils.stampToDate(System.currentTimeMillis())
        setShowDate(today)
        binding.tvDate.setOnClickListener {
            var nowDate = TimeUtils.stampToDate(System.currentTimeMillis());
            // The picker's month is zero-based and is passed to Date unchanged, which matches
            // setShowDate adding 1 for display.
            DatePickerDialog(mContext, { view, year, month, dayOfMonth ->
                var date = Date(year, month, dayOfMonth);
                jumpToDate(date.toStamp())
            },
                    nowDate.year, nowDate.month, nowDate.dayOfMonth
            ).show();
        }
        // The cast requires the host activity to be a BaseActivity; any other host throws
        // ClassCastException here.
        habitAdapter = HabitListRecycleViewAdapter((activity as BaseActivity)).apply {
            val mLayoutManager = LinearLayoutManager(context)
            mLayoutManager.orientation = LinearLayoutManager.VERTICAL
            binding.rcvHabit.layoutManager = (mLayoutManager)
            binding.rcvHabit.adapter = this
            onItemClickListener = { habits ->
                habits.id?.let {
                    HabitInfoActivity.start(mContext, it)
                }
            }
            onCheckListener = View.OnClickListener {
            }
        }
        val defaultItemAnimator = DefaultItemAnimator();
        // 200 * 1500 / 1000 evaluates to 300 ms, used for both add and remove animations.
        defaultItemAnimator.setAddDuration(200 * 1500 / 1000);
        defaultItemAnimator.setRemoveDuration(200 * 1500 / 1000);
        binding.rcvHabit.setItemAnimator(defaultItemAnimator)
        initHabitData()
    }

    private var syncDisposable: Disposable? = null
    /**
     * Reads every habit on IO and touches the adapter only on the main thread. An empty or null
     * result shows the no-habit text instead.
     */
    private fun initHabitData() {
        lifecycleScope.launch(Dispatchers.IO) {
            val dao = HabitDataBase.getInstance(mContext).habitsDao
            val allHabits = dao.getAllHabits()
            withContext(Dispatchers.Main) {
                if (allHabits == null || allHabits.isEmpty()) {
                    habitAdapter.setEmptyName(getString(R.string.no_habit))
                } else {
                    // The habits are appended rather than replacing the list, which is why refresh
                    // clears the adapter first.
                    habitAdapter.addData(allHabits)
                    habitAdapter.notifyDataSetChanged()
                }
            }

        }

    }

    /**
     * Clears the list, rebuilds the date strip around the current selectDay and reloads every
     * habit.
     */
    fun refresh() {
        habitAdapter.clearData()
        jumpToDate(selectDay)
        initHabitData()
    }

    /**
     * Shows only the month, as month + 1 followed by 月; for example, month 0 displays as 1月.
     */
    fun setShowDate(date: Date) {
        if ((date.month + 1) < 10) {
            binding.tvDate.text = "${date.month + 1}月"
        } else {
            binding.tvDate.text = "${date.month + 1}月"
        }
    }

    /**
     * Rebuilds the same five-week window as initView, centred on the week of stamp, and scrolls to
     * position 14, the first day of the middle week. It then pushes stamp to both adapters so the
     * list shows that day's habits.
     */
    fun jumpToDate(stamp: Long) {
        selectDay = stamp
        dateAdapter.clear()
        for (i in 2 downTo -2) {
            val weekDays = TimeUtils.getWeekDays(stamp - i * 7 * 24 * 60 * 60 * 1000L)
            dateAdapter.addData(weekDays)
        }
        dateAdapter.selectDay = stamp
        dateAdapter.notifyDataSetChanged()
       var layoutManager=  (binding.rcvDate.layoutManager) as LinearLayoutManager
        layoutManager.scrollToPositionWithOffset(14, 0)
        val      date = TimeUtils.stampToDate(stamp)
        setShowDate(date)
        habitAdapter.selectDay = stamp
        habitAdapter.notifyDataSetChanged()
        habitAdapter.initSelectDayHabitData()
    }

    companion object {
        const val IS_FINISH = "isfinish"
        /**
         * Shared by every instance of the fragment and set to the time the class was loaded, so a
         * recreated fragment keeps the last selected day.
         */
        var selectDay = System.currentTimeMillis()
        /**
         * Stores the flag under IS_FINISH in the arguments; nothing in this class reads it back.
         */
        fun newInstance(isFinish: Boolean): HabitListFragment {
            val args = Bundle()
            args.putBoolean(IS_FINISH, isFinish)
            val fragment = HabitListFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Inserts three named habits with fixed icon indexes. A name that already exists in the
     * database is skipped, so repeated calls do not duplicate them.
     */
    suspend fun addDefaultHabit() {
        val habitDao = HabitDataBase.getInstance(requireContext()).habitsDao

        suspend fun add(name: String, icon: Int) {
            withContext(Dispatchers.IO) {
                var localhabit = habitDao.getHabitsName(name)
                if (localhabit == null) {
                    var habit = Habits(
                            null, icon, name, 0L, null, null,
                            true, true, true, true, true, true, true,
                            false, -1
                    )
                    habitDao.insert(habit)
                }
            }
        }
        add("洗脸", 0)
        add("刷牙", 1)
        add("按时完成作业", 14)

    }

    /**
     * Disposes any live subscription after the superclass's destroy handling.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (disposable != null && !disposable!!.isDisposed) {
            disposable!!.dispose()
        }
        if (syncDisposable != null && !syncDisposable!!.isDisposed) {
            syncDisposable!!.dispose()
        }
    }

}
