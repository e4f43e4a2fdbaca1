/*
 * Places each child one page width apart and moves between them by scrolling this view, with a
 * Scroller animating each snap through computeScroll. Touches first reach onInterceptTouchEvent,
 * which takes over once a horizontal move passes the touch slop. After that they go to
 * onTouchEvent, which drags the pages and, on release, picks a page from the position or the fling
 * speed. currentPage is the page that snapToPage last chose, and onLayout brings it back into view
 * when no animation is running.
 */
package com.welrovan.select.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Pages laid side by side, one page (the width inside the padding) shown at a time; a horizontal
 * swipe turns to the neighbouring page.
 */
public class PagedView extends ViewGroup {
    private final Scroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private VelocityTracker velocityTracker;
    private float downX, lastX;
    private boolean dragging;
    private int currentPage;
    private View parentView;

    public PagedView(Context context) {
        this(context, null);
    }

    public PagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        // A release counts as a fling only above four times the platform's minimum fling speed, so
        // slow drags settle by position.
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
    }

    /** The view holding this one: it may not take the touch while a page is dragged. */
    public void initParentViews(View parent) {
        parentView = parent;
    }

    public int getPageCount() {
        return getChildCount();
    }

    public View getPageAt(int index) {
        return getChildAt(index);
    }

    private int pageWidth() {
        // At least 1, so the page rounding in onTouchEvent never divides by zero before the view
        // has a width.
        return Math.max(1, getWidth() - getPaddingLeft() - getPaddingRight());
    }

    public void snapToPage(int page) {
        // Clamped to the pages that exist; with no children, the clamp gives page 0.
        currentPage = Math.max(0, Math.min(page, getPageCount() - 1));
        int dx = currentPage * pageWidth() - getScrollX();
        // The duration grows with distance, 200 ms plus 1 ms per pixel, capped at 600: 300 px
        // takes 500 ms and 1000 px takes 600.
        scroller.startScroll(getScrollX(), 0, dx, 0, Math.min(600, Math.abs(dx) + 200));
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int childWidth = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int childHeight = getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), LayoutParams.WRAP_CONTENT);
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(childWidth, childHeight);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : maxHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int pageWidth = pageWidth();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // pages are centred in the page width
            int left = getPaddingLeft() + i * pageWidth + (pageWidth - child.getMeasuredWidth()) / 2;
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        }
        // This runs only when idle, so a relayout does not cut a running snap short; it keeps the
        // current page in view after a size change.
        if (scroller.isFinished()) scrollTo(currentPage * pageWidth, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                // A down while a snap is still running is taken at once, so the user can catch the
                // moving pages.
                dragging = !scroller.isFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    // lastX restarts at the point of takeover, so the first drag step in
                    // onTouchEvent does not jump by the slop distance.
                    lastX = ev.getX();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.abortAnimation();
                downX = lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (parentView != null && parentView.getParent() != null) {
                    parentView.getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Moving the finger left makes lastX - x positive, which scrolls towards later
                // pages.
                scrollBy((int) (lastX - ev.getX()), 0);
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getXVelocity();
                // Without a fling, the nearest page wins: with a page width of 1000, scrollX 1400
                // gives page 1 and 1600 gives page 2.
                int page = Math.round(getScrollX() / (float) pageWidth());
                if (Math.abs(velocity) > minFlingVelocity) {
                    // A fling turns just one page from currentPage, towards the side the finger
                    // moved; snapToPage clamps the result at either end.
                    page = currentPage + (velocity < 0 ? 1 : -1);
                }
                snapToPage(page);
                velocityTracker.recycle();
                velocityTracker = null;
                dragging = false;
                return true;
            default:
                return true;
        }
    }
}
