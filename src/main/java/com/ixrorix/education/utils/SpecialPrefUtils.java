package com.ixrorix.education.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings of the special (mind-map) learning plans, kept per special by its url.
 */
public class SpecialPrefUtils {
    private static final String NAME = "special_pref";
    private static final String PLAN_NEW_LEARN = "plan_new_learn_";
    /** cards a day until the user picks another amount */
    private static final int DEFAULT_PLAN_NEW_LEARN = 1;
    private final SharedPreferences prefs;

    public SpecialPrefUtils(Application application) {
        prefs = application.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public int getPlanNewLearn(String url) {
        return prefs.getInt(PLAN_NEW_LEARN + url, DEFAULT_PLAN_NEW_LEARN);
    }

    public void setPlanNewLearn(String url, int count) {
        prefs.edit().putInt(PLAN_NEW_LEARN + url, count).apply();
    }
}
