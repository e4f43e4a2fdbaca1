/*
 * Reads and writes single typed values in one private preferences file that every method opens by
 * the same fixed name, so a value stored by a setter is visible to the matching getter anywhere in
 * the app. Each setter commits synchronously before returning, and each getter opens the file
 * again on every call, so no state is held in the class.
 */
package com.ixrorix.education.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtils {


    public static void setFloat(Context context, String key, float value) {
        SharedPreferences sp = context.getSharedPreferences("diandu", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putFloat(key, value);
        editor.commit();
    }



    public static Float getFloat(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences("diandu", Context.MODE_PRIVATE);
        // A missing key yields 50.0f; the long literal 50 is cast to float.
        return sp.getFloat(key, (float) 50l);
    }


    public static void setInt(Context context, String key, int value) {
        SharedPreferences sp = context.getSharedPreferences("diandu", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        // commit() writes synchronously, so a getInt right after this call sees the new value.
        editor.commit();
    }

    public static int getInt(Context context, String key, int defValue) {
        SharedPreferences sp = context.getSharedPreferences("diandu", Context.MODE_PRIVATE);
        return sp.getInt(key, defValue);
    }


    public static void setString(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences("diandu", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.commit();
    }


    public static String getString(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences("diandu", Context.MODE_PRIVATE);
        // A missing key yields an empty string rather than null; use the overload below to choose
        // a different default.
        return sp.getString(key, "");
    }
    public static String getString(Context context, String key,String defValue) {
        SharedPreferences sp = context.getSharedPreferences("diandu", Context.MODE_PRIVATE);
        return sp.getString(key,defValue);
    }


    public static void setBoolean(Context context, String key, boolean value) {
        SharedPreferences sp = context.getSharedPreferences("diandu", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        SharedPreferences sp = context.getSharedPreferences("diandu", Context.MODE_PRIVATE);
        return sp.getBoolean(key, defValue);
    }


}
