/*
 * An ImageView that draws its drawable through one shared Matrix, mScaleMatrix, which pinch, drag,
 * double-tap and word-selection code all edit in place, and it paints rounded boxes over word
 * regions plus a phonetic label above a selected word. Touches reach onTouchEvent, which feeds
 * both a ScaleGestureDetector and a GestureDetector; their callbacks postScale or postTranslate
 * the matrix, then removeBorderAndTranslationCenter pulls the image back to the edges or centres
 * it and reapplies the matrix. setPicture runs on the first global layout after attach and sets
 * the fit-to-width matrix and mInitScale, mMidScale and mMaxScale, which the gesture code later
 * reads. Word boxes arrive through setPos as fractions of the drawable's intrinsic size, and
 * onDraw maps them to the screen with the matrix's scale and translation.
 */
package com.ixrorix.education.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.List;

/*
* 此View用于多方面触摸改变View的位置，若要实现部分功能，需自己进行改造
* */
public class TouchEventImageView extends AppCompatImageView implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Stays true until setPicture has applied the initial matrix once; global layout fires many
     * times, so without this flag the fit-to-width transform would be stacked again on every
     * layout.
     */
    private boolean mIsOneLoad = true;

    private float mInitScale;   //图片初始化时的缩放比例/单指双击时候的返回值
    private float mMidScale;    //双击放大至Mid
    private float mMaxScale;    //缩放上限
    /**
     * The single matrix that all gestures mutate; after each change setImageMatrix is called with
     * it, and getScale, getTransX and getTransY read it directly.
     */
    private Matrix mScaleMatrix;

    /**
     * Kept so that scaleAnimation and onDoubleDrowScale can skip a new animation while the
     * previous one is still running.
     */
    private ValueAnimator mAnimator;    //缩放动画



    /**
     * Receives single-tap positions as fractions of the drawable size, and scale values after a
     * pinch ends or after a double tap.
     */
    public TouchEventImageView.onTouchListener onTouchListener;

    // 分发触摸事件时额外通知的监听
    private View.OnTouchListener mTouchListener;
    // 缩放手势辅助类
    private ScaleGestureDetector mScaleGestureDetector;
    // 滑动手势辅助类
    private GestureDetector gestureDetector;

    /**
     * Position of the last ACTION_DOWN seen by onSingleClick, in view pixels.
     */
    float down_x = 0;
    float down_y = 0;
    boolean isScaleAble = false; // 是否允许缩放
    /**
     * True from onScaleBegin until onScaleEnd, so onScale only acts during an active pinch.
     */
    boolean isScale = false; // 用于管理双指滑动中的比例改变时候
    private boolean phonetic_switch;
    private int posi;
    private String text;
    /**
     * Scale value reported to the listener; during a pinch it holds the scale before the latest
     * step.
     */
    private float preScale;
    /**
     * Despite the names, these hold the view's own size from onSizeChanged, and scroll uses them
     * as the visible window.
     */
    private int screenHeight;
    private int screenWidth;

    Paint paintFillAlpha;
    /**
     * One row per word: left, top, right and bottom as fractions of the drawable's width and
     * height, stored as strings.
     */
    private String[][] wordPositions;
    Paint mPaint; // 画音标底框
    Paint paint; // 画描红框
    TextPaint textPaint; // 画音标

    private boolean isLandscape;

    public void setScaleAble(boolean scaleAble) {
        isScaleAble = scaleAble;
    }

    public TouchEventImageView(Context context) {
        this(context, null);
    }

    public TouchEventImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchEventImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // MATRIX scale type is needed for setImageMatrix to control how the drawable is placed.
        setScaleType(ImageView.ScaleType.MATRIX);

        paintFillAlpha = new Paint();
        paintFillAlpha.setStyle(Paint.Style.FILL);
        paintFillAlpha.setColor(Color.parseColor("#3B85F5"));
        paintFillAlpha.setAlpha(50);

        mPaint = new Paint();
        mPaint.setColor(Color.parseColor("#3B85F5"));
        mPaint.setStyle(Paint.Style.FILL);

        paint = new Paint();
        paint.setColor(Color.parseColor("#3B85F5"));
        paint.setStrokeWidth(3);
        paint.setStyle(Paint.Style.STROKE);

        textPaint = new TextPaint();
        textPaint.setColor(Color.WHITE);
        textPaint.setStrokeWidth(2);

        mScaleMatrix = new Matrix();

        //初始化缩放手势监听
        mScaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Pinch steps apply only with exactly two pointers; pointCount is updated in
                // onTouchEvent before the detectors see the event.
                if (pointCount == 2 && isScale && isScaleAble) {
                    scale(detector);
                }
                // Returning true tells the detector the step was consumed, so the next
                // getScaleFactor is relative to this event rather than to the pinch start.
                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                isScale = true;
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                if (isScaleAble) {
                    scaleEnd(detector);
                    isScale = false;
                }
            }
        });

        //初始化移动和双击手势监听
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {


            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Only single-finger drags pan; distanceX/Y are previous minus current position,
                // so they are negated to get the movement.
                if (e2.getPointerCount() == 1 && getDrawable() != null) {
                    onTranslationImage(-distanceX, -distanceY);
                }

                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (getDrawable() != null) {
                    onDoubleDrowScale(e.getX(), e.getY());
                }
                return true;
            }


            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return super.onFling(e1, e2, velocityX, velocityY);
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // The event passed here is the down event of the tap, so onSingleClick records its
                // coordinates.
                onSingleClick(e);
                return true;
            }
        });
    }

    /**
     * Maps the tap from view pixels to drawable pixels with the inverted image matrix, then
     * divides by the intrinsic size; e.g. a 1000x500 drawable tapped at drawable point (250,100)
     * reports (0.25, 0.2).
     */
    private void onSingleClick(MotionEvent event) {
        if (event.getPointerCount() == 1 && event.getAction() == MotionEvent.ACTION_MOVE && getScale() == mInitScale) {
            return;
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            down_x = event.getX();
            down_y = event.getY();
        }
        Drawable drawable = getDrawable();
        if (drawable != null) {

            float dst[] = new float[2];
            Matrix imageMatrix = getImageMatrix();
            Matrix m = new Matrix();
            imageMatrix.invert(m);
            m.mapPoints(dst, new float[]{down_x, down_y});
            float translatedX = dst[0];
            float translatedY = dst[1];

            float drawableWidth = getDrawable().getIntrinsicWidth();
            float drawableHeight = getDrawable().getIntrinsicHeight();

            float xPos = translatedX / drawableWidth;
            float yPos = translatedY / drawableHeight;

            onTouchListener.touch(xPos, yPos);
        }
    }

    // 绘制音标和放大框
    public void drawPhonetic(boolean phonetic_switch, boolean isLandscape, int posi, String text) {
        this.phonetic_switch = phonetic_switch;
        this.posi = posi;
        this.isLandscape = isLandscape;
        this.text = text;
        postInvalidate();

        if (this.posi != -1) {
            scroll();
        }
    }

    public interface onTouchListener {
        void touch(float x, float y);

        void scale(float preScale);
    }

    public void setOnTouchPointListener(onTouchListener onTouchListener) {
        this.onTouchListener = onTouchListener;
    }

    private int pointCount = 0;

    /**
     * 按照手势焦点放大缩小
     */
    public void scale(ScaleGestureDetector detector) {

        float scale = getScale();
        float scaleFactor = detector.getScaleFactor();
        //缩放Matrix
        mScaleMatrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(), detector.getFocusY());
        setImageMatrix(mScaleMatrix);
        // Records the scale from before this step, read before postScale ran.
        preScale = scale;//imageMatrix是实时变化的 所以用scale来传递缩放的值

        removeBorderAndTranslationCenter();
    }

    /**
     * Clamps the final zoom: with mInitScale 0.5, a pinch ending at 0.45 animates back to 0.5
     * about the view centre and reports 0.5; values within range are reported as they are.
     */
    public void scaleEnd(ScaleGestureDetector detector) {
        //判断缩放值是否在范围内 若小于初始值则设置为初始值;若大于最大值则设置为最大值;最后存储当前getScale的值
        float scale = getScale();

        if (scale * detector.getScaleFactor() < mInitScale) {
            scaleAnimation(mInitScale, getWidth() / 2, getHeight() / 2);

            preScale = mInitScale;
        } else if (scale * detector.getScaleFactor() > mMaxScale) {
            scaleAnimation(mMaxScale, getWidth() / 2, getHeight() / 2);

            preScale = mMaxScale;
        } else {

            final float scales[] = new float[9];
            mScaleMatrix.getValues(scales);
            preScale = getScale();

        }
        onTouchListener.scale(preScale);
        postInvalidate();


    }

    /**
     * 通过translation移动图片
     */
    private void onTranslationImage(float dX, float dY) {
        // An axis whose scaled image fits in the view gets no movement on that axis, so a fitted
        // image only pans along its larger dimension.
        RectF rectF = getMatrixRectF();
        //判断移动或缩放后，图片显示是否超出屏幕边界
        if (rectF.width() <= getWidth()) {
            dX = 0;
        }
        if (rectF.height() <= getHeight()) {
            dY = 0;
        }

        if (dX != 0 || dY != 0) {
            setImageMatrix(mScaleMatrix);
            mScaleMatrix.postTranslate(dX, dY);
            // Reapplies the translated matrix and pulls back any overshoot past the edges.
            removeBorderAndTranslationCenter();
        }
    }

    /**
     * 根据当前图片的Matrix获到图片的范围
     */
    private RectF getMatrixRectF() {
        if (getDrawable() == null) {
            return null;
        }
        RectF rectF = new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
        mScaleMatrix.mapRect(rectF);
        return rectF;
    }

    // 进行边界检测 => 更新Matrix后需要再次调用 setImageMatrix 设置matrix （还是引用 mScaleMatrix更新）
    private void removeBorderAndTranslationCenter() {
        RectF rectF = getMatrixRectF();

        if (rectF == null) {
            return;
        }

        float deltaX = 0;
        float deltaY = 0;

        int width = getWidth();
        int height = getHeight();

        //获取缩放后图片的长和宽
        float picWidth = rectF.width();
        float picHeight = rectF.height();

        //图片四点坐标
        float picLeft = rectF.left;
        float picRight = rectF.right;
        float picTop = rectF.top;
        float picBottom = rectF.bottom;

        //判断图片的宽度是大于还是小于手机屏幕的宽度
        if (picLeft > 0) {
            if (picWidth > width) {
                deltaX = -picLeft;
            } else {
                deltaX = width * 1.0f / 2 - (1.0f * picWidth / 2 + picLeft);
            }
        } else if (picRight < width) {
            if (picWidth > width) {
                deltaX = width - picRight;
            } else {
                deltaX = width * 1.0f / 2 - (1.0f * picWidth / 2 + picLeft);
            }
        }

        //判断图片的高度是大于还是小于手机屏幕的高度
        if (picTop > 0) {
            if (picHeight > height) {
                deltaY = -picTop;
            } else {
                deltaY = height * 1.0f / 2 - (1.0f * picHeight / 2 + picTop);
            }
        } else if (picBottom < height) {
            if (picHeight > height) {
                deltaY = height - picBottom;
            } else {
                deltaY = height * 1.0f / 2 - (1.0f * picHeight / 2 + picTop);
            }
        }

        mScaleMatrix.postTranslate(deltaX, deltaY);
        setImageMatrix(mScaleMatrix);

        postInvalidate();
    }

    /**
     * Each entry is parsed as comma-separated numbers into a four-slot row, so it must hold at
     * most four values; absent values stay null and a non-numeric one throws
     * NumberFormatException.
     */
    public void setPos(List<String> pos) {
        wordPositions = new String[pos.size()][4];

        for (int i = 0; i < pos.size(); i++) {
            for (int j = 0; j < pos.get(i).split(",").length; j++) {
                wordPositions[i][j] = String.valueOf(Float.valueOf(pos.get(i).split(",")[j])); // 百分比坐标
            }
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Screen position is fraction times intrinsic size times getScale plus the matrix
        // translation, e.g. 0.2 of a 1000 px width at scale 0.5 with transX 40 gives 140; boxes
        // are padded 10 px above and below.
        if (getDrawable() != null && wordPositions != null) {
            // 描红框
            for (int i = 0; i < wordPositions.length; i++) {
                float left = Float.parseFloat(wordPositions[i][0]) * getDrawable().getIntrinsicWidth() * getScale();
                float top = Float.parseFloat(wordPositions[i][1]) * getDrawable().getIntrinsicHeight() * getScale() - 10;
                float right = Float.parseFloat(wordPositions[i][2]) * getDrawable().getIntrinsicWidth() * getScale();
                float bottom = Float.parseFloat(wordPositions[i][3]) * getDrawable().getIntrinsicHeight() * getScale() + 10;

                RectF rect_bg = new RectF(
                        getTransX() + left,
                        (int) top + getTransY(),
                        getTransX() + right,
                        (int) bottom + getTransY());
                canvas.drawRoundRect(rect_bg, 10, 10, paint);
            }
        }

        // The label is drawn only with the switch on, a selected row and non-empty text.
        if (getDrawable() != null && phonetic_switch && wordPositions != null && posi != -1) {
            // 绘制音标

            if (text != null && !text.equals("")) {
                float left = Float.parseFloat(wordPositions[posi][0]) * getDrawable().getIntrinsicWidth() * getScale();
                float top = Float.parseFloat(wordPositions[posi][1]) * getDrawable().getIntrinsicHeight() * getScale() - 10;
                float right = Float.parseFloat(wordPositions[posi][2]) * getDrawable().getIntrinsicWidth() * getScale();

                // 绘制音标底框
                textPaint.setTextSize(px2dip(getContext(), 80) * getScale());
                Rect rect = new Rect();
                // Measures the text wrapped in slashes; the length is text length plus 2 for the
                // two slashes.
                textPaint.getTextBounds("/" + text + "/", 0, this.text.length() + 2, rect);
                int w = 0;
                // When the text is wider than the word box, the background is widened by half the
                // excess on each side; a 100 px box with 160 px text gives w = 30.
                if (right - left <= rect.width()) {
                    w = (int) Math.abs(rect.width() - (right - left)) / 2;
                }
                RectF rect_bg = new RectF(
                        (int) left + getTransX() - w - 10,
                        (int) top + getTransY() - rect.height() - 10,
                        (int) right + getTransX() + w + 10,
                        (int) top + getTransY());
                canvas.drawRoundRect(rect_bg, 10, 10, mPaint);

                // When the word box is wider, w becomes minus half the difference so the text is
                // centred; a 160 px box with 100 px text gives w = -30 and the text starts 30 px
                // in.
                if (right - left >= rect.width()) {
                    w = -(int) Math.abs(rect.width() - (right - left)) / 2;
                }
                // The baseline sits 5 px above the padded top of the word box.
                canvas.drawText("/" + text + "/", getTransX() + left - w, getTransY() + top - 5, textPaint);
            }


        }

    }

    /**
     * Divides pixels by display density and rounds half up; 80 at density 2 gives 40.
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }


    /**
     * Needs wordPositions and a drawable. In landscape only, if the selected box extends outside
     * the visible window, it shifts the image so the box centre lands on the view centre; with
     * view width 1000, transX 0 and box centre 1300, the shift is -800.
     * removeBorderAndTranslationCenter then pulls the image back if that shift uncovers an edge.
     */
    private void scroll() {
        float left = Float.parseFloat(wordPositions[posi][0]) * getDrawable().getIntrinsicWidth() * getScale();
        float top = Float.parseFloat(wordPositions[posi][1]) * getDrawable().getIntrinsicHeight() * getScale() - 10;
        float right = Float.parseFloat(wordPositions[posi][2]) * getDrawable().getIntrinsicWidth() * getScale();
        float bottom = Float.parseFloat(wordPositions[posi][3]) * getDrawable().getIntrinsicHeight() * getScale() + 10;

        // Negated translations give the image-space offset of the view's top-left corner, which
        // the visibility test compares against.
        float transY = -getTransY();
        float transX = -getTransX();

        //横屏才进行切换放大
        if (isLandscape) {
            if (top < transY || bottom > screenHeight + transY || left < transX || right > screenWidth + transX) {

                int row = (int) (bottom - (bottom - top) / 2);
                int col = (int) (right - (right - left) / 2);

                // 移动中心点
                mScaleMatrix.postTranslate(-(col - screenWidth / 2) + transX, -(row - screenHeight / 2) + transY);

                setImageMatrix(mScaleMatrix);
                removeBorderAndTranslationCenter();
            }
        }
    }


    public float getTransX() {
        final float scales[] = new float[9];
        mScaleMatrix.getValues(scales);

        return scales[Matrix.MTRANS_X];
    }

    public float getTransY() {
        final float scales[] = new float[9];
        mScaleMatrix.getValues(scales);

        return scales[Matrix.MTRANS_Y];
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        screenHeight = h;
        screenWidth = w;

        if (getDrawable() != null) {
            removeBorderAndTranslationCenter();
        }
    }

    /**
     * 双击放大或缩小 使用ValueAnimator
     */
    private void onDoubleDrowScale(final float x, final float y) {
        if (null != mAnimator && mAnimator.isRunning()) {
            return;
        }
        final float scale = getDoubleDrowScale();
        //设置动画
        scaleAnimation(scale, x, y);
        if (scale == mInitScale) {
            onTouchListener.scale(1f);
        } else {
            onTouchListener.scale(2f);
        }
    }

    /**
     * 动画双击缩放的差值器
     */
    private void scaleAnimation(final float scale, final float x, final float y) {
        if (null != mAnimator && mAnimator.isRunning()) {
            return;
        }
        mAnimator = ObjectAnimator.ofFloat(getScale(), scale);
        mAnimator.setDuration(0);
        mAnimator.setInterpolator(new AccelerateInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (Float) valueAnimator.getAnimatedValue();
                float rate = value / getScale();
                mScaleMatrix.postScale(rate, rate, x, y);
                setImageMatrix(mScaleMatrix);
                removeBorderAndTranslationCenter();
            }
        });
        mAnimator.start();
    }

    /**
     * 获取用于双击放大的比例
     */
    private float getDoubleDrowScale() {
        // Returns mMidScale when the current scale is within 0.05 of mInitScale, otherwise
        // mInitScale; with mInitScale 0.5, a scale of 0.52 counts as initial and zooms to 1.0.
        float value = getScale();
        float offset = 0.05f;   //getScale获取的值可能存在一定的误差,因此增加一个差值来判断
        if (Math.abs(mInitScale - value) < offset) {
            value = mInitScale;
        }

        float scale = mInitScale;
        if (value == mInitScale) {
            scale = mMidScale;
        }

        return scale;
    }

    /**
     * 获取ImageView当前的缩放比例
     */
    private float getScale() {
        final float scales[] = new float[9];
        mScaleMatrix.getValues(scales);
        return scales[Matrix.MSCALE_X];
    }

    /**
     * Extra listener told of every touch in dispatchTouchEvent before normal handling; its return
     * value is ignored, so it cannot consume events.
     */
    public void setmTouchListener(OnTouchListener l) {
        mTouchListener = l;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        pointCount = event.getPointerCount();
        // 用 | 而非 ||，保证两个手势检测器都能收到事件
        return mScaleGestureDetector.onTouchEvent(event) | gestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mTouchListener != null) {
            mTouchListener.onTouch(this, ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    /**
     * @Description 添加布局监听
     */
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    /**
     * @Description 移除布局监听
     */
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    /**
     * Posted to the root view so it runs after layout, when getWidth and getHeight are known; the
     * flag is checked again inside because several posts may be queued before the first runs.
     * mInitScale fits the width: a 1080 px view and 2160 px drawable give 0.5, with mid 1.0 and
     * max 2.0.
     */
    public void setPicture() {
        if (mIsOneLoad) {
            getRootView().post(new Runnable() {
                @Override
                public void run() {
                    if (!mIsOneLoad) {
                        return;
                    }
                    int width = getWidth();
                    int height = getHeight();

                    // 得到当前要展示的图片
                    Drawable d = getDrawable();
                    if (d == null) {
                        // 说明图片不存在
                        return;
                    }
                    int dw = d.getIntrinsicWidth();//得到图片的宽度
                    int dh = d.getIntrinsicHeight();//得到图片的高度

                    // 获得初始化缩放值
                    mInitScale = (1.0f * width / dw);
                    mMidScale = mInitScale * 2;
                    mMaxScale = mInitScale * 4;

                    // 获得移动的值
                    float dx = width * 1.0f / 2 - dw / 2;
                    float dy = height * 1.0f / 2 - dh / 2;
                    // Centres the unscaled drawable first, so scaling about the view centre next
                    // keeps it centred.
                    mScaleMatrix.postTranslate(dx, dy);

                    // 回到图片的中心
                    mScaleMatrix.postScale(mInitScale, mInitScale, width * 1.0f / 2, height * 1.0f / 2);

                    setImageMatrix(mScaleMatrix);
                    mIsOneLoad = false;
                } });
        }
    }

    @Override
    public void onGlobalLayout() {
        // Called on every layout; setPicture's flag limits the initial setup to one run.
        setPicture();
    }

}
