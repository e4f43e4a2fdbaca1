/*
 * Calendar helpers that work in the device's default time zone and locale. One builds the
 * Sunday-to-Saturday week that contains a timestamp as a list of midnight Date values. Others give
 * a Chinese weekday name, compare timestamps by calendar day, split a timestamp into a Date,
 * format a count of seconds, and find midnight of a day. Dates use the constructor order year,
 * month, day, hour, minute, second, dayOfWeek, with Calendar's zero-based month.
 */
package com.ixrorix.math.utils;

import com.ixrorix.math.data.Date;

import java.util.ArrayList;
import java.util.Calendar;

public class TimeUtils {

    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms; the weekly step is 604,800,000 ms.
     */
    public final static long A_DAY_STAMP = 24 * 60 * 60 * 1000L;
    public final static long A_WEEK_STAMP = 7 * A_DAY_STAMP;

    /**
     * Each branch steps back (weekday − 1) whole days and then forward to Saturday, so a valid
     * weekday always gives 7 entries starting on Sunday. For Wednesday (4), it goes back 3, 2, 1
     * days, giving weekdays 1–3, then forward 0–3 days, giving 4–7. Time fields are set to zero.
     */
    public static ArrayList<Date> getWeekDays(long nowStamp) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(nowStamp);
        ArrayList<Date> week = new ArrayList<>();
        int mWay = c.get(Calendar.DAY_OF_WEEK);//星期，1-7
        if (Calendar.SUNDAY == mWay) {
            for (int i = 0; i < 7; i++) {
                c.setTimeInMillis(i * A_DAY_STAMP + nowStamp);
                week.add(
                        new Date(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), 0, 0, 0, mWay + i)
                );
            }
        } else if (Calendar.MONDAY == mWay) {
            c.setTimeInMillis(nowStamp - A_DAY_STAMP);
            week.add(
                    new Date(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), 0, 0, 0, mWay - 1)
            );
            for (int i = 0; i < 6; i++) {
                c.setTimeInMillis(i * A_DAY_STAMP + nowStamp);
                week.add(
                        new Date(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), 0, 0, 0, mWay + i)
                );
            }
        } else if (Calendar.TUESDAY == mWay) {
            for (int i = 2; i > 0; i--) {
                c.setTimeInMillis(nowStamp - i * A_DAY_STAMP);
                week.add(
                        new Date(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), 0, 0, 0, mWay - i)
                );
            }
            for (int i = 0; i < 5; i++) {
                c.setTimeInMillis(i * A_DAY_STAMP + nowStamp);
                week.add(
                        new Date(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), 0, 0, 0, mWay + i)
                );
            }
        } else if (Calendar.WEDNESDAY == mWay) {
            for (int i = 3; i > 0; i--) {
                c.setTimeInMillis(nowStamp - i * A_DAY_STAMP);
                week.add(
                        new Date(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), 0, 0, 0, mWay - i)
                );
            }
            for (int i = 0; i < 4; i++) {
                c.setTimeInMillis(i * A_DAY_STAMP + nowStamp);
                week.add(
                        new Date(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), 0, 0, 0, mWay + i)
                );
            }
        } else if (Calendar.THURSDAY == mWay) {
            for (int i = 4; i > 0; i--) {
                c.setTimeInMillis(nowStamp - i * A_DAY_STAMP);
                week.add(
                        new Date(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), 0, 0, 0, mWay - i)
                );
            }
            for (int i = 0; i < 3; i++) {
                c.setTimeInMillis(i * A_DAY_STAMP + nowStamp);
                week.add(
                        new Date(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), 0, 0, 0, mWay + i)
                );
            }
        } else if (Calendar.FRIDAY == mWay) {
            for (int i = 5; i > 0; i--) {
                c.setTimeInMillis(nowStamp - i * A_DAY_STAMP);
                week.add(
                        new Date(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), 0, 0, 0, mWay - i)
                );
            }
            for (int i = 0; i < 2; i++) {
                c.setTimeInMillis(i * A_DAY_STAMP + nowStamp);
                week.add(
                        new Date(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), 0, 0, 0, mWay + i)
                );
            }
        } else if (Calendar.SATURDAY == mWay) {
            // Saturday is last, so this loop alone covers all 7 days, counting down from 6 days
            // back to today (i = 0).
            for (int i = 6; i >= 0; i--) {
                c.setTimeInMillis(nowStamp - i * A_DAY_STAMP);
                week.add(
                        new Date(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), 0, 0, 0, mWay - i)
                );
            }
        }
        return week;
    }

    /**
     * Takes Calendar's 1 (Sunday) to 7 (Saturday); any other value returns "未知".
     */
    public static String getWeekName(int weekday) {
        switch (weekday) {
            case Calendar.SUNDAY:
                return "日";
            case Calendar.MONDAY:
                return "一";
            case Calendar.TUESDAY:
                return "二";
            case Calendar.WEDNESDAY:
                return "三";
            case Calendar.THURSDAY:
                return "四";
            case Calendar.FRIDAY:
                return "五";
            case Calendar.SATURDAY:
                return "六";
        }
        return "未知";
    }

    /**
     * Compares only year, month and day, so the time of day is ignored; date must use Calendar's
     * zero-based month.
     */
    public static boolean isStampEqualsDate(long stamp, Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(stamp);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        return date.getDayOfMonth() == day && date.getMonth() == month && date.getYear() == year;
    }

    public static boolean isStampEqualsDay(long stamp, long stamp2) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(stamp);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        calendar.setTimeInMillis(stamp2);
        int day2 = calendar.get(Calendar.DAY_OF_MONTH);
        int month2 = calendar.get(Calendar.MONTH);
        int year2 = calendar.get(Calendar.YEAR);
        return day == day2 && month == month2 && year == year2;
    }

    public static Date stampToDate(long stamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(stamp);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        return new Date(
                year, month, day, hour, minute, second, dayOfWeek
        );
    }

    /**
     * ss is in seconds: 45 gives "45秒", 125 gives "2分5秒", and 3725 gives "1小时2分5秒" (3725/3600 = 1,
     * 125/60 = 2, remainder 5). Negative values take the first branch, and a null argument throws
     * NullPointerException on unboxing.
     */
    public static String parseTime(Long ss) {
        if (ss < 60) {
            return ss + "秒";
        } else if (ss >= 60 && ss < 60 * 60) {
            long m = ss / 60;
            long s = ss % 60;
            return m + "分" + s + "秒";
        }
        long h = ss / (60 * 60);
        long m = ss % (60 * 60) / 60;
        long s = ss % (60 * 60) % 60;
        return h + "小时" + m + "分" + s + "秒";
    }

    /**
     * Builds a Date at 00:00:00 of the stamp's local day and returns what DateKt.toStamp gives for
     * it.
     */
    public static Long getTimeForZeroHour(Long stamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(stamp);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        return DateKt.toStamp(
                new Date(
                        year, month, day, 0, 0, 0, dayOfWeek
                )
        );
    }

}
