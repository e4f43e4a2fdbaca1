/*
 * Wraps device-usage queries, permission checks and settings navigation behind static helpers,
 * with lock state cached in static fields. Lock and option flags come from the default shared
 * preferences, and each read falls back to a fixed value if reading throws. The package that is
 * currently or most recently in front is found by two independent routes: one through
 * AppUsageStats and one by querying UsageStatsManager directly over the last hour. The remaining
 * helpers check usage-access permission and open the system settings screens where the user can
 * grant it or the overlay permission.
 */
package com.ixrorix.education.utils;

import android.app.AppOpsManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.ixrorix.education.R;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.NavigableSet;
import java.util.TreeMap;

public class Utility {

    /**
     * -1 marks "not yet loaded from preferences"; any other value, including 0, is treated as
     * cached.
     */
    private static long lockSetTime = -1;
    private static long lastAppUsageTime = -1;
    private static long lastRecordedTime = 0;
    private static boolean lockActive = false;
    private static boolean enabled = false;

    private boolean hasCachedState = false;
    boolean pending = false;

    /**
     * Loads the stored lock time lazily on first call and caches it. If the key is absent, 0 is
     * cached and preferences are not read again. If reading throws, the value stays -1, is
     * returned as -1, and the load is retried on the next call.
     */
    public static long getLockMilliseconds(Context c) {
        if (lockSetTime == -1) {
            try {
                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(c);
                lockSetTime = pref.getLong("lockSetTime", 0);
                if (lockSetTime > 0)
                    notifyLockChanged(true);
            } catch (Exception ex) {
                Log.i("getLockMilliseconds:", "Utility", ex);
            }
        }
        return lockSetTime;
    }



    /**
     * Invoked with true from getLockMilliseconds whenever a positive lock time is first loaded.
     */
    protected static void notifyLockChanged(boolean forceUpdate) {
    }

    public static boolean isLockActive() {
        return lockActive;
    }

    protected static void setLockActive(boolean lockActive) {
        Utility.lockActive = lockActive;
    }

    /**
     * An absent key counts as allowed (true), but an exception while reading counts as not allowed
     * (false).
     */
    protected static boolean isPhoneCallAllowed(Context context) {
        try {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
            return pref.getBoolean("allowPhoneCall", true);
        } catch (Exception ex) {
            Log.i("Utility", "isPhonoeCallsAllowed:", ex);
            return false;
        }
    }

    /**
     * Defaults to false both when the key is absent and when reading fails.
     */
    public static boolean isBlockUnapprovedAppEnabled(Context c) {
        try {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(c);
            return pref.getBoolean("blockInAppUnapprovedApp", false);
        } catch (Exception ex) {
            Log.i("Utility", "showCameraAppInMenu:", ex);
            return false;
        }
    }

