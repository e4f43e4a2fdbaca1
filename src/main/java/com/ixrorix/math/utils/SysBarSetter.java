/*
 * Builds system UI visibility flags and sets bar colors according to the running API level. Start
 * from getSystemUiFlag(), chain the flag methods, and finish with build(). Each flag method
 * appends a View flag only when the platform supports it, and build ORs them all into one int.
 * Static helpers pick status and navigation bar colors per version and read the status bar height
 * by reflection.
 */
package com.ixrorix.math.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;

import java.util.ArrayList;

public class SysBarSetter {
    /**
     * Flags are kept in the order they were added; a duplicate is harmless because build combines
     * them with OR.
     */
    private final ArrayList<Integer> integerArrayList = new ArrayList<>();

    public SysBarSetter lightStatusBar(){
        // The light status bar flag needs API 23; on older devices nothing is added, but this is
        // still returned so the chain continues.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            integerArrayList.add(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        return this;
    }

    public SysBarSetter lightNavigationBar(){
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            integerArrayList.add(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }
        return this;
    }

    public SysBarSetter layoutStable(){
        integerArrayList.add(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        return this;
    }

    public SysBarSetter layoutFullScreen(){
        integerArrayList.add(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        return this;
    }

    public SysBarSetter layoutHindNavigation(){
        integerArrayList.add(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        return this;
    }

    public int build(){
        // With no flags added, build returns 0. Adding layoutStable and layoutFullScreen gives
        // 0x100 | 0x400 = 0x500.
        int sysUI = 0b00000000;
        for (Integer integer : integerArrayList) {
            sysUI|=(int)integer;
        }
        return sysUI;
    }

    public static SysBarSetter getSystemUiFlag(){
        return new SysBarSetter();
    }

    public static void setStatusBarColor(Activity activity,int mColor,int lColor){
        // API 21–22 get lColor and API 23 and later get mColor; below 21 no color is set.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP&&Build.VERSION.SDK_INT<Build.VERSION_CODES.M){
            activity.getWindow().setStatusBarColor(lColor);
        }else if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            activity.getWindow().setStatusBarColor(mColor);
        }
    }

    public static void setNavigationBarColor(Activity activity,int oColor,int lColor){
        // API 29 and later use oColor as given. API 26–28 replace a fully transparent oColor with
        // a fixed color first. API 21–25 use lColor.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
            activity.getWindow().setNavigationBarColor(oColor);
        }else if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            if (oColor == Color.TRANSPARENT) {
                oColor = 0xF9FFFFFF;
            }
            activity.getWindow().setNavigationBarColor(oColor);
        }else if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            activity.getWindow().setNavigationBarColor(lColor);
        }
    }

    public static int getStatusHeight(Context context){
        // Stays -1 when the reflective lookup of the internal status_bar_height resource id fails;
        // the exception is only printed.
        int statusHeight = -1;
        try {
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
            statusHeight = context.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusHeight;
    }
}
