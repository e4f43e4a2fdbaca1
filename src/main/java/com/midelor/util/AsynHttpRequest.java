/*
 * Runs HTTP calls and arbitrary tasks on the shared ThreadPoolUtils pool, and offers a main-thread
 * Handler for handing work back to the UI thread. Callbacks from these methods run on the pool
 * thread, not the main thread. A caller that needs the main thread sends, through getHandler(), a
 * message whose what is MESSAGE_POST_RESULT and whose obj is a Runnable.
 */
package com.midelor.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class AsynHttpRequest {

    static final int GET = 2;
    static final int POST = 1;
    public static final String ENC = "UTF-8";
    public static final int MESSAGE_POST_RESULT = 0x1;
    public static final int REQUEST_TIMEOUT = 12000;
    public static final int SO_TIMEOUT = 10000;
    static final String TAG = "AsynHttpRequest";
    private static Handler sHandler;


    private AsynHttpRequest() {
    }

    public static void doAsynRequestPost(String url, Bundle bundle, ObserverCallBack callback) {
        ThreadPoolUtils.execute(new PostRunnable(url, bundle, callback));
    }

    public static void doAsynRequestGet(String url, Bundle bundle, ObserverCallBack callback) {
        ThreadPoolUtils.execute(new GetRunnable(url, bundle, callback));
    }


    /**
     * The callback receives an empty string and 0 only after runnable returns normally; if
     * runnable throws, the callback is not called.
     */
    public static void doRunnableAsyncTask(final Runnable runnable, final ObserverCallBack callBack) {
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                runnable.run();
                if (callBack != null) {
                    callBack.back("",0);
                }
            }
        });
    }

    /**
     * Created on the first call and reused afterwards.
     */
    public static Handler getHandler() {
        if (sHandler == null) {
            sHandler = new InternalHandler();
        }
        return sHandler;
    }

    private static class InternalHandler extends Handler {

        /**
         * 绑定主线程Looper，消息在主线程处理。
         */
        public InternalHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            Runnable runnable = (Runnable) msg.obj;
            // Any other what value is ignored, and an obj that is not a Runnable makes the cast
            // above throw.
            switch (msg.what) {
                case MESSAGE_POST_RESULT:
                    runnable.run();
                    break;
            }
        }
    }
}
