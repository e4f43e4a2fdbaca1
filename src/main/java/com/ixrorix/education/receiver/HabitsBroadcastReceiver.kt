/*
 * Schedules and delivers habit reminders. A broadcast with no habitID extra, or a boot broadcast,
 * reschedules: setRepeating arms a daily 00:01 alarm aimed back at this receiver, earlier reminder
 * alarms recorded in pendingIntentList are cancelled, checkTodayAlarm reads habits from
 * HabitDataBase on the IO dispatcher, and setAlarm sets one exact alarm per reminder time still
 * ahead. Each of those alarms carries a habitID, and when it fires the receiver posts a
 * notification only when the habit's repetitions hold none matching today. Both paths use goAsync
 * so the broadcast stays pending while the database work runs off the main thread.
 */
package com.ixrorix.education.receiver

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.ixrorix.education.R
import com.ixrorix.math.activity.HabitActivity
import com.ixrorix.math.data.Date
import com.ixrorix.math.database.HabitDataBase
import com.ixrorix.math.utils.TimeUtils
import com.ixrorix.math.utils.toStamp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HabitsBroadcastReceiver : BroadcastReceiver() {
    companion object {
        private const val TAG = "HabitsBroadcastReceiver"

        /**
         * Sends an explicit broadcast with no habitID and no action, so onReceive takes the
         * rescheduling branch and plans for the current time.
         */
        fun updateAlert(context: Context) {
            val intent = Intent(context, HabitsBroadcastReceiver::class.java)
            context.sendBroadcast(intent)
        }

        /**
         * Kept in the companion so it lives for the process rather than for one receiver object;
         * it starts empty in each new process.
         */
        private val pendingIntentList = ArrayList<PendingIntent>()
    }


    /**
     * 收到带habitID的广播时，若该习惯今天未完成则发送提醒通知；
     * 否则重新设置每日闹钟和当天所有习惯的闹钟
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        Log.d(TAG, "接收到消息")
        if (intent == null || context == null) {
            Log.e(TAG, "intent或者context为null")
            return
        }
        // -1 marks a broadcast without a habitID; in this class only setAlarm puts this extra,
        // while the daily alarm and updateAlert leave it out.
        val habitID = intent.getLongExtra("habitID", -1)
        // A boot broadcast always goes to rescheduling, even if it carried a habitID.
        if (habitID != -1L && intent.action != Intent.ACTION_BOOT_COMPLETED) {
            /**
             * 检查今天是否完成过
             */
            val pendingResult = goAsync()

            // goAsync above keeps the broadcast open after onReceive returns; the repetition
            // lookup runs on the IO dispatcher and each branch below calls finish once its work is
            // done.
            GlobalScope.launch(Dispatchers.IO) {
                val dao = HabitDataBase.getInstance(context).getRepetitionsDao()
                val list = dao.getRepetitionsByHabitId(habitID)
                // When the DAO returns null, neither branch runs and no notification is posted.
                list?.let {
                    //判断今天的习惯是否完成
                    val todayIsCompleted = list.any { item ->
                        TimeUtils.isStampEqualsDay(item.timestamp, System.currentTimeMillis())
                    }
                    if (!todayIsCompleted) {
                        // Posting runs on the main dispatcher, and finish comes after it so the
                        // broadcast is held until the notification has been handed to
                        // NotificationManagerCompat.
                        withContext(Dispatchers.Main)
                        {
                            postNotification(context.applicationContext)
                            pendingResult.finish()
                        }
                    } else {
                        Log.i("AlarmServices", "habit has bean finish")
                        pendingResult.finish()
                    }
                }
            }
        } else {  //每天一次的闹钟
            val nowTime = System.currentTimeMillis()
            // The daily alarm is set for 00:01, where the hour 0 plans today; if it is delivered
            // at 13:05, hour 13 is above 12 and the plan uses the same clock time tomorrow, now
            // plus 86400000 ms (one day). At 12:30 the hour is 12 and today is planned;
            // updateAlert and boot always plan today.
            val dayStamp = if (intent.action == "update_every_day") {
                if (TimeUtils.stampToDate(nowTime).hour > 12) {
                    nowTime + 86400000L
                } else {
                    nowTime
                }
            } else {
                nowTime
            }
            Log.d(TAG, "更新当天闹钟")
            //这是自定义每天的闹钟代码
            setRepeating(context)
            //1.取消所有PendingIntent
            val alarmManager = ContextCompat.getSystemService<AlarmManager>(
                context, AlarmManager::class.java
            )
            // Clears the alarms recorded in this process before new ones are set.
            pendingIntentList.forEach {
                // Each recorded PendingIntent is cancelled with AlarmManager before setAlarm adds
                // new ones; if the manager is unavailable nothing is cancelled.
                alarmManager?.cancel(it)
            }
            //2.开启一个异步任务获取当天的所有习惯
            val asyncJob = goAsync()
            // Habits are read on the IO dispatcher; scheduling and finish then run on the main
            // dispatcher, so the broadcast stays pending until every alarm is set.
            GlobalScope.launch(Dispatchers.IO) {
                //3.从数据库中取出case对象
                val habits = checkTodayAlarm(context, dayStamp)
                Log.d(TAG, "当天闹钟数:" + habits.size)
                //4.设置当天所有闹钟
                withContext(Dispatchers.Main) {
                    setAlarm(context, habits)
                    asyncJob.finish()
                }
            }
        }
    }

    /**
     * 准备通知对象并调用NotificationManagerCompat发送通知
     */
    fun postNotification(context: Context) {
        val notifyIntent = Intent(context, HabitActivity::class.java)
        notifyIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // Tapping opens HabitActivity; FLAG_ACTIVITY_CLEAR_TOP brings an existing instance forward
        // by clearing the activities above it in its task.
        val contentIntent = PendingIntent.getActivity(
            context, 0,
            notifyIntent, PendingIntent.FLAG_IMMUTABLE
        )
        // A fixed id, so each new reminder replaces the one already shown instead of stacking,
        // whichever habit triggered it.
        val notifyID = 0
        // On Android 8 and later the notification only appears if a channel with this id exists.
        val builder = NotificationCompat.Builder(context, "xiguanid")
            .setSmallIcon(R.drawable.ic_notification_small)
            .setContentTitle("提醒")
            .setContentText("习惯养成提醒您，记得去完成今日任务哦！")
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setContentIntent(contentIntent)
            .setAutoCancel(true)
        NotificationManagerCompat.from(context).notify(notifyID, builder.build())
        Log.d(TAG, "postNotification: " + "发送通知")
    }

    /**
     * 检查今天哪些习惯需要设置闹钟，使用toDayStamp对比闹钟时间
     * @return 匹配好的闹钟表
     */
    private suspend fun checkTodayAlarm(context: Context, toDayStamp: Long): MutableMap<Date, Long> {
        //1.获取数据库对象habit task
        val habitsDao = HabitDataBase.getInstance(context).getHabitsDao()
        //2.获取所有习惯
        val habits = habitsDao.getAllHabits()
        //3.这是指定日期的时间表
        val date =
            TimeUtils.stampToDate(toDayStamp)
        // Only the seconds are cleared, so date keeps the hour and minute of the planned moment
        // and acts as the cut-off each reminder must pass.
        date.second = 0
        // Maps the alarm time to the habit id, and setAlarm schedules one alarm per entry (habits
        // with the same time keep their own entries).
        val alarm: MutableMap<Date, Long> = java.util.IdentityHashMap()
        //3.判断目标日期是星期几，更好对应起来
        habits.forEach { habit ->
            //5.检查闹钟是否为null
            if (habit.reminder_hour != null && habit.reminder_min != null) {
                // Habits lacking either reminder hour or minute are skipped. The weekday of the
                // planned day picks the frequency flag: 1 is checked against feqSunday, 2 against
                // feqMonday, on to 7 against feqSaturday; a value outside 1..7 adds nothing.
                when (date.dayOfWeek) {
                    1 -> {
                        if (habit.feqSunday) {
                            val habitDate2Check = date.copy().apply {
                                hour = habit.reminder_hour!!
                                minute = habit.reminder_min!!
                            }
                            // The comparison is strict: at 08:30:45 the cut-off is 08:30:00, so a
                            // reminder at 08:30 is dropped and one at 09:00 is kept.
                            if (toStamp(date) < toStamp(habitDate2Check)) {
                                // The alarm time takes the date of the day being planned,
                                // with the habit's reminder hour and minute and second 0. The
                                // value is the habit id.
                                alarm[TimeUtils.stampToDate(toDayStamp)
                                    .apply {
                                        hour = habit.reminder_hour!!
                                        minute = habit.reminder_min!!
                                        second = 0
                                    }
                                ] = habit.id!!
                            }
                        }
                    }
                    // Same test as the Sunday branch, using the Monday flag; the branches below
                    // differ only in their flag.
                    2 -> {
                        if (habit.feqMonday) {
                            val habitDate2Check = date.copy().apply {
                                hour = habit.reminder_hour!!
                                minute = habit.reminder_min!!
                            }
                            if (toStamp(date) < toStamp(habitDate2Check)) {
                                alarm[TimeUtils.stampToDate(toDayStamp)
                                    .apply {
                                        hour = habit.reminder_hour!!
                                        minute = habit.reminder_min!!
                                        second = 0
                                    }
                                ] = habit.id!!
                            }
                        }
                    }
                    3 -> {
                        if (habit.feqTuesday) {
                            val habitDate2Check = date.copy().apply {
                                hour = habit.reminder_hour!!
                                minute = habit.reminder_min!!
                            }
                            if (toStamp(date) < toStamp(habitDate2Check)) {
                                alarm[TimeUtils.stampToDate(toDayStamp)
                                    .apply {
                                        hour = habit.reminder_hour!!
                                        minute = habit.reminder_min!!
                                        second = 0
                                    }
                                ] = habit.id!!
                            }
                        }
                    }
                    4 -> {
                        if (habit.feqWednesday) {
                            val habitDate2Check = date.copy().apply {
                                hour = habit.reminder_hour!!
                                minute = habit.reminder_min!!
                            }
                            if (toStamp(date) < toStamp(habitDate2Check)) {
                                alarm[TimeUtils.stampToDate(toDayStamp)
                                    .apply {
                                        hour = habit.reminder_hour!!
                                        minute = habit.reminder_min!!
                                        second = 0
                                    }
                                ] = habit.id!!
                            }
                        }
                    }
                    5 -> {
                        if (habit.feqThursday) {
                            val habitDate2Check = date.copy().apply {
                                hour = habit.reminder_hour!!
                                minute = habit.reminder_min!!
                            }
                            if (toStamp(date) < toStamp(habitDate2Check)) {
                                alarm[TimeUtils.stampToDate(toDayStamp)
                                    .apply {
                                        hour = habit.reminder_hour!!
                                        minute = habit.reminder_min!!
                                        second = 0
                                    }
                                ] = habit.id!!
                            }
                        }
                    }
                    6 -> {
                        if (habit.feqFriday) {
                            val habitDate2Check = date.copy().apply {
                                hour = habit.reminder_hour!!
                                minute = habit.reminder_min!!
                            }
                            if (toStamp(date) < toStamp(habitDate2Check)) {
                                alarm[TimeUtils.stampToDate(toDayStamp)
                                    .apply {
                                        hour = habit.reminder_hour!!
                                        minute = habit.reminder_min!!
                                        second = 0
                                    }
                                ] = habit.id!!
                            }
                        }
                    }
                    7 -> {
                        if (habit.feqSaturday) {
                            val habitDate2Check = date.copy().apply {
                                hour = habit.reminder_hour!!
                                minute = habit.reminder_min!!
                            }
                            if (toStamp(date) < toStamp(habitDate2Check)) {
                                alarm[TimeUtils.stampToDate(toDayStamp)
                                    .apply {
                                        hour = habit.reminder_hour!!
                                        minute = habit.reminder_min!!
                                        second = 0
                                    }
                                ] = habit.id!!
                            }
                        }
                    }
                }
            }
        }
        // An empty map, e.g. when every reminder time for the day has passed or no habit is due
        // that weekday, makes setAlarm schedule nothing.
        return alarm
    }

    /**
     * 输入指定日期(年月日)和闹钟(小时分钟秒),我会设置好闹钟
     */
    private fun setAlarm(
        context: Context, alarmList: MutableMap<Date, Long>) {
        // Each alarm needs its own request code because PendingIntent matching ignores extras:
        // with a single code, FLAG_CANCEL_CURRENT would let each habit's intent cancel the
        // previous one, leaving only the last alarm. Three entries get codes 1, 2 and 3.
        var requestCode = 1
        // IdentityHashMap iteration order is unspecified, so which habit receives which request
        // code varies between runs.
        alarmList.forEach { (date, habitID) ->
            val alarmIntent = Intent(context, HabitsBroadcastReceiver::class.java)
            // The habitID extra routes the fired alarm into the notification branch of onReceive;
            // the intent carries no action.
            alarmIntent.putExtra(
                "habitID",
                habitID
            )
            // A later rescheduling pass reuses codes from 1, and FLAG_CANCEL_CURRENT drops the
            // earlier PendingIntent that matches each code.
            val pendingIntent = PendingIntent.getBroadcast(
                context,
                requestCode,
                alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            // 获得闹钟管理Service
            val alarmManager = ContextCompat.getSystemService<AlarmManager>(
                context, AlarmManager::class.java
            )
            if (alarmManager != null) {
                // RTC_WAKEUP reads toStamp as wall-clock milliseconds and wakes the device;
                // setExact asks for delivery at that moment rather than in an inexact window.
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, toStamp(date), pendingIntent)
            } else {
                Log.e(TAG, "alarmManager获取失败")
                // return@forEach skips only this entry: the loop goes on, and the skipped entry
                // neither records a PendingIntent nor uses up a request code.
                return@forEach
            }
            Log.i(
                TAG,
                "设置闹钟 " + date.hour + ":" + date.minute + ":" + date.second + "  " + toStamp(
                    date
                )
            )

            // Recorded so a later pass through onReceive can cancel it.
            pendingIntentList.add(pendingIntent)
            requestCode++
        }
    }

    /**
     * An instance field rather than a companion one, so the guard in setRepeating only covers
     * repeated calls on the same receiver object.
     */
    private var repeatPendingIntent: PendingIntent? = null

    /**
     * 创建一个时间为每天凌晨一分的闹钟
     */
    private fun setRepeating(context: Context) {
        if (repeatPendingIntent != null) return

        // Adding one day and then setting 00:01:00 puts the first trigger one minute past midnight
        // tomorrow; at 22:10 on the 5th it is 00:01 on the 6th.
        val date = TimeUtils.stampToDate(
            System.currentTimeMillis() + 86400000L
        )
        date.hour = 0
        date.minute = 1
        date.second = 0
        // onReceive checks this action for the after-12 rule, and because there is no habitID the
        // alarm takes the rescheduling branch.
        val alarmIntent = Intent(context, HabitsBroadcastReceiver::class.java).setAction("update_every_day")
        alarmIntent.putExtra("setTodayAlarm", true)

        // Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier daily PendingIntent with
        // the same action, so repeated setup keeps one live daily alarm.
        repeatPendingIntent = PendingIntent.getBroadcast(
            context, 0,
            alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // 设置周期性闹钟的alarm manager
        val alarmManager = ContextCompat.getSystemService<AlarmManager>(
            context, AlarmManager::class.java
        )
        // INTERVAL_DAY repeats the alarm every 24 hours from the first trigger; if the manager is
        // null no daily alarm is set, though repeatPendingIntent is already stored and blocks
        // later attempts on this object.
        alarmManager?.setRepeating(
            AlarmManager.RTC_WAKEUP,
            toStamp(date),
            AlarmManager.INTERVAL_DAY, repeatPendingIntent!!
        )
    }
}
