/*
 * Callback invoked with a date, as an int array, when the calendar page changes.
 */
package com.ixrorix.math.view.calendarview.listener;

public interface OnPagerChangeListener {
    void onPagerChanged(int[] date);
}
