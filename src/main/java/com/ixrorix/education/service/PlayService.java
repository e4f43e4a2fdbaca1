/*
 * Schedules one exact wake-up alarm for the earliest enabled play alarm still ahead today. Each
 * start command reads every PlayAlarm row on a new thread and bubble-sorts the rows by their "H:M"
 * time. It then walks them in order, and only the first enabled row whose time is later than now
 * and whose flag for today's weekday is set gets scheduled. setAlarm reads the shared playAlarm
 * and instance fields, so it has to run right after they are set. The whole pass holds the
 * service's lock, so two start commands cannot interleave.
 */
package com.ixrorix.education.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;

import com.ixrorix.education.database.DatabaseSingleton;
import com.ixrorix.education.database.PlayAlarm;
import com.ixrorix.education.database.PlayAlarmDao;
import com.ixrorix.education.receiver.PlayBroadcastReceiver;

import java.util.Calendar;
import java.util.List;

public class PlayService extends Service {

    private static final String TAG = "PlayService";

    /**
     * Holds the row being swapped during sorting, then the row whose book and path setAlarm puts
     * in the broadcast.
     */
    PlayAlarm playAlarm;

    PlayAlarmDao playAlarmDao;

    /**
     * Set once an alarm is scheduled in the current pass, so any later row is skipped.
     */
    boolean isSet = false;

    /**
     * The same Calendar as startTime; each enabled row overwrites its hour, minute and second, and
     * setAlarm uses its millis as the trigger time.
     */
    Calendar instance;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand");
        final Calendar startTime = Calendar.getInstance();
        // Today's weekday is taken once, on the calling thread, and matched against each row's day
        // flags.
        int week = startTime.get(Calendar.DAY_OF_WEEK);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Serializes passes from overlapping start commands, since they all write the
                // shared fields above.
                synchronized (PlayService.this) {
                isSet = false;
                instance = startTime;
                playAlarmDao = DatabaseSingleton.Companion.getInstance(PlayService.this).daoPlayAlarm();
                List<PlayAlarm> allData = playAlarmDao.getAllData();
                // Bubble sort by hour, then minute, in place; times have to be numeric "H:M"
                // strings or parseInt throws. Example: "08:30", "07:45", "08:05" become "07:45",
                // "08:05", "08:30".
                for (int i = 1; i < allData.size(); i++) {
                    for (int j = 0; j < allData.size() - i; j++) {
                        String time1 = allData.get(j).getTime();
                        String time2 = allData.get(j + 1).getTime();
                        String[] times1 = time1.split(":");
                        String[] times2 = time2.split(":");

                        if (Integer.parseInt(times1[0]) > Integer.parseInt(times2[0])) {
                            playAlarm = allData.get(j);

                            allData.set(j, allData.get(j + 1));
                            allData.set(j + 1, playAlarm);
                        } else if (Integer.parseInt(times1[0]) == Integer.parseInt(times2[0])) {
                            // Equal hours fall back to minutes; equal times keep their order.
                            if (Integer.parseInt(times1[1]) > Integer.parseInt(times2[1])) {
                                playAlarm = allData.get(j);
                                allData.set(j, allData.get(j + 1));
                                allData.set(j + 1, playAlarm);
                            }
                        }
                    }
                }
                for (int h = 0; h < allData.size(); h++) {
                    if (allData.get(h).isOpen()) {
                        playAlarm = allData.get(h);
                        String time = playAlarm.getTime();

                        String[] times = time.split(":");
                        instance.set(Calendar.HOUR_OF_DAY, Integer.parseInt(times[0]));
                        instance.set(Calendar.MINUTE, Integer.parseInt(times[1]));
                        instance.set(Calendar.SECOND, 00);
                        // Example on a Monday at 08:00 with the sorted rows above, all enabled
                        // with Monday set: 07:45:00 is already past, 08:05:00 is scheduled, and
                        // isSet blocks 08:30. If nothing lies ahead today, no alarm is set.
                        if (System.currentTimeMillis() < instance.getTimeInMillis() && !isSet) {
                            switch (week) {
                                case Calendar.SUNDAY:
                                    if (allData.get(h).isSun()) {
                                        setAlarm();
                                        isSet = true;
                                    }
                                    break;
                                case Calendar.MONDAY:
                                    if (allData.get(h).isMon()) {
                                        setAlarm();
                                        isSet = true;
                                    }
                                    break;
                                case Calendar.TUESDAY:
                                    if (allData.get(h).isTue()) {
                                        setAlarm();
                                        isSet = true;
                                    }
                                    break;
                                case Calendar.WEDNESDAY:
                                    if (allData.get(h).isWed()) {
                                        setAlarm();
                                        isSet = true;
                                    }
                                    break;
                                case Calendar.THURSDAY:
                                    if (allData.get(h).isThu()) {
                                        setAlarm();
                                        isSet = true;
                                    }
                                    break;
                                case Calendar.FRIDAY:
                                    if (allData.get(h).isFri()) {
                                        setAlarm();
                                        isSet = true;
                                    }
                                    break;
                                case Calendar.SATURDAY:
                                    if (allData.get(h).isSat()) {
                                        setAlarm();
                                        isSet = true;
                                    }
                                    break;
                            }
                        }

                    }
                }
                }
            }
        }).start();
        return super.onStartCommand(intent, flags, startId);
    }

    /*启动定时*/
    private void setAlarm() {
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // The name and path extras are what PlayBroadcastReceiver passes on to the player.
        Intent alarmIntent = new Intent(PlayService.this, PlayBroadcastReceiver.class).setAction("intent_play_book");
        alarmIntent.putExtra("name", playAlarm.getBook());
        alarmIntent.putExtra("path", playAlarm.getPath());
        PendingIntent pendingIntent = PendingIntent.getBroadcast(PlayService.this, 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Same request code, component and action each time, so this PendingIntent matches any
        // earlier one: cancel drops it and FLAG_UPDATE_CURRENT replaces its extras, leaving one
        // pending alarm.
        alarmManager.cancel(pendingIntent);
        // RTC_WAKEUP takes wall-clock millis and wakes the device when it fires.
        alarmManager.setExact(AlarmManager.RTC_WAKEUP, instance.getTimeInMillis(), pendingIntent);
    }
}
