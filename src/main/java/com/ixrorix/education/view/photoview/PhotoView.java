package com.ixrorix.education.view.photoview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * The app's zoomable picture view: the PhotoView of the photoview library (fits the picture,
 * pinch, drag), zooming only after enable(). A single tap is a click. The picture is always
 * placed by the zoom matrix, whatever scale type is asked for.
 */
public class PhotoView extends com.github.chrisbanes.photoview.PhotoView {
    private boolean zoomEnabled;
    private final GestureDetector tapDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }
        });
    }

    /** Switches zooming and dragging on. */
    public void enable() {
        zoomEnabled = true;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        super.setScaleType(ScaleType.MATRIX);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        tapDetector.onTouchEvent(event);
        if (zoomEnabled) {
            super.onTouchEvent(event);
        }
        return true;
    }
}
