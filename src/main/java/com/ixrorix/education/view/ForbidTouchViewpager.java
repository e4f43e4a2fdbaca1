/*
 * Both touch hooks return false, so the pager neither intercepts nor handles a touch. Swipes
 * therefore never change the page, and touches stay with the page content.
 */
package com.ixrorix.education.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that the finger can't swipe: pages change only through setCurrentItem.
 */
public class ForbidTouchViewpager extends ViewPager {

    public ForbidTouchViewpager(Context context) {
        super(context);
    }

    public ForbidTouchViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepting leaves every touch with the page views.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false refuses any touch the pager gets, so it passes back up to the parent.
        return false;
    }
}
