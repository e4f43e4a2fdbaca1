/*
 * Shows a drawable through two matrices. The base matrix fits the picture into the padded view and
 * centres it by display type, and the supplementary matrix holds zoom and pan on top of it.
 * layoutBase rebuilds the base when the drawable, the display type or the layout changes. postZoom
 * and postPan change only the supplementary matrix and then call center, which corrects it so the
 * picture stays over the view.
 */
package com.image.singleselector.view.imagezoom;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView that lays its picture out with a base matrix (fit to the view) and keeps the
 * user's zoom and pan in a second matrix; getImageViewMatrix is their product.
 */
public class ImageViewTouchBase extends AppCompatImageView {

    /**
     * NONE keeps the natural size. FIT_TO_SCREEN scales up or down to fit. FIT_IF_BIGGER only
     * shrinks a picture larger than the view.
     */
    public enum DisplayType { NONE, FIT_TO_SCREEN, FIT_IF_BIGGER }

    protected final Matrix mBaseMatrix = new Matrix();
    protected final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDisplayMatrix = new Matrix();
    private DisplayType mDisplayType = DisplayType.FIT_TO_SCREEN;

    public ImageViewTouchBase(Context context) { this(context, null); }

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void setDisplayType(DisplayType type) {
        mDisplayType = type;
        layoutBase();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The ImageView constructor can set a drawable before this class's fields exist, so the
        // matrix may still be null here.
        if (mSuppMatrix == null) return;
        // A new picture drops the old zoom and pan.
        mSuppMatrix.reset();
        layoutBase();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) layoutBase();
    }

    private void layoutBase() {
        Drawable d = getDrawable();
        mBaseMatrix.reset();
        float vw = getWidth() - getPaddingLeft() - getPaddingRight();
        float vh = getHeight() - getPaddingTop() - getPaddingBottom();
        if (d != null && vw > 0 && vh > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            float w = d.getIntrinsicWidth(), h = d.getIntrinsicHeight();
            float scale = 1f;
            if (mDisplayType == DisplayType.FIT_TO_SCREEN
                    || (mDisplayType == DisplayType.FIT_IF_BIGGER && (w > vw || h > vh))) {
                // The scale fits the whole picture: 1000x500 in a 500x500 view gives min(0.5, 1) =
                // 0.5. That makes it 500x250, with 125 px above and below.
                scale = Math.min(vw / w, vh / h);
            }
            mBaseMatrix.postScale(scale, scale);
            mBaseMatrix.postTranslate(getPaddingLeft() + (vw - w * scale) / 2f, getPaddingTop() + (vh - h * scale) / 2f);
        }
        setImageMatrix(getImageViewMatrix());
    }

    public Matrix getImageViewMatrix() {
        mDisplayMatrix.set(mBaseMatrix);
        mDisplayMatrix.postConcat(mSuppMatrix);
        // A copy is returned so callers cannot alter the shared display matrix.
        return new Matrix(mDisplayMatrix);
    }

    /** The picture's rectangle on the view, or null without a picture. */
    public RectF getBitmapRect() {
        Drawable d = getDrawable();
        if (d == null) return null;
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        getImageViewMatrix().mapRect(rect);
        return rect;
    }

    public float getScale() {
        float[] v = new float[9];
        mSuppMatrix.getValues(v);
        // Only the x scale is read, which matches the zoom while the matrix only scales evenly and
        // translates.
        return v[Matrix.MSCALE_X];
    }

    protected void postZoom(float factor, float px, float py) {
        float scale = getScale() * factor;
        // The factor is clamped so the zoom stays between 1x and 4x. At 3x, a factor of 2 becomes
        // 4/3.
        if (scale < 1f) factor = 1f / getScale();
        if (scale > 4f) factor = 4f / getScale();
        mSuppMatrix.postScale(factor, factor, px, py);
        center();
    }

    protected void postPan(float dx, float dy) {
        mSuppMatrix.postTranslate(dx, dy);
        center();
    }

    /** Keeps the picture over the view: centred when smaller, no gaps at the edges when larger. */
    private void center() {
        RectF r = getBitmapRect();
        if (r != null) {
            float dx = 0, dy = 0;
            // Each axis is corrected on its own. A picture no wider than the view is centred,
            // while a wider one moves only to close a gap, so a left edge at 20 shifts by -20.
            if (r.width() <= getWidth()) dx = (getWidth() - r.width()) / 2f - r.left;
            else if (r.left > 0) dx = -r.left;
            else if (r.right < getWidth()) dx = getWidth() - r.right;
            if (r.height() <= getHeight()) dy = (getHeight() - r.height()) / 2f - r.top;
            else if (r.top > 0) dy = -r.top;
            else if (r.bottom < getHeight()) dy = getHeight() - r.bottom;
            mSuppMatrix.postTranslate(dx, dy);
        }
        setImageMatrix(getImageViewMatrix());
    }
}
