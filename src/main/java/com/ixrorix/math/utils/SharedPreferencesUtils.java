/*
 * Stores small flags in three private SharedPreferences files: a first-launch flag in "Version",
 * and a playback position int and a like boolean in "VideoPlay" and "VideoLike", both keyed by the
 * video URL string. Setters commit with apply(), which updates memory at once and writes to disk
 * in the background, so a getter that follows sees the new value. Getters fall back to a default
 * when nothing is stored.
 */
package com.ixrorix.math.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtils {
    public static void setFirstLoad(Context context, boolean firstLoad){
        SharedPreferences setting = context.getSharedPreferences("Version",Context.MODE_PRIVATE);
        setting.edit().putBoolean("FirstLoad",firstLoad).apply();
    }

    public static boolean getFirstLoad(Context context){
        SharedPreferences setting = context.getSharedPreferences("Version",Context.MODE_PRIVATE);
        // Defaults to true, so a fresh install reports a first load until setFirstLoad(context,
        // false) runs.
        return setting.getBoolean("FirstLoad",true);
    }

    public static void setPlayProgress(Context context,String videoUrl,int progress){
        SharedPreferences setting = context.getSharedPreferences("VideoPlay",Context.MODE_PRIVATE);
        setting.edit().putInt(videoUrl,progress).apply();
    }

    public static int getPlayProgress(Context context,String videoUrl){
        SharedPreferences setting = context.getSharedPreferences("VideoPlay",Context.MODE_PRIVATE);
        // Returns 0 for a URL that has no saved progress.
        return setting.getInt(videoUrl,0);
    }

    public static void setLike(Context context,String videoUrl,boolean like){
        SharedPreferences setting = context.getSharedPreferences("VideoLike",Context.MODE_PRIVATE);
        setting.edit().putBoolean(videoUrl,like).apply();
    }

    public static boolean getLike(Context context,String videoUrl){
        SharedPreferences setting = context.getSharedPreferences("VideoLike",Context.MODE_PRIVATE);
        // Returns false for a URL that has never been liked.
        return setting.getBoolean(videoUrl,false);
    }
}
