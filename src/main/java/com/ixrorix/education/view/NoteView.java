/*
 * Shows one page bitmap from a list in an image view whose image matrix holds the current scale
 * and offset, and paints a book-style page turn over it. Both gesture detectors see every touch: a
 * one-finger drag pans the matrix, and a double tap animates toward a target scale. Panning, pinch
 * scaling and animated scaling all end in removeBorderAndTranslationCenter, which pulls the mapped
 * bitmap back to the view edges or centers it. The first global layout after a bitmap is set
 * derives the initial, middle, maximum and minimum scales. For a page turn, the caller passes the
 * direction and touch point to setChangeMove, and setScrollToNext starts a Scroller whose position
 * computeScroll writes back into that point for onDraw.
 */
package com.ixrorix.education.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.widget.Scroller;

import androidx.appcompat.widget.AppCompatImageView;

import com.ixrorix.education.R;

import java.util.ArrayList;
import java.util.List;

public class NoteView extends AppCompatImageView implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Drives the automatic finish of a page turn; computeScroll copies its current position into
     * touchPt on each frame.
     */
    private Scroller mScroller;
    private Configuration mConfiguration;
    /**
     * Stays true until onGlobalLayout has derived the scale limits from a bitmap; initBitmaps sets
     * it again so the next layout pass recomputes them.
     */
    private boolean mIsOneLoad = true;

    /**
     * Read once in the constructor, so a later orientation change is not picked up by an existing
     * view; it selects the fitting and clamping rules.
     */
    private boolean isLandscape;
    /**
     * The single matrix holding scale and translation; gestures, drawForceImage and getMatrixRectF
     * all read or rewrite it.
     */
    private Matrix mScaleMatrix;
    private ScaleGestureDetector mScaleGestureDetector;
    private GestureDetector gestureDetector;
    private int pointCount = 0;
    /**
     * Pages indexed by nowPage; entries may be null, and the drawing paths check for that before
     * use.
     */
    private List<Bitmap> mBitmaps;
    /**
     * The current page; getMatrixRectF and the scale limits are based on its size, and when it is
     * null onDraw paints no page.
     */
    private Bitmap bitmap;
    private int nowPage = 0;
    private int lastTouchX;
    private GradientDrawable shadowDrawableRL;
    private GradientDrawable shadowDrawableLR;
    /**
     * (-1, -1) means no page turn is in progress, and drawPageEffect then paints only the static
     * page; panning and double taps reset it to that value.
     */
    private PointF touchPt;
    private ColorMatrixColorFilter mColorMatrixFilter;
    /**
     * Holds LeftToRight or RightToLeft; with its initial 0 neither drawPageEffect branch runs,
     * while setScrollToNext treats any value other than RightToLeft as the previous-page case.
     */
    private int ScrollDire = 0;
    /**
     * Size of this view as reported by onSizeChanged, not of the display; the page-turn geometry
     * uses these values.
     */
    private int screenWidth, screenHeight;

    private float mInitScale;//初始缩放值
    private float mMidScale;//双击缩放后的中间值
    private float mMaxScale;//最大值
    /**
     * Computed as display height over bitmap height; scaleEnd uses it as the lower bound only in
     * landscape.
     */
    private float mMinScale;//最小值


    /**
     * When false, double taps and the scale flags are ignored; single taps and drag panning are
     * not gated by it.
     */
    boolean touchable = true;
    /**
     * While true, one-finger drags do not pan the image; setScrollToNext, scale and scaleEnd clear
     * it.
     */
    boolean isScroll = false;
    int LeftToRight = 1;
    int RightToLeft = 2;
    //滚动不改变当前页
    boolean noChangePosition = false;

    boolean isScale = false;
    float scales = 0;


    /**
     * x_scroll is the fold line, recomputed on every draw as touchPt.x minus gap (previous page)
     * or plus gap (next page).
     */
    float x_scroll, gap;  //gap:触摸边框距离
    /**
     * Horizontal position where the turn started; a release has to be more than 20 px past it to
     * complete the turn.
     */
    float start_x;


    /**
     * While it is running, new double-tap or snap-back scale animations are refused.
     */
    private ValueAnimator mAnimator;
    private View.OnClickListener onClickListener;

    /**
     * When false, drawBgImage paints nothing; setChangeMove sets it again and setNowPage(int)
     * clears it once the fold is far off screen.
     */
    boolean autoChangePosition = true;
    /**
     * Runs parallel to mBitmaps; a non-empty entry makes the matching page get border lines.
     */
    List<String> picList;
    public NoteView(Context context) {
        this(context, null);
    }

    /**
     * Kept in its own field instead of being passed to the superclass; the gesture detector calls
     * it on a confirmed single tap and on a double tap.
     */
    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public NoteView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on attach and removed on detach, so onGlobalLayout only runs while the view
        // is in a window.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    /**
     * Empties the same list object passed to setBitmaps and recycles only the current page; the
     * other bitmaps are just dropped from the list.
     */
    public void onDestroy() {
        mBitmaps.clear();
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
        System.gc();
    }

    /**
     * Display metrics; heightPixels is the display height, which the minimum and landscape scales
     * use instead of the view height.
     */
    DisplayMetrics metrics;

    @Override
    public void onGlobalLayout() {
        if (mIsOneLoad) {
            int w = getWidth();
            int h = getHeight();
            float scale = 1;
            if (bitmap == null) {
                // Returns without clearing mIsOneLoad, so a later layout pass tries again once a
                // bitmap exists.
                return;
            }
            int dw = bitmap.getWidth();
            int dh = bitmap.getHeight();
            // The three portrait conditions cover every size combination, and each picks the same
            // width fit, so both orientations end with view width over bitmap width.
            if (!isLandscape) {
                // 如果图片的宽度大于控件的宽度，但是高度小于控件的高度，将其缩放至宽度与控件宽度相等
                if (dw > w && dh <= h) {
                    scale = w * 1.0f / dw;
                }
                // 如果图片的高度大于控件的高度，但是宽度小于控件的宽度，将其缩放至宽度与控件宽度相等
                if (dw <= w && dh > h) {
                    scale = w * 1.0f / dw;
                }
                // 如果是小图或者图片宽高都大于控件，将其缩放至宽度与控件宽度相等
                if ((dw <= w && dh <= h) || (dw >= w && dh >= h)) {
                    scale = w * 1.0f / dw;
                }
            } else {
                scale = w * 1.0f / dw;
            }
            mInitScale = scale;
            mMaxScale = 2.0f * mInitScale;
            mMidScale = 1.5f * mInitScale;
            mMinScale = metrics.heightPixels * 1.0f / dh;
            mIsOneLoad = false;
        }
    }

    public void setTouchAble(boolean touchable){
        this.touchable = touchable;
    }

    public NoteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // MATRIX scale type is needed for setImageMatrix to control where the drawable is placed.
        setScaleType(ScaleType.MATRIX);
        mConfiguration = getContext().getResources().getConfiguration();
        metrics = getContext().getResources().getDisplayMetrics();
        isLandscape = mConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE;
        mScaleMatrix = new Matrix();
        mBitmaps = new ArrayList<>();
        setImageMatrix(mScaleMatrix);
        // Shared stroke paint for the page border lines drawn in drawForceImage and drawBgImage.
        paint.setAntiAlias(true);
        paint.setAlpha(200);
        paint.setColor(getResources().getColor(R.color.colorWhiteGray));
        paint.setStyle(Paint.Style.STROKE);
        //放大缩小手势监听
        mScaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {

                if (!touchable){
                    return false;
                }
                if (pointCount == 2 && isScale) {
                }
                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                if (touchable)
                isScale = true;
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {

                if (touchable)
                isScale = false;
            }
        });
        //双击手势监听
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if(e2.getPointerCount() == 1 && !isScroll){
                    onTranslationImage(-distanceX, -distanceY);
                }
                return true;
            }

            //双击
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!touchable){
                    return false;
                }
                onDoubleDrowScale(e.getX(), e.getY());

                if (onClickListener != null) {
                    onClickListener.onClick(NoteView.this);
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return super.onFling(e1, e2, velocityX, velocityY);//速度
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (onClickListener != null) {
                    onClickListener.onClick(NoteView.this);
                }
                return true;
            }
        });
        // The sentinel that marks no page turn in progress; setChangeMove later replaces this
        // object with the caller's point.
        touchPt = new PointF(-1, -1);
        //设置书籍翻页效果
        int ShadowColor[] = new int[]{0xB0C0C0C0, 0x00C0C0C0};
        //右边-->左边
        shadowDrawableRL = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, ShadowColor);
        shadowDrawableRL.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        //左边-->右边
        shadowDrawableLR = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, ShadowColor);
        shadowDrawableLR.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        mScroller = new Scroller(context);
        // A 4x5 color matrix, one row for each output channel R, G, B and A; it tints the mirrored
        // back of the turning page through mPaint.
        ColorMatrix cm = new ColorMatrix();
        float ma[] = new float[]{
                0.1f, 0.2f, 0.6f, 0, 0,
                0.1f, 0.2f, 0.6f, 0, 0,
                0.2f, 0.4f, 0.4f, 0, 0,
                0, 0, 0, 0.2f, 0
        };
        cm.set(ma);
        mColorMatrixFilter = new ColorMatrixColorFilter(cm);
    }

    /**
     * Called on release during a page turn. Example, next page: start_x 900, touchPt.x 600, gap
     * 50, width 1080; 600 < 880, so dx = -1730 and the point ends at -1130, putting the fold off
     * the left edge. Example, previous page: start_x 100, touchPt.x 400 > 120, so dx = 1810 and
     * the point ends at 2210.
     */
    public void setScrollToNext(boolean isScroll) {
        // Leaves without action when nowPage is out of range or its page is null.
        if (nowPage > mBitmaps.size() - 1) {
            return;
        }
        if (mBitmaps.get(nowPage) == null) {
            return;
        }
        if (isScroll) {
            noChangePosition = false;
            int dy = 0;
            int dx = 0;
            this.isScroll = false;
            //RightToLeft：下一页
            if (ScrollDire == RightToLeft) {
                if (touchPt.x < start_x - 20) {
                    dx = -(int) (touchPt.x + screenWidth + gap);
                } else {
                    dx = (int) x_scroll + screenWidth;
                    noChangePosition = true;
                }
            }
            //LeftToRight:上一页
            else {
                if (touchPt.x > start_x + 20) {
                    dx = (int) (screenWidth - touchPt.x + screenWidth + gap);
                } else {
                    dx = -(int) x_scroll - screenWidth;
                    noChangePosition = true;
                }
            }
            // dy stays 0, so only x moves, over 1800 ms.
            mScroller.startScroll((int) touchPt.x, (int) touchPt.y, dx, dy, 1800);
        }
    }

    //缩放
    public void scale(ScaleGestureDetector mScaleGestureDetector) {
        isScroll = false;
        float mCurrentScale = getScale();
        float scaleFactor = mScaleGestureDetector.getScaleFactor();//缩放比例
        scales = scaleFactor;
        mScaleMatrix.postScale(scaleFactor, scaleFactor, mScaleGestureDetector.getFocusX(), mScaleGestureDetector.getFocusY());
        setImageMatrix(mScaleMatrix);
        removeBorderAndTranslationCenter();
    }

    /**
     * Height in the bitmap's own pixels, before the matrix is applied.
     */
    public int getBitmapHeight() {
        return bitmap.getHeight();
    }

    //获取图片的宽高
    public float getDrawableHeight() {
        RectF rectF = getMatrixRectF();
        if (rectF == null) {
            return 0;
        } else {
            return rectF.height();
        }
    }

    public float getDrawableWidth() {
        RectF rectF = getMatrixRectF();
        if (rectF == null) {
            return 0;
        } else {
            return rectF.width();
        }
    }

    //缩放结束
    public void scaleEnd(ScaleGestureDetector mScaleGestureDetector) {
        isScroll = false;
        float scale = getScale();
        float scaleFactor = mScaleGestureDetector.getScaleFactor();
        scale = scale * scaleFactor;
        if (!isLandscape) {
            if (scale < mInitScale) {
                float topScale = mInitScale;
                scaleAnimation(topScale, getWidth() / 2, getHeight() / 2);
            } else if (scale > mMaxScale) {
                float topScale = mMaxScale;
                scaleAnimation(topScale, getWidth() / 2, getHeight() / 2);
            } else {
            }
            float values[] = new float[9];
            mScaleMatrix.getValues(values);
        } else {
            if (scale > mInitScale) {
                float topScale = mInitScale;
                scaleAnimation(topScale, getWidth() / 2, getHeight() / 2);
            } else if (scale < mMinScale) {
                // Equals the mMinScale formula, display height over bitmap height.
                float topScale = (metrics.heightPixels * 1.0f) / getBitmapHeight();
                scaleAnimation(topScale, getWidth() / 2, getHeight() / 2);
            } else {

            }
            float values[] = new float[9];
            mScaleMatrix.getValues(values);
        }
        postInvalidate();
    }

    //获取偏移
    public float getTransX() {
        float value[] = new float[9];
        mScaleMatrix.getValues(value);
        return value[Matrix.MTRANS_X];
    }

    public float getTransY() {
        float value[] = new float[9];
        mScaleMatrix.getValues(value);
        return value[Matrix.MTRANS_Y];
    }

    //平移
    private void onTranslationImage(float x, float y) {
        touchPt.set(-1, -1);
        RectF rect = getMatrixRectF();
        if (rect == null) {
            return;
        }
        if (rect.width() <= getWidth()) {
            x = 0;
        }
        if (rect.height() <= getHeight()) {
            y = 0;
        }
        if (x == 0 && y == 0) {
            return;
        }
        mScaleMatrix.postTranslate(x, y);
        setImageMatrix(mScaleMatrix);
        removeBorderAndTranslationCenter();
    }

    /**
     * Returns 1 when the left edge sits exactly at 0, otherwise 2 when the right edge is at or
     * inside the view width, otherwise 0; the left edge is checked first.
     */
    public int isBorder() {
        RectF rectF = getMatrixRectF();
        int width = getWidth();
        float left = rectF.left;
        float right = rectF.right;
        if (left == 0) {
            return 1;
        } else if (right <= width) {

            return 2;
        }
        return 0;
    }

    /**
     * Removes gaps at the edges or centers the image when it is smaller than the view. Example,
     * width 1080: an image 2000 wide with left at 40 gets deltaX -40; an image 800 wide with left
     * at 100 gets 540 - (400 + 100) = 40, so left becomes 140, the centered position.
     */
    private void removeBorderAndTranslationCenter() {
        RectF rectF = getMatrixRectF();
        if (rectF == null) {
            return;
        }
        float deltaX = 0.0f;
        float deltaY = 0.0f;
        int width = getWidth();
        int height = getHeight();
        float w = rectF.width();
        float h = rectF.height();
        float left = rectF.left;
        float right = rectF.right;
        float top = rectF.top;
        float bottom = rectF.bottom;
        //图片的宽度大于控件宽度，图片左或右留有空隙
        if (left > 0) {
            if (w > width) {
                deltaX = -left;
                // 如果视图比图片宽，将其居中
            } else {
                deltaX = (width * 1.0f / 2 - (w * 1.0f / 2 + left));
            }
        } else if (right < width) {
            if (w > width) {
                deltaX = width - right;
                // 如果视图比图片宽，将其居中
            } else {
                deltaX = (width * 1.0f / 2 - (w * 1.0f / 2 + left));
            }
        }

        // 图片的高度大于控件高度，图片上或下留有空隙
        if (top > 0) {
            if (h > height) {
                deltaY = -top;
            } else {
                deltaY = (height * 1.0f / 2 - (1.0f * h / 2 + top));
            }
        } else if (bottom < height) {
            if (h > height) {
                deltaY = height - bottom;
                // 如果视图比图片高，将其居中
            } else {
                deltaY = (height * 1.0f / 2 - (1.0f * h / 2 + top));
            }
        }
        mScaleMatrix.postTranslate(deltaX, deltaY);
        setImageMatrix(mScaleMatrix);
        postInvalidate();
    }

    //双击缩放
    private void onDoubleDrowScale(float x, float y) {
        if (null != mAnimator && mAnimator.isRunning()) {
            return;
        }
        touchPt.set(-1, -1);
        float topScale = getDoubleDrowScale(x, y);
        scaleAnimation(topScale, x, y);
    }

    /**
     * setTranslate replaces the whole matrix, so any scale is dropped and only the given offset
     * remains before realignment; it does nothing while the current y offset is exactly 0.
     */
    public void setTranslation(float x, float y) {

        if (getTransY() == 0) {
            return;
        }
        mScaleMatrix.setTranslate(x, y);
        setImageMatrix(mScaleMatrix);
        removeBorderAndTranslationCenter();
    }

    /**
     * Each update applies value / getScale() as a relative factor, so the matrix reaches the
     * animated value whatever the last step was. Example: current 1.5 and value 2.0 give a factor
     * of about 1.333.
     */
    private void scaleAnimation(float topScale, final float x, final float y) {
        if (null != mAnimator && mAnimator.isRunning()) {
            return;
        }
        mAnimator = ObjectAnimator.ofFloat(new float[]{getScale(), topScale});
        mAnimator.setDuration(0);
        mAnimator.setInterpolator(new AccelerateInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                float factor = value / getScale();
                mScaleMatrix.postScale(factor, factor, x, y);
                setImageMatrix(mScaleMatrix);
                removeBorderAndTranslationCenter();
            }
        });
        mAnimator.start();
    }

    /**
     * Snaps a current scale within 0.05 of a limit onto that limit, so rounding drift does not
     * break the comparisons below. Portrait: below init it goes to the middle scale, otherwise
     * back to init, so 1.2 with init 1.5 targets 2.25. Landscape: any scale other than init
     * returns to init, and at init the target is display height over the current drawn height.
     */
    private float getDoubleDrowScale(float x, float y) {
        float maxStdDelta = 0.05f;
        float mCurrentScale = getScale();
        if (Math.abs(mInitScale - mCurrentScale) < maxStdDelta) {
            mCurrentScale = mInitScale;
        }
        if (Math.abs(mMaxScale - mCurrentScale) < maxStdDelta) {
            mCurrentScale = mMaxScale;
        }
        if (Math.abs(mMinScale - mCurrentScale) < maxStdDelta) {
            mCurrentScale = mMinScale;
        }
        float topScale = 0;
        if (isLandscape) {
            if (mCurrentScale != mInitScale) {
                topScale = mInitScale;
            } else {
                topScale = metrics.heightPixels / getDrawableHeight();
            }
        } else {
            if (mCurrentScale < mInitScale) {
                topScale = mMidScale;
            } else {
                topScale = mInitScale;
            }
        }
        return topScale;
    }

    //获取matrix的方框
    private RectF getMatrixRectF() {
        // This is the bitmap's bounds mapped through the current matrix, or null without a bitmap.
        if (bitmap == null) {
            return null;
        }
        int drawableIntrinsicWidth = bitmap.getWidth();
        int drawableIntrinsicHeight = bitmap.getHeight();
        RectF rectF = new RectF(0, 0, drawableIntrinsicWidth, drawableIntrinsicHeight);
        mScaleMatrix.mapRect(rectF);
        return rectF;
    }

    //获取当前缩放值
    private float getScale() {
        float[] values = new float[9];
        mScaleMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    //判断是否可以滑动控件的容器是否可以刷新用
    @Override
    public boolean canScrollHorizontally(int direction) {
        RectF rectF = getMatrixRectF();
        if (null == rectF || rectF.isEmpty()) {
            return false;
        }
        if (direction > 0) {  //canScrollHorizontally 如果要松开自动刷新的滑动控件里面必须复写这个方法
            return rectF.right >= getWidth() + 1;
        } else {
            return rectF.left <= -1.0f;
        }
    }

    @Override
    public boolean canScrollVertically(int direction) {
        RectF rectF = getMatrixRectF();
        if (null == rectF || rectF.isEmpty()) {
            return false;
        }
        if (direction > 0) {//canScrollVertically 如果要松开自动刷新的滑动控件里面必须复写这个方法
            return rectF.bottom >= getHeight() + 1;
        } else {
            return rectF.top <= -1.0f;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Uses a non-short-circuit OR, so the gesture detector receives every event even when the
        // scale detector returns true.
        return mScaleGestureDetector.onTouchEvent(event) | gestureDetector.onTouchEvent(event);
    }

    //翻页动画
    public void setChangeMove(int direction, PointF pt, float gap, float startX) {
        ScrollDire = direction;
        touchPt = pt;
        this.gap = gap;
        this.start_x = startX;
        autoChangePosition = true;
        noChangePosition = true;
        mScroller.abortAnimation();
        postInvalidate();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            touchPt.x = mScroller.getCurrX();
            touchPt.y = mScroller.getCurrY();
            postInvalidate();
        }
        super.computeScroll();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        screenWidth = w;
        screenHeight = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawPageEffect(canvas);
        super.onDraw(canvas);
    }

    /**
     * Sees every event before normal dispatch; its return value is ignored, so it cannot consume
     * events.
     */
    private View.OnTouchListener mTouchListener;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mTouchListener != null) mTouchListener.onTouch(this, ev);
        return super.dispatchTouchEvent(ev);
    }

    public void setmTouchListener(OnTouchListener mTouchListener) {
        this.mTouchListener = mTouchListener;
    }

    public void setNowPage() {
        if (noChangePosition) {
            return;
        }
        if (ScrollDire == RightToLeft) {
            if (nowPage + 1 > mBitmaps.size()) {

            } else {
                int page = nowPage + 1;
            }
        } else if (ScrollDire == LeftToRight) {
        }

    }

    //强制绘制变换后的位置
    Paint paint = new Paint();

    /**
     * Rewrites mScaleMatrix on every draw, keeping only the current y offset. Landscape uses a 10
     * px x offset and the initial scale; portrait centers the unscaled bitmap, for example (1080 -
     * 720) / 2 = 180. The page is drawn 15 px lower, and the canvas is shifted back afterwards.
     */
    private void drawForceImage(Canvas canvas) {
        Paint mPaint = new Paint();

        if (0 <= nowPage && nowPage <= mBitmaps.size() - 1) {
            if (isLandscape) {
                mScaleMatrix.setTranslate(10, getTransY());
                mScaleMatrix.postScale(mInitScale, mInitScale, 0, getTransY());
                setImageMatrix(mScaleMatrix);
            } else {
                float translateX = (getWidth() - mBitmaps.get(nowPage).getWidth()) / 2;
                mScaleMatrix.setTranslate(translateX, getTransY());
            }
            if (mBitmaps.get(nowPage) != null) {
                canvas.translate(0, 15);
                canvas.drawBitmap(mBitmaps.get(nowPage), mScaleMatrix, mPaint);
                canvas.translate(0, -15);
                // A non-empty picList entry adds border lines: top and bottom in portrait, left
                // and right in landscape.
                if (!picList.get(nowPage).equals("")) {
                    if (!isLandscape) {
                        // 画顶边和底边
                        canvas.drawLine(0, 0, getWidth(), 1, paint);
                        canvas.drawLine(0, getHeight() - 1, getWidth(), getHeight(), paint);

                    } else { // 画左边和右边
                        canvas.drawLine(0, 0, 1, getHeight(), paint);
                        canvas.drawLine(getWidth() - 1, 0, getWidth(), getHeight(), paint);
                    }
                }
            }
        }
    }

    /**
     * Switches the current bitmap without recomputing the scale limits. With a 1080 px width, a
     * fold below -540 or above 1620 stops the neighbouring page from being drawn.
     */
    public void setNowPage(int nowPage) {
        this.nowPage = nowPage;
        bitmap = mBitmaps.get(nowPage);
        if (x_scroll < -(screenWidth / 2) || x_scroll > screenWidth + (screenWidth / 2)) {
            if (autoChangePosition) {
                autoChangePosition = false;
            }
        }
        postInvalidate();
    }

    //画翻页的阴影动画
    private void drawBgImage(Canvas canvas, Path pathC) {
        Paint mPaint = new Paint();
        if (!autoChangePosition) {
            return;
        }
        if (ScrollDire == RightToLeft) {
            if (nowPage + 1 < mBitmaps.size() && mBitmaps.get(nowPage + 1) != null) {
                float translateX = (getWidth() - mBitmaps.get(nowPage + 1).getWidth()) / 2;
                canvas.save();
                canvas.clipPath(pathC, Region.Op.INTERSECT);
                canvas.drawColor(Color.parseColor("#FFF9F9F9"));
                canvas.translate(0, 15);
                canvas.drawBitmap(mBitmaps.get(nowPage + 1), translateX, 0, mPaint);
                canvas.translate(0, -15);
                if (!picList.get(nowPage + 1).equals("")) {
                    if (!isLandscape) {
                        canvas.drawLine(0, 0, getWidth(), 1, paint);
                        canvas.drawLine(0, getHeight() - 1, getWidth(), getHeight(), paint);
                    }
                }
                canvas.restore();
            }
        } else {
            if (nowPage - 1 >= 0) {
                if (mBitmaps.get(nowPage - 1) != null) {
                    float translateX = (getWidth() - mBitmaps.get(nowPage - 1).getWidth()) / 2;
                    canvas.save();
                    canvas.clipPath(pathC, Region.Op.INTERSECT);
                    canvas.drawColor(Color.parseColor("#FFF9F9F9"));
                    canvas.translate(0, 15);
                    canvas.drawBitmap(mBitmaps.get(nowPage - 1), translateX, 0, mPaint);
                    canvas.translate(0, -15);
                    if (!picList.get(nowPage - 1).equals("")) {
                        if (!isLandscape) {
                            canvas.drawLine(0, 0, getWidth(), 1, paint);
                            canvas.drawLine(0, getHeight() - 1, getWidth(), getHeight(), paint);
                        }
                    }
                    canvas.restore();
                }
            }
        }
    }

    /**
     * nowPage must be a valid index into mBitmaps; the scale limits are recomputed on the next
     * global layout pass.
     */
    private void initBitmaps() {
        if (mBitmaps.get(nowPage) == null) {
            return;
        }
        bitmap = mBitmaps.get(nowPage);
        postInvalidate();
        mIsOneLoad = true;
    }

    //翻页的动画
    private void drawPageEffect(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        drawForceImage(canvas);
        // Without an active turn, only the static page is drawn.
        if (touchPt.x == -1 || touchPt.y == -1) {
            return;
        }
        if (ScrollDire == LeftToRight) {
            //上一页
            x_scroll = touchPt.x - gap;
            float middle = x_scroll - x_scroll / 2;

            shadowDrawableLR.setBounds((int) x_scroll, 0,
                    (int) x_scroll + 30, screenHeight);
            shadowDrawableLR.draw(canvas);

            Rect start = new Rect((int) middle, 0, (int) x_scroll, screenHeight);

            Paint fb = new Paint();
            fb.setColor(Color.WHITE);
            canvas.drawRect(start, fb);

            Paint mPaint = new Paint();
            mPaint.setColorFilter(mColorMatrixFilter);
            Matrix matrix = new Matrix();
            // Mirroring maps x to an offset minus x, so the translation puts the bitmap's right
            // edge at the fold, shifted left by half the view's spare width.
            matrix.preScale(-1, 1);//镜像水平翻转
            matrix.postTranslate((int) x_scroll - (getWidth() - bitmap.getWidth()) / 2.0f, 15);
            canvas.save();
            canvas.clipRect(start);
            canvas.drawBitmap(mBitmaps.get(nowPage), matrix, mPaint);
            canvas.restore();

            Path bgPath = new Path();
            bgPath.addRect(new RectF(0, 0, middle, screenHeight), Path.Direction.CW);
            drawBgImage(canvas, bgPath);

        } else if (ScrollDire == RightToLeft) {
            //下一页
            x_scroll = touchPt.x + gap;

            shadowDrawableRL.setBounds((int) x_scroll - 30, 0,
                    (int) x_scroll, screenHeight);
            shadowDrawableRL.draw(canvas);
            float middle = x_scroll + (screenWidth - x_scroll) / 2;

            Rect start = new Rect((int) x_scroll, 0, (int) middle, screenHeight);

            Paint fb = new Paint();
            fb.setColor(Color.WHITE);
            canvas.drawRect(start, fb);

            Paint mPaint = new Paint();
            mPaint.setColorFilter(mColorMatrixFilter);
            Matrix matrix = new Matrix();
            matrix.preScale(-1, 1);//镜像水平翻转
            // After mirroring, the bitmap's right edge lands at the fold plus half the view's
            // spare width, and the page extends right into the strip.
            matrix.postTranslate(x_scroll + bitmap.getWidth() + (getWidth() - bitmap.getWidth()) / 2.0f, 15);
            canvas.save();
            canvas.clipRect(start);
            canvas.drawBitmap(mBitmaps.get(nowPage), matrix, mPaint);
            canvas.restore();

            Path bgPath = new Path();
            bgPath.addRect(new RectF(middle, 0, screenWidth, screenHeight), Path.Direction.CW);
            drawBgImage(canvas, bgPath);
        }

    }

    String path;

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Keeps the given list object; a null list is stored without calling initBitmaps.
     */
    public void setBitmaps(List<Bitmap> bitmaps) {
        mBitmaps = bitmaps;
        if (mBitmaps != null) {
            initBitmaps();
        }
    }

    List<Integer> pageList;

    /**
     * Sets the page index and lists without changing the bitmap or redrawing. picList must be
     * parallel to mBitmaps because drawing reads both at the same index.
     */
    public void setInit(int nowPage, List<Integer> mListPage, List<String> picList) {
        this.nowPage = nowPage;
        this.pageList = mListPage;
        this.picList = picList;
    }
}
