/*
 * Callback taking an item view, its DateBean and a checked flag for multiple choice.
 */
package com.ixrorix.math.view.calendarview.listener;

import android.view.View;

import com.ixrorix.math.view.calendarview.bean.DateBean;

public interface OnMultiChooseListener {
    void onMultiChoose(View v, DateBean date, boolean isChecked);
}
