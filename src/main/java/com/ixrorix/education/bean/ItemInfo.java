/*
 * Groups a component name, package name, icon, title and selection flag as public fields that
 * callers read and write directly.
 */
package com.ixrorix.education.bean;

import android.content.ComponentName;
import android.graphics.drawable.Drawable;

public class ItemInfo {

    public ComponentName mComponentName;
    public String mPackageName;
    public Drawable mIcon;
    public CharSequence mTitle;
    public boolean mSelected;

    public ItemInfo(){

    }
    /**
     * Leaves mComponentName null and mSelected false.
     */
    public ItemInfo(String packageName,Drawable icon,CharSequence title){
        mPackageName = packageName;
        mIcon = icon;
        mTitle = title;
    }
}
