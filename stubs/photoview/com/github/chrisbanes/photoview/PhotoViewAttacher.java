// Stand-in for chrisbanes' PhotoViewAttacher (not served): keeps a PhotoView's zoom (scale relative
// to the fitted picture, 1..3) and applies it as the view's image matrix.
package com.github.chrisbanes.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Keeps a PhotoView's zoom matrix on top of a centre-fit base matrix and sets their product as the
 * view's image matrix.
 */
public class PhotoViewAttacher {
    private static final float MIN = 1f, MEDIUM = 1.75f, MAX = 3f;
    private final PhotoView view;
    private final Matrix base = new Matrix();
    private final Matrix zoom = new Matrix();
    private final GestureDetector gestures;
    private final ScaleGestureDetector pinch;

    PhotoViewAttacher(PhotoView view) {
        this.view = view;
        gestures = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                zoom.postTranslate(-dx, -dy);
                apply();
                return true;
            }
        });
        pinch = new ScaleGestureDetector(view.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                float target = Math.max(MIN, Math.min(MAX, getScale() * d.getScaleFactor()));
                setScale(target, d.getFocusX(), d.getFocusY(), false);
                return true;
            }
        });
    }

    void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        gestures.setOnDoubleTapListener(listener);
    }

    boolean onTouch(MotionEvent event) {
        pinch.onTouchEvent(event);
        gestures.onTouchEvent(event);
        return true;
    }

    public float getScale() {
        float[] v = new float[9];
        zoom.getValues(v);
        return v[Matrix.MSCALE_X];
    }

    public float getMinimumScale() {
        return MIN;
    }

    public float getMediumScale() {
        return MEDIUM;
    }

    /** Zooms to scale (relative to the fitted picture) keeping (focalX, focalY) in place. */
    public void setScale(float scale, float focalX, float focalY, boolean animate) {
        // The animate flag is ignored and the scale is not range-checked, so the change is
        // immediate; the library animates when asked and throws for a scale outside minimum to
        // maximum.
        float factor = scale / getScale();
        zoom.postScale(factor, factor, focalX, focalY);
        apply();
    }

    void reset() {
        zoom.reset();
        base.reset();
        Drawable d = view.getDrawable();
        if (d != null && view.getWidth() > 0 && d.getIntrinsicWidth() > 0) {
            base.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, view.getWidth(), view.getHeight()), Matrix.ScaleToFit.CENTER);
        }
        apply();
    }

    private void apply() {
        if (getScale() <= MIN) zoom.reset();
        Matrix m = new Matrix(base);
        m.postConcat(zoom);
        view.setImageMatrix(m);
    }
}
