/*
 * Configure the view with the setters, then call init, which fixes the page count and opening page
 * from the start, end and init dates at that moment. Pages are grids built in code. The adapter
 * creates one with monthView when a page is instantiated and removes it when the page is
 * destroyed. indexOf turns a month into a page position and monthAt turns a position back into a
 * month, both counted from startDate. The marked days are read when each page is built, so a later
 * setMultiDate call reaches only pages built after it.
 */
package com.ixrorix.math.view.calendarview.weiget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixrorix.math.utils.ScreenUtils;
import com.ixrorix.math.view.calendarview.listener.OnPagerChangeListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Month calendar, one page per month from the start to the end month ("yyyy.M"), opened at the
 * init date. Days given to setMultiDate ("yyyy.M.d", zero-padding allowed) are marked.
 * Paging reports {year, month (1-based)} to the OnPagerChangeListener.
 */
public class CalendarView extends ViewPager {
    /**
     * {year, month}. Start, end and init dates must each keep at least these two parts, because
     * indexOf and monthAt read index 1.
     */
    private int[] startDate = {1900, 1};
    private int[] endDate = {2100, 12};
    /**
     * {year, month, day} as parsed; only year and month choose the opening page.
     */
    private int[] initDate;
    /**
     * Keys are built from parsed ints, so a zero-padded part in the input matches the unpadded key
     * built for each cell.
     */
    private final Set<String> multiDates = new HashSet<>();
    private OnPagerChangeListener pagerChangeListener;

    public CalendarView(@NonNull Context context) {
        this(context, null);
    }

    public CalendarView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        Calendar now = Calendar.getInstance();
        initDate = new int[]{now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH)};
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (pagerChangeListener != null) pagerChangeListener.onPagerChanged(monthAt(position));
            }
        });
    }

    /**
     * Each dot-separated part must be an integer, or Integer.parseInt throws
     * NumberFormatException. The array has as many entries as the string has parts.
     */
    private static int[] parse(String date) {
        String[] parts = date.split("\\.");
        int[] result = new int[parts.length];
        for (int i = 0; i < parts.length; i++) result[i] = Integer.parseInt(parts[i].trim());
        return result;
    }

    private static String key(int year, int month, int day) {
        return year + "." + month + "." + day;
    }

    public CalendarView setStartEndDate(String start, String end) {
        startDate = parse(start);
        endDate = parse(end);
        return this;
    }

    public CalendarView setInitDate(String date) {
        initDate = parse(date);
        return this;
    }

    public CalendarView setMultiDate(List<String> dates) {
        multiDates.clear();
        for (String date : dates) {
            int[] d = parse(date);
            // Entries with fewer than three parts are skipped, and a day given twice is stored
            // once.
            if (d.length >= 3) multiDates.add(key(d[0], d[1], d[2]));
        }
        return this;
    }

    public void setOnPagerChangeListener(OnPagerChangeListener listener) {
        this.pagerChangeListener = listener;
    }

    private int indexOf(int year, int month) {
        // For example, with start year 1 month 11, year 2 month 2 is position (2-1)*12 + 2 - 11 =
        // 3.
        return (year - startDate[0]) * 12 + month - startDate[1];
    }

    /** {year, month} of page position. */
    private int[] monthAt(int position) {
        // Counts months from month 0 of year 0. With start year 1 month 11 and position 3, months
        // = 12 + 10 + 3 = 25, which gives year 25/12 = 2 and month 25%12 + 1 = 2. This is the
        // inverse of indexOf.
        int months = startDate[0] * 12 + startDate[1] - 1 + position;
        return new int[]{months / 12, months % 12 + 1};
    }

    public void init() {
        // The count includes the end month. An end earlier than the start still gives one page.
        final int count = Math.max(1, indexOf(endDate[0], endDate[1]) + 1);
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return count;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View month = monthView(monthAt(position));
                container.addView(month);
                return month;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // An init month outside the range opens the nearest end: the first page if it is too
        // early, the last if it is too late.
        setCurrentItem(Math.max(0, Math.min(count - 1, indexOf(initDate[0], initDate[1]))), false);
    }

    /** Six rows of seven day cells, Sunday first; days outside the month stay empty. */
    private View monthView(int[] yearMonth) {
        Context context = getContext();
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // clear() removes the time fields left from creation. The month is shifted to Calendar's
        // 0-based count, and the day is the first of the month.
        calendar.set(yearMonth[0], yearMonth[1] - 1, 1);
        // DAY_OF_WEEK runs from Sunday = 1, so this is the column of the first day; a month
        // starting on Wednesday gives 3.
        int firstColumn = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        Calendar today = Calendar.getInstance();
        int cellSize = ScreenUtils.getDp(36);

        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        for (int row = 0; row < 6; row++) {
            LinearLayout line = new LinearLayout(context);
            for (int column = 0; column < 7; column++) {
                // With firstColumn 3, row 0 column 0 gives day -2, which stays blank, and column 3
                // gives day 1. The 42 cells cover even a 31-day month that starts in column 6 (6 +
                // 31 = 37).
                int day = row * 7 + column - firstColumn + 1;
                TextView cell = new TextView(context);
                cell.setGravity(Gravity.CENTER);
                if (day >= 1 && day <= days) {
                    cell.setText(String.valueOf(day));
                    boolean isToday = today.get(Calendar.YEAR) == yearMonth[0]
                            && today.get(Calendar.MONTH) + 1 == yearMonth[1]
                            && today.get(Calendar.DAY_OF_MONTH) == day;
                    // A marked day gets the orange disc and white text, which takes precedence
                    // over the orange colour used for today.
                    if (multiDates.contains(key(yearMonth[0], yearMonth[1], day))) {
                        GradientDrawable mark = new GradientDrawable();
                        mark.setShape(GradientDrawable.OVAL);
                        mark.setColor(Color.parseColor("#FF9800"));
                        cell.setBackground(mark);
                        cell.setTextColor(Color.WHITE);
                    } else {
                        cell.setTextColor(isToday ? Color.parseColor("#FF9800") : Color.DKGRAY);
                    }
                }
                // Width 0 with weight 1 divides each row into seven equal columns, each 36dp tall.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, cellSize, 1);
                line.addView(cell, params);
            }
            page.addView(line);
        }
        return page;
    }

    /** ViewPager ignores wrap_content: measure the pages and take the tallest. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An exact height from the parent is used as given; only wrap_content and similar specs
        // are measured here.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // An UNSPECIFIED height lets each page report its natural height of six 36dp rows.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            // With no page attached yet, such as before init, the view reserves the height of six
            // cell rows.
            if (height == 0) height = ScreenUtils.getDp(36) * 6;
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
