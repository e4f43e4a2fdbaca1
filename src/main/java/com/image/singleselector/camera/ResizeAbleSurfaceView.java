/*
 * Lets code set the measured size of a SurfaceView. resize stores the size, fixes the surface
 * buffer to it and requests a layout. onMeasure then reports that size in place of the parent's
 * specs.
 */
package com.image.singleselector.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * A SurfaceView whose measured size can be set from code.
 */
public class ResizeAbleSurfaceView extends SurfaceView {
    private int mWidth = -1;
    private int mHeight = -1;

    public ResizeAbleSurfaceView(Context context) { super(context); }

    public ResizeAbleSurfaceView(Context context, AttributeSet attrs) { super(context, attrs); }

    public ResizeAbleSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }

    public void resize(int width, int height) {
        mWidth = width;
        mHeight = height;
        getHolder().setFixedSize(width, height);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A field still at -1 means resize was never called, so normal measuring applies. A resize
        // with a negative value also returns to it.
        if (mWidth < 0 || mHeight < 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            setMeasuredDimension(mWidth, mHeight);
        }
    }
}
