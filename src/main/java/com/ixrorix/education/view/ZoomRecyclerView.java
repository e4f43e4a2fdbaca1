package com.ixrorix.education.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView the content of which can be pinched larger (1x-3x) and, while enlarged, dragged
 * sideways; it still scrolls its items as usual.
 */
public class ZoomRecyclerView extends RecyclerView {
    private static final float MAX_SCALE = 3f;
    private final ScaleGestureDetector scaleDetector;
    private float scale = 1f;
    private float transX;
    private float lastX;
    private int activePointer = -1;

    public ZoomRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public ZoomRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(@NonNull ScaleGestureDetector detector) {
                float newScale = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                transX = detector.getFocusX() - (detector.getFocusX() - transX) * newScale / scale;
                scale = newScale;
                clampTranslation();
                invalidate();
                return true;
            }
        });
    }

    private void clampTranslation() {
        float minX = getWidth() - getWidth() * scale;
        transX = Math.max(minX, Math.min(0f, transX));
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        scaleDetector.onTouchEvent(e);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activePointer = e.getPointerId(0);
                lastX = e.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                int index = e.findPointerIndex(activePointer);
                if (index >= 0 && scale > 1f && !scaleDetector.isInProgress()) {
                    transX += e.getX(index) - lastX;
                    clampTranslation();
                    invalidate();
                }
                if (index >= 0) lastX = e.getX(index);
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int up = e.getActionIndex();
                if (e.getPointerId(up) == activePointer && e.getPointerCount() > 1) {
                    int other = up == 0 ? 1 : 0;
                    activePointer = e.getPointerId(other);
                    lastX = e.getX(other);
                }
                break;
            default:
                break;
        }
        if (scaleDetector.isInProgress()) {
            return true;
        }
        return super.onTouchEvent(e);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        canvas.translate(transX, 0);
        canvas.scale(scale, scale);
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}
