/*
 * Holds the title, icon, launch intent, package, user and component of one launchable entry, plus
 * a process-wide static list of such entries. Readers take a snapshot of that list with
 * cloneInfos, which copies it while holding the list's own lock.
 */
package com.midelor;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.UserHandle;

import com.midelor.util.Utilities;

import java.util.ArrayList;

public class ShortcutInfo {

    public boolean mSelected;

    /**
     * Title of the shortcut.
     */
    public String mTitle;

    /**
     * Intent of the shortcut.
     */
    public Intent mIntent;

    /**
     * Icon of the shortcut.
     */
    public Bitmap mIcon;

    public String mPackageName;

    public UserHandle mUserHandle;

    public ComponentName mComponentName;

    /**
     * Shared across the process; writers need to lock on this same list so cloneInfos never copies
     * it in the middle of a change.
     */
    public static final ArrayList<ShortcutInfo> sAllAppInfos = new ArrayList<>();

    public ShortcutInfo(String title, Bitmap icon, String packageName, UserHandle userHandle,
                        Intent intent, ComponentName componentName) {
        mTitle = title;
        mIcon = icon;
        mPackageName = packageName;
        mUserHandle = userHandle;
        mIntent = intent;
        mComponentName = componentName;

        // Process.myUserHandle exists only from API 17, so on older releases a null user stays
        // null.
        if (mUserHandle == null && Utilities.ATLEAST_JB_MR1) {
            mUserHandle = android.os.Process.myUserHandle();
        }
    }

    /**
     * The copy is shallow: the returned list can be changed freely, but its ShortcutInfo objects
     * are the same instances as in sAllAppInfos.
     */
    public static ArrayList<ShortcutInfo> cloneInfos() {
        ArrayList<ShortcutInfo> infos;
        synchronized (sAllAppInfos) {
            //noinspection unchecked
            infos = (ArrayList<ShortcutInfo>) sAllAppInfos.clone();
        }
        return infos;
    }

    /**
     * An interface to handle extra data
     */
    public interface ExtraLibInfo {
        void updateInfos();

        void clearData();

        void onAddInfo();
    }
}
