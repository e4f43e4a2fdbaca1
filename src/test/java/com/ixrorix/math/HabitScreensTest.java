/*
 * Tests the habit detail screen and the reminder path from alarm through receiver to notification,
 * using Room's HabitDataBase, Robolectric shadows and RxJava for database work. Before each test
 * fresh() resets app statics and takes today and yesterday; tests then save habits and check-ins
 * straight through the DAOs and drive the screen. Results are read from the screen's TextViews,
 * from raw SQL through column, and from the shadow AlarmManager and NotificationManager. The Noon
 * rule keeps a 23:59 reminder ahead of the clock, exactAlarms keeps only the one-shot alarms, and
 * plannedReminder has HabitsBroadcastReceiver plan them. The last two tests fire the planned alarm
 * and check whether a notification is posted.
 */
package com.ixrorix.math;

import static com.ixrorix.education.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrorix.education.R;
import com.ixrorix.education.TestSupport;
import com.ixrorix.education.receiver.HabitsBroadcastReceiver;
import com.ixrorix.math.activity.HabitActivity;
import com.ixrorix.math.activity.HabitInfoActivity;
import com.ixrorix.math.adapter.HabitListRecycleViewAdapter;
import com.ixrorix.math.database.HabitDataBase;
import com.ixrorix.math.database.entity.Habits;
import com.ixrorix.math.database.entity.Repetitions;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/** The habit detail screen (opened from the habit list) and the reminder chain: alarm, receiver, notification. */
@RunWith(RobolectricTestRunner.class)
public class HabitScreensTest {
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one: SUNDAY is 1, so 天 (as in 星期天) sits at 0, and
     * SATURDAY, 7, gives 六 at 6.
     */
    private static final String[] DAY_NAMES = {"天", "一", "二", "三", "四", "五", "六"};
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Fetched in fresh() only after the statics are reset.
     */
    private HabitDataBase db;
    // At noon a reminder at 23:59 is still ahead today, whenever the test runs.
    @Rule
    public final TestSupport.Noon noon = new TestSupport.Noon();
    /**
     * today and yesterday are taken anew for each test; yesterday is always a different weekday
     * from today.
     */
    private Calendar today;
    private Calendar yesterday;

    @Before
    public void fresh() throws Exception {
        today = Calendar.getInstance();
        yesterday = Calendar.getInstance();
        TestSupport.resetAppStatics();
        db = HabitDataBase.Companion.getInstance(context);
        // Calendar.add rolls across month and year borders, so the 1st of a month becomes the last
        // day of the month before.
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
    }

    /** A saved habit due on the given Calendar.DAY_OF_WEEK values (every day when none). */
    private Habits habit(String name, Integer hour, Integer minute, int... days) {
        // Indexed by DAY_OF_WEEK, 1 to 7, so slot 0 stays unused.
        boolean[] due = new boolean[8];
        // With no days given every day is due; otherwise all start false and only the given days
        // are set, e.g. days 2 and 3 give Monday and Tuesday.
        for (int d = 1; d <= 7; d++) due[d] = days.length == 0;
        for (int d : days) due[d] = true;
        // The constructor takes Monday through Sunday in that order, so each is mapped from its
        // Calendar constant; the null id lets the database assign one.
        Habits h = new Habits(null, 0, name, 0L, hour, minute, due[Calendar.MONDAY], due[Calendar.TUESDAY],
                due[Calendar.WEDNESDAY], due[Calendar.THURSDAY], due[Calendar.FRIDAY], due[Calendar.SATURDAY],
                due[Calendar.SUNDAY], false, -1, "", "");
        // The insert runs on the io scheduler and is blocked on, keeping Room off the main thread;
        // the returned id is stored so checkIn and open can use it.
        h.setId(db.getHabitsDao().insertJ(h).subscribeOn(Schedulers.io()).blockingGet());
        return h;
    }

    private void checkIn(Habits h, Calendar day) {
        // A check-in at the calendar's exact millisecond, which the timestamp column later holds
        // as text.
        Repetitions r = new Repetitions(null, h.getId(), h.getName(), day.getTimeInMillis(), false);
        Completable.fromAction(() -> db.getRepetitionsDao().insertAll(Collections.singletonList(r)))
                .subscribeOn(Schedulers.io()).blockingAwait();
    }

    /** One column of every row of a table. */
    private List<String> column(String sql) {
        // Only the first column of each row is read, as text, in the order SQLite returns them;
        // the cursor is closed by the try block.
        List<String> values = new ArrayList<>();
        try (Cursor c = db.getOpenHelper().getReadableDatabase().query(sql)) {
            while (c.moveToNext()) values.add(c.getString(0));
        }
        return values;
    }

