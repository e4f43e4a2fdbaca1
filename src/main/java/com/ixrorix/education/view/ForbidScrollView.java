/*
 * A ScrollView that can be told to ignore touches and that passes every vertical scroll offset to
 * a single listener. While scrollable is false, both touch hooks return false without running the
 * ScrollView code. The view then neither starts a drag nor consumes the events, so a child such as
 * a zoomed picture keeps the gesture. The scrollable flag does not gate onScrollChanged, so
 * scrolls made from code still reach the listener.
 */
package com.ixrorix.education.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView whose scrolling can be switched off (while a picture inside is zoomed or panned) and
 * that reports its scroll position.
 */
public class ForbidScrollView extends ScrollView {

    public interface OnScrollListener {
        void onScroll(int scrollY);
    }

    private boolean scrollable = true;
    private OnScrollListener onScrollListener;

    public ForbidScrollView(Context context) {
        super(context);
    }

    public ForbidScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ForbidScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && short-circuits: when scrolling is off, super is never consulted, so the view
        // never intercepts a touch from its children.
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable && super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            // Only t, the new scroll y in pixels, is passed on; the horizontal and old values are
            // dropped.
            onScrollListener.onScroll(t);
        }
    }
}
