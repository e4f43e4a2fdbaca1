/*
 * Drives kid mode through Robolectric: setting the four-character PIN, turning the switch on only
 * after overlay and usage-access permissions are granted, reaching the settings from the display's
 * fourth tab with the PIN, and the watchdog service that sends a blocked foreground app back.
 * fresh() resets the app statics before each test. The preferences are written on another thread,
 * so tests poll them through kidMode or their own loops instead of reading once. grantPermissions
 * and foreground set shadow system state that the switch and the watchdog read, so each runs
 * before the action it enables.
 */
package com.ixrorix.education.kid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.ixrorix.education.R;
import com.ixrorix.education.TestSupport;
import com.ixrorix.education.activity.KidDisplayActivity;
import com.ixrorix.education.activity.KidModeSettingActivity;
import com.ixrorix.education.activity.PasswordSettingActivity;
import com.ixrorix.education.activity.SelectUserActivity;
import com.ixrorix.education.lock.PinLockDialog;
import com.ixrorix.education.service.KidWatchService;
import com.ixrorix.education.utils.PrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.util.ArrayList;

/** Kid mode: PIN setting, the switch with its permissions, the Me tab's PIN, the watchdog. */
@RunWith(RobolectricTestRunner.class)
public class KidModeTest {
    /**
     * The Robolectric application, used for every PrefUtils read and write and to fetch the
     * shadowed AppOps and UsageStats services.
     */
    private final Application context = RuntimeEnvironment.getApplication();

    @Before
    public void fresh() throws Exception {
        // Runs before every test so that state an earlier test left in the app's statics cannot
        // change the next one's result.
        TestSupport.resetAppStatics();
    }

    /** The app's preferences are written on their own thread: waits for kid mode to read as expected. */
    private boolean kidMode(boolean expected) throws InterruptedException {
        // Polls up to 120 times at 50 ms, about 6 s, then returns whatever is read last. A timeout
        // therefore shows up as a failed assertion at the caller, not an exception. When the flag
        // already matches, it returns at once, so kidMode(false) on an unchanged flag only
        // confirms nothing was stored.
        for (int i = 0; i < 120 && PrefUtils.getIsKidMode(context) != expected; i++) Thread.sleep(50);
        return PrefUtils.getIsKidMode(context);
    }

    /**
     * Only the text is set and nothing is clicked, so the dialog has to react to the text change
     * itself; idling the main looper runs any work it posted in response.
     */
    private static void typePin(Dialog dialog, String pin) {
        ((TextView) dialog.findViewById(R.id.etPin)).setText(pin);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pinMustHaveFourCharactersAndMatch() throws InterruptedException {
        // Three attempts on one screen: too short, mismatched, then matching. Only the last may
        // finish the screen and store the key.
        PasswordSettingActivity screen = Robolectric.buildActivity(PasswordSettingActivity.class).setup().get();
        TextView first = screen.findViewById(R.id.kid_guide_input_et_first);
        TextView second = screen.findViewById(R.id.kid_guide_input_et_second);
        first.setText("123");
        second.setText("123");
        screen.findViewById(R.id.kid_guide_first_next).performClick();
        assertFalse(screen.isFinishing());
        // With three characters, the click leaves the screen open and getLockKey still reads as
        // unset.
        assertEquals("", PrefUtils.getLockKey(context));

        // Both fields have four characters but differ, so only the match rule can keep the screen
        // open.
        first.setText("1234");
        second.setText("1243");
        screen.findViewById(R.id.kid_guide_first_next).performClick();
        assertFalse(screen.isFinishing());

        second.setText("1234");
        screen.findViewById(R.id.kid_guide_first_next).performClick();
        assertTrue(screen.isFinishing());
        for (int i = 0; i < 120 && !"1234".equals(PrefUtils.getLockKey(context)); i++) Thread.sleep(50); // prefs are written on their own thread
        assertEquals("1234", PrefUtils.getLockKey(context));
        // On success the screen hands its caller result code 10 and an isSet extra of true.
        assertEquals(10, shadowOf(screen).getResultCode());
        assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("isSet", false));
    }