    /** The detail screen with exactly the intent HabitInfoActivity.start builds, once it has rendered. */
    private HabitInfoActivity open(Habits h) throws Exception {
        Intent intent = new Intent(context, HabitInfoActivity.class).putExtra("habits", (long) h.getId());
        HabitInfoActivity info = Robolectric.buildActivity(HabitInfoActivity.class, intent).setup().get();
        // The loading view leaves the layout once the screen has rendered, so its absence marks
        // the screen ready.
        await(() -> info.findViewById(R.id.llLoading) == null);
        return info;
    }

    private static String text(HabitInfoActivity info, int id) {
        return ((TextView) info.findViewById(id)).getText().toString();
    }

    private static List<ShadowAlarmManager.ScheduledAlarm> exactAlarms(Context context) {
        List<ShadowAlarmManager.ScheduledAlarm> exact = new ArrayList<>();
        // An interval of 0 marks a one-shot alarm; repeating alarms have a positive interval and
        // are left out.
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            if (a.getIntervalMs() == 0) exact.add(a);
        }
        return exact;
    }

    private Calendar todayAt(int hour, int minute) {
        // A clone, so today itself is not changed; seconds and milliseconds are zeroed to match
        // the alarm's trigger time exactly.
        Calendar at = (Calendar) today.clone();
        at.set(Calendar.HOUR_OF_DAY, hour);
        at.set(Calendar.MINUTE, minute);
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        return at;
    }

    @Test
    public void habitTappedInTheListShowsItsDaysReminderAndCheckIns() throws Exception {
        // today and yesterday always differ in DAY_OF_WEEK, including the wrap where Sunday is 1
        // and Saturday 7.
        int a = today.get(Calendar.DAY_OF_WEEK), b = yesterday.get(Calendar.DAY_OF_WEEK);
        Habits run = habit("跑步", 7, 5, a, b);
        checkIn(run, today);
        checkIn(run, yesterday);
        HabitActivity home = Robolectric.buildActivity(HabitActivity.class).setup().get();
        RecyclerView list = home.findViewById(R.id.rcvHabit);
        // A one-element array lets the await lambda record the row it finds.
        int[] row = {-1};
        // The habit's row is looked up by name in the adapter's data rather than assumed to be
        // first.
        await(() -> {
            if (!(list.getAdapter() instanceof HabitListRecycleViewAdapter)) return false;
            List<?> shown = ((HabitListRecycleViewAdapter) list.getAdapter()).getData();
            for (int i = 0; i < shown.size(); i++) if ("跑步".equals(((Habits) shown.get(i)).getName())) row[0] = i;
            return row[0] >= 0;
        });
        // Scrolling binds the row, whose holder is then awaited before it is tapped.
        list.scrollToPosition(row[0]);
        await(() -> list.findViewHolderForAdapterPosition(row[0]) != null);
        list.findViewHolderForAdapterPosition(row[0]).itemView.performClick();

        HabitInfoActivity info = Robolectric.buildActivity(HabitInfoActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // Both check-ins count, so cumulative completion reads 2 days.
        await(() -> "2天".equals(text(info, R.id.tvCumulativeCompletion)));
        assertEquals("跑步", text(info, R.id.title));
        // The reminder shows as 7:05, minutes padded to two digits but not the hour.
        assertEquals("7:05", text(info, R.id.tvNotice));
        // Days are listed in week order from Sunday, so the smaller index comes first: today
        // Monday (2) and yesterday Sunday (1) give 星期天,一, and today Sunday (1) with yesterday
        // Saturday (7) gives 星期天,六.
        assertEquals("星期" + DAY_NAMES[Math.min(a, b) - 1] + "," + DAY_NAMES[Math.max(a, b) - 1], text(info, R.id.tvFrequency));
    }

    @Test
    public void deleteFromTheMenuRemovesTheHabitAndOnlyItsCheckIns() throws Exception {
        Habits run = habit("跑步", null, null);
        Habits read = habit("读书", null, null);
        checkIn(run, today);
        checkIn(read, today);
        HabitInfoActivity info = open(run);
        // The right-hand icon opens a popup window, which the shadow application keeps as its
        // latest.
        info.findViewById(R.id.ivRight).performClick();
        RecyclerView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rcvPopUp);
        // The menu's rows are bound later, so the first holder is awaited.
        await(() -> menu.findViewHolderForAdapterPosition(0) != null);
        View delete = menu.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("删除", ((TextView) delete.findViewById(R.id.tvPopupTitle)).getText().toString());
        // The confirmation is an AppCompat dialog, not the android.app AlertDialog imported above,
        // hence its full class name.
        delete.performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        await(info::isFinishing);
        // Only the other habit remains, and Repetitions keeps only its check-in, found by habit
        // id.
        assertEquals(Collections.singletonList("读书"), column("SELECT name FROM HABITS"));
        assertEquals(Collections.singletonList(String.valueOf(read.getId())), column("SELECT habit FROM Repetitions"));
    }

    @Test
    public void untickedWeekdayDropsItsCheckInsAndKeepsTheOthers() throws Exception {
        Habits run = habit("跑步", null, null);
        checkIn(run, today);
        checkIn(run, yesterday);
        HabitInfoActivity info = open(run);
        assertEquals("每天", text(info, R.id.tvFrequency));
        // The looper is idled so the days dialog's ListView has child rows before an item is
        // clicked.
        info.findViewById(R.id.clFreq).performClick();
        AlertDialog days = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        ListView items = days.getListView();
        // List positions are treated as DAY_OF_WEEK - 1, the same indexing as DAY_NAMES.
        int unticked = yesterday.get(Calendar.DAY_OF_WEEK) - 1;
        items.performItemClick(items.getChildAt(unticked), unticked, items.getItemIdAtPosition(unticked));
        days.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Expected text is 星期 plus the six remaining names; a comma is added only once something
        // follows 星期, e.g. unticking Monday (1) gives 星期天,二,三,四,五,六.
        StringBuilder left = new StringBuilder("星期");
        for (int d = 0; d < 7; d++) if (d != unticked) left.append(left.length() > 2 ? "," : "").append(DAY_NAMES[d]);
        await(() -> left.toString().equals(text(info, R.id.tvFrequency)));
        // Yesterday's check-in is dropped with its weekday and today's stays, so one timestamp is
        // left, today's.
        assertEquals("1天", text(info, R.id.tvCumulativeCompletion));
        assertEquals(Collections.singletonList(String.valueOf(today.getTimeInMillis())), column("SELECT timestamp FROM Repetitions"));
    }

    @Test
    public void reminderPickedOnTheScreenIsScheduledAndItsCancelClearsIt() throws Exception {
        HabitInfoActivity info = open(habit("跑步", null, null));
        // A habit saved without a reminder shows 未开启.
        assertEquals("未开启", text(info, R.id.tvNotice));
        info.findViewById(R.id.clRemind).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Under the Noon rule 23:59 is still later today, so the alarm is set for today rather
        // than tomorrow.
        picker.updateTime(23, 59);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Exactly one one-shot alarm is set, at today's 23:59:00.000, and the reminder hour is
        // saved as 23.
        await(() -> exactAlarms(context).size() == 1);
        assertEquals(todayAt(23, 59).getTimeInMillis(), exactAlarms(context).get(0).getTriggerAtMs());
        assertEquals("23:59", text(info, R.id.tvNotice));
        assertEquals(Collections.singletonList("23"), column("SELECT reminder_hour FROM HABITS"));

        // Reopening the picker and pressing cancel clears the reminder, the alarm and the label.
        info.findViewById(R.id.clRemind).performClick();
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        await(() -> exactAlarms(context).isEmpty() && "未开启".equals(text(info, R.id.tvNotice)));
    }

    /** The planned reminder of a habit due today at 23:59, as the app plans it on a change. */
    private ShadowAlarmManager.ScheduledAlarm plannedReminder() throws Exception {
        // updateAlert plans from the saved habits; a habit due every day at 23:59 yields one
        // one-shot alarm.
        HabitsBroadcastReceiver.Companion.updateAlert(context);
        await(() -> exactAlarms(context).size() == 1);
        return exactAlarms(context).get(0);
    }

    @Test
    public void reminderAlarmPostsANotificationOpeningTheHabitHome() throws Exception {
        habit("跑步", 23, 59);
        ShadowAlarmManager.ScheduledAlarm alarm = plannedReminder();
        // Sending the pending intent delivers the alarm's broadcast to the habit receiver.
        alarm.operation.send();
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification appears, on channel xiguanid, and tapping it opens
        // HabitActivity.
        await(() -> shadowOf(notifications).getAllNotifications().size() == 1);
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("xiguanid", shown.getChannelId());
        assertEquals(HabitActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void noReminderNotificationForAHabitCheckedInToday() throws Exception {
        Habits run = habit("跑步", 23, 59);
        // Checked in today, so the reminder should post nothing.
        checkIn(run, today);
        ShadowAlarmManager.ScheduledAlarm alarm = plannedReminder();
        // An ordered broadcast of the alarm's intent: the final receiver runs once the habit receiver has finished.
        AtomicBoolean done = new AtomicBoolean();
        // Waiting for the final receiver shows the habit receiver has already run; an empty
        // notification list checked without this could just be too early.
        context.sendOrderedBroadcast(shadowOf(alarm.operation).getSavedIntent(), null, new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent i) {
                done.set(true);
            }
        }, null, 0, null, null);
        await(done::get);
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }
}
