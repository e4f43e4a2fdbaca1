/*
 * Turns touches into zoom and pan on ImageViewTouchBase. Pinch zooms around the fingers, a double
 * tap zooms at the tap point, and a drag pans only while zoomed in. A confirmed single tap reaches
 * the listener even when scaling is disabled.
 */
package com.image.singleselector.view.imagezoom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * ImageViewTouchBase with pinch zoom, double-tap zoom, dragging and a single-tap listener.
 */
public class ImageViewTouch extends ImageViewTouchBase {

    public interface OnImageViewTouchSingleTapListener {
        void onSingleTapConfirmed();
    }

    private boolean mScaleEnabled = true;
    private OnImageViewTouchSingleTapListener mSingleTapListener;
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;

    public ImageViewTouch(Context context) { this(context, null); }

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (mScaleEnabled) postZoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mSingleTapListener != null) mSingleTapListener.onSingleTapConfirmed();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Above 1x the factor is 1/scale, which returns to 1x; otherwise the factor is 2,
                // so 1x goes to 2x. postZoom keeps the result within 1x to 4x.
                if (mScaleEnabled) postZoom(getScale() > 1f ? 1f / getScale() : 2f, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Scroll distances are the old position minus the new one, so they are negated to
                // move the picture with the finger.
                if (mScaleEnabled && getScale() > 1f) postPan(-distanceX, -distanceY);
                return true;
            }
        });
    }

    public void setScaleEnabled(boolean enabled) { mScaleEnabled = enabled; }

    public void setSingleTapListener(OnImageViewTouchSingleTapListener listener) { mSingleTapListener = listener; }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        // Gestures are skipped during a pinch, so a two-finger drag does not also pan or tap.
        if (!mScaleDetector.isInProgress()) mGestureDetector.onTouchEvent(event);
        // While zoomed, the parent is told not to intercept, so panning is not taken over as
        // scrolling by a pager.
        if (getScale() > 1f && getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        return true;
    }
}
