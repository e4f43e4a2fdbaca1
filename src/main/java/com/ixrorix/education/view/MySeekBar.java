/*
 * Lays out, draws and handles a SeekBar turned upright. The measure and size hooks swap width and
 * height, so the superclass lays its track along the view's height. onDraw rotates the canvas by
 * -90 degrees so that track runs bottom to top. Touches never reach the superclass: onTouchEvent
 * computes progress from the finger's y and calls the listener kept by setOnSeekBarChangeListener.
 */
package com.ixrorix.education.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * Upright SeekBar (beside the page in landscape): the maximum is at the top, 0 at the bottom.
 */
public class MySeekBar extends AppCompatSeekBar {
    private OnSeekBarChangeListener listener;

    public MySeekBar(Context context) {
        super(context);
    }

    public MySeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MySeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
        listener = l;
        super.setOnSeekBarChangeListener(l);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Passes the height as the width, so the superclass sizes its track to the tall side.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        // Swaps the measured sizes back, so the view itself takes the upright shape.
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // Repeats the swapped size step after each change of progress, keeping the superclass's
        // layout in the upright frame.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        canvas.rotate(-90);
        // The -90 degree rotation alone would draw above the view. Shifting by -height along the
        // rotated x axis brings the drawing back inside, with 0 at the bottom.
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) listener.onStartTrackingTouch(this);
                // fall through
            case MotionEvent.ACTION_MOVE:
                // In the rotated frame the left and right paddings lie along the height, so they
                // bound the track's length.
                int range = getHeight() - getPaddingLeft() - getPaddingRight();
                // Measures up from the bottom: height 300, paddings 10 and y 110 give (300 - 10 -
                // 110) / 280 ≈ 0.64, so progress 64 when max is 100.
                float fraction = range <= 0 ? 0 : (getHeight() - getPaddingLeft() - event.getY()) / range;
                int progress = Math.max(0, Math.min(getMax(), Math.round(getMax() * fraction)));
                if (progress != getProgress()) {
                    setProgress(progress);
                    if (listener != null) listener.onProgressChanged(this, progress, true);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) listener.onStopTrackingTouch(this);
                return true;
            default:
                return true;
        }
    }
}
