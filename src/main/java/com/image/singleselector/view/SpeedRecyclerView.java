package com.image.singleselector.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView whose horizontal scrolling can be switched off (while a card is zoomed) and whose
 * flings are slowed so one card passes at a time.
 */
public class SpeedRecyclerView extends RecyclerView {
    private static final float FLING_SCALE = 0.5f;
    private boolean horizontallyScroll = true;

    public SpeedRecyclerView(Context context) { super(context); }

    public SpeedRecyclerView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void enableHorizontallyScroll(boolean enable) { horizontallyScroll = enable; }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return horizontallyScroll && super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return horizontallyScroll && super.onTouchEvent(e);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        return super.fling((int) (velocityX * FLING_SCALE), (int) (velocityY * FLING_SCALE));
    }
}