    /**
     * Returns the package of the newest event from AppUsageStats, or null if the SDK check and the
     * stored permission flag both fail, if there are no events, or if anything throws.
     */
    public static String getLastActivePackage(Context context) {
        String tag = "Utility";
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP || isAppUsagePermissionGranted(context)) {
            try {
                final List<UsageEvents.Event> events = AppUsageStats.getRecentEvents(context);
                if (events.size() > 0) {
                    // Sorts newest first: an older first event returns 1, so it moves back. For
                    // example, timestamps 100, 300, 200 become 300, 200, 100, and index 0 then
                    // holds the latest event.
                    Collections.sort(events, new Comparator<UsageEvents.Event>() {
                        public int compare(UsageEvents.Event first, UsageEvents.Event second) {
                            if (first.getTimeStamp() < second.getTimeStamp())
                                return 1;
                            else if (first.getTimeStamp() > second.getTimeStamp())
                                return -1;
                            else
                                return 0;
                        }
                    });
                    return events.get(0).getPackageName();
                }
                if (events.size() == 0) {
                    Log.i(tag, "AppUsageStats List Size 0, incrementing app usage stats interval by an hours");
                    // With no events, AppUsageStats is given 3600 more via addTimeOffset, so a
                    // later call may query a wider span. This call still returns null.
                    AppUsageStats.addTimeOffset(3600L);
                }
            } catch (Exception ex) {
                Log.i("getLastActivePackage", tag, ex);
            }
        }
        return null;
    }

    /**
     * Reads a stored flag rather than asking the system; compare hasUsageStatusPermission, which
     * queries AppOpsManager directly.
     */
    public static boolean isAppUsagePermissionGranted(Context context) {
        try {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
            return pref.getBoolean("key_app_usage_perm_granted", false);
        } catch (Exception ex) {
            Log.i("Utility", "checkAppUsagePermission:", ex);
            return false;
        }
    }


     /**
      * Looks back one hour (1000 * 3600 = 3,600,000 ms) and returns the package of the most recent
      * MOVE_TO_FOREGROUND event, with an empty class name. Returns null if there are no events or
      * none of them is a foreground move.
      */
     public static ComponentName getTopRunningTasksByEvent(Context context) {
        String TAG = "Utility";
        UsageStatsManager mUsageStatsManager = (UsageStatsManager) context.getApplicationContext().getSystemService(Context.USAGE_STATS_SERVICE);
        long time = System.currentTimeMillis();
        UsageEvents usageEvents = mUsageStatsManager.queryEvents(time - 1000 * 3600, time);
        TreeMap<Long, UsageEvents.Event> runEvents = new TreeMap<>();
        if (null != usageEvents) {
            while (usageEvents.hasNextEvent()) {
                // A new Event is needed on each pass because getNextEvent fills the object in
                // place and the map keeps the reference. Reusing one object would leave every
                // entry pointing at the last event.
                UsageEvents.Event usageEvent = new UsageEvents.Event();
                if(usageEvents.getNextEvent(usageEvent)) {
                    // Keyed by timestamp, so of two events with the same millisecond, only the
                    // later one read survives.
                    runEvents.put(usageEvent.getTimeStamp(), usageEvent);
                }else{
                    Log.e(TAG, "usageEvents is unavailable");
                }
            }
        } else {
            Log.e(TAG, "usageEvents is null");
        }
        if (!runEvents.isEmpty()) {
            NavigableSet sets = runEvents.navigableKeySet();
            // Walks the keys from newest to oldest, so the first foreground event found is the
            // latest one.
            Iterator iterator = sets.descendingIterator();
            while (iterator.hasNext()) {
                Long key = (Long) iterator.next();
                UsageEvents.Event value = runEvents.get(key);
                if (value.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                    //最新运行的进程名
                    return new ComponentName(value.getPackageName(), "");
                }
            }
        }
        return null;
    }



    /**
     * Only MODE_ALLOWED counts as granted; MODE_DEFAULT, MODE_IGNORED and MODE_ERRORED all return
     * false.
     */
    public static boolean hasUsageStatusPermission(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        int mode = appOps.checkOpNoThrow("android:get_usage_stats",
                android.os.Process.myUid(), context.getPackageName());
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    /**
     * 去获取使用情况的访问权限
     * @param context Context
     */
    public static void getUsageStatus(Context context) {
        // Tries three settings screens in order: usage access, then security, then general
        // settings. Each one is tried only if the previous startActivity threw, and a toast naming
        // the app is shown only on the two fallbacks.
        try {
            Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            String appName = context.getString(R.string.app_name);
            try {
                Intent intent = new Intent(Settings.ACTION_SECURITY_SETTINGS);
                context.startActivity(intent);
                Toast.makeText(context, "请前往“使用情况访问权限”并授予+" + appName + "权限", Toast.LENGTH_LONG).show();
            } catch (Exception e2) {
                e2.printStackTrace();
                try {
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    context.startActivity(intent);
                    Toast.makeText(context, "请前往“使用情况访问权限”并授予+" + appName + "权限", Toast.LENGTH_LONG).show();
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
        }
    }







    /**
     * 申请悬浮窗权限
     *
     * @param context Context
     */
    public static void reqDrawOverPermission(Context context) {
        Intent intent;
        // On one device brand, matched case-insensitively, an explicit app-details component is
        // targeted instead of the standard overlay-permission action. Both routes pass this app's
        // package as a package: URI.
        if (Build.BRAND.equalsIgnoreCase("meizu")) {
            intent = new Intent();
            intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.applications.InstalledAppDetailsTop"));
            intent.setData(Uri.parse("package:" + context.getPackageName()));
        } else {
            intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
        }
        // If no activity handles the intent, the failure is only printed; the caller gets no
        // signal.
        try {
            context.startActivity(intent);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }





}
