/*
 * Shared executor for background work. It keeps up to 5 core threads and a queue of 300 tasks, and
 * adds extra threads, up to 50 in all, only once that queue is full. An extra thread that stays
 * idle for 5 seconds is stopped. When all 50 threads are busy and the queue is full, the oldest
 * queued task is dropped and the new one is retried.
 */
package com.midelor.util;

import android.util.Log;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程
 */
public class ThreadPoolUtils {

    private static final int CORE_POOL_SIZE = 5; // 线程池中核心线程的数量
    private static final int MAX_POOL_SIZE = 50; // 线程池中最大线程数量
    private static final int KEEP_ALIVE_TIME = 5; // 非核心闲置线程超时时长
    private static final BlockingQueue<Runnable> workQueue = new ArrayBlockingQueue<Runnable>(300);
    private static final ThreadFactory threadFactory = new ThreadFactory() {

        private final AtomicInteger integer = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {

            // The counter runs from 0 across every thread the pool creates, so the first thread is
            // named "launcherThreadPools thread:0".
            Thread thread = new Thread(r, "launcherThreadPools thread:" + integer.getAndIncrement());
            Log.i("线程检查", "新建线程" + thread.getName());
            return thread;
        }
    };
    private static final ThreadPoolExecutor threadPool = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE,
            KEEP_ALIVE_TIME, TimeUnit.SECONDS, workQueue, threadFactory, new ThreadPoolPolicy());

    private ThreadPoolUtils() {

    }

    public static void execute(Runnable runnable) {
        threadPool.execute(runnable);
    }

    static class ThreadPoolPolicy extends ThreadPoolExecutor.DiscardOldestPolicy {

        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
            super.rejectedExecution(r, e);
        }
    }


}
