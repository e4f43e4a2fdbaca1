/*
 * Robolectric tests of the habit home screen and the daily reminder broadcast. Each test starts
 * from reset app statics and a cleared database singleton, so rows from one test cannot reach the
 * next. Habits are inserted straight through the DAO on the io scheduler and blocked on. The test
 * then drives the activity or a freshly registered receiver and polls with await until the UI, the
 * database or the shadowed AlarmManager reaches the expected count. The habit helper builds rows
 * due on one weekday at 23:mm, and plannedDay gives the day the broadcast is expected to plan.
 */
package com.ixrorix.math;

import static com.ixrorix.education.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrorix.education.R;
import com.ixrorix.education.TestSupport;
import com.ixrorix.education.receiver.HabitsBroadcastReceiver;
import com.ixrorix.math.activity.HabitActivity;
import com.ixrorix.math.adapter.HabitListRecycleViewAdapter;
import com.ixrorix.math.database.HabitDataBase;
import com.ixrorix.math.database.entity.Habits;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.List;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/** Habits: the habit home (presets, check-in) and the reminders the receiver plans for a day. */
@RunWith(RobolectricTestRunner.class)
public class HabitsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void fresh() throws Exception {
        TestSupport.resetAppStatics();
        // Clears the private static instance field of HabitDataBase by reflection, so the next
        // getInstance builds a new database instead of reusing the one, with its rows, left by an
        // earlier test; this depends on the field being named instance.
        Field instance = HabitDataBase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Runs a query that yields one value, such as SELECT COUNT(*), on the live database and
     * returns the first column of the first row; the cursor is closed by try-with-resources, and
     * an aggregate COUNT always returns one row, so moveToFirst has a row to land on.
     */
    private long count(String sql) {
        try (Cursor c = HabitDataBase.Companion.getInstance(context).getOpenHelper().getReadableDatabase().query(sql)) {
            c.moveToFirst();
            return c.getLong(0);
        }
    }

