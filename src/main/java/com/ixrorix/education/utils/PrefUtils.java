/*
 * Reads and writes the app's persisted settings, mostly through PrefHelper in the preference file
 * named by PrefHelper.getDefName. A few values use other stores: the selected app list lives in
 * its own "select_pref" file, exam scores in an "Examination" file keyed by order id, and one flag
 * in the default shared preferences. Each getter passes its own default, so an unset key reads as
 * that default; the first-time flags read true until their setter writes false.
 */
package com.ixrorix.education.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.midelor.prefs.PrefHelper;
import com.ixrorix.education.bean.ItemInfo;

import java.util.ArrayList;
import java.util.Set;

public class PrefUtils {

    public static final String PREF_SELECT_NAME = "select_pref";
    public static final String PREF_SELECT_CMS = "pref_select_cms";

    public static final String KID_MODE = "kid_mode";
    public static final String FIGURE_UNLOCK = "figure_unlock";
    public static final String PREF_LOCK_KEY = "pref_lock_key";
    public static final String USER_NICK_NAME = "user_nick_name";
    public static final String LOGIN_COOKIE = "login_cookie";
    public static final String PREF_FIRST_INSTALL = "pref_first_install";
    public static final String FIRST_OPEN_HABIT = "first_open_habit";
    public static final String FIRST_OPEN_MIND_MAP = "first_open_mind_map";
    public static final String IS_LOGIN = "is_login";
    public static final String FIRST_CHOOSE_GRADE = "first_choose_grade";
    public static final String VOLUME_ONE = "上册";
    public static final String VOLUME_TWO = "下册";
    public static final String GRADE = "grade";
    public static final String VOLUME = "volume";
    public static final String USER_SELECT = "user_select";
    public static final int USER_SELECT_UNSET = -1;
    public static final int USER_SELECT_PARENT = 0;
    public static final int USER_SELECT_CHILD = 1;
    public static final int GRADE_PRESCHOOL = 0;
    public static final int GRADE_PRIMARY_1 = 1;
    public static final int GRADE_PRIMARY_2 = 2;
    public static final int GRADE_PRIMARY_3 = 3;
    public static final int GRADE_PRIMARY_4 = 4;
    public static final int GRADE_PRIMARY_5 = 5;
    public static final int GRADE_PRIMARY_6 = 6;
    public static final String ARTICLE_CHINESE = "article_chinese";
    public static final String ARTICLE_ENGLISH = "article_english";
    public static final String ARTICLE_GRADE = "_grade";
    public static final String ARTICLE_VOLUME = "_volume";
    public static final String ARTICLE_PUBLISHER = "_publisher";
    public static final int GRADE_JUNIOR_7 = 7;
    public static final int GRADE_JUNIOR_8 = 8;
    public static final int GRADE_JUNIOR_9 = 9;

    /**
     * 获取选中的需要锁定的CMS app的包名
     *
     * @param context
     * @return
     */

    public static String getSelectedApps(Context context) {

        // The stored value is the "package/class;" string written by setSelectedApps or
        // setSelectedCNApps, or "" when neither has run.
        SharedPreferences prefs = context.getSharedPreferences(PREF_SELECT_NAME, Context.MODE_PRIVATE);

        return prefs.getString(PREF_SELECT_CMS, "");

    }

    /**
     * 将选中的需要锁定的CMS app的包名设置到shaerd pref里
     *
     * @param context
     * @param items
     */

    public static void setSelectedApps(Context context, ArrayList<ItemInfo> items) {

        SharedPreferences prefs = context.getSharedPreferences(PREF_SELECT_NAME, Context.MODE_PRIVATE);

        // Each component adds "package/class;", so two apps give for example
        // "com.a/com.a.Main;com.b/com.b.Home;", and an empty list stores "".
        StringBuilder pcNames = new StringBuilder();

        for (int i = 0; i < items.size(); i++) {

            ItemInfo item = items.get(i);

            // Items without a component name are skipped rather than written as empty entries.
            if (item.mComponentName != null) {

                pcNames.append(item.mComponentName.getPackageName()).append("/").append(item.mComponentName.getClassName()).append(";");

            }

        }

        // The whole list replaces the previous value; apply writes it to disk in the background.
        prefs.edit().putString(PREF_SELECT_CMS, new String(pcNames)).apply();

    }

