/*
 * Keeps a horizontal card strip snapped to one card and shrinks the cards beside it. A
 * LinearSnapHelper does the snapping. The scroll listener records the snapped card's position when
 * scrolling stops and rescales the visible cards on every scroll step. Attaching the same list
 * again only scrolls back to the stored position.
 */
package com.image.singleselector.view;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Snaps the card strip to one centred card, tracks which card is centred and scales the side
 * cards down a little.
 */
public class CardScaleHelper {
    private static final float SIDE_SCALE = 0.9f;
    private RecyclerView mRecyclerView;
    private final LinearSnapHelper mSnapHelper = new LinearSnapHelper();
    /**
     * Adapter position of the centred card. A value set through setCurrentItemPos before attaching
     * is scrolled to on attach.
     */
    private int mCurrentItemPos;

    private final RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                View snap = mSnapHelper.findSnapView(recyclerView.getLayoutManager());
                if (snap != null) {
                    mCurrentItemPos = recyclerView.getLayoutManager().getPosition(snap);
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            scaleChildren();
        }
    };

    public void attachToRecyclerView(RecyclerView recyclerView) {
        if (mRecyclerView == recyclerView) {
            scrollToCurrent();
            return;
        }
        if (mRecyclerView != null) {
            mRecyclerView.removeOnScrollListener(mScrollListener);
            // Clearing the fling listener frees the old list from the snap helper, which works as
            // that list's fling listener.
            mRecyclerView.setOnFlingListener(null);
        }
        mRecyclerView = recyclerView;
        mRecyclerView.addOnScrollListener(mScrollListener);
        mSnapHelper.attachToRecyclerView(recyclerView);
        scrollToCurrent();
    }

    private void scrollToCurrent() {
        if (mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPosition(mCurrentItemPos);
        }
        // The scaling is posted so it runs after the scroll has been laid out, when the children
        // are at their new places.
        mRecyclerView.post(this::scaleChildren);
    }

    private void scaleChildren() {
        int center = mRecyclerView.getWidth() / 2;
        for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
            View child = mRecyclerView.getChildAt(i);
            // The offset is the child's centre distance from the list centre in child widths,
            // capped at 1. A 300 px card 150 px off centre gives 0.5, and so a height scale of
            // 0.95.
            float offset = Math.min(1f, Math.abs((child.getLeft() + child.getRight()) / 2f - center)
                    / Math.max(1f, child.getWidth()));
            float scale = 1f - (1f - SIDE_SCALE) * offset;
            child.setScaleY(scale);
        }
    }

    public int getCurrentItemPos() { return mCurrentItemPos; }

    public void setCurrentItemPos(int currentItemPos) { mCurrentItemPos = currentItemPos; }
}