    @Test
    public void habitHomeSeedsPresetsAndChecksInToday() throws Exception {
        HabitActivity activity = Robolectric.buildActivity(HabitActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rcvHabit);
        // Waits until the first row is bound, its checkbox is enabled and at least two habits are
        // stored, so the presets are seeded before the click; clicking earlier could hit a
        // disabled box or an unbound row.
        await(() -> list.findViewHolderForAdapterPosition(0) != null
                && list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cbHabit).isEnabled()
                && count("SELECT COUNT(*) FROM HABITS") >= 2);
        CheckBox check = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cbHabit);
        check.performClick();
        // A single click on the first habit is expected to write exactly one repetition and leave
        // its box checked.
        await(() -> count("SELECT COUNT(*) FROM REPETITIONS") == 1);
        assertTrue(check.isChecked());
    }

    /** A habit with a reminder, due only on the weekday of [day]. */
    private Habits habit(String name, int minute, Calendar day) {
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so comparing it to each constant sets
        // exactly one of the seven weekday flags; a Wednesday, for example, gives true only in the
        // third flag, and the reminder is at hour 23 and the given minute.
        int due = day.get(Calendar.DAY_OF_WEEK);
        return new Habits(null, 0, name, 0L, 23, minute,
                due == Calendar.MONDAY, due == Calendar.TUESDAY, due == Calendar.WEDNESDAY, due == Calendar.THURSDAY,
                due == Calendar.FRIDAY, due == Calendar.SATURDAY, due == Calendar.SUNDAY, false, -1, "", "");
    }

    @Test
    public void pickedDateListsTheHabitsDueThatDay() throws Exception {
        Calendar day = Calendar.getInstance();
        // Three days ahead can never share today's weekday, so the habit is absent from today's
        // list and appears only for the picked date.
        day.add(Calendar.DAY_OF_MONTH, 3);
        // blockingGet waits for the insert on the io thread, so the row exists before the activity
        // first queries.
        HabitDataBase.Companion.getInstance(context).getHabitsDao().insertJ(habit("跑步", 0, day)).subscribeOn(Schedulers.io()).blockingGet();
        HabitActivity activity = Robolectric.buildActivity(HabitActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rcvHabit);
        // today: the three every-day presets only
        await(() -> list.getAdapter() instanceof HabitListRecycleViewAdapter
                && ((HabitListRecycleViewAdapter) list.getAdapter()).getData().size() == 3);
        activity.findViewById(R.id.tvDate).performClick();
        // The date label is expected to open a DatePickerDialog, which the shadow returns as the
        // latest dialog.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the reload the positive button triggers, so the adapter
        // holds the picked day's list before the check: three presets plus the inserted habit.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(4, ((HabitListRecycleViewAdapter) list.getAdapter()).getData().size());
    }

    /** The day the daily broadcast plans: today, or tomorrow when it comes after noon. */
    private static Calendar plannedDay() {
        Calendar planned = Calendar.getInstance();
        // HOUR_OF_DAY runs 0 to 23, so the switch to tomorrow starts at 13:00; at 12:59 the
        // planned day is still today.
        if (planned.get(Calendar.HOUR_OF_DAY) > 12) planned.add(Calendar.DAY_OF_MONTH, 1);
        return planned;
    }

    private long exactAlarms(ShadowAlarmManager alarms) {
        // Counts only one-shot alarms, those with interval 0, so repeating alarms are left out of
        // the count.
        return alarms.getScheduledAlarms().stream().filter(a -> a.getIntervalMs() == 0).count();
    }

    /** One daily update as the system delivers it: to a new receiver instance. */
    private void dailyUpdate() {
        // Each call uses a new receiver; unregistering it after the looper has delivered the
        // broadcast keeps it from also receiving the next update.
        HabitsBroadcastReceiver receiver = new HabitsBroadcastReceiver();
        context.registerReceiver(receiver, new IntentFilter("update_every_day"));
        context.sendBroadcast(new Intent("update_every_day"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        context.unregisterReceiver(receiver);
    }

    @Test
    public void sameTimeRemindersEachGetAnAlarmAndACancelledOneGoes() throws Exception {
        HabitDataBase db = HabitDataBase.Companion.getInstance(context);
        db.getHabitsDao().insertJ(habit("读书", 59, plannedDay())).subscribeOn(Schedulers.io()).blockingGet();
        Habits run = habit("跑步", 59, plannedDay());
        // The second habit keeps the id returned by the insert, so the later update changes that
        // row rather than inserting another.
        run.setId(db.getHabitsDao().insertJ(run).subscribeOn(Schedulers.io()).blockingGet());
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        dailyUpdate();
        // Both habits remind at the same minute on the planned day, and each is expected to get
        // its own exact alarm rather than one replacing the other.
        await(() -> exactAlarms(alarms) == 2);

        // Clearing the reminder hour and minute removes this habit's reminder; the DAO update runs
        // on the io thread and blockingAwait holds the test until it is stored.
        run.setReminder_hour(null);
        run.setReminder_min(null);
        Completable.fromAction(() -> db.getHabitsDao().update(run)).subscribeOn(Schedulers.io()).blockingAwait();
        dailyUpdate();
        // After the next update only the first habit's exact alarm is expected to remain.
        await(() -> exactAlarms(alarms) == 1);
    }

    @Test
    public void dailyUpdatePlansTheDueRemindersOfThePlannedDay() throws Exception {
        Calendar planned = plannedDay();
        // The clone is moved one day past the planned day, so the second habit is due on a day the
        // broadcast does not plan and gets no exact alarm.
        Calendar other = (Calendar) planned.clone();
        other.add(Calendar.DAY_OF_MONTH, 1);
        HabitDataBase db = HabitDataBase.Companion.getInstance(context);
        db.getHabitsDao().insertJ(habit("读书", 59, planned)).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).blockingGet();
        db.getHabitsDao().insertJ(habit("跑步", 58, other)).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).blockingGet();
        context.registerReceiver(new HabitsBroadcastReceiver(), new IntentFilter("update_every_day"));
        context.sendBroadcast(new Intent("update_every_day"));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        // This count takes every scheduled alarm, repeating or not; the exact one is picked out
        // below by its zero interval.
        await(() -> alarms.getScheduledAlarms().size() == 2);

        // The expected trigger is the planned day at 23:59:00.000 in the default time zone, the
        // reminder time of the due habit.
        Calendar due = (Calendar) planned.clone();
        due.set(Calendar.HOUR_OF_DAY, 23);
        due.set(Calendar.MINUTE, 59);
        due.set(Calendar.SECOND, 0);
        due.set(Calendar.MILLISECOND, 0);
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        long exact = -1;
        // If several exact alarms existed, the last one found would win; -1 remains when there is
        // none, and then the assertion fails.
        for (ShadowAlarmManager.ScheduledAlarm a : scheduled) if (a.getIntervalMs() == 0) exact = a.getTriggerAtMs();
        assertEquals(due.getTimeInMillis(), exact);
    }
}
