package com.ixrorix.education.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView the content of which can be pinched larger (1x-3x) and, while enlarged, dragged
 * to any side; it still scrolls its items as usual, and a touch reaches the item drawn under it.
 */
public class ZoomRecyclerView extends RecyclerView {
    private static final float MAX_SCALE = 3f;
    private final ScaleGestureDetector scaleDetector;
    private final int touchSlop;
    private float scale = 1f;
    private float transX;
    private float transY;
    private float lastX;
    private float lastY;
    /** How far the finger has moved since it came down. */
    private float moved;
    private int activePointer = -1;
    /** Maps a touch on the screen to the point of the content drawn under it. */
    private final Matrix toContent = new Matrix();

    public ZoomRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public ZoomRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(@NonNull ScaleGestureDetector detector) {
                float newScale = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                transX = detector.getFocusX() - (detector.getFocusX() - transX) * newScale / scale;
                transY = detector.getFocusY() - (detector.getFocusY() - transY) * newScale / scale;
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
        float minY = getHeight() - getHeight() * scale;
        transY = Math.max(minY, Math.min(0f, transY));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        scaleDetector.onTouchEvent(e);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activePointer = e.getPointerId(0);
                lastX = e.getX();
                lastY = e.getY();
                moved = 0f;
                break;
            case MotionEvent.ACTION_MOVE:
                int index = e.findPointerIndex(activePointer);
                if (index >= 0 && scale > 1f && !scaleDetector.isInProgress()) {
                    transX += e.getX(index) - lastX;
                    transY += e.getY(index) - lastY;
                    clampTranslation();
                    invalidate();
                }
                if (index >= 0) {
                    moved += Math.abs(e.getX(index) - lastX) + Math.abs(e.getY(index) - lastY);
                    lastX = e.getX(index);
                    lastY = e.getY(index);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int up = e.getActionIndex();
                if (e.getPointerId(up) == activePointer && e.getPointerCount() > 1) {
                    int other = up == 0 ? 1 : 0;
                    activePointer = e.getPointerId(other);
                    lastX = e.getX(other);
                    lastY = e.getY(other);
                }
                break;
            default:
                break;
        }
        // The items are drawn moved and enlarged: the list and its items get the touch at the
        // point of the content drawn under the finger.
        toContent.setScale(scale, scale);
        toContent.postTranslate(transX, transY);
        toContent.invert(toContent);
        MotionEvent shown = MotionEvent.obtain(e);
        shown.transform(toContent);
        boolean handled = super.dispatchTouchEvent(shown);
        shown.recycle();
        return handled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // A pinch, or a drag over the enlarged content, is the list's and not the touched item's.
        return scaleDetector.isInProgress() || scale > 1f && moved > touchSlop
                || super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (scaleDetector.isInProgress()) {
            return true;
        }
        return super.onTouchEvent(e);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        canvas.translate(transX, transY);
        canvas.scale(scale, scale);
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}