    @Test
    public void switchNeedsPermissionsThenStartsTheWatchdog() throws Exception {
        // The PIN is stored before the screen opens, so the two attempts to switch on differ only
        // in the permissions granted by grantPermissions.
        PrefUtils.setLockKey(context, "1234");
        KidModeSettingActivity screen = Robolectric.buildActivity(KidModeSettingActivity.class).setup().get();
        CompoundButton sw = screen.findViewById(R.id.swKidMode);

        sw.setChecked(true); // no overlay / usage access yet: the permission screen, switch back off
        assertFalse(sw.isChecked());
        assertFalse(kidMode(false));
        assertEquals("com.ixrorix.education.activity.KidModePermissionActivity",
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        grantPermissions();
        sw.setChecked(true);
        assertTrue(kidMode(true));
        // Switching on starts KidWatchService and switching off stops that same service, checked
        // through the shadow's queues of started and stopped services.
        assertEquals(KidWatchService.class.getName(), shadowOf(screen).getNextStartedService().getComponent().getClassName());

        sw.setChecked(false);
        assertFalse(kidMode(false));
        assertEquals(KidWatchService.class.getName(), shadowOf(screen).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void meTabOpensKidModeSettingsOnlyWithTheRightPin() {
        // Login, PIN and kid mode are all set before the activity is built, so the display opens
        // in kid mode with a key to check against.
        PrefUtils.setLogin(context, true);
        PrefUtils.setLockKey(context, "1234");
        PrefUtils.setKidMode(context, true);
        FragmentActivity display = Robolectric.buildActivity(KidDisplayActivity.class).setup().get();
        ((TabLayout) display.findViewById(R.id.kid_displace_tab)).getTabAt(3).select();
        // Idling after selecting tab 3 lets that tab's content attach, so llKidMode can be found
        // and clicked.
        shadowOf(Looper.getMainLooper()).idle();
        display.findViewById(R.id.llKidMode).performClick();
        Dialog pin = ShadowDialog.getLatestDialog();
        assertTrue(pin instanceof PinLockDialog);

        // A wrong PIN of full length keeps the dialog up and starts nothing. Only the stored PIN
        // closes it and opens KidModeSettingActivity.
        typePin(pin, "4321");
        assertTrue(pin.isShowing());
        assertNull(shadowOf(display).getNextStartedActivity());

        typePin(pin, "1234");
        assertFalse(pin.isShowing());
        assertEquals(KidModeSettingActivity.class.getName(), shadowOf(display).getNextStartedActivity().getComponent().getClassName());
    }

    private void grantPermissions() {
        // Grants both checks: overlay drawing through ShadowSettings, and the get_usage_stats app
        // op set to MODE_ALLOWED for this process's uid and this package.
        ShadowSettings.setCanDrawOverlays(true);
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(appOps).setMode("android:get_usage_stats", android.os.Process.myUid(), context.getPackageName(),
                AppOpsManager.MODE_ALLOWED);
    }

    private void foreground(String pkg) {
        UsageStatsManager usage = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        // Adds a MOVE_TO_FOREGROUND event stamped one second before now. The shadow keeps every
        // event added within a test, so later calls add to the earlier ones.
        shadowOf(usage).addEvent(ShadowUsageStatsManager.EventBuilder.buildEvent().setPackage(pkg)
                .setTimeStamp(System.currentTimeMillis() - 1000).setEventType(UsageEvents.Event.MOVE_TO_FOREGROUND).build());
    }

    /** Runs the watchdog ~1.5 s and returns the screen it started, if any. */
    private Intent watch() throws InterruptedException {
        // Only create() is called, so the service has to begin checking from onCreate. The loop
        // makes 30 passes at 50 ms, idles the main looper so posted work runs, and returns the
        // first activity started through the application.
        ServiceController<KidWatchService> service = Robolectric.buildService(KidWatchService.class).create();
        try {
            for (int i = 0; i < 30; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                Intent next = shadowOf(context).getNextStartedActivity();
                if (next != null) return next;
            }
            return null;
        } finally {
            // The service is destroyed on every path, the early return included, before the next
            // watch() builds a new one.
            service.destroy();
        }
    }

    @Test
    public void watchdogSendsABlockedAppBackAndLetsAllowedAppsPass() throws Exception {
        // Usage access is granted first, since the settings case relies on it, and the selected
        // list holds exactly one component.
        grantPermissions();
        ArrayList<ComponentName> selected = new ArrayList<>();
        selected.add(new ComponentName("com.ss.android.ugc.aweme.lite", "com.ss.android.ugc.aweme.lite.Main"));
        PrefUtils.setSelectedCNApps(context, selected);

        foreground("com.ss.android.ugc.aweme.lite");
        // With the selected package in the foreground the watchdog starts nothing, so a selected
        // app is one that may run.
        assertNull(watch());
        foreground("com.android.settings"); // allowed while usage access is granted
        assertNull(watch());

        foreground("com.ss.android.ugc.aweme"); // a prefix of the selected package is still blocked
        Intent back = watch();
        assertNotNull(back);
        // The blocked app is answered with SelectUserActivity carrying ACTION_RESUME_PREVENT.
        assertEquals(SelectUserActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(SelectUserActivity.ACTION_RESUME_PREVENT, back.getAction());
    }
}
