package com.ixrorix.math.view.calendarview.bean;

/**
 * One day cell of the calendar: solar = {year, month (1-based), day}.
 */
public class DateBean {
    private final int[] solar;

    public DateBean(int year, int month, int day) {
        solar = new int[]{year, month, day};
    }

    public int[] getSolar() {
        return solar;
    }
}
