/*
 * A paged image reader view that shows one bitmap of a list at a time. It lets the user
 * pinch-zoom, double-tap zoom and drag the page, draws dashed rounded boxes read from a per-page
 * XY.txt file, and animates a page turn with a mirrored, faded fold strip. All placement goes
 * through the shared mScaleMatrix, and removeBorderAndTranslationCenter re-clamps it after each
 * change. During a page turn, onTouchEvent tracks one finger and starts mScroller, computeScroll
 * moves touchPt, drawPageEffect draws from touchPt, and setNowPage switches pages once the fold
 * edge leaves the screen. setBitmaps and setPath must be called before the first size change,
 * because onSizeChanged reads the list, the page numbers and the folder.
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
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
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
import com.ixrorix.education.activity.ReadActivity;
import com.ixrorix.education.bean.SettingBean;
import com.ixrorix.education.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements OnGlobalLayoutListener so the first fit scale is computed only after the view has a
 * real size. Zoom limits and the current zoom are also written to the static
 * ReadActivity.preScale, and ReadActivity.scale and rewidth are read from there.
 */
public class NewImageView extends AppCompatImageView implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * The page currently shown. Once initBitmaps, setNowPage or jump runs to the end, it is
     * mBitmaps.get(nowPage), and getMatrixRectF uses its size as the bounds it maps.
     */
    private Bitmap bitmap;
    /**
     * Lets onGlobalLayout do its fitting only once; it stays true until a layout pass finds a
     * non-null bitmap.
     */
    private boolean mIsOneLoad = true;
    private int pointCount = 0;//手指数量
    private int screenWidth;
    private int screenHeight;

    /**
     * Replaced by setBitmaps. The current page and its neighbours are swapped in place for copies
     * scaled to picwidth by picheight.
     */
    private List<Bitmap> mBitmaps = new ArrayList<>();
    /**
     * Page numbers that parallel mBitmaps; entry i names the subfolder of path whose XY.txt holds
     * the boxes for bitmap i.
     */
    List<Integer> pageList;
    private int nowPage = 0;
    private GestureDetector gestureDetector;
    private Matrix mScaleMatrix;
    private ScaleGestureDetector mScaleGestureDetector;
    /**
     * Zoom bounds as absolute matrix scales. mInitScale is the fit scale, mMidScale is 1.5 times
     * it and mMaxScale 2 times it. mMinScale makes the bitmap height equal the display height and
     * is used in landscape.
     */
    private float mMaxScale;
    private float mMidScale;
    private float mInitScale;
    private float mMinScale;
    /**
     * Kept so a second zoom animation cannot start while one is still running.
     */
    private ValueAnimator mAnimator;
    private scrollListener scrollListener;
    private scaleListener scaleListener;
    /**
     * Current page-turn point; (-1, -1) means no turn is in progress, and drawPageEffect then
     * draws only the current page.
     */
    private PointF touchPt;
    /**
     * Moves touchPt after the finger lifts, so the fold keeps animating to completion or back.
     */
    private Scroller mScroller;
    /**
     * 0 before any turn, then LeftToRight (1) when revealing the previous page or RightToLeft (2)
     * when revealing the next.
     */
    private int ScrollDire = 0;
    /**
     * X of the fold edge. drawPageEffect recomputes it from touchPt and gap; onTouchEvent and
     * computeScroll test it against the range -screenWidth/2 .. 1.5*screenWidth to tell whether a
     * turn is still visible.
     */
    float x_scroll;
    public onPageSelectLister onPageSelectLister;
    float down_x = 0, down_y = 0;
    boolean touchable = true;
    private View.OnClickListener onClickListener;
    boolean isScroll = false;

    int LeftToRight = 1, RightToLeft = 2;
    private onFigueScaleListener onFigueScaleListener;
    public onChangePageMoveListener onChangePageMove;
    onScrollingListener scrollingListener;
    private GradientDrawable shadowDrawableRL, shadowDrawableLR;
    private boolean forbidScroll = false;
    private ColorMatrixColorFilter mColorMatrixFilter;
    private int lastTouchX;
    /**
     * Edge state captured on ACTION_DOWN from isBorder(): 1 means the image touches the left edge,
     * 2 the right edge, 0 neither.
     */
    int isBorder = 0;
    /**
     * Goes false as soon as a second finger appears and back to true only on ACTION_UP, so the
     * tail of a pinch never starts a page turn.
     */
    boolean isTwoFigureUp = true;
    /**
     * Set when a released turn did not pass the 20 px threshold; setNowPage then returns without
     * changing the page.
     */
    boolean noChangePosition = false;
    public onNowPageListener onnowPageListener;
    Handler handler = new Handler();
    /**
     * Displayed page size computed by getDisplaySize; getBitmapHeight returns dh, and landscape
     * zoom levels divide the display height by it. onGlobalLayout and setL use locals of the same
     * names.
     */
    int dw = 0;
    int dh = 0;
    boolean isScale = false;
    /**
     * Last raw scale factor from the pinch detector.
     */
    float scales = 0;

    public NewImageView(Context context) {
        this(context, null);
    }

    public NewImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Stored instead of passed to super, so the listener fires only from onSingleTapConfirmed,
     * after the tap position has gone to onTouchListener.
     */
    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public NewImageView(Context context, AttributeSet attrs, int defStyleAttr) {


        super(context, attrs, defStyleAttr);

        // MATRIX scale type is required for setImageMatrix(mScaleMatrix) to position the drawable.
        setScaleType(ScaleType.MATRIX);

        // Orientation is read once here, so isLandscape stays fixed for the life of this view
        // instance.
        mConfiguration = getContext().getResources().getConfiguration();
        metrics = getContext().getResources().getDisplayMetrics();
        isLandscape = mConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE;

        mScaleMatrix = new Matrix();

        // Dashed outline paint for the page boxes: 3 px wide, 20 px dashes with 20 px gaps, in the
        // theme colour.
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        //设置颜色
        strokePaint.setColor(getResources().getColor(R.color.colorTheme));

        //设置样式
        strokePaint.setStyle(Paint.Style.STROKE);

        //设置宽度
        strokePaint.setStrokeWidth(3);
        strokePaint.setPathEffect(new DashPathEffect(new float[]{20, 20}, 0));

        setImageMatrix(mScaleMatrix);

        // Pinch handling. onScaleBegin arms isScale, and onScale applies a step only with exactly
        // two pointers; touchable gates all three callbacks.
        mScaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.OnScaleGestureListener() {
            //该回调方法 手势每一次变化回调一次
            @Override
            public boolean onScale(ScaleGestureDetector detector) {

                if (!touchable) return false;

                if (pointCount == 2 && isScale) scale(detector);

                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {

                if (touchable) isScale = true;
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                if (touchable) {
                    // Snapping to the zoom limits happens once, at the end of the pinch, rather
                    // than on each step.
                    scaleEnd(detector);
                    isScale = false;
                }
            }
        });

        // Pan, double-tap and single-tap handling. It receives every event because onTouchEvent
        // combines the two detectors with a non-short-circuit OR.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                /**
                 * 处理图片拖拽
                 */
                if (e2.getPointerCount() == 1 && !isScroll) {
                    // GestureDetector reports the distance as previous minus current, so it is
                    // negated to move the image with the finger. Panning is skipped while a page
                    // turn is active.
                    onTranslationImage(-distanceX, -distanceY);
                }

                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!touchable) return false;
                onDoubleDrowScale(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return super.onFling(e1, e2, velocityX, velocityY);
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {


                // Reports the tap as a fraction of the bitmap size before notifying the click
                // listener.
                onSingleClick(e);

                if (onClickListener != null) {
                    onClickListener.onClick(NewImageView.this);
                }

                return true;
            }
        });

        this.touchPt = new PointF(-1, -1);

        // ARGB values that fade from a partly opaque grey to fully transparent, used for the 30 px
        // shadow beside the fold edge.
        int[] mShadowColors = new int[]{0xB0C0C0C0, 0x00C0C0C0};
        shadowDrawableRL = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, mShadowColors);

        shadowDrawableRL.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        shadowDrawableLR = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, mShadowColors);

        shadowDrawableLR.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        ColorMatrix cm = new ColorMatrix();

        // Standard 4x5 ColorMatrix. Each colour channel becomes a mix of R, G and B, and the last
        // row sets alpha to 0.2 times the source alpha, so the mirrored back of the turning page
        // draws tinted and mostly transparent.
        float[] array = new float[]{
                0.1f, 0.2f, 0.6f, 0, 0,
                0.1f, 0.2f, 0.6f, 0, 0,
                0.2f, 0.4f, 0.4f, 0, 0,
                0,    0,    0,    0.2f, 0};
        cm.set(array);

        mColorMatrixFilter = new ColorMatrixColorFilter(cm);

        mScroller = new Scroller(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Registered here and removed on detach, so onGlobalLayout fires only while the view is
        // attached.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    /**
     * Clears the list and recycles only the current page bitmap; the view should not be drawn
     * afterwards, because drawing reads both.
     */
    public void onDestroy() {
        mBitmaps.clear();
        if (null != bitmap && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
        System.gc();
    }

    /**
     * One-time fit after the first layout that has a bitmap. Example in portrait: view 1080x1920,
     * bitmap 2160x1440. Only the width is larger, so the scale is 1080/2160 = 0.5, mMidScale 0.75
     * and mMaxScale 1.0.
     */
    @Override
    public void onGlobalLayout() {
        if (mIsOneLoad) {

            if (bitmap == null) return;

            int width = getWidth();
            int height = getHeight();

            int dw = bitmap.getWidth();
            int dh = bitmap.getHeight();

            float scale = 1.0f;

            if (!isLandscape) {

                if (dw > width && dh <= height) {
                    //图片宽度大于控件宽度
                    scale = width * 1.0f / dw;
                }
                if (dw <= width && dh > height) {
                    //图片高度大于控件高度
                    scale = height * 1.0f / dh;
                }

                // Uses the smaller ratio when both sides are larger or both are smaller, so the
                // whole image fits; this overrides either case above.
                if ((dw <= width && dh <= height) || (dw >= width && dh >= height)) {
                    //图片宽高都小于或都大于控件宽高
                    scale = Math.min(width * 1.0f / dw, height * 1.0f / dh);
                }
            } else {
                // Landscape always fits the width, and the height may overflow and be panned.
                scale = width * 1.0f / dw;
            }


            mInitScale = scale;
            mMaxScale = scale * 2;
            mMidScale = scale * 1.5f;

            mMinScale = metrics.heightPixels * 1.0f / dh;
            // Offsets that centre the unscaled bitmap; in portrait the scale is then applied about
            // the view centre, so it stays centred.
            float dx = width * 1.0f / 2 - dw / 2;
            float dy = height * 1.0f / 2 - dh / 2;

            if (isLandscape) {

                // Landscape scales about the top-centre, so the page starts at its top edge
                // instead of being centred vertically.
                mScaleMatrix.postScale(mInitScale, mInitScale, width * 1.0f / 2, 0);
            } else {
                mScaleMatrix.postTranslate(dx, dy);
                mScaleMatrix.postScale(mInitScale, mInitScale, width * 1.0f / 2, height * 1.0f / 2);
            }

            setImageMatrix(mScaleMatrix);
            // Page box size used to rescale neighbour bitmaps and to turn box fractions into
            // pixels. Example: width 1080 and a 2000x3000 page give 1620 tall; in portrait with a
            // 1500 tall view this clamps to 1500x1000.
            picwidth = width;
            picheight = (int) (picwidth * (float) mBitmaps.get(nowPage).getHeight() / mBitmaps.get(nowPage).getWidth());
            if (picheight > height && !isLandscape) {
                picheight = height;
                picwidth = (int) (picheight * (float) mBitmaps.get(nowPage).getWidth() / mBitmaps.get(nowPage).getHeight());
            }

            mIsOneLoad = false;
        }
    }

    /**
     * Gates only pinch and double tap; dragging and page turning ignore this flag.
     */
    public void setTouchAble(boolean touchAble) {
        this.touchable = touchAble;
    }

    public void setForbidScroll(boolean forbidScroll) {
        this.forbidScroll = forbidScroll;
    }

    public void setOnScrollingListener(onScrollingListener scrollingListener) {
        this.scrollingListener = scrollingListener;
    }

    /**
     * X at ACTION_DOWN. It decides the turn direction and is the origin for the 100 px start and
     * 20 px commit thresholds.
     */
    float start_x;

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        pointCount = event.getPointerCount();

        // A second pointer disables page turning until the gesture's final ACTION_UP.
        if (pointCount == 2) {
            isTwoFigureUp = false;

        }
        // While the turn animation still has its edge within half a screen of the view, touches
        // are swallowed so a new gesture cannot break into it. Example, width 1080: the range is
        // -540..1620.
        if (!mScroller.isFinished()) {
            if (x_scroll >= -screenWidth / 2 && x_scroll <= screenWidth + screenWidth / 2)
                return false;
        }

        if (!isTwoFigureUp) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                isTwoFigureUp = true;
            }
        }

        // Page turning needs one finger, scrolling not forbidden, and no second finger since the
        // last ACTION_UP.
        if (pointCount == 1 && !forbidScroll && isTwoFigureUp) {

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Stops any unfinished turn animation and records whether the image sits at a
                // horizontal edge, which decides whether a drag may turn the page.
                mScroller.abortAnimation();

                isBorder = isBorder();

                start_x = event.getX();
            }
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // A zoomed page can be turned only when it already touches an edge, so dragging
                // inside a zoomed image pans instead; landscape has no such limit.
                if (isBorder != 0 || isLandscape) {

                    lastTouchX = (int) event.getX();

                    // While a turn is active, touchPt follows the finger, and lastTouchX becomes
                    // the previous point for the threshold test below.
                    if (isScroll) {
                        autoChangePosition = true;
                        lastTouchX = (int) touchPt.x;
                        touchPt.x = event.getX();
                        touchPt.y = event.getY();

                        postInvalidate();
                        if (onChangePageMove != null) {
                            onChangePageMove.onChange(ScrollDire, touchPt, gap, start_x);
                        }
                        scrollingListener.isScroll(true);
                    } else {
                        // Before the turn starts, the direction comes from the side of start_x the
                        // finger is on. gap is the distance from start_x to the edge the fold
                        // grows from. Example: width 1080 and start_x 900 give RightToLeft with
                        // gap 180, so the edge starts at 900 + 180 = 1080.
                        if (event.getX() < start_x) {
                            //右往左滑
                            ScrollDire = RightToLeft;
                            x_scroll = screenWidth;
                            gap = Math.abs(start_x - x_scroll);
                        } else {
                            ScrollDire = LeftToRight;
                            x_scroll = 0;
                            gap = start_x;
                        }
                    }

                    // After 100 px of travel the turn is allowed only if a page exists on that
                    // side. At a zoom other than ReadActivity.scale 1, the image must also touch
                    // the matching edge (left for the previous page, right for the next) or the
                    // view must be landscape. Each move re-evaluates this.
                    if (Math.abs(lastTouchX - start_x) > 100) {
                        if (ScrollDire == LeftToRight && nowPage - 1 >= 0 && ((ReadActivity.scale != 1 && (isBorder == 1 || isLandscape)) || ReadActivity.scale == 1)) {
                            isScroll = true;
                        } else if (ScrollDire == RightToLeft && nowPage + 1 < mBitmaps.size() && ((ReadActivity.scale != 1 && (isBorder == 2 || isLandscape)) || ReadActivity.scale == 1)) {
                            isScroll = true;
                        } else isScroll = false;
                    }
                }
            }

            // On release, a turn commits if the finger ended more than 20 px past start_x in the
            // turn direction; otherwise it rolls back. The page is reported to onPageSelectLister
            // now, before the animation ends.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (isScroll) {
                    noChangePosition = false;
                    isScroll = false;
                    autoChangePosition = true;
                    touchPt.x = event.getX();
                    touchPt.y = event.getY();
                    int dx = 0;
                    int dy = 0;

                    if (ScrollDire == RightToLeft) {
                        // Commit to the next page: dx moves touchPt to -(width + gap), which puts
                        // x_scroll at -width, beyond -width/2, so computeScroll switches pages.
                        if (event.getX() < start_x - 20) {
                            dx = -(int) (touchPt.x + getWidth() + gap);
                            onPageSelectLister.onSelect(nowPage + 1);
                        } else {
                            noChangePosition = true;
                            // Roll back: x_scroll ends at touchPt.x + x_scroll + width + gap, past
                            // 1.5*width. setNowPage then runs but returns at once because
                            // noChangePosition is set.
                            dx = (int) x_scroll + getWidth();
                            onPageSelectLister.onSelect(nowPage);
                        }
                    } else {

                        if (event.getX() > start_x + 20) {
                            // Commit to the previous page: touchPt ends at 2*width + gap, so
                            // x_scroll = 2*width, beyond 1.5*width.
                            dx = (int) (getWidth() - touchPt.x + getWidth() + (gap));
                            onPageSelectLister.onSelect(nowPage - 1);
                        } else {
                            noChangePosition = true;
                            // Roll back: touchPt ends at gap - width, so x_scroll = -width, off
                            // the left side.
                            dx = -((int) x_scroll) - getWidth();
                            onPageSelectLister.onSelect(nowPage);
                        }

                    }

                    postInvalidate();
                    // Only x changes (dy is 0), over 1800 ms; computeScroll reads the position on
                    // each frame.
                    mScroller.startScroll((int) touchPt.x, (int) touchPt.y, dx, dy, 1800);
                    scrollingListener.isScroll(false);
                }
            }
        }
        // The single | makes both detectors see every event, so pinch and tap or pan tracking stay
        // in step.
        return mScaleGestureDetector.onTouchEvent(event) | gestureDetector.onTouchEvent(event);
    }

    float bgLeft;
    float bgTop;

    /**
     * Maps the last ACTION_DOWN point through the inverse of mScaleMatrix into bitmap pixels, then
     * divides by the bitmap size. Example: scale 0.5, translation (0, 100), tap at (270, 400)
     * gives pixel (540, 600), which is (0.5, 0.5) of a 1080x1200 bitmap.
     */
    private void onSingleClick(MotionEvent event) {

        if (bitmap == null) return;

        // A single-finger move at the fit scale in portrait reports nothing, since it is a page
        // drag rather than a tap.
        if (event.getPointerCount() == 1 && event.getAction() == MotionEvent.ACTION_MOVE && getScale() == mInitScale && !isLandscape)
            return;

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            down_x = event.getX();
            down_y = event.getY();
        }

        float[] tmp = new float[2];
        Matrix outm = new Matrix();

        mScaleMatrix.invert(outm);
        outm.mapPoints(tmp, new float[]{down_x, down_y});

        float mx = tmp[0];
        float my = tmp[1];

        float width = bitmap.getWidth();
        float height = bitmap.getHeight();

        float mess_x = mx / width;
        float mess_y = my / height;

        onTouchListener.touch(mess_x, mess_y);
    }

    public onTouchListener onTouchListener;

    /**
     * Polls until the displayed page size is known: the first check runs after 300 ms, then again
     * every 100 ms while the bitmap is null, the width is 0 or the width exceeds the view. It then
     * posts a SettingBean on EventBus.
     */
    public void getDisplaySize() {
        displayRunnable = new Runnable() {
            @Override
            public void run() {
                dw = getWidth();

                if (bitmap != null) {
                    // Fits the view width first and clamps to the view height in portrait.
                    // Example: a 1080x1500 view with a 1000x1500 bitmap gives 1620, clamped to
                    // 1500, so the width becomes 1000.
                    dh = (int) (dw * (float) bitmap.getHeight() / bitmap.getWidth());

                    if (dh > getHeight() && !isLandscape) {
                        dh = getHeight();
                        dw = (int) (dh * (float) bitmap.getWidth() / bitmap.getHeight());
                    }
                } else {
                    handler.postDelayed(displayRunnable, 100);
                    return;
                }
                SettingBean settingBean = new SettingBean();
                settingBean.setWidth(dw);
                settingBean.setHeight(dh);

                if (handler != null) {
                    if (settingBean.getWidth() == 0 || settingBean.getWidth() > NewImageView.this.getWidth()) {
                        handler.postDelayed(displayRunnable, 100);
                    } else {
                        EventBus.getDefault().post(settingBean);
                        handler.removeCallbacks(displayRunnable);
                    }
                }
            }
        };
        handler.postDelayed(displayRunnable, 300);
    }

    Runnable displayRunnable;

    public void setOnTouchPointListener(NewImageView.onTouchListener onTouchPointListener) {
        this.onTouchListener = onTouchPointListener;
    }

    public interface onTouchListener {
        void touch(float x, float y);
    }

    public boolean getIsScale() {
        return isScale;
    }

    /**
     * Applies one incremental pinch step about the focus point. The listener and
     * ReadActivity.preScale receive the scale from before this step, and the result is then
     * clamped to the view edges.
     */
    public void scale(ScaleGestureDetector detector) {
        isScroll = false;
        float scale = getScale();
        float scaleFactor = detector.getScaleFactor();
        scales = scaleFactor;

        mScaleMatrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(), detector.getFocusY());

        setImageMatrix(mScaleMatrix);
        scaleListener.scale(scale, detector.getFocusX(), detector.getFocusY());

        ReadActivity.preScale = scale;
        removeBorderAndTranslationCenter();
    }

    public int getBitmapHeight() {
        return dh;
    }

    /**
     * 获取图片放大后的高度
     */
    public float getDrawableHeight() {
        RectF matrixRectF = getMatrixRectF();
        if (matrixRectF == null) {
            return 0;
        }
        return matrixRectF.height();

    }

    public float getDrawableWidth() {
        RectF matrixRectF = getMatrixRectF();
        if (matrixRectF == null) {
            return 0;
        }
        return matrixRectF.width();
    }

    /**
     * Snaps the final zoom into range. targetScale projects one more factor onto the current
     * scale, and the listener gets relative levels (1 for fit, 2 for max) rather than matrix
     * scales.
     */
    public void scaleEnd(ScaleGestureDetector detector) {
        isScroll = false;

        float scale = getScale();
        float targetScale = scale * detector.getScaleFactor();
        if (!isLandscape) {

            // Portrait: below the fit scale snaps back to fit, and above twice the fit scale snaps
            // to the maximum; otherwise the zoom stays and the translation is reported.
            if (targetScale < mInitScale) {

                scaleAnimation(mInitScale, getWidth() / 2, getHeight() / 2);
                scaleListener.scale(1, detector.getFocusX(), detector.getFocusY());
                ReadActivity.preScale = mInitScale;

            } else if (targetScale > mMaxScale) {

                scaleAnimation(mMaxScale, getWidth() / 2, getHeight() / 2);
                scaleListener.scale(2, detector.getFocusX(), detector.getFocusY());
                ReadActivity.preScale = mMaxScale;
            } else {
                float[] values = new float[9];
                mScaleMatrix.getValues(values);
                onFigueScaleListener.getTrans(values[2], values[5]);

                ReadActivity.preScale = getScale();
            }
        } else {
            // Landscape limits are reversed: zooming in past the width-fit returns to it, and
            // zooming out below the height-fit (mMinScale) snaps to the height-fit.
            if (targetScale > mInitScale) {
                scaleAnimation(mInitScale, getWidth() / 2, getHeight() / 2);
                scaleListener.scale(1, 0, 0);
                ReadActivity.preScale = 1;
            } else if (targetScale < mMinScale) {
                float minScale = metrics.heightPixels * 1.0f / bitmap.getHeight();
                scaleAnimation(minScale, getWidth() / 2, getHeight() / 2);
                scaleListener.scale(metrics.heightPixels * 1.0f / dh, detector.getFocusX(), detector.getFocusY());
                ReadActivity.preScale = metrics.heightPixels * 1.0f / dh;
            } else {

                float[] values = new float[9];
                mScaleMatrix.getValues(values);
                onFigueScaleListener.getTrans(values[2], values[5]);
                ReadActivity.preScale = getScale();
            }
        }

        postInvalidate();
    }

    public float getTransX() {
        float[] values = new float[9];
        mScaleMatrix.getValues(values);
        return values[Matrix.MTRANS_X];
    }

    public float getTransY() {
        float[] values = new float[9];
        mScaleMatrix.getValues(values);
        return values[Matrix.MTRANS_Y];
    }

    /**
     * 移动图片
     *
     * @param dx x轴移动距离
     * @param dy y轴移动距离
     */
    private void onTranslationImage(float dx, float dy) {
        touchPt.set(-1, -1);
        RectF rectF = getMatrixRectF();
        if (rectF.width() <= getWidth()) {
            dx = 0;
        }
        if (rectF.height() <= getHeight()) {
            dy = 0;
        }

        if (dx == 0 && dy == 0) return;

        scrollListener.scroll(dx, dy);
        setImageMatrix(mScaleMatrix);
        mScaleMatrix.postTranslate(dx, dy);
        removeBorderAndTranslationCenter();
    }

    /**
     * Uses exact equality with 0 on the left, which holds after removeBorderAndTranslationCenter
     * has clamped a wide image. A centred image narrower than the view has left > 0 and right <=
     * width, so it returns 2.
     */
    public int isBorder() {

        RectF rectF = getMatrixRectF();

        int width = getWidth();

        float left = rectF.left;
        float right = rectF.right;

        if (left == 0) {
            //在左边
            return 1;
        } else if (right <= width) {
            //在右边
            return 2;
        } else {
            return 0;
        }
    }

    /**
     * Keeps the image against the view edges when it is larger than the view and centres it when
     * smaller, on each axis separately. Example, width 1080: a 2000 wide rect at left 50 moves by
     * -50; an 800 wide rect at left 100 moves by 540 - (400 + 100) = 40 and is centred at
     * 140..940.
     */
    private void removeBorderAndTranslationCenter() {
        RectF rectF = getMatrixRectF();

        if (rectF == null) return;

        //图片宽高小于边界宽高处理
        int width = getWidth();
        int height = getHeight();


        float deltaX = 0;
        float deltaY = 0;

        float rectF_width = rectF.width();
        float rectF_height = rectF.height();

        float left = rectF.left;
        float right = rectF.right;
        float top = rectF.top;
        float bottom = rectF.bottom;

        if (left > 0) {
            if (rectF_width > width) {
                deltaX = -left;
            } else {
                deltaX = width * 1.0f / 2 - (rectF_width * 1.0f / 2 + left);
            }
        } else if (right < width) {
            if (rectF_width > width) {
                deltaX = width - right;
            } else {
                deltaX = width * 1.0f / 2 - (rectF_width * 1.0f / 2 + left);
            }
        }
        if (top > 0) {// 下移 ，  支持图片高度小于屏幕高度
            if (rectF_height > height) {
                deltaY = -top;
            } else {
                deltaY = height * 1.0f / 2 - (rectF_height * 1.0f / 2 + top);
            }
        } else if (bottom < height) {//上移
            if (rectF_height > height) {
                deltaY = height - bottom;
            } else {
                deltaY = height * 1.0f / 2 - (rectF_height * 1.0f / 2 + top);
            }
        }

        mScaleMatrix.postTranslate(deltaX, deltaY);

        scrollListener.scroll(deltaX, deltaY);
        setImageMatrix(mScaleMatrix);

        postInvalidate();

    }

    /**
     * Toggles the zoom on double tap. The animation uses absolute matrix scales, but the listener
     * receives relative levels: 1 or 1.5 in portrait, and 1 or the display height over dh in
     * landscape.
     */
    private void onDoubleDrowScale(float x, float y) {
        if (null != mAnimator && mAnimator.isRunning()) {
            return;
        }

        touchPt.set(-1, -1);

        float drowScale = getDoubleDrowScale(x, y);
        scaleAnimation(drowScale, x, y);

        if (isLandscape) {
            ReadActivity.preScale = drowScale;

            if (drowScale == mMinScale) {
                drowScale = metrics.heightPixels * 1.0f / dh;
            }
            if (drowScale == mInitScale) {
                drowScale = 1;
            }
        } else {
            if (drowScale == mInitScale) {
                drowScale = 1;
                ReadActivity.preScale = mInitScale;
            }
            if (drowScale == mMidScale) {
                drowScale = 1.5f;
                ReadActivity.preScale = mMidScale;
            }
        }


        if (scaleListener != null) scaleListener.scale(drowScale, x, y);
    }


    /**
     * True while a turn may still change the page. computeScroll clears it after calling
     * setNowPage, so the switch happens once, and drawBgImage draws nothing while it is false.
     */
    boolean autoChangePosition = true;
    /**
     * The first onSizeChanged builds the scaled neighbour pages; later ones only refit through
     * setL.
     */
    boolean init = true; //第一次进入
    private boolean showRect = true;

    /**
     * 平移到预制位置
     */
    public void setTranslation(float scaleX, float scaleY) {

        mScaleMatrix.setTranslate(scaleX, scaleY);

        if (getWidth() == 0) {
            if (!isLandscape) {
                if (ReadActivity.preScale < 1) {
                    mScaleMatrix.postScale(1, 1, ReadActivity.rewidth * 1.0f / 2, 0);
                } else
                    mScaleMatrix.postScale(ReadActivity.scale, ReadActivity.scale, ReadActivity.rewidth * 1.0f / 2, 0);
            } else
                mScaleMatrix.postScale(ReadActivity.preScale, ReadActivity.preScale, ReadActivity.rewidth * 1.0f / 2, 0);

        } else {
            if (!isLandscape) {

                // A stored zoom of 1 or less in portrait means the fit level, so it becomes
                // mInitScale rather than a literal matrix scale of 1.
                if (ReadActivity.preScale <= 1) {
                    mScaleMatrix.postScale(mInitScale, mInitScale, getWidth() * 1.0f / 2, 0);
                } else {
                    if (ReadActivity.preScale == 2) ReadActivity.preScale = mMaxScale;
                    mScaleMatrix.postScale(ReadActivity.preScale, ReadActivity.preScale, getWidth() * 1.0f / 2, 0);
                }
            } else
                mScaleMatrix.postScale(ReadActivity.preScale, ReadActivity.preScale, getWidth() * 1.0f / 2, 0);
        }

        setImageMatrix(mScaleMatrix);

        removeBorderAndTranslationCenter();

    }

    private Configuration mConfiguration;
    DisplayMetrics metrics;
    private boolean isLandscape;

    public void setScaleListener(NewImageView.scaleListener scaleListen) {
        this.scaleListener = scaleListen;
    }

    public void setScrollListener(NewImageView.scrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setOnFigueScaleListener(NewImageView.onFigueScaleListener onFigueScaleListener) {
        this.onFigueScaleListener = onFigueScaleListener;
    }

    /**
     * Goes to targetScale about a focus point. With zero duration the update runs with the end
     * value, so the change is effectively immediate. Each update multiplies by value/current; for
     * example, current 0.5 and target 1.0 give a factor of 2.
     */
    private void scaleAnimation(float targetScale, final float focusX, final float focusY) {

        if (null != mAnimator && mAnimator.isRunning()) {
            return;
        }

        mAnimator = ObjectAnimator.ofFloat(getScale(), targetScale);
        mAnimator.setDuration(0);
        mAnimator.setInterpolator(new AccelerateInterpolator());

        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();

                float scaleFactor = value / getScale();

                mScaleMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);

                setImageMatrix(mScaleMatrix);

                removeBorderAndTranslationCenter();
            }
        });
        mAnimator.start();
    }

    /**
     * Toggles between the fit scale and the mid scale in portrait, or the height-fit in landscape.
     * The comparison is exact, so any other zoom returns the fit scale.
     */
    private float getDoubleDrowScale(float x, float y) {

        float scale = getScale();

        return isLandscape ? scale == mInitScale ? mMinScale : mInitScale : scale == mInitScale ? mMidScale : mInitScale;
    }

    /**
     * Maps the full bitmap bounds through mScaleMatrix; bitmap must already be assigned.
     */
    private RectF getMatrixRectF() {
        RectF rectF = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());

        mScaleMatrix.mapRect(rectF);
        return rectF;
    }

    /**
     * The matrix here is only translated and uniformly scaled, so MSCALE_X is the zoom.
     */
    private float getScale() {
        float[] values = new float[9];
        mScaleMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * Lets parent views know whether the image can still pan. The 1 px tolerance ignores rounding;
     * for example, right = 1081 in a 1080 wide view still counts as scrollable.
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        RectF rectF = getMatrixRectF();
        if (rectF == null || rectF.isEmpty()) {
            return false;
        } else if (direction > 0) {
            return rectF.right >= getWidth() + 1;
        } else {
            return rectF.left <= -1;
        }
    }

    @Override
    public boolean canScrollVertically(int direction) {
        RectF rectF = getMatrixRectF();
        if (rectF == null || rectF.isEmpty()) {
            return false;
        } else if (direction > 0) {
            return rectF.bottom >= getHeight() + 1;
        } else {
            return rectF.top <= -1;
        }
    }

    @Override
    public void computeScroll() {

        // Each frame moves touchPt to the scroller's position. When the fold edge has left the
        // visible range, setNowPage runs once, guarded by autoChangePosition.
        if (mScroller.computeScrollOffset()) {

            touchPt.x = mScroller.getCurrX();
            touchPt.y = mScroller.getCurrY();
            postInvalidate();

            if ((x_scroll < -screenWidth / 2 || x_scroll > screenWidth + screenWidth / 2) && autoChangePosition) {
                setNowPage();
                autoChangePosition = false;
            }
        }
        super.computeScroll();
    }

    public void setOnNowPageListener(onNowPageListener onnowPageListener) {
        this.onnowPageListener = onnowPageListener;
    }

    /**
     * The first size change needs setBitmaps to have run, because initBitmaps reads mBitmaps,
     * pageList and path; later size changes refit the current page.
     */
    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        screenWidth = width;
        screenHeight = height;
        if (init && mBitmaps != null) {
            initBitmaps();
            init = false;
        } else {
            setL();
        }
    }

    /**
     * The page and the fold effect are drawn before super.onDraw, so anything the ImageView itself
     * draws appears on top.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        drawPageEffect(canvas);
        super.onDraw(canvas);
    }

    private View.OnTouchListener mTouchListener;

    public void setmTouchListener(View.OnTouchListener mTouchListener) {
        this.mTouchListener = mTouchListener;
    }

    /**
     * Finishes a turn: moves nowPage within the list bounds, scales the new neighbour to picwidth
     * by picheight, and reloads the three box lists. It then resets the matrix to the stored zoom
     * and polls the display size again.
     */
    private void setNowPage() {

        if (noChangePosition) return;

        if (ScrollDire == RightToLeft) {

            if (nowPage + 1 < mBitmaps.size())
                nowPage++;

            if (nowPage + 1 < mBitmaps.size()) {
                mBitmaps.set(nowPage + 1, Bitmap.createScaledBitmap(mBitmaps.get(nowPage + 1), picwidth, picheight, true));
            }
        } else if (ScrollDire == LeftToRight) {
            if (nowPage - 1 >= 0)
                nowPage--;

            if (nowPage - 1 >= 0) {
                mBitmaps.set(nowPage - 1, Bitmap.createScaledBitmap(mBitmaps.get(nowPage - 1), picwidth, picheight, true));
            }
        }

        if (nowPage + 1 < mBitmaps.size()) {
            nextLo = getL(path + File.separator + String.valueOf(pageList.get(nowPage + 1)) + "/XY.txt");
        }

        currentRects = getL(path + File.separator + String.valueOf(pageList.get(nowPage)) + "/XY.txt");

        if (nowPage - 1 >= 0) {
            lastLo = getL(path + File.separator + String.valueOf(pageList.get(nowPage - 1)) + "/XY.txt");
        }
        bitmap = mBitmaps.get(nowPage);

        mScaleMatrix.setTranslate(0, 0);
        setTranslation(0, 0);

        getDisplaySize();
    }

    /**
     * Gets the direction, the current turn point, gap and start_x on each move during a turn.
     */
    public interface onChangePageMoveListener {
        void onChange(int direct, PointF movePointList, float limitSize, float firstX);
    }

    public interface onPageSelectLister {
        void onSelect(int position);
    }

    public interface scrollListener {
        void scroll(float x, float y);
    }

    public interface onScrollingListener {
        void isScroll(boolean isScroll);
    }

    public interface scaleListener {
        void scale(float scale, float x, float y);
    }

    public interface onFigueScaleListener {
        void getTrans(float x, float y);
    }

    public interface onNowPageListener {
        void nowPage(int page);
    }

    public void setOnPageSelectLister(onPageSelectLister onPageSelectLister) {
        this.onPageSelectLister = onPageSelectLister;
    }

    /**
     * Box lists for the current, next and previous pages. Each row holds four strings: left, top,
     * right and bottom as fractions of the page width and height.
     */
    String[][] currentRects;
    String[][] nextLo;
    String[][] lastLo;
    Paint strokePaint;

    public void setShowRect(boolean showRect) {
        this.showRect = showRect;
        postInvalidate();
    }

    /**
     * Draws the current page with mScaleMatrix, then its boxes. Each fraction times picwidth or
     * picheight gives a bitmap pixel, which is then scaled and translated like the matrix.
     * Example: 0.25 x 1000 x 1.08 + 0 = 270.
     */
    private void drawForceImage(Canvas canvas) {
        Paint mPaint = new Paint();

        if (nowPage >= 0 && nowPage <= mBitmaps.size() - 1) {
            if (mBitmaps.get(nowPage) != null) {
                canvas.drawBitmap(mBitmaps.get(nowPage), mScaleMatrix, mPaint);
            }
            if (showRect) {
                for (int i = 0; i < currentRects.length; i++) {
                    float left = 0;
                    float top = 0;
                    float right = 0;
                    float bottom = 0;

                    left = (Float.parseFloat(currentRects[i][0]) * picwidth) * getScale();
                    top = (Float.parseFloat(currentRects[i][1]) * picheight) * getScale();
                    right = (Float.parseFloat(currentRects[i][2]) * picwidth) * getScale();
                    bottom = (Float.parseFloat(currentRects[i][3]) * picheight) * getScale();

                    canvas.drawRoundRect(new RectF(left + getTransX(), ((int) top + getTransY()), right + getTransX(), (int) bottom + getTransY()), 10, 10, strokePaint);
                }
            }

        }
    }

    /**
     * Reads the lines of the file and splits each on commas into up to four columns. The int 0
     * plus a String concatenates, so ".25" becomes "0.25" and "0.25" becomes "00.25"; both parse
     * to 0.25.
     */
    private String[][] getL(String path0) {
        List<String> list = FileUtils.getLocation(path0);
        String[][] lo = new String[list.size()][4];
        for (int i = 0; i < list.size(); i++) {
            String xy[] = list.get(i).split(",");
            for (int k = 0; k < xy.length; k++) {
                lo[i][k] = (0 + xy[k]);
            }
        }
        return lo;
    }

    public void setOnChangePageMoveListener(onChangePageMoveListener onChangePageMoveListener) {
        this.onChangePageMove = onChangePageMoveListener;
    }

    int picwidth, picheight;

    /**
     * Jumps straight to a page. picwidth and picheight must already be set by initBitmaps, because
     * the current page and its neighbours are rescaled to them before the box lists load.
     */
    public void jump(int current) {
        nowPage = current;
        if (current - 1 >= 0) {
            mBitmaps.set(current - 1, Bitmap.createScaledBitmap(mBitmaps.get(current - 1), picwidth, picheight, true));
            lastLo = getL(path + File.separator + String.valueOf(pageList.get(nowPage - 1)) + "/XY.txt");
        }
        mBitmaps.set(current, Bitmap.createScaledBitmap(mBitmaps.get(current), picwidth, picheight, true));
        currentRects = getL(path + File.separator + String.valueOf(pageList.get(nowPage)) + "/XY.txt");

        if (current + 1 < mBitmaps.size()) {
            mBitmaps.set(current + 1, Bitmap.createScaledBitmap(mBitmaps.get(current + 1), picwidth, picheight, true));
            nextLo = getL(path + File.separator + String.valueOf(pageList.get(nowPage + 1)) + "/XY.txt");
        }
        bitmap = mBitmaps.get(nowPage);
        touchPt.set(-1, -1);
        postInvalidate();
        onPageSelectLister.onSelect(nowPage);
        getDisplaySize();
    }

    /**
     * Draws the page being revealed (next for RightToLeft, previous otherwise) clipped to path,
     * using the same matrix as the current page. Its boxes use bgLeft and bgTop as the offset.
     */
    private void drawBgImage(Canvas canvas, Path path) {
        Paint mPaint = new Paint();
        if (!autoChangePosition) return;

        if (!isLandscape) {
            bgLeft = getTransX();
            bgTop = getTransY();

        } else if (ReadActivity.preScale == 1) {
            bgLeft = getTransX();
            bgTop = 0;
        } else {
            // Landscape at a zoom other than 1 centres the boxes horizontally, using the scaled
            // drawable width, instead of taking the matrix translation.
            bgLeft = (getWidth() - getDrawableWidth()) / 2;
            bgTop = getTransY();
        }

        if (ScrollDire == RightToLeft) {
            if (mBitmaps.get(nowPage + 1) != null) {
                canvas.save();
                canvas.clipPath(path, Region.Op.INTERSECT);
                canvas.drawBitmap(mBitmaps.get(nowPage + 1), mScaleMatrix, mPaint);

                if (showRect) {
                    for (int i = 0; i < nextLo.length; i++) {
                        float left = 0;
                        float top = 0;
                        float right = 0;
                        float bottom = 0;

                        left = (Float.parseFloat(nextLo[i][0]) * picwidth) * getScale();
                        top = (Float.parseFloat(nextLo[i][1]) * picheight) * getScale();
                        right = (Float.parseFloat(nextLo[i][2]) * picwidth) * getScale();
                        bottom = (Float.parseFloat(nextLo[i][3]) * picheight) * getScale();

                        canvas.drawRoundRect(new RectF(left + bgLeft, ((int) top + bgTop), right + bgLeft, (int) bottom + bgTop), 10, 10, strokePaint);
                    }
                }
                canvas.restore();
            }
        } else {
            if (mBitmaps.get(nowPage - 1) != null) {
                canvas.save();
                canvas.clipPath(path, Region.Op.INTERSECT);
                canvas.drawBitmap(mBitmaps.get(nowPage - 1), mScaleMatrix, mPaint);
                if (showRect) {
                    for (int i = 0; i < lastLo.length; i++) {
                        float left = 0;
                        float top = 0;
                        float right = 0;
                        float bottom = 0;

                        left = (Float.parseFloat(lastLo[i][0]) * picwidth) * getScale();
                        top = (Float.parseFloat(lastLo[i][1]) * picheight) * getScale();
                        right = (Float.parseFloat(lastLo[i][2]) * picwidth) * getScale();
                        bottom = (Float.parseFloat(lastLo[i][3]) * picheight) * getScale();

                        canvas.drawRoundRect(new RectF(left + bgLeft, ((int) top + bgTop), right + bgLeft, (int) bottom + bgTop), 10, 10, strokePaint);
                    }
                }
                canvas.restore();
            }
        }
    }

    /**
     * Runs on the first size change. It computes the page box from the view size, as in
     * onGlobalLayout, scales the current page and its neighbours to it, loads their boxes and
     * starts polling the display size.
     */
    private void initBitmaps() {

        int width = getWidth();
        int height = getHeight();

        picwidth = width;

        picheight = (int) (picwidth * (float) mBitmaps.get(nowPage).getHeight() / mBitmaps.get(nowPage).getWidth());
        if (picheight > height && !isLandscape) {
            picheight = height;
            picwidth = (int) (picheight * (float) mBitmaps.get(nowPage).getWidth() / mBitmaps.get(nowPage).getHeight());
        }


        if (nowPage - 1 >= 0) {
            mBitmaps.set(nowPage - 1, Bitmap.createScaledBitmap(mBitmaps.get(nowPage - 1), picwidth, picheight, true));
            lastLo = getL(path + File.separator + String.valueOf(pageList.get(nowPage - 1)) + "/XY.txt");
        }
        mBitmaps.set(nowPage, Bitmap.createScaledBitmap(mBitmaps.get(nowPage), picwidth, picheight, true));
        currentRects = getL(path + File.separator + String.valueOf(pageList.get(nowPage)) + "/XY.txt");

        if (nowPage + 1 < mBitmaps.size()) {
            mBitmaps.set(nowPage + 1, Bitmap.createScaledBitmap(mBitmaps.get(nowPage + 1), picwidth, picheight, true));
            nextLo = getL(path + File.separator + String.valueOf(pageList.get(nowPage + 1)) + "/XY.txt");
        }
        bitmap = mBitmaps.get(nowPage);
        touchPt.set(-1, -1);
        postInvalidate();
        getDisplaySize();
    }

    /**
     * Refits after a later size change. It recomputes the zoom limits for the new size, adds a
     * centring translation onto the existing matrix and scales about the centre, or the top-centre
     * in landscape. If the result is not exactly the fit scale, it zooms back to fit, then clamps
     * and reports level 1.
     */
    public void setL() {

        int width = getWidth();
        int height = getHeight();
        if (bitmap == null) return;
        int dw = bitmap.getWidth();
        int dh = bitmap.getHeight();

        float scale = 1.0f;

        if (!isLandscape) {

            if (dw > width && dh <= height) {
                //图片宽度大于控件宽度
                scale = width * 1.0f / dw;
            }

            if (dw <= width && dh > height) {
                //图片高度大于控件高度
                scale = height * 1.0f / dh;
            }

            if ((dw <= width && dh <= height) || (dw >= width && dh >= height)) {
                //图片宽高都小于或都大于控件宽高
                scale = Math.min(width * 1.0f / dw, height * 1.0f / dh);
            }
        } else {
            scale = width * 1.0f / dw;
        }


        mInitScale = scale;
        mMaxScale = scale * 2;
        mMidScale = scale * 1.5f;

        mMinScale = metrics.heightPixels * 1.0f / dh;
        float dx = width * 1.0f / 2 - dw / 2;
        // Integer division, so an odd difference loses half a pixel; this is used only in
        // portrait.
        float dy = (height - dh) / 2;

        if (isLandscape) {

            mScaleMatrix.postTranslate(dx, 0);

            mScaleMatrix.postScale(mInitScale, mInitScale, width * 1.0f / 2, 0);
        } else {
            mScaleMatrix.postTranslate(0, dy);

            mScaleMatrix.postScale(mInitScale, mInitScale, width * 1.0f / 2, height * 1.0f / 2);
        }

        setImageMatrix(mScaleMatrix);

        if (getScale() != mInitScale) onDoubleDrowScale(0, 0);

        ReadActivity.preScale = mInitScale;
        if (scaleListener != null) scaleListener.scale(1, 0, 0);
        removeBorderAndTranslationCenter();
        getDisplaySize();
    }

    /**
     * Draws the current page, then the fold when touchPt is set. The fold is a shadow beside the
     * edge, a white strip, the mirrored page faded through mColorMatrixFilter and clipped to the
     * strip, and the neighbour page clipped to the uncovered area.
     */
    private void drawPageEffect(Canvas canvas) {


        drawForceImage(canvas);
        Paint mPaint = new Paint();

        if (touchPt.x == -1 || touchPt.y == -1) {
            // 未在翻页中
        } else if (ScrollDire == LeftToRight) {

            // Left-to-right turn. With touchPt.x 700 and gap 100, x_scroll is 600 and middle is
            // 300. The mirrored, filtered fold strip covers 300..600 and the previous page shows
            // through 0..300.
            x_scroll = touchPt.x - gap;
            float middle = x_scroll - x_scroll / 2;

            // The 30 px shadow sits just right of the fold edge, on the side of the current page.
            shadowDrawableLR.setBounds((int) x_scroll, 0, (int) x_scroll + 30, screenHeight);
            shadowDrawableLR.draw(canvas);
            Rect rect = new Rect((int) middle, 0, (int) x_scroll, screenHeight);
            Paint whitePaint = new Paint();

            whitePaint.setColor(Color.WHITE);
            canvas.drawRect(rect, whitePaint);

            Paint fbPaint = new Paint();

            fbPaint.setColorFilter(mColorMatrixFilter);

            Matrix matrix = new Matrix();

            // preScale(-1, 1) mirrors the bitmap about x = 0, so the following translation alone
            // decides where the flipped page lands; only the part inside rect is drawn.
            matrix.preScale(-1.0f, 1.0f);  // 镜像水平翻转
            matrix.postTranslate(((int) x_scroll) - (getWidth() - bitmap.getWidth()) / 2.0f, getTransY());  // 根据起点调整
            canvas.save();
            canvas.clipRect(rect);  // 设置显示区域
            canvas.drawBitmap(mBitmaps.get(nowPage), matrix, fbPaint);

            canvas.restore();

            Path path = new Path();

            // The previous page shows through only from the left edge to the middle of the fold.
            path.addRect(new RectF(0, 0, middle, screenHeight), Path.Direction.CW);
            drawBgImage(canvas, path);

        } else if (ScrollDire == RightToLeft) {

            x_scroll = touchPt.x + gap;

            // The 30 px shadow sits just left of the fold edge.
            shadowDrawableRL.setBounds((int) x_scroll - 30, 0, (int) x_scroll, screenHeight);
            shadowDrawableRL.draw(canvas);

            // Right-to-left turn. The fold strip is half of what remains to the right of the edge.
            // With screenWidth 1080 and x_scroll 480, d is 300 and middle is 780, so the strip is
            // 480..780 and the next page shows through 780..1080.
            float d = (screenWidth - x_scroll) / 2;
            float middle = x_scroll + d;

            Rect rect = new Rect((int) x_scroll, 0, (int) middle, screenHeight);
            Paint whitePaint = new Paint();

            whitePaint.setColor(Color.WHITE);
            canvas.drawRect(rect, whitePaint);

            Paint fbPaint = new Paint();

            fbPaint.setColorFilter(mColorMatrixFilter);

            Matrix matrix = new Matrix();

            matrix.preScale(-1.0f, 1.0f);  // 镜像水平翻转
            // Adding the bitmap width to the offset moves the mirrored copy, which lies in
            // negative x after the flip, back toward the fold edge.
            matrix.postTranslate(mBitmaps.get(nowPage).getWidth() + x_scroll + (getWidth() - bitmap.getWidth()) / 2.0f, getTransY());  // 根据起点调整
            canvas.save();
            canvas.clipRect(rect);  // 设置显示区域
            canvas.drawBitmap(mBitmaps.get(nowPage), matrix, fbPaint);

            canvas.restore();

            Path path = new Path();

            // The next page shows through only from the middle of the fold to the right edge.
            path.addRect(new RectF(middle, 0, screenWidth, screenHeight), Path.Direction.CW);
            drawBgImage(canvas, path);
        }
    }

    /**
     * Distance from start_x to the edge the fold starts at. It keeps the fold edge offset from the
     * finger and is passed to onChangePageMove.
     */
    float gap;
    /**
     * Root folder; the boxes for page i are read from path/pageList[i]/XY.txt.
     */
    String path;

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Must run before the first layout. The list reference itself is kept, so rescaled pages
     * replace entries in the caller's list.
     */
    public void setBitmaps(List<Integer> pagePosition, List<Bitmap> bitmaps, int position) {

        this.nowPage = position;
        this.mBitmaps = bitmaps;
        this.pageList = pagePosition;

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The external listener sees every event before normal dispatch; its return value is
        // ignored, so it cannot consume events.
        if (mTouchListener != null) mTouchListener.onTouch(this, event);
        return super.dispatchTouchEvent(event);
    }
}
