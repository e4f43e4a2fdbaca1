/*
 * Shows an image that can be pinched, panned and double-tapped, all by editing one Matrix that is
 * pushed to the view with setImageMatrix. On the first global layout with a drawable, it fits the
 * image to the view width and derives the minimum, middle and maximum scales from that fit. Pinch
 * steps come from ScaleGestureDetector, while pans, double taps and single taps come from
 * GestureDetector. Every change ends with a boundary pass that pins image edges to the view or
 * centres a smaller image. When a pinch ends, the scale snaps back into a range chosen by the
 * orientation read at construction.
 */
package com.ixrorix.education.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 自定义ImageView支持图片缩放和移动
 */

public class ExtendView extends AppCompatImageView implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * The fit-to-width scale from the first layout; the others are fixed multiples of it: middle
     * 1.5x, maximum 3x and minimum 0.5x.
     */
    private float mInitScale;
    private float mMidScale;
    private float mMaxScale;
    private float mMinScale;
    private Matrix mScaleMatrix;
    /**
     * Cleared once the first layout has set up the matrix, so later layouts leave the user's zoom
     * alone.
     */
    private boolean mIsOneLoad = true;
    private Configuration mConfiguration;
    /**
     * Read once in the constructor; chooses which snap range scaleEnd and double tap use.
     */
    private boolean isLandscape;


    private ScaleGestureDetector mScaleGestureDetector;
    private GestureDetector gestureDetector;
    /**
     * Pointer count of the latest touch event; pinch steps apply only with exactly two fingers
     * down.
     */
    private int pointCount = 0;
    /**
     * Gates pinch and double tap only; single-finger panning and single taps still work when this
     * is false.
     */
    boolean touchable = true;
    boolean isScale = false;//是否正在缩放
    float scales = 0;//缩放倍数值
    private int function = 0;

    public ExtendView(Context context) {
        this(context, null);
    }

    public ExtendView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Held here instead of being passed to View, and onTouchEvent skips the View handling, so
     * clicks arrive only through a confirmed single tap, never on the first tap of a double tap.
     */
    private View.OnClickListener onClickListener;

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        this.onClickListener = l;
    }

    public ExtendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The MATRIX scale type is what makes setImageMatrix take effect.
        setScaleType(ImageView.ScaleType.MATRIX);

        mConfiguration = getContext().getResources().getConfiguration();
        metrics = getContext().getResources().getDisplayMetrics();
        isLandscape = mConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE;
        mScaleMatrix = new Matrix();
        mScaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (!touchable) {
                    return false;
                }
                if (pointCount == 2 && isScale) {
                    scale(detector);
                }
                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                if (touchable) {
                    isScale = true;
                }
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                if (touchable) {
                    isScale = false;
                    scaleEnd(detector);
                }
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // GestureDetector reports distance as previous minus current position, so negating
                // it moves the image with the finger; multi-finger drags are left to the pinch.
                if (e2.getPointerCount() == 1) {
                    onTranslationImage(-distanceX, -distanceY);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!touchable) {
                    return false;
                }
                onDoubleDrowScale(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return super.onFling(e1, e2, velocityX, velocityY);
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Fires only after the double-tap window passes without a second tap.
                if (onClickListener != null) {
                    onClickListener.onClick(ExtendView.this);
                }
                return true;
            }
        });

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the removal in onDetachedFromWindow, so the observer holds this view only
        // while it is attached.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void onGlobalLayout() {
        if (mIsOneLoad) {
            int width = getWidth();
            int height = getHeight();
            Drawable d = getDrawable();
            // Without a drawable the flag stays set, so setup retries on the next layout pass.
            if (d == null) {
                return;
            }
            int dw = d.getIntrinsicWidth();
            int dh = d.getIntrinsicHeight();
            float scale = 1.0f;
            if (!isLandscape) {
                scale = width * 1.0f / dw;
            } else {
                scale = (float) width/ dw;
            }
            mInitScale = scale;
            mMidScale = mInitScale * 1.5f;
            mMaxScale = mMidScale * 2.0f;
            mMinScale = mInitScale * 0.5f;
            // With a view 1080 wide and a drawable 540 wide, the scale is 2 and the translation is
            // 270. Scaling about (540, 0) then maps the edges 270 and 810 to 0 and 1080, so the
            // image fills the width from the top.
            float translationX = width * 1.0f / 2 - dw / 2;
            mScaleMatrix.postTranslate(translationX, 0);
            mScaleMatrix.postScale(mInitScale, mInitScale, (width * 1.0f) / 2, 0);
            setImageMatrix(mScaleMatrix);
            removeBorderAndTranslationCenter();
            mIsOneLoad = false;
        }
    }

    DisplayMetrics metrics;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        pointCount = event.getPointerCount();
        // The non-short-circuit | makes both detectors see every event, even when the first one
        // consumes it.
        return mScaleGestureDetector.onTouchEvent(event) | gestureDetector.onTouchEvent(event);
    }


    /**
     * @desc 缩放，使用Matrix来实现缩放功能
     */
    public void scale(ScaleGestureDetector detector) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        float scale = getScale();
        scales = detector.getScaleFactor();
        // Each step multiplies the current matrix by the incremental factor about the finger
        // midpoint, then the boundary pass closes any gap.
        mScaleMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
        setImageMatrix(mScaleMatrix);
        //边界检测
        removeBorderAndTranslationCenter();
    }

    public void scaleEnd(ScaleGestureDetector detector) {
        float scale = getScale();
        // Portrait keeps the result between the fit scale and the maximum, and landscape between
        // the minimum and the fit scale; an out-of-range result is animated to the nearest limit
        // about the view centre.
        float scaleValue = detector.getScaleFactor() * scale;
        if (!isLandscape) {
            if (scaleValue < mInitScale) {
                scaleAnimation(mInitScale, getWidth() / 2, getHeight() / 2);
            } else if (scaleValue > mMaxScale) {
                scaleAnimation(mMaxScale, getWidth() / 2, getHeight() / 2);
            } else {
                float[] floats = new float[9];
                mScaleMatrix.getValues(floats);
            }
        } else {
            if (scaleValue > mInitScale) {
                scaleAnimation(mInitScale, getWidth() / 2, getHeight() / 2);
            } else if (scaleValue < mMinScale) {
                scaleAnimation(mMinScale, getWidth() / 2, getHeight() / 2);
            } else {
                float[] floats = new float[9];
                mScaleMatrix.getValues(floats);
            }
        }
    }

    /**
     * @desc 移动
     */
    private void onTranslationImage(float dx, float dy) {
        if (getDrawable() == null) {
            return;
        }
        RectF rectF = getMatrixRectF();
        // An axis where the image is no larger than the view is locked, since there is nothing
        // hidden to reveal.
        if (rectF.width() <= getWidth()) {
            dx = 0f;
        }
        if (rectF.height() <= getHeight()) {
            dy = 0f;
        }
        if (dx == 0 && dy == 0) {
            return;
        }
        mScaleMatrix.postTranslate(dx, dy);
        setImageMatrix(mScaleMatrix);
        removeBorderAndTranslationCenter();
    }

    public void setFunction(int function) {
        this.function = function;
    }

    /**
     * @desc 移动，缩放后，处理边界问题
     */
    private void removeBorderAndTranslationCenter() {
        RectF rectF = getMatrixRectF();
        if (rectF == null) {
            return;
        }
        float deltaX = 0;
        float deltaY = 0;
        int width = getWidth();
        int height = getHeight();
        float rect_w = rectF.width();
        float rect_h = rectF.height();
        float left = rectF.left;
        float right = rectF.right;
        float top = rectF.top;
        float bottom = rectF.bottom;

        // A gap at the left of a wider image is closed by moving left, a gap at the right by
        // moving right, and an image no wider than the view is centred. For a view 1080 wide, an
        // image 540 wide at left 100 gives deltaX = 540 - (270 + 100) = 170, which puts the image
        // at 270.
        if (left > 0) {
            if (rect_w > width) {
                //图片放大后左右滑动
                deltaX = -left;
            } else {
                deltaX = width * 1.0f / 2 - (rect_w * 1.0f / 2 + left);
            }
        } else if (right < width) {
            if (rect_w > width) {
                deltaX = width - right;
            } else {
                deltaX = width * 1.0f / 2 - (rect_w * 1.0f / 2 + left);
            }
        }

        if (top > 0) {
            if (rect_h > height) {
                deltaY = -top;
            } else {
                deltaY = height * 1.0f / 2 - (rect_h * 1.0f / 2 + top);
            }
        } else if (bottom < height) {
            if (rect_h > height) {
                deltaY = height - bottom;
            } else {
                deltaY = height * 1.0f / 2 - (rect_h * 1.0f / 2 + top);
            }
        }
        mScaleMatrix.postTranslate(deltaX, deltaY);
        setImageMatrix(mScaleMatrix);
    }


    private ValueAnimator mAnimator;

    private void onDoubleDrowScale(float x, float y) {
        if (mAnimator != null && mAnimator.isRunning()) return;

        float drowScale = getDoubleDrowScale(x, y);
        scaleAnimation(drowScale, x, y);
    }

    private void scaleAnimation(final float drowScale, final float x, final float y) {
        // A request that arrives while the animator runs is dropped, not queued.
        if (mAnimator != null && mAnimator.isRunning()) return;
        mAnimator = ObjectAnimator.ofFloat(getScale(), drowScale);
        // A zero duration makes the animator jump straight to the target in one update.
        mAnimator.setDuration(0);
        mAnimator.setInterpolator(new AccelerateInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (float) animation.getAnimatedValue();
                // The target is an absolute scale, so the matrix is scaled by target over current;
                // a current scale of 2 and a target of 3 give 1.5.
                float scale = animatedValue / getScale();
                mScaleMatrix.postScale(scale, scale, x, y);
                setImageMatrix(mScaleMatrix);
                removeBorderAndTranslationCenter();

            }
        });
        mAnimator.start();
    }


    private float getDoubleDrowScale(float x, float y) {
        float s = 0.05f;
        float scale = getScale();
        // A scale within 0.05 of a known level counts as that level, which absorbs float drift
        // from repeated post-multiplication.
        if (Math.abs(mInitScale - scale) < s) {
            scale = mInitScale;
        }
        if (Math.abs(mMaxScale - scale) < s) {
            scale = mMaxScale;
        }
        if (Math.abs(mMinScale - scale) < s) {
            scale = mMinScale;
        }
        float drowScale;
        // In landscape, any zoom returns to the fit scale, and at the fit scale a double tap zooms
        // until the drawable bounds height times the scale equals the display height, so 1500 /
        // 500 gives 3. Portrait toggles between the fit and middle scales.
        if (isLandscape) {
            if (scale != mInitScale) {
                drowScale = mInitScale;
            } else {
                float drowable_height = getDrawable().getBounds().height();
                drowScale = metrics.heightPixels / drowable_height;
            }
        } else {
            if (scale == mInitScale) {
                drowScale = mMidScale;
            } else {
                drowScale = mInitScale;
            }
        }
        return drowScale;
    }

    private RectF getMatrixRectF() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return null;
        }
        // Mapping the drawable's size through the image matrix gives the image's on-screen
        // rectangle in view coordinates.
        RectF rectF = new RectF(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        Matrix matrix = getImageMatrix();
        matrix.mapRect(rectF);
        return rectF;
    }

    private float getScale() {
        float[] floats = new float[9];
        mScaleMatrix.getValues(floats);
        // All scaling here is uniform and nothing rotates, so the X scale entry stands for the
        // whole zoom.
        return floats[Matrix.MSCALE_X];
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        RectF rect = getMatrixRectF();
        if (rect == null) {
            return false;
        }
        if (rect.isEmpty()) {
            return false;
        }
        // A positive direction asks about content to the right, and the answer is true only when
        // the image reaches at least one pixel past that edge, so a parent can take the drag once
        // the edge is shown.
        if (direction > 0) {
            if (rect.right >= getWidth() + 1) {
                return true;
            }
        } else {
            if (rect.left <= -1) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        RectF rect = getMatrixRectF();
        if (rect == null) {
            return false;
        }
        if (rect.isEmpty()) {
            return false;
        }
        // Applies the same one-pixel test to the bottom and top edges.
        if (direction > 0) {
            if (rect.bottom >= getHeight() + 1) {
                return true;
            }
        } else {
            if (rect.top <= -1) {
                return true;
            }
        }
        return false;
    }


}