    /**
     * Writes the same key and format as setSelectedApps but from plain ComponentName values, so
     * whichever of the two runs last wins.
     */
    public static void setSelectedCNApps(Context context, ArrayList<ComponentName> items) {

        SharedPreferences prefs = context.getSharedPreferences(PREF_SELECT_NAME, Context.MODE_PRIVATE);

        StringBuilder pcNames = new StringBuilder();

        for (int i = 0; i < items.size(); i++) {

            ComponentName item = items.get(i);

            // Null entries are skipped.
            if (item != null) {

                pcNames.append(item.getPackageName()).append("/").append(item.getClassName()).append(";");

            }

        }

        prefs.edit().putString(PREF_SELECT_CMS, new String(pcNames)).apply();

    }

    /**
     * 获取用户选择
     *
     * @param context
     * @return
     */
    public static int getUserSelect(Context context) {
        // With nothing saved the user counts as a child (USER_SELECT_CHILD, 1), not as
        // USER_SELECT_UNSET.
        return PrefHelper.with(context).getIntCustomDefault(PrefHelper.getDefName(context), USER_SELECT, USER_SELECT_CHILD);
    }

    /**
     * 将用户选择设置到shaerd pref里
     *
     * @param context
     * @param data
     */
    public static void setUserSelect(Context context, int data) {
        PrefHelper.with(context).putIntCommit(PrefHelper.getDefName(context), USER_SELECT, data);
    }

    /**
     * 获取锁屏密码
     *
     * @param context
     * @return
     */

    public static String getLockKey(Context context) {

        // An empty string is returned when no lock password has been stored.
        return PrefHelper.with(context).getStringCustomDefault(PrefHelper.getDefName(context), PREF_LOCK_KEY, "");
    }

    /**
     * 将锁屏密码设置到shaerd pref里
     *
     * @param context
     * @param data
     */
    public static void setLockKey(Context context, String data) {
        PrefHelper.with(context).putStringCommit(PrefHelper.getDefName(context), PrefUtils.PREF_LOCK_KEY, data);
    }

    public static String getUserNickName(Context context) {
        return PrefHelper.with(context).getStringCustomDefault(PrefHelper.getDefName(context), USER_NICK_NAME, "");
    }

    public static void setUserNickName(Context context, String data) {
        PrefHelper.with(context).putStringCommit(PrefHelper.getDefName(context), USER_NICK_NAME, data);
    }

    public static Set<String> getLoginCookie(Context context) {
        return PrefHelper.with(context).getSet(PrefHelper.getDefName(context), LOGIN_COOKIE);
    }

    public static void setLoginCookie(Context context, Set<String> data) {
        PrefHelper.with(context).putStringSetCommit(PrefHelper.getDefName(context), LOGIN_COOKIE, data);
    }

