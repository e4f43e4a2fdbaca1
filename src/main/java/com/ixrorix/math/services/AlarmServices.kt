/*
 * Keeps habit reminders scheduled in AlarmManager and shows the reminder screen when one fires. On
 * creation the service registers a daily wake-up shortly after midnight, subscribes to
 * UpdateAlarmEvent on RxBus and posts one such event itself, so both the bus and the midnight
 * wake-up lead to clearAlarm followed by updateThread. updateThread reads all habits, keeps those
 * whose weekday flag matches today and whose reminder time is still ahead, and registers one exact
 * alarm per habit that restarts this service with that habit's id. When such a start arrives, the
 * service looks up today's repetitions and launches AlarmActivity only if the habit has none.
 */
package com.ixrorix.math.services

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import android.util.Log
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope
import com.ixrorix.math.activity.AlarmActivity
import com.ixrorix.math.data.Date
import com.ixrorix.math.database.HabitDataBase
import com.ixrorix.math.event.UpdateAlarmEvent
import com.ixrorix.math.utils.RxBus
import com.ixrorix.math.utils.TimeUtils
import com.ixrorix.math.utils.toStamp
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.IdentityHashMap

/*
* 【添加提醒】
* 1.接收RxBus发送的UpdateAlarmEvent事件
* 2.该服务接收事件并清除所有pendingIntent
* 3.将当天尚未到时的提醒添加入AlarmManager
* 4.每天0点2分触发一个循环事件，用来重新添加当天的pendingIntent
* 【执行提醒】
* 1.响应AlarmManager
* 2.查询打卡记录，当天已完成则不提醒
* 3.拉起AlarmActivity
* */
class AlarmServices : LifecycleService() {
    /**
     * Subscription to UpdateAlarmEvent, created in onCreate and disposed in onDestroy.
     */
    private var disposable: Disposable? = null
    /**
     * Set in initServices, which onCreate runs before subscribing, so clearAlarm and setAlarm find
     * it ready; reading it earlier throws.
     */
    lateinit var alarmManager:AlarmManager
    /**
     * Extra key marking a start as the daily reload; only the value REFLASH_VALUE (1) counts, and
     * a missing extra reads as 0.
     */
    val REFLASH ="reload"
    val REFLASH_VALUE =1
    /**
     * PendingIntents registered by setAlarm, kept so clearAlarm can cancel them; the daily reload
     * intent from initServices is never added here.
     */
    private val  pendingIntentList=ArrayList<PendingIntent>()
    @SuppressLint("UnspecifiedImmutableFlag")
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.i("AlarmServices", "onStartCommand")
        // A null intent does nothing here beyond the call to super.
        intent?.let {
            // -1 stands for "no habit id"; a start that carries neither extra falls through both
            // branches.
            val habitID = it.getLongExtra("habitID", -1)
            val reload = it.getIntExtra(REFLASH, 0)
            // The reload check comes first, so a start carrying both extras only reschedules and
            // shows no reminder.
            if (reload == REFLASH_VALUE){
                clearAlarm()
                updateThread()
            }
            else if (habitID!=-1L){
                lifecycleScope.launch(Dispatchers.IO){
                    // Runs on the IO dispatcher because it reads the database; a null result ends
                    // the coroutine without a reminder.
                    val repetitions = HabitDataBase.getInstance(this@AlarmServices).repetitionsDao.getRepetitionsByHabitId(habitID) ?: return@launch
                    // A repetition on the same calendar day as now means the habit is already
                    // done; return@launch leaves the whole coroutine, not just this iteration, so
                    // the activity is not started.
                    repetitions.forEach { repetition ->
                        if (TimeUtils.isStampEqualsDay(repetition.timestamp, System.currentTimeMillis())) {
                            Log.i("AlarmServices", "habit has bean finish")
                            return@launch
                        }
                    }
                    // Switches back to the main thread before starting the activity.
                    withContext(Dispatchers.Main){
                        val intent = Intent(this@AlarmServices, AlarmActivity::class.java)
                        // NEW_TASK is needed because the activity is started from a Service
                        // context, which has no task of its own.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        startActivity(intent)
                    }
                }
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }
    override fun onCreate() {
        super.onCreate()
        initServices()
        Log.i("AlarmServices", "initAlarm")
        // Every event, whoever posts it, cancels the known reminders and rebuilds today's set.
        disposable=RxBus.getDefault().toObservable(UpdateAlarmEvent::class.java).subscribe {
            clearAlarm()
            updateThread()
            Log.i("AlarmServices", "UpdateAlarmEvent")
        }
        //第一次启动服务，初始添加闹钟
        RxBus.getDefault().post(UpdateAlarmEvent(null))
    }
    @SuppressLint("UnspecifiedImmutableFlag")
    private fun initServices(){
        alarmManager=getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // Adds 24 hours to now and then overwrites the clock fields, so the first trigger is
        // tomorrow at 00:02:00; started Tuesday at 15:00, it fires Wednesday 00:02 and then every
        // INTERVAL_DAY.
        val stampToDate: Date = TimeUtils.stampToDate(System.currentTimeMillis() + 24 * 60 * 60 * 1000)
        stampToDate.hour=0
        stampToDate.minute=2
        stampToDate.second=0
        val sendIntent= Intent(this,AlarmServices::class.java)
        sendIntent.putExtra(REFLASH,REFLASH_VALUE)
        // Request code 0 with FLAG_CANCEL_CURRENT replaces the previous daily PendingIntent on
        // each onCreate; reminder codes start at 1, so they never overwrite it.
        val pendingIntent= PendingIntent.getService(this,0,sendIntent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        // RTC_WAKEUP uses wall-clock time and wakes the device; the start it delivers carries the
        // reload extra handled in onStartCommand.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,stampToDate.toStamp(),AlarmManager.INTERVAL_DAY,pendingIntent)
    }
    fun updateThread(){
        // lifecycleScope runs on the main dispatcher and is cancelled when the service is
        // destroyed, so an unfinished reschedule is dropped.
        lifecycleScope.launch {
            val nextAlarmTime = checkTodayAlarm()
            setAlarm(nextAlarmTime)
        }
    }
    /**
     * Returns reminder time mapped to habit id, covering only reminders later today.
     */
    suspend fun checkTodayAlarm():Map<Date,Long> {
        val list = HabitDataBase.getInstance(this).habitsDao.getAllHabits()
        val nowDate=TimeUtils.stampToDate(System.currentTimeMillis())
        // Zeroing seconds makes the comparison minute-precise: at 08:30:45 a reminder at 08:30 is
        // not later than 08:30:00 and is skipped, while 08:31 is kept.
        nowDate.second=0
        // An identity map compares keys by reference, so two habits with the same reminder time
        // keep separate entries as long as their Date objects differ.
        val nextAlarmTime= IdentityHashMap<Date,Long>()
        list.forEach{habits ->
           if (habits.reminder_hour==null || habits.reminder_min==null){
               return@forEach
           }
            // The branches map 1 to Sunday through 7 to Saturday; each tests only its weekday flag
            // and otherwise runs the same steps.
            when(nowDate.dayOfWeek){
                1->{
                    if(habits.feqSunday){
                        val nowToHabitTime=nowDate.copy()
                        nowToHabitTime.hour=habits.reminder_hour!!
                        nowToHabitTime.minute=habits.reminder_min!!
                        if (nowDate.toStamp()<nowToHabitTime.toStamp()){
                            // Built from the current clock with hour and minute replaced; its
                            // second field keeps the value read from the clock.
                            val alarmTime = TimeUtils.stampToDate(System.currentTimeMillis())
                            alarmTime.hour=habits.reminder_hour!!
                            alarmTime.minute=habits.reminder_min!!
                            // habits.id!! throws if a habit with a reminder has no id.
                            nextAlarmTime[alarmTime]=habits.id!!
                        }
                    }
                }
                2->{
                    if(habits.feqMonday){
                        val nowToHabitTime=nowDate.copy()
                        nowToHabitTime.hour=habits.reminder_hour!!
                        nowToHabitTime.minute=habits.reminder_min!!
                        if (nowDate.toStamp()<nowToHabitTime.toStamp()){
                            val alarmTime = TimeUtils.stampToDate(System.currentTimeMillis())
                            alarmTime.hour=habits.reminder_hour!!
                            alarmTime.minute=habits.reminder_min!!
                            nextAlarmTime[alarmTime]=habits.id!!
                        }
                    }
                }
                3->{
                    if(habits.feqTuesday){
                        val nowToHabitTime=nowDate.copy()
                        nowToHabitTime.hour=habits.reminder_hour!!
                        nowToHabitTime.minute=habits.reminder_min!!
                        if (nowDate.toStamp()<nowToHabitTime.toStamp()){
                            val alarmTime = TimeUtils.stampToDate(System.currentTimeMillis())
                            alarmTime.hour=habits.reminder_hour!!
                            alarmTime.minute=habits.reminder_min!!
                            nextAlarmTime[alarmTime]=habits.id!!
                        }
                    }
                }
                4->{
                    if(habits.feqWednesday){
                        val nowToHabitTime=nowDate.copy()
                        nowToHabitTime.hour=habits.reminder_hour!!
                        nowToHabitTime.minute=habits.reminder_min!!
                        if (nowDate.toStamp()<nowToHabitTime.toStamp()){
                            val alarmTime = TimeUtils.stampToDate(System.currentTimeMillis())
                            alarmTime.hour=habits.reminder_hour!!
                            alarmTime.minute=habits.reminder_min!!
                            nextAlarmTime[alarmTime]=habits.id!!
                        }
                    }
                }
                5->{
                    if(habits.feqThursday){
                        val nowToHabitTime=nowDate.copy()
                        nowToHabitTime.hour=habits.reminder_hour!!
                        nowToHabitTime.minute=habits.reminder_min!!
                        if (nowDate.toStamp()<nowToHabitTime.toStamp()){
                            val alarmTime = TimeUtils.stampToDate(System.currentTimeMillis())
                            alarmTime.hour=habits.reminder_hour!!
                            alarmTime.minute=habits.reminder_min!!
                            nextAlarmTime[alarmTime]=habits.id!!
                        }
                    }
                }
                6->{
                    if(habits.feqFriday){
                        val nowToHabitTime=nowDate.copy()
                        nowToHabitTime.hour=habits.reminder_hour!!
                        nowToHabitTime.minute=habits.reminder_min!!
                        if (nowDate.toStamp()<nowToHabitTime.toStamp()){
                            val alarmTime = TimeUtils.stampToDate(System.currentTimeMillis())
                            alarmTime.hour=habits.reminder_hour!!
                            alarmTime.minute=habits.reminder_min!!
                            nextAlarmTime[alarmTime]=habits.id!!
                        }
                    }
                }
                7->{
                    if(habits.feqSaturday){
                        val nowToHabitTime=nowDate.copy()
                        nowToHabitTime.hour=habits.reminder_hour!!
                        nowToHabitTime.minute=habits.reminder_min!!
                        if (nowDate.toStamp()<nowToHabitTime.toStamp()){
                            val alarmTime = TimeUtils.stampToDate(System.currentTimeMillis())
                            alarmTime.hour=habits.reminder_hour!!
                            alarmTime.minute=habits.reminder_min!!
                            nextAlarmTime[alarmTime]=habits.id!!
                        }
                    }
                }
            }
        }
        return nextAlarmTime
    }
    /*
    * @param  list 提醒时间与习惯ID的对应关系
    * 将habitID转入AlarmService
    * */
    @SuppressLint("UnspecifiedImmutableFlag")
    private fun setAlarm(list: Map<Date, Long>){
        // Counting codes up from 1 gives each reminder its own PendingIntent; equal intents with
        // the same code would be one PendingIntent, and FLAG_CANCEL_CURRENT would cancel the
        // earlier alarm.
        var requestCode=1
        list.forEach { (k, v) ->
            val sendIntent= Intent(this,AlarmServices::class.java)
            sendIntent.putExtra("habitID",v)
            val pendingIntent= PendingIntent.getService(this,requestCode++,sendIntent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            // A one-shot exact alarm; the next day's reminders come from the midnight reload.
            alarmManager.setExact(AlarmManager.RTC_WAKEUP,k.toStamp(),pendingIntent)
            // Recorded so clearAlarm can cancel this alarm later.
            pendingIntentList.add(pendingIntent)
            Log.i("AlarmServices", "set reminder ${k.hour}:${k.minute}:${k.second}  ${k.toStamp()}")
        }
    }
    private fun clearAlarm(){
        // Cancels each alarm recorded by setAlarm; the daily reload alarm is not among them and
        // stays registered.
        pendingIntentList.forEach {
            alarmManager.cancel(it)
        }
        Log.i("AlarmServices", "cancel reminder")
    }
    /**
     * Returns a plain Binder with no methods, so bound clients have nothing to call.
     */
    override fun onBind(intent: Intent): IBinder? {
        super.onBind(intent)
        return Binder()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels pending reminders and stops reacting to events; the repeating midnight alarm
        // stays in AlarmManager.
        clearAlarm()
        disposable?.dispose()
    }
}
