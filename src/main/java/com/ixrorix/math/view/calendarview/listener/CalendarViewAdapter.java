/*
 * Contract for filling one calendar item view from a DateBean and returning its TextViews.
 */
package com.ixrorix.math.view.calendarview.listener;

import android.view.View;
import android.widget.TextView;

import com.ixrorix.math.view.calendarview.bean.DateBean;

public interface CalendarViewAdapter {
    TextView[] convertView(View item, DateBean date);
}