    public static void removeLoginCookie(Context context) {
        // Removal bypasses PrefHelper and edits the preference file named by getDefName directly,
        // deleting only the cookie key.
        SharedPreferences preferences = context.getSharedPreferences(PrefHelper.getDefName(context), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(LOGIN_COOKIE);
        editor.apply();
    }

    public static int getGrade(Context context) {
        // An unset grade reads as GRADE_PRIMARY_1 (1).
        return PrefHelper.with(context).getIntCustomDefault(PrefHelper.getDefName(context), GRADE, GRADE_PRIMARY_1);
    }

    public static void setGrade(Context context, int data) {
        PrefHelper.with(context).putIntCommit(PrefHelper.getDefName(context), GRADE, data);
    }

    private static String getArticlePrefName(String subject) {
        // Only "英语" selects the English keys; any other subject falls back to the Chinese ones,
        // and a null subject throws NullPointerException from equals.
        if (subject.equals("英语")) {
            return ARTICLE_ENGLISH;
        } else {
            return ARTICLE_CHINESE;
        }
    }

    public static String getArticleGrade(Context context, String subject) {
        // Keys are built as prefix plus suffix, for example "article_english" + "_grade" gives
        // "article_english_grade", so each subject keeps its own grade, volume and publisher.
        return PrefHelper.with(context).getStringCustomDefault(PrefHelper.getDefName(context), getArticlePrefName(subject) + ARTICLE_GRADE, "");
    }

    public static void setArticleGrade(Context context, String subject, String data) {
        PrefHelper.with(context).putStringCommit(PrefHelper.getDefName(context), getArticlePrefName(subject) + ARTICLE_GRADE, data);
    }

    public static String getArticleVolume(Context context, String subject) {
        return PrefHelper.with(context).getStringCustomDefault(PrefHelper.getDefName(context), getArticlePrefName(subject) + ARTICLE_VOLUME, "");
    }

    public static void setArticleVolume(Context context, String subject, String data) {
        PrefHelper.with(context).putStringCommit(PrefHelper.getDefName(context), getArticlePrefName(subject) + ARTICLE_VOLUME, data);
    }

    public static String getArticlePublisher(Context context, String subject) {
        return PrefHelper.with(context).getStringCustomDefault(PrefHelper.getDefName(context), getArticlePrefName(subject) + ARTICLE_PUBLISHER, "");
    }

    public static void setArticlePublisher(Context context, String subject, String data) {
        PrefHelper.with(context).putStringCommit(PrefHelper.getDefName(context), getArticlePrefName(subject) + ARTICLE_PUBLISHER, data);
    }

    public static boolean isFirstInstall(Context context) {
        // Reads true until setPrefFirstInstall stores false.
        return PrefHelper.with(context).getBooleanCustomDefault(PrefHelper.getDefName(context), PREF_FIRST_INSTALL, true);
    }

    public static void setPrefFirstInstall(Context context) {
        PrefHelper.with(context).putBooleanCommit(PrefHelper.getDefName(context), PrefUtils.PREF_FIRST_INSTALL, false);
    }

    public static boolean isFirstOpenHabit(Context context) {
        return PrefHelper.with(context).getBooleanCustomDefault(PrefHelper.getDefName(context), FIRST_OPEN_HABIT, true);
    }

    public static void setFirstOpenHabit(Context context) {
        PrefHelper.with(context).putBooleanCommit(PrefHelper.getDefName(context), PrefUtils.FIRST_OPEN_HABIT, false);
    }

    public static boolean isFirstOpenMindMap(Context context) {
        return PrefHelper.with(context).getBooleanCustomDefault(PrefHelper.getDefName(context), FIRST_OPEN_MIND_MAP, true);
    }

    public static void setFirstOpenMindMap(Context context) {
        PrefHelper.with(context).putBooleanCommit(PrefHelper.getDefName(context), PrefUtils.FIRST_OPEN_MIND_MAP, false);
    }

    public static boolean isLogin(Context context) {
        // Login state reads false when it has never been written.
        return PrefHelper.with(context).getBooleanCustomDefault(PrefHelper.getDefName(context), IS_LOGIN, false);
    }

    public static void setLogin(Context context, boolean data) {
        PrefHelper.with(context).putBooleanCommit(PrefHelper.getDefName(context), IS_LOGIN, data);
    }

    public static boolean isFirstChooseGrade(Context context) {
        return PrefHelper.with(context).getBooleanCustomDefault(PrefHelper.getDefName(context), FIRST_CHOOSE_GRADE, true);
    }

    public static void setFirstChooseGrade(Context context, boolean data) {
        // Unlike the other first-time setters this one takes the value, so the flag can be set
        // back to true.
        PrefHelper.with(context).putBooleanCommit(PrefHelper.getDefName(context), FIRST_CHOOSE_GRADE, data);
    }

    public static boolean getIsKidMode(Context context) {
        // Kid mode reads as off until setKidMode stores true.
        return PrefHelper.with(context).getBooleanCustomDefault(PrefHelper.getDefName(context), KID_MODE, false);
    }

    public static void setKidMode(Context context, boolean isOpen) {
        PrefHelper.with(context).putBooleanCommit(PrefHelper.getDefName(context), KID_MODE, isOpen);
    }

    /**
     * 关闭儿童桌面时，清除密码
     *
     * @param context
     */
    public static void closeKidModeAndCleanPassword(Context context) {
        // Both the lock key and the kid mode flag are rewritten, and after this getLockKey returns
        // the same value as when no password was ever set.
        setLockKey(context, "");
        setKidMode(context, false);
    }

    public static boolean getIsFigureUnLock(Context context) {
        return PrefHelper.with(context).getBooleanCustomDefault(PrefHelper.getDefName(context), FIGURE_UNLOCK, false);
    }

    public static void setIsFigureUnLock(Context context, boolean data) {
        PrefHelper.with(context).putBooleanCommit(PrefHelper.getDefName(context), FIGURE_UNLOCK, data);
    }

    //设置成绩
    public static void setScore(Context context, String orderId, int score) {
        // Scores live in the separate "Examination" file with the order id itself as the key, so
        // each order keeps one score and a later call overwrites it.
        PrefHelper.with(context).putIntCommit("Examination", orderId, score);
    }

    //获取成绩
    public static int getScore(Context context, String orderId) {
        // -1 marks an order with no saved score, which keeps it apart from a real score of 0.
        return PrefHelper.with(context).getIntCustomDefault("Examination", orderId, -1);
    }

    public static void initWrongBookCamera(Context context){
        // The flag goes to the default shared preferences rather than the PrefHelper file, and
        // apply writes it in the background.
        PreferenceManager.getDefaultSharedPreferences(
                context).edit()
                .putBoolean("enter_from_jiaoyu", true).apply();
    }
}
