/*
 * Checks timed playback from end to end under Robolectric. TimingActivity saves a PlayAlarm row
 * and starts PlayService. The service is then built by hand from that intent and must schedule an
 * AlarmManager alarm, and the alarm's broadcast intent, passed to PlayBroadcastReceiver, must
 * start TimingPlayInfoActivity with the book's path. The second test stores an alarm that is open
 * on every weekday except today and expects nothing to be scheduled.
 */
package com.ixrorix.education.textbooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.ixrorix.education.R;
import com.ixrorix.education.TestSupport;
import com.ixrorix.education.activity.TimingActivity;
import com.ixrorix.education.activity.TimingPlayInfoActivity;
import com.ixrorix.education.database.DatabaseSingleton;
import com.ixrorix.education.database.PlayAlarm;
import com.ixrorix.education.database.PlayAlarmDao;
import com.ixrorix.education.receiver.PlayBroadcastReceiver;
import com.ixrorix.education.service.PlayService;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.util.Calendar;

/** Timed playback: TimingActivity saves the alarm and starts PlayService, which arms the next alarm for today's weekday; the alarm opens the player. */
@RunWith(RobolectricTestRunner.class)
public class TimingTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The alarm DAO, taken fresh before each test; it is only called inside BookFixture.off or on
     * another thread, never directly on the test thread.
     */
    private PlayAlarmDao dao;
    private File book;
    // The screens and the service read the wall clock through Calendar: at noon "two minutes ahead" is still today.
    @Rule
    public final TestSupport.Noon noon = new TestSupport.Noon();

    /**
     * Installs the English book anew for each test; its path is what the saved alarm and the
     * player intent must carry.
     */
    @Before
    public void fresh() throws Exception {
        TestSupport.resetAppStatics();
        dao = DatabaseSingleton.Companion.getInstance(context).daoPlayAlarm();
        book = BookFixture.install(context, BookFixture.EN);
    }

    /** A time two minutes ahead ("H:M"), still today (the service looks at today only). */
    private static String soon() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MINUTE, 2);
        // Fails early if adding two minutes crossed midnight, because the service only looks at
        // today.
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_YEAR), c.get(Calendar.DAY_OF_YEAR));
        // Minutes are not zero-padded, so 12:03 becomes 12:3. The saved alarm must hold exactly
        // this string.
        return c.get(Calendar.HOUR_OF_DAY) + ":" + c.get(Calendar.MINUTE);
    }

    private ShadowAlarmManager.ScheduledAlarm armed() throws Exception {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        // Polls every 50 ms, at most 120 times, which is about six seconds, and returns null if no
        // alarm was ever scheduled.
        for (int i = 0; i < 120 && alarms.peekNextScheduledAlarm() == null; i++) Thread.sleep(50);
        return alarms.peekNextScheduledAlarm();
    }

    @Test
    public void savedTimingArmsAlarmThatOpensPlayer() throws Exception {
        String time = soon();
        Intent fromShelf = new Intent(context, TimingActivity.class).putExtra("path", book.getPath()).putExtra("name", "英语三年级上册");
        TimingActivity timing = Robolectric.buildActivity(TimingActivity.class, fromShelf).setup().get();
        BookFixture.await(() -> true);
        ((TextView) timing.findViewById(R.id.time_1)).setText(time);
        boolean[] days = new boolean[7];
        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7. Adding 5 and taking mod 7 maps Monday (2)
        // to 0 and Sunday (1) to 6, which fits the Monday-first array.
        days[(Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7] = true;   // Monday first
        // choseDefault is set by reflection instead of going through the weekday picker, so only
        // today is chosen.
        java.lang.reflect.Field f = TimingActivity.class.getDeclaredField("choseDefault");
        f.setAccessible(true);
        f.set(timing, days);
        ((android.widget.CompoundButton) timing.findViewById(R.id.playTiming)).setChecked(true);
        // ivRight saves the timing.
        timing.findViewById(R.id.ivRight).performClick();

        Intent service = null;
        // The service start follows the save asynchronously, so it is polled up to 300 times with
        // a 20 ms pause each time.
        for (int i = 0; i < 300 && service == null; i++) {
            BookFixture.await(() -> true);
            service = shadowOf(timing).getNextStartedService();
            Thread.sleep(20);
        }
        assertEquals(PlayService.class.getName(), service.getComponent().getClassName());
        PlayAlarm saved = BookFixture.off(() -> dao.getDataByName("英语三年级上册"));
        assertEquals(time, saved.getTime());

        // Runs one start command (flags 0, start id 1) on a service built from the very intent the
        // activity sent.
        Robolectric.buildService(PlayService.class, service).create().startCommand(0, 1);
        ShadowAlarmManager.ScheduledAlarm alarm = armed();
        assertNotNull(alarm);
        // The broadcast intent is read back from the alarm's PendingIntent.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals("intent_play_book", fired.getAction());

        // The receiver is called directly with the alarm's intent, in place of an alarm actually
        // firing.
        new PlayBroadcastReceiver().onReceive(context, fired);
        Intent player = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TimingPlayInfoActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(book.getPath(), player.getStringExtra("path"));
    }

    @Test
    public void otherWeekdayArmsNothing() throws Exception {
        String time = soon();
        PlayAlarm alarm = new PlayAlarm();
        // A unique book name keeps this row apart from rows the long-lived database may still
        // hold.
        alarm.setBook("weekday-" + System.nanoTime());
        alarm.setPath(book.getPath());
        alarm.setUnit("");
        alarm.setTime(time);
        alarm.setOpen(true);
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        // Every weekday flag is true except today's; on a Wednesday, for example, only wed is
        // false, so no alarm may be armed.
        alarm.setSun(today != Calendar.SUNDAY);
        alarm.setMon(today != Calendar.MONDAY);
        alarm.setTue(today != Calendar.TUESDAY);
        alarm.setWed(today != Calendar.WEDNESDAY);
        alarm.setThu(today != Calendar.THURSDAY);
        alarm.setFri(today != Calendar.FRIDAY);
        alarm.setSat(today != Calendar.SATURDAY);
        BookFixture.off(() -> {
            for (PlayAlarm old : dao.getAllData()) dao.deleteAlarm(old);    // the database outlives one test
            dao.insertData(alarm);
            return null;
        });
        // Here the service is built without an intent and must still read the stored alarms
        // itself.
        Robolectric.buildService(PlayService.class).create().startCommand(0, 1);
        assertNull(armed());
    }
}
