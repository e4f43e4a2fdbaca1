/*
 * Pages a horizontal RecyclerView by multiples of its width, measured through its horizontal
 * scroll offset. setUpRecycleView must be called first; it installs a fling listener and a scroll
 * listener that replace free scrolling with page moves. startPage is the page where the current
 * gesture began. settling marks a smooth scroll started here, so that the IDLE state ending it
 * reports the page turn instead of snapping again.
 */
package com.ixrorix.math.utils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Makes a horizontal RecyclerView scroll a whole page (its width) at a time. After each settled
 * page turn it reports the change, and whether the first or last page has been reached.
 */
public class PagingScrollHelper {

    public interface onPageChangeListener {
        /** changed: the page differs from the one the gesture started on. */
        void onPageChange(boolean changed);
    }

    public interface OnScrollToTopListener {
        void onScrollToTop();
    }

    public interface OnScrollToBottomListener {
        void onScrollToBottom();
    }

    private RecyclerView recyclerView;
    /**
     * Page index where the current gesture began; onSettled moves it to the page reached.
     */
    private int startPage;
    /**
     * True from scrollToPage until onSettled runs, or until a new drag takes over.
     */
    private boolean settling;
    private onPageChangeListener pageChangeListener;
    private OnScrollToTopListener scrollToTopListener;
    private OnScrollToBottomListener scrollToBottomListener;

    public void setUpRecycleView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                // Only the sign of the horizontal velocity is used, so any fling moves exactly one
                // page; for example, startPage 2 with velocityX -800 goes to page 1. Returning
                // true stops RecyclerView's own fling.
                scrollToPage(startPage + Integer.signum(velocityX));
                return true;
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // If the drag interrupts a page move, startPage keeps its old value so the
                    // move still counts from where it began. Clearing settling makes the coming
                    // IDLE state snap.
                    if (!settling) startPage = currentPage();
                    settling = false;
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (settling) {
                        onSettled();
                    } else {
                        // released without a fling: turn the page once it moved a third of a page
                        int moved = rv.computeHorizontalScrollOffset() - startPage * pageWidth();
                        scrollToPage(Math.abs(moved) > pageWidth() / 3 ? startPage + Integer.signum(moved) : startPage);
                    }
                }
            }
        });
    }

    private int pageWidth() {
        // Before layout the width is 0; a minimum of 1 keeps the divisions in currentPage and
        // scrollToPage from dividing by zero.
        return Math.max(1, recyclerView.getWidth());
    }

    private int currentPage() {
        // Rounds to the nearest page, so a list more than half a page past a boundary counts as
        // the next page.
        return Math.round(recyclerView.computeHorizontalScrollOffset() / (float) pageWidth());
    }

    private void scrollToPage(int page) {
        // Negative targets clamp to page 0.
        int dx = Math.max(page, 0) * pageWidth() - recyclerView.computeHorizontalScrollOffset();
        settling = true;
        // With no distance to cover no scroll starts, so no IDLE state would follow; the turn is
        // settled at once.
        if (dx == 0) {
            onSettled();
        } else {
            recyclerView.smoothScrollBy(dx, 0);
        }
    }

    private void onSettled() {
        settling = false;
        int page = currentPage();
        if (pageChangeListener != null) pageChangeListener.onPageChange(page != startPage);
        startPage = page;
        // The start is checked before the end, so a list too short to scroll either way reports
        // only onScrollToTop when that listener is set.
        if (scrollToTopListener != null && !recyclerView.canScrollHorizontally(-1)) {
            scrollToTopListener.onScrollToTop();
        } else if (scrollToBottomListener != null && !recyclerView.canScrollHorizontally(1)) {
            scrollToBottomListener.onScrollToBottom();
        }
    }

    public void setOnPageChangeListener(onPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    public void setOnScrollToTopListener(OnScrollToTopListener listener) {
        this.scrollToTopListener = listener;
    }

    public void setOnScrollToBottomListener(OnScrollToBottomListener listener) {
        this.scrollToBottomListener = listener;
    }
}
