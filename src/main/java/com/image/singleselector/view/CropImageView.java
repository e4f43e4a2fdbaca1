/*
 * Draws a crop frame over a picture and lets the user move it or drag its corners. setCropRect or
 * setRatioCropRect sets both the picture's rectangle, which bounds every change, and the frame. A
 * down touch picks a corner or the inside. Each move then either shifts the frame, clamped to the
 * picture, or rebuilds the frame from the opposite corner.
 */
package com.image.singleselector.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The crop frame drawn over the picture: the outside is dimmed, the frame can be moved, and its
 * corners dragged (keeping the ratio when one is set), always inside the picture's rectangle.
 */
public class CropImageView extends View {
    /**
     * Smallest frame side in pixels while a corner is dragged. Half of it, 30 px, is also the
     * touch radius around each corner.
     */
    private static final float MIN_SIZE = 60f;
    private final RectF mCropRect = new RectF();
    private final RectF mImageRect = new RectF();
    /**
     * Width over height. Zero or below means free.
     */
    private float mRatio = -1;
    private boolean mIsNeedToDrawBorder = true;
    private final Paint mMaskPaint = new Paint();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mDragCorner = -1; // 0 lt, 1 rt, 2 rb, 3 lb, 4 move
    private float mLastX, mLastY;

    public CropImageView(Context context) { this(context, null); }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMaskPaint.setColor(Color.parseColor("#99000000"));
        mBorderPaint.setColor(Color.WHITE);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(3f);
    }

    /** Sets the picture's rectangle (the frame's bounds) and the frame to the whole of it. */
    public void setCropRect(RectF rect) {
        mImageRect.set(rect);
        mCropRect.set(rect);
        invalidate();
    }

    /** A copy of the frame in view coordinates. */
    public RectF getCropRect() {
        return new RectF(mCropRect);
    }

    public float getRatio() {
        return mRatio;
    }

    public void setIsNeedToDrawBorder(boolean need) {
        mIsNeedToDrawBorder = need;
        invalidate();
    }

    /**
     * Ratio (width / height) below 0 means free: the frame covers the whole picture. Otherwise it
     * is the largest frame of that ratio centred in the picture.
     */
    public void setRatioCropRect(RectF imageRect, float ratio) {
        if (imageRect == null) return;
        mImageRect.set(imageRect);
        mRatio = ratio;
        if (ratio <= 0) {
            mCropRect.set(imageRect);
        } else {
            // The height is first derived from the full width and is fitted to the picture's
            // height if too tall. A 400x300 picture at ratio 1 gives a centred 300x300 frame.
            float w = imageRect.width(), h = w / ratio;
            if (h > imageRect.height()) {
                h = imageRect.height();
                w = h * ratio;
            }
            float cx = imageRect.centerX(), cy = imageRect.centerY();
            mCropRect.set(cx - w / 2f, cy - h / 2f, cx + w / 2f, cy + h / 2f);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is dimmed until a frame is set.
        if (mCropRect.isEmpty()) return;
        // The top and bottom bands span the full width, while the side bands span only the frame's
        // height, so the four bands never overlap.
        canvas.drawRect(0, 0, getWidth(), mCropRect.top, mMaskPaint);
        canvas.drawRect(0, mCropRect.bottom, getWidth(), getHeight(), mMaskPaint);
        canvas.drawRect(0, mCropRect.top, mCropRect.left, mCropRect.bottom, mMaskPaint);
        canvas.drawRect(mCropRect.right, mCropRect.top, getWidth(), mCropRect.bottom, mMaskPaint);
        if (mIsNeedToDrawBorder) canvas.drawRect(mCropRect, mBorderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDragCorner = findCorner(x, y);
                mLastX = x;
                mLastY = y;
                // Returning false for a touch outside the frame and its corners leaves the gesture
                // to views beneath.
                return mDragCorner >= 0;
            case MotionEvent.ACTION_MOVE:
                if (mDragCorner == 4) move(x - mLastX, y - mLastY);
                else if (mDragCorner >= 0) dragCorner(mDragCorner, x, y);
                mLastX = x;
                mLastY = y;
                invalidate();
                return true;
            // Up, cancel and any other action end the drag, so further moves change nothing until
            // a new down.
            default:
                mDragCorner = -1;
                return true;
        }
    }

    private int findCorner(float x, float y) {
        float slop = MIN_SIZE / 2f;
        float[][] corners = {{mCropRect.left, mCropRect.top}, {mCropRect.right, mCropRect.top},
                {mCropRect.right, mCropRect.bottom}, {mCropRect.left, mCropRect.bottom}};
        for (int i = 0; i < 4; i++) {
            // Corners are tested before the inside, so a touch near a corner resizes rather than
            // moves.
            if (Math.abs(x - corners[i][0]) < slop && Math.abs(y - corners[i][1]) < slop) return i;
        }
        return mCropRect.contains(x, y) ? 4 : -1;
    }

    private void move(float dx, float dy) {
        // The shift is clamped so no edge passes the picture. If the frame's left is 10 px from
        // the picture's left, a shift of -25 becomes -10.
        dx = Math.max(mImageRect.left - mCropRect.left, Math.min(mImageRect.right - mCropRect.right, dx));
        dy = Math.max(mImageRect.top - mCropRect.top, Math.min(mImageRect.bottom - mCropRect.bottom, dy));
        mCropRect.offset(dx, dy);
    }

    private void dragCorner(int corner, float x, float y) {
        x = Math.max(mImageRect.left, Math.min(mImageRect.right, x));
        y = Math.max(mImageRect.top, Math.min(mImageRect.bottom, y));
        // The corner opposite the dragged one stays fixed. For corner 0 (left-top), that is the
        // right-bottom corner.
        float fixedX = (corner == 0 || corner == 3) ? mCropRect.right : mCropRect.left;
        float fixedY = (corner == 0 || corner == 1) ? mCropRect.bottom : mCropRect.top;
        float w = Math.max(MIN_SIZE, Math.abs(x - fixedX));
        float h = Math.max(MIN_SIZE, Math.abs(y - fixedY));
        // With a ratio, the height follows the width and vertical finger movement is ignored. A
        // width of 200 at ratio 2 gives a height of 100.
        if (mRatio > 0) h = w / mRatio;
        float signX = (corner == 0 || corner == 3) ? -1 : 1;
        float signY = (corner == 0 || corner == 1) ? -1 : 1;
        RectF r = new RectF(Math.min(fixedX, fixedX + signX * w), Math.min(fixedY, fixedY + signY * h),
                Math.max(fixedX, fixedX + signX * w), Math.max(fixedY, fixedY + signY * h));
        // A frame that would leave the picture, as a fixed ratio or MIN_SIZE can cause, is dropped
        // and the old frame kept.
        if (mImageRect.contains(r)) mCropRect.set(r);
    }
}
