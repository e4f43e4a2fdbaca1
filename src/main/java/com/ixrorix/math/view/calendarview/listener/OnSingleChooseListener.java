/*
 * Callback taking the chosen item view and its DateBean for single choice.
 */
package com.ixrorix.math.view.calendarview.listener;

import android.view.View;

import com.ixrorix.math.view.calendarview.bean.DateBean;

public interface OnSingleChooseListener {
    void onSingleChoose(View v, DateBean date);
}
