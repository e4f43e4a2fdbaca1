/*
 * Holds the device to a chosen set of apps by polling the foreground package every 500 ms on a
 * HandlerThread. Each tick collapses the status bar. Unless the top package is selected, this app,
 * a listed system package or permitted Settings, the tick posts a launch of SelectUserActivity
 * plus PreventPopup to the main thread; otherwise it hides the popup. The loop ends once mStop is
 * set or isAlive is false, and onDestroy sets both.
 */
package com.ixrorix.education.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.ixrorix.education.activity.KidDisplayActivity;
import com.ixrorix.education.activity.SelectUserActivity;
import com.ixrorix.education.popup.PreventPopup;
import com.ixrorix.education.utils.PrefUtils;
import com.ixrorix.education.utils.Utility;

import java.lang.reflect.Method;

public class KidWatchService extends Service {
    public static final String TAG = "KidWatchService";
    private HandlerThread mWorkThread;
    private Handler mHandler;
    /**
     * Read at the start of each tick; once it is true, the tick returns without rescheduling,
     * which ends the loop.
     */
    public boolean mStop = false;
    /**
     * Set true in onCreate and onStartCommand and false in onDestroy; a tick that reads false also
     * stops rescheduling.
     */
    public static boolean isAlive = false;
    public static final String SYS_SETTING = "com.android.settings";
    private PreventPopup mPreventPopup;
    private Handler mMainHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "onCreate: ");
        isAlive = true;
        mPreventPopup = new PreventPopup(this);
        // 将耗时操作放到子线程中处理
        if (mWorkThread != null) {
            try {
                mWorkThread.interrupt();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (mWorkThread == null || !mWorkThread.isAlive()) {
            mWorkThread = new HandlerThread("kidWatchThread");
            mWorkThread.start();
        }
        // Created in onCreate, which runs on the main thread, so launches posted here run on the
        // main looper. It exists before the loop starts, whose first tick may already use it.
        mMainHandler = new Handler();
        mWatchDogRunnable = new WatchDogRunnable();
        // getLooper waits until the started thread's looper is ready, so every tick runs on that
        // worker thread.
        mHandler = new Handler(mWorkThread.getLooper());
        mHandler.post(mWatchDogRunnable);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        isAlive = true;
        Log.i(TAG, "onStartCommand: ");

        return super.onStartCommand(intent, flags, startId);
    }

    private WatchDogRunnable mWatchDogRunnable;

    @Override
    public void onDestroy() {
        super.onDestroy();
        isAlive = false;
        // Makes a tick that still runs return without rescheduling, besides quit dropping the
        // queued ones.
        setstopStatus(true);
        Log.i(TAG, "onDestroy: ");
        if (mWorkThread != null) {
            try {
                mWorkThread.quit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (mPreventPopup != null) {
            mPreventPopup.hidePopup();
        }
    }

    public void setstopStatus(boolean flag) {
        mStop = flag;
        Log.i(TAG, "setstopStatus: " + this);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Log.i(TAG, "onBind: ");
        // Exposes this instance so a bound client can call setstopStatus.
        return new KidWatchBinde();
    }


    public class KidWatchBinde extends Binder {

        public KidWatchService getService() {
            return KidWatchService.this;
        }
    }

    private class WatchDogRunnable implements Runnable {

        @Override
        public void run() {
            if (mStop) {
                return;
            }
            if (isAlive) {
                Context context = getApplicationContext();
                // Runs every tick, so a pulled-down notification shade is collapsed within about
                // 500 ms.
                closeNotification(context);
                // A null result leaves topActivityName null, and the last branch then only
                // reschedules.
                ComponentName cn = Utility.getTopRunningTasksByEvent(context);
                String topActivityName = null;
                if (null != cn) {
                    topActivityName = cn.getPackageName();//包名
                }
                String selectApp = PrefUtils.getSelectedApps(context);
                if (topActivityName != null) {
                    // While this flag is set, nothing is checked or blocked, but polling
                    // continues.
                    if (KidDisplayActivity.EXCLUDE_WATCH) {
                        mHandler.postDelayed(this, 500);
                        return;
                    }
                    // 选中App以外的包去判断 (whole "package/" entries: "com.a" is not allowed by "com.abc/...;")
                    if (!(";" + selectApp).contains(";" + topActivityName + "/") && !TextUtils.equals("com.ixrorix.education", topActivityName)
                            && !excludePkg(context, topActivityName)
                            && !(TextUtils.equals(SYS_SETTING, topActivityName) && excludeSetting(context))) {
                        // Reached only when the top package matches no allowance; Settings counts
                        // as allowed only while Utility.hasUsageStatusPermission returns true.
                        // With selectApp "com.x/A;com.y/B;", top package "com.y" is allowed
                        // because the prefixed string contains ";com.y/". The launch goes through
                        // the main-thread handler, so it and the popup run on the main looper.
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                startMainActivity();
                            }
                        });
                        mHandler.postDelayed(this, 500);
                    } else {
                        // Allowed app: keep polling and remove any overlay left from an earlier
                        // tick.
                        mHandler.postDelayed(this, 500);
                        if (mPreventPopup != null) {
                            mPreventPopup.hidePopup();
                        }
                    }
                } else {
                    mHandler.postDelayed(this, 500);
                }
            }
        }
    }

    /**
     * 一键关闭通知栏
     */
    public static void closeNotification(Context context) {

        try {
            // The hidden "statusbar" service's collapsePanels is called by reflection; a null
            // service, a missing method or a denied call all land in the catch.
            Object statusBarService = context.getSystemService("statusbar");
            @SuppressLint("PrivateApi") Class<?> statusBarManager = statusBarService.getClass();
            Method collapse;
            collapse = statusBarManager.getMethod("collapsePanels");
            collapse.invoke(statusBarService);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static boolean excludeSetting(Context context) {
        return Utility.hasUsageStatusPermission(context);
    }

    /**
     * Exact matches only, so a package that merely starts with one of these five names is still
     * checked.
     */
    public static boolean excludePkg(Context context, String appPkg) {
        // 部分系统包名弹出页面
        return TextUtils.equals(appPkg, "com.android.permissioncontroller") || TextUtils.equals(appPkg, "com.android.packageinstaller")
                || TextUtils.equals(appPkg, "android") || TextUtils.equals(appPkg, "com.miui.securitycenter") || TextUtils.equals(appPkg, "com.lbe.security.miui");
    }

    /**
     * 返回主activity
     */
    private void startMainActivity() {

        try {
            Intent intent = new Intent(KidWatchService.this, SelectUserActivity.class);
            intent.setAction(SelectUserActivity.ACTION_RESUME_PREVENT);
            // NEW_TASK is needed to start an activity from a service; CLEAR_TOP finishes any
            // activities above an existing SelectUserActivity in its task.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            if (mPreventPopup != null && mPreventPopup.showPopup()) {

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
