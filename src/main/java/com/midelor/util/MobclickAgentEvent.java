/*
 * Thin wrappers that send a named event to the Umeng MobclickAgent and log it, swallowing any
 * Exception or Error so analytics failures never reach callers.
 */
package com.midelor.util;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class MobclickAgentEvent {
    public static final String MOBCLICK_TYPE = "type";

    public static void onEvent(Context context, String value) {
        if (context==null){
            return;
        }
        try {
            MobclickAgent.onEvent(context, value);
            Log.i(MobclickAgent.class.getName(), value);
        } catch (Exception | Error e) {
        }
    }

    /**
     * Sends target as the value of the "type" parameter. Unlike the first overload, this one does
     * not filter out a null context.
     */
    public static void onEvent(Context context, String value, String target) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put(MOBCLICK_TYPE, target);
        try {
            MobclickAgent.onEvent(context, value, param);
            Log.i(MobclickAgent.class.getName(), value + " " + target);
        } catch (Exception | Error e) {
        }
    }

}
