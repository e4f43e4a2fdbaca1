/*
 * Stand-in for part of an outside oral-evaluation SDK (only some of its files are in the project). Written from
 * the callers in com.altemex.edu.oraleval.sdk.sep15 and fragment/PronuncFragment: the SDK log: to logcat, and kept in memory when buffering is on (getString).
 */
package com.altemex.edu.oraleval.sdk.sep15.utils;

import android.util.Log;

public final class LogBuffer {
    public static LogBuffer ONE = new LogBuffer(false);

    private final boolean buffer;
    private final StringBuilder text = new StringBuilder();

    private LogBuffer(boolean buffer) {
        this.buffer = buffer;
    }

    public static void SETONE(boolean buffer) {
        ONE = new LogBuffer(buffer);
    }

    private synchronized void keep(String level, String tag, String msg, Throwable t) {
        if (buffer) text.append(level).append('/').append(tag).append(": ").append(msg)
                .append(t == null ? "" : " " + t).append('\n');
    }

    public void d(String tag, String msg) {
        Log.d(tag, msg);
        keep("D", tag, msg, null);
    }

    public void i(String tag, String msg) {
        Log.i(tag, msg);
        keep("I", tag, msg, null);
    }

    public void w(String tag, String msg) {
        Log.w(tag, msg);
        keep("W", tag, msg, null);
    }

    public void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
        keep("E", tag, msg, t);
    }

    public void e(String tag, String msg) {
        e(tag, msg, null);
    }

    public synchronized String getString() {
        return text.toString();
    }
}
