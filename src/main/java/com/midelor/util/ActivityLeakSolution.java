/*
 * Breaks reference chains that keep a destroyed Activity reachable, by writing null into hidden
 * framework fields through reflection. fixInputMethodManagerLeak clears views held by the input
 * method service that belong to a given context. getActivityArray takes a snapshot of an
 * ActivityGroup's child records, and fitLocalActivity clears the activity and window of the
 * resumed record and of each record in such a snapshot. Taking the snapshot before calling
 * fitLocalActivity lets the resumed record and the other children be cleared in one pass.
 */
package com.midelor.util;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ActivityLeakSolution {

    /**
     * A View is cleared only when its getContext() is the very same object as destContext; a view
     * created with a wrapper around that context is left in place.
     */
    public static void fixInputMethodManagerLeak(Context destContext) {
        if (destContext == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) destContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        String[] arr = new String[]{"mLastSrvView", "mCurRootView", "mServedView", "mNextServedView"};
        for (int i = 0; i < arr.length; i++) {
            String param = arr[i];
            // The try sits inside the loop, so a field missing on the running platform, or an
            // access failure, only skips that one name and the remaining names are still tried.
            try {
                Field f = imm.getClass().getDeclaredField(param);
                if (!f.isAccessible()) {
                    f.setAccessible(true);
                }

                Object obj_get = f.get(imm);

                if (obj_get != null && obj_get instanceof View) {
                    View v_get = (View) obj_get;

                    if (v_get.getContext() == destContext) { // 被InputMethodManager持有引用的context是想要目标销毁的
                        f.set(imm, null); // 置空，破坏掉path to gc节点
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

    }


    /**
     * Returns a new ArrayList copied from the LocalActivityManager's mActivityArray, so later
     * changes inside the manager do not alter the result. It returns null for a null or
     * non-ActivityGroup activity, for a null manager, or for any reflection failure. A null field
     * value also gives null, because the copy constructor throws and the catch swallows it.
     */
    public static List<Object> getActivityArray(Activity context) {
        if (context == null) return null;
        if (context instanceof ActivityGroup) {
            LocalActivityManager localActivityManager = ((ActivityGroup) context).getLocalActivityManager();
            if (localActivityManager != null) {
                Class c = localActivityManager.getClass();
                try {
                    Field arrayActivitys = c.getDeclaredField("mActivityArray");
                    if (arrayActivitys != null) {
                        arrayActivitys.setAccessible(true);

                        List<Object> activitys = (List<Object>) arrayActivitys.get(localActivityManager);
                        return new ArrayList<Object>(activitys);
                    }
                } catch (Exception e) {
                }
            }
        }
        return null;
    }


    /**
     * Clears the activity and window fields of the manager's mResumed record, sets mResumed itself
     * to null, then clears the same two fields on every element of activities. Any exception, such
     * as an element that is not a LocalActivityRecord, is printed and stops all remaining steps.
     */
    public static void fitLocalActivity(Activity context, List<Object> activities) {
        if (context == null) return;
        if (context instanceof ActivityGroup) {
            LocalActivityManager localActivityManager = ((ActivityGroup) context).getLocalActivityManager();
            if (localActivityManager != null) {
                Class c = localActivityManager.getClass();
                try {
                    Field field = c.getDeclaredField("mResumed");
                    if (field != null) {
                        field.setAccessible(true);

                        Class<?> record = Class.forName("android.app.LocalActivityManager$LocalActivityRecord");

                        Object recordObj = field.get(localActivityManager);
                        Field activity = record.getDeclaredField("activity");
                        if (activity != null && recordObj != null) {
                            activity.setAccessible(true);
                            activity.set(recordObj, null);
                        }
                        Field window = record.getDeclaredField("window");
                        if (window != null && recordObj != null) {
                            window.setAccessible(true);
                            window.set(recordObj, null);
                        }
                        field.set(localActivityManager, null);
                    }

                    // A null or empty list still has the resumed record cleared above; only the
                    // loop is skipped.
                    if (activities == null || activities.size() <= 0) return;
                    for (Object obj : activities) {
                        Class<?> record = Class.forName("android.app.LocalActivityManager$LocalActivityRecord");
                        Field activity = record.getDeclaredField("activity");
                        if (activity != null) {
                            activity.setAccessible(true);
                            activity.set(obj, null);
                        }
                        Field window = record.getDeclaredField("window");
                        if (window != null) {
                            window.setAccessible(true);
                            window.set(obj, null);
                        }
                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
