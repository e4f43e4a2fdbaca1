/*
 * Wraps the callback of the main thread's ActivityThread handler so that the QueuedWork finisher
 * collection is emptied before selected lifecycle and service messages are handled.
 * tryHookActityThreadH installs the proxy, which keeps the previous callback and forwards every
 * message to it afterwards. QuenedWorkProxy looks up the finisher collection through reflection on
 * first use and caches it in a static field, or marks the hook unsupported if that lookup fails.
 * Each reflection helper makes its member accessible before returning or reading it.
 */
package com.midelor.util;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.LinkedList;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 代理ActivityThread的mH的callback，在处理生命周期相关消息前清理QueuedWork
 */

public class ActivityThreadHCallbackProxy implements Handler.Callback {
    public static final String TAG = "ActivityThreadHProxy";
    private static final int EXECUTE_TRANSACTION = 159;//发送在activity执行生命周期任务
    private static final int PAUSE_ACTIVITY = 101;
    private static final int PAUSE_ACTIVITY_FINISHING = 102;
    private static final int STOP_ACTIVITY_SHOW = 103;
    private static final int SERVICE_ARGS = 115;
    private static final int STOP_SERVICE = 116;
    private static final int SLEEPING = 137;
    private static final int STOP_ACTIVITY_HIDE = 104;


    private Handler.Callback mRawCallback;//原始的callback

    private ActivityThreadHCallbackProxy(Handler.Callback callback) {
        mRawCallback = callback;
    }

    /**
     * Skipped on release builds running Android P or later, while debug builds always try. It
     * reads the ActivityThread instance from the static currentActivityThread method, takes its mH
     * handler and replaces Handler.mCallback with a proxy that wraps whatever callback was there,
     * even null. Any exception leaves hookSuccess false.
     */
    public static void tryHookActityThreadH() {
        if (!BuildConfig.DEBUG && Build.VERSION.SDK_INT>=Build.VERSION_CODES.P){
            return;
        }
        boolean hookSuccess = false;
        try {
            Class activityThread = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = getMethod(activityThread, "currentActivityThread");
            if (currentActivityThread != null) {
                Object obj = currentActivityThread.invoke(activityThread);
                if (obj != null) {
                    Handler handler = (Handler) getField(obj, "mH");
                    if (handler != null) {
                        Field mCallbackField = getDeclaredField(Class.forName("android.os.Handler"), "mCallback");
                        if (mCallbackField!=null){
                            mCallbackField.setAccessible(true);
                            ActivityThreadHCallbackProxy activityThreadHandler = new ActivityThreadHCallbackProxy((Handler.Callback)mCallbackField.get(handler));
                            mCallbackField.set(handler,activityThreadHandler);
                            hookSuccess = true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.i("HookActivity",e.getLocalizedMessage());
        }
        Log.i("HookActivity",	""+hookSuccess);
        // When installation fails, sInit is set just as cleanAll would set it.
        if (!hookSuccess){
            QuenedWorkProxy.sInit = true;
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case EXECUTE_TRANSACTION:
            case SERVICE_ARGS:
            case STOP_SERVICE:
            case SLEEPING:
            case PAUSE_ACTIVITY:
            case PAUSE_ACTIVITY_FINISHING:
            case STOP_ACTIVITY_SHOW:
            case STOP_ACTIVITY_HIDE:
                // The switch has no break and nothing after this call, so every listed code falls
                // through to this one call.
                beforeWaitToFinished();
        }
        if (mRawCallback != null) return mRawCallback.handleMessage(message);
        return false;
    }

    private void beforeWaitToFinished() {
        QuenedWorkProxy.cleanAll();
    }

    /**
     * For a static field the object passed to get is ignored, so passing the Class itself works.
     */
    public static Object getStaticField(String className, String fieldName) throws Exception {
        Class obj = Class.forName(className);
        Field field = obj.getDeclaredField(fieldName);
        field.setAccessible(true);
        return field.get(obj);
    }

    public static Object getField(Object obj, String fieldName) throws Exception {
        Class cla = obj.getClass();
        Field field = cla.getDeclaredField(fieldName);
        field.setAccessible(true);
        return field.get(obj);
    }

    /**
     * getMethod finds only public methods, inherited ones included, and here only one with no
     * parameters.
     */
    public static Method getMethod(Class obj, String methodName) throws Exception {
        Method method = obj.getMethod(methodName);
        method.setAccessible(true);
        return method;
    }

    public static Field getDeclaredField(Class cla, String fieldName) throws Exception {
        Field field = cla.getDeclaredField(fieldName);
        field.setAccessible(true);
        return field;
    }

    public static class QuenedWorkProxy {
        private static final String CLASS_NAME = "android.app.QueuedWork";
        private static final String FILE_NAME_PENDDING_WORK_FINISH = "sPendingWorkFinishers";
        private static final String FILE_NAME_SFINISHERS = "sFinishers";


        public static Collection<Runnable> sPendingWorkFinishers = null;

        private static boolean sSupportHook = true;
        public static boolean sInit = false;


        /**
         * The collection is fetched only while it is still null and the hook has not failed.
         * Android O and later expose it as the LinkedList sFinishers, and earlier versions as the
         * ConcurrentLinkedQueue sPendingWorkFinishers. A failed lookup sets sSupportHook to false,
         * so later calls skip reflection and do nothing. Otherwise the size is logged and every
         * queued finisher is removed.
         */
        public static void cleanAll() {
            sInit = true;
            if (sPendingWorkFinishers == null) {
                if (sSupportHook) {
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            sPendingWorkFinishers = (LinkedList) getStaticField(CLASS_NAME, FILE_NAME_SFINISHERS);
                        } else {
                            sPendingWorkFinishers = (ConcurrentLinkedQueue) getStaticField(CLASS_NAME, FILE_NAME_PENDDING_WORK_FINISH);
                        }
                    } catch (Exception e) {
                        sSupportHook = false;
                    }
                }
            }
            if (sPendingWorkFinishers != null) {
                Log.i(TAG, "清理QuenedWork " + sPendingWorkFinishers.size());
                sPendingWorkFinishers.clear();
            }
        }

        public static boolean isSupportHook() {
            return sSupportHook;
        }
    }
}
