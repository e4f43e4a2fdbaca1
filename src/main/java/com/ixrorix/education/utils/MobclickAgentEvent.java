/*
 * Sends Umeng analytics events through MobclickAgent and logs each one, and separately checks
 * whether an active network connection is available.
 */
package com.ixrorix.education.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class MobclickAgentEvent {

    public static final String MOBCLICK_TYPE = "type";

    /**
     * A null context makes this overload a silent no-op.
     */
    public static void onEvent(Context context, String eventId) {
        if (context == null) {
            return;
        }
        MobclickAgent.onEvent(context, eventId);
        Log.i(MobclickAgent.class.getName(), eventId);
    }

    public static void onEvent(Context context, String name, String parms) {
        // The single value is sent under the key "type", so each event carries one attribute.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(MOBCLICK_TYPE, parms);
        MobclickAgent.onEvent(context, name, map);
        Log.i(MobclickAgent.class.getName(), name + " " + parms);
    }

    public static boolean isConnectAvailable(Context context) {
        // Returns true only for an active network that reports itself available; no active network
        // or any exception during the lookup gives false.
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null && info.isAvailable()) {
                return true;
            }
        } catch (Exception e) {
            // ignore
        }

        return false;
    }
}
