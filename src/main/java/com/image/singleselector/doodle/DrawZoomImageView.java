/*
 * Shows a bitmap fitted and centred in the view, lets one finger draw strokes and two fingers
 * pinch-zoom and pan, and keeps undo and redo stacks of strokes. Touch points are mapped back into
 * source-bitmap coordinates through the shared translate and ratio fields. Strokes are therefore
 * drawn onto a transparent layer bitmap the size of the source, and onDraw paints the source and
 * then the layer through one matrix. onTouchEvent sets currentStatus and the zoom fields, and the
 * next onDraw rebuilds the matrix from them in zoomAndMove. While drawing, a magnifier popup shows
 * a crop of a view snapshot around the finger.
 */
package com.image.singleselector.doodle;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.blankj.utilcode.util.ScreenUtils;
import com.image.singleselector.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds one zoom transform shared by the image and the stroke layer. currentStatus is both the
 * gesture state and a request to onDraw: INIT means no fitted bitmap yet, TY and XP mean a
 * one-finger stroke is in progress, the ZOOM values ask the next onDraw to rebuild the matrix, and
 * NONE means idle.
 */
public class DrawZoomImageView extends View {
    /**
     * STATUS_XP and STATUS_TY are chosen on finger down from the current mode and decide which
     * paint the stroke gets.
     */
    public static final int STATUS_XP = 11;
    public static final int STATUS_TY = 10;
    public static final int STATUS_INIT = 0;
    public static final int STATUS_NONE = 1;
    public static final int STATUS_ZOOM_OUT = 3;
    public static final int STATUS_ZOOM_IN = 4;
    /**
     * Minimum movement in source-bitmap units, in either axis, before a stroke is extended; at a
     * ratio of 2 this equals 8 screen pixels.
     */
    private static final float TOUCH_TOLERANCE = 4;
    private ModeEnum mode = ModeEnum.TY;

    public enum ModeEnum {
        XP, TY
    }

    //用于追踪缩放
    public class DrawPath {
        /**
         * One committed stroke. path is in source-bitmap coordinates, strokeWidth is the screen
         * width set when the stroke began, and ratio is the zoom at release. Replay draws
         * strokeWidth / ratio, for example 20 / 2 = 10 layer pixels, which matches what the user
         * saw.
         */
        public Path path;
        public Paint paint;
        public float ratio;
        public float strokeWidth;
    }

    //原始图片
    private Bitmap sourceBitmap;
    //当前操作的笔迹
    private Path mPath;
    //绘制过程中的预览笔迹
    private Path mFakePath;
    /**
     * Each finger down builds a new Paint, which the stroke's DrawPath keeps as its own.
     */
    private Paint mPaint;
    /**
     * Draws mFakePath, the preview copy of the stroke, in a fixed colour while the finger moves.
     */
    private Paint mFakePaint;
    private DrawPath mDp;
    //当前paint的宽度
    private float lineStrokeWidth = 20;
    /**
     * Both widths are screen pixels; they are divided by totalRatio whenever they are applied to
     * the bitmap-sized layer.
     */
    private float xpStrokeWidth = 30;
    //每张图片的已绘制笔迹
    private List<DrawPath> mPathList;
    //每张图片的已撤销笔迹，用于恢复
    private List<DrawPath> mRedoPathList;
    //涂鸦布，用于绘制笔迹
    private Canvas mCanvas;
    //涂鸦布里的那张bitmap
    private Bitmap bgBitmap;
    //缩放&拖拽&绘制矩阵
    private Matrix matrix;
    //拖拽&绘制
    private float totalTranslateX;
    /**
     * totalTranslate is the screen offset of the bitmap's top-left corner, negative once the
     * zoomed image is wider or taller than the view; movedDistance is the latest pinch-centre
     * shift that zoomAndMove adds to it.
     */
    private float totalTranslateY;
    private float movedDistanceX;
    private float movedDistanceY;
    //缩放&绘制
    private float totalRatio;
    //当前ImageView宽高
    private int width;
    private int height;
    //涂鸦布上那张bitmap宽高
    private int currentBitmapWidth;
    /**
     * Size of the bitmap on screen at the current zoom, truncated to int; the pan clamps and the
     * centring test compare it with the view size.
     */
    private int currentBitmapHeight;
    //缩放时两指间距离
    private double lastFingerDis;
    //缩放比率
    private float scaledRatio;
    /**
     * initRatio is the fit scale from initBitmap, and zoom is bounded to between 1x and 4x of it;
     * scaledRatio is the factor of the latest pinch step, reused by zoomAndMove.
     */
    private float initRatio;
    private int currentStatus;
    //画笔&橡皮擦
    private float pathX, pathY;
    /**
     * True while one finger is drawing; a second finger clears it, so later moves pinch and
     * release commits nothing.
     */
    boolean hasLine = false;
    private float centerPointX;
    private float centerPointY;
    /**
     * -1 marks that no previous pinch centre is known, so no pan distance is computed from it.
     */
    private float lastCenterPointX = -1;
    private float lastCenterPointY = -1;
    //涂鸦颜色
    private int mColor;
    private int mRevokeTimes;
    private ImageView mBtnUndo;
    private ImageView mBtnRedo;
    /**
     * When false the magnifier methods return at once, so no snapshot or popup is made.
     */
    public boolean startMagnifier=true;
    private Activity activity;
    private Bitmap mosaicViewBitmap; // 放大镜背景图
    private Bitmap magnifierBitmap; // 放大镜
    private PopupWindow popupWindow;
    private ImageView mImageView;
    private View mainView;
    public int screenWidth;
    private int screenHeight;
    private int viewWidth;
    private int viewHeight;
    private int imgWidth;
    /**
     * Track which top corner the finger was last in, so the popup is dismissed only when the
     * finger reaches the other corner.
     */
    private boolean leftPopuWindowGone = true;
    private boolean rightPopuWindowGone = true;
    private int orientation; // 0: 手机竖屏  90/270：手机横屏
    public DrawZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
        screenWidth =ScreenUtils.getScreenWidth();
        screenHeight=ScreenUtils.getScreenHeight();
        // The magnifier crop and popup are both squares a sixth of the screen height; on an 1800
        // px tall screen that is 300 px.
        imgWidth =screenHeight / 6;

        // The popup content is inflated once and reused; mImageView receives each new magnifier
        // crop.
        mainView= LayoutInflater.from(context).inflate(R.layout.magnifier_popuwindow, null);
        mImageView= (ImageView) mainView.findViewById(R.id.iv_magnifier);
    }

    public void setBtnUndo(ImageView btnUndo) {
        mBtnUndo = btnUndo;
    }

    public void setBtnRedo(ImageView btnRedo) {
        mBtnRedo = btnRedo;
    }

    private void init() {
        //初始ImageView宽高全为0 没有图片
        currentStatus = STATUS_INIT;
        matrix = new Matrix();
        mColor = Color.WHITE;
        mPathList = new ArrayList<>();
        mRedoPathList = new ArrayList<>();
    }

    /**
     * Builds the paint for a TY stroke. It must run after mDp is created on finger down, because
     * it writes the stroke's width there.
     */
    private void initLinePaint() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.TRANSPARENT);
        mPaint.setDither(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(lineStrokeWidth);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        // Radius 100 rounds the joints between the quad segments built on each move.
        PathEffect effects = new CornerPathEffect(100);
        mPaint.setPathEffect(effects);
        mDp.strokeWidth = lineStrokeWidth;
        initFakePaint(lineStrokeWidth);
    }

    /**
     * The preview uses the same width and shape as the real stroke, so it covers what release will
     * commit.
     */
    private void initFakePaint(float strokeWidth) {
        mFakePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mFakePaint.setColor(0x303C9BFC);
        mFakePaint.setDither(true);
        mFakePaint.setStyle(Paint.Style.STROKE);
        mFakePaint.setStrokeWidth(strokeWidth);
        mFakePaint.setStrokeJoin(Paint.Join.ROUND);
        mFakePaint.setStrokeCap(Paint.Cap.ROUND);
        PathEffect mFakeEffects = new CornerPathEffect(100);
        mFakePaint.setPathEffect(mFakeEffects);
    }

    /**
     * DST_OUT keeps layer pixels only where the stroke's alpha is zero. Once release gives this
     * paint an opaque colour, it removes strokes drawn earlier in mPathList from the layer,
     * leaving sourceBitmap untouched because that is a separate bitmap.
     */
    private void initXpPaint() {
        mPaint = new Paint();
        mPaint.setDither(true);
        mPaint.setColor(Color.BLACK);
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        mPaint.setAntiAlias(false);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(xpStrokeWidth);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        PathEffect effects = new CornerPathEffect(100);
        mPaint.setPathEffect(effects);
        mDp.strokeWidth = xpStrokeWidth;
        initFakePaint(xpStrokeWidth);
    }

    /**
     * Makes a mutable ARGB_8888 copy, clears both histories and returns to STATUS_INIT, so the
     * next onDraw refits the image and creates a new empty layer; viewWidth feeds the magnifier's
     * right-corner test.
     */
    public void setImageBitmap(Bitmap b) {
        currentStatus = STATUS_INIT;
        sourceBitmap = b.copy(Bitmap.Config.ARGB_8888, true);
        viewWidth =sourceBitmap.getWidth();
        viewHeight =sourceBitmap.getHeight();
        mPathList.clear();
        mRedoPathList.clear();
        invalidate();
    }

    /**
     * Swaps the image but keeps currentStatus, the matrix, the layer and both stroke lists, so the
     * new bitmap is drawn at the current zoom with the existing strokes on top.
     */
    public void setNewBitmap(Bitmap newBitmap) {
        sourceBitmap = newBitmap.copy(Bitmap.Config.ARGB_8888, true);
        invalidate();
    }

    /**
     * Read at the next finger down and on every move of a TY stroke; committed strokes keep their
     * stored strokeWidth.
     */
    public void setTyStrokeWidth(float paintStrokeWidth) {
        lineStrokeWidth = paintStrokeWidth;
    }

    public void setXpStrokeWidth(float paintStrokeWidth) {
        xpStrokeWidth = paintStrokeWidth;
    }

    /**
     * Applied to a TY stroke only at release.
     */
    public void setTyColor(int color) {
        mColor = color;
    }

    public void setMode(ModeEnum mode) {
        this.mode = mode;
    }

    public ModeEnum getMode() {
        return mode;
    }

    /**
     * Undo: moves the newest stroke to the redo list, wipes the layer and replays the remaining
     * strokes in order. The early return covers the case where no layer exists yet. setBtnUndo and
     * setBtnRedo must have been called, since the icons are set once the list is empty.
     */
    public void revoke() {
        if (currentStatus == STATUS_INIT) {
            return;
        }
        // Strokes are kept as paths, not pixels, so the layer is wiped before replay; otherwise
        // the removed stroke would stay visible.
        mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        if (mPathList != null && mPathList.size() > 0) {
            Iterator<DrawPath> iter;
            //把最近画的一个笔迹放到mRedoPathList
            mRedoPathList.add(mPathList.get(mPathList.size() - 1));
            mPathList.remove(mPathList.size() - 1);
            iter = mPathList.iterator();
            mRevokeTimes++;
            while (iter.hasNext()) {
                DrawPath drawPath = iter.next();
                // Width in layer units: a strokeWidth of 30 drawn at ratio 1.5 replays as 20, so
                // the stroke keeps the on-screen width it had when drawn.
                drawPath.paint.setStrokeWidth(drawPath.strokeWidth / drawPath.ratio);
                mCanvas.drawPath(drawPath.path, drawPath.paint);
            }
            invalidate();
        }
        if (mPathList.size() == 0) {
            mBtnUndo.setImageResource(R.drawable.doodle_undo_inactive);
            mBtnRedo.setImageResource(R.drawable.doodle_redo_active);
        }
        if (mRedoPathList.size() > 0) {
            mBtnRedo.setImageResource(R.drawable.doodle_redo_active);
        }
    }

    /**
     * Redo, the mirror of revoke: moves the newest undone stroke back onto mPathList and replays
     * the whole list onto the wiped layer.
     */
    public void recovery() {
        if (currentStatus == STATUS_INIT) {
            return;
        }
        mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        if (mRedoPathList != null && mRedoPathList.size() > 0) {
            mPathList.add(mRedoPathList.get(mRedoPathList.size() - 1));
            //把这个动作从redo删除，以免放多次
            mRedoPathList.remove(mRedoPathList.size() - 1);

            Iterator<DrawPath> iter;
            iter = mPathList.iterator();
            while (iter.hasNext()) {
                DrawPath drawPath = iter.next();
                drawPath.paint.setStrokeWidth(drawPath.strokeWidth / drawPath.ratio);
                mCanvas.drawPath(drawPath.path, drawPath.paint);
            }
            invalidate();
        }
        if (mRedoPathList.size() == 0) {
            mBtnUndo.setImageResource(R.drawable.doodle_undo_active);
            mBtnRedo.setImageResource(R.drawable.doodle_redo_inactive);
        }
        if (mPathList.size() > 0) {
            mBtnUndo.setImageResource(R.drawable.doodle_undo_active);
        }
    }

    /**
     * Returns a new bitmap at source resolution, independent of zoom: the layer is rebuilt from
     * mPathList, then sourceBitmap and the layer are composited. Returns null before initBitmap
     * has run.
     */
    public Bitmap getImageBitmap() {
        if (currentStatus == STATUS_INIT) {
            return null;
        }
        Bitmap bm = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm);
        //先清除Bg的笔迹，再重新绘制（目的是为了清除预览缩放时的笔迹虚线）

        mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        if (mPathList != null && mPathList.size() > 0) {
            Iterator<DrawPath> iter;
            iter = mPathList.iterator();
            while (iter.hasNext()) {
                DrawPath drawPath = iter.next();
                drawPath.paint.setStrokeWidth(drawPath.strokeWidth / drawPath.ratio);
                mCanvas.drawPath(drawPath.path, drawPath.paint);
            }
        }
        // Both draws use identity matrices; the layer shares the source's size and coordinates, so
        // it lines up pixel for pixel.
        canvas.drawBitmap(sourceBitmap, new Matrix(), null);
        canvas.drawBitmap(bgBitmap, new Matrix(), null);
        return bm;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // width and height stay 0 until the first layout; initBitmap, zoomAndMove and the pan
        // clamps all depend on them.
        if (changed) {
            //获取当前ImageView的宽高
            width = getWidth();
            height = getHeight();
        }
    }

    /**
     * 触摸事件,分离单指和双指操作逻辑
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int maskedAction;
        // Before initBitmap has run there is no layer or fit, so events are consumed and ignored.
        if (currentStatus == STATUS_INIT) {
            return true;
        }
        maskedAction = event.getActionMasked();
        switch (maskedAction) {
            case MotionEvent.ACTION_DOWN: //第一个
                hasLine = true;
                // When enabled, the magnifier is shown at the touch point before the stroke
                // starts.
                setMagnifierLocation((int) event.getX(), (int) event.getY());
                float actionDownX = event.getX();
                float actionDownY = event.getY();
                //获取缩放后的坐标，为画笔轨迹做准备
                float absPathX = (actionDownX - totalTranslateX) / totalRatio;
                float absPathY = (actionDownY - totalTranslateY) / totalRatio;
                // mode is read only here, so setMode during a stroke affects only the next one.
                currentStatus = (mode == ModeEnum.XP) ? STATUS_XP : STATUS_TY;
                mPath = new Path();
                mFakePath = new Path();
                // The DrawPath must exist before the paint init methods run, because they write
                // its strokeWidth.
                mDp = new DrawPath();
                mDp.path = mPath;
                if (currentStatus == STATUS_TY) {
                    initLinePaint();
                } else if (currentStatus == STATUS_XP) {
                    initXpPaint();
                }
                // Both kinds of stroke start transparent. On the layer only the preview path adds
                // pixels until release assigns the real colour.
                mPaint.setColor(Color.TRANSPARENT);
                mDp.paint = mPaint;

                if (event.getPointerCount() == 1) {//当最初点下第一点时
                    pathX = absPathX;
                    pathY = absPathY;
                    mPath.moveTo(absPathX, absPathY);
                    mFakePath.moveTo(absPathX, absPathY);
                }

                break; //单指点下

            case MotionEvent.ACTION_POINTER_DOWN: //后续点
                // Once a second finger is down the stroke in progress is abandoned: hasLine stays
                // false, so release does not add it to mPathList.
                hasLine = false;
                float x0 = event.getX(0);
                float x1 = event.getX(1);
                float y0 = event.getY(0);
                float y1 = event.getY(1);
                //计算双指中心
                lastCenterPointX = (x0 + x1) / 2;
                lastCenterPointY = (y0 + y1) / 2;
                // Base distance that the next move's finger distance is divided by to get
                // scaledRatio.
                lastFingerDis = distanceBetweenFingers(event);
                break; //双指点下

            case MotionEvent.ACTION_MOVE:
                if (hasLine) {
                    setMoveMagnifierLocation((int) event.getX(), (int) event.getY());
                    float actionMoveX = event.getX();
                    float actionMoveY = event.getY();
                    float newX = (actionMoveX - totalTranslateX) / totalRatio;
                    float newY = (actionMoveY - totalTranslateY) / totalRatio;
                    float dx = Math.abs(newX - pathX);
                    float dy = Math.abs(newY - pathY);
                    // Points closer than TOUCH_TOLERANCE are skipped. Each kept point becomes the
                    // control of a quad curve ending at the midpoint to the new point, which
                    // smooths the line, so the path end trails the finger by half a step.
                    if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
                        mPath.quadTo(pathX, pathY, (newX + pathX) / 2, (newY + pathY) / 2);
                        mFakePath.quadTo(pathX, pathY, (newX + pathX) / 2, (newY + pathY) / 2);
                        pathX = newX;
                        pathY = newY;
                    }
                    // Width is divided by the current zoom on every move; for example, 20 at ratio
                    // 2 gives 10 layer pixels, which shows as 20 on screen.
                    if (currentStatus == STATUS_TY) {
                        mPaint.setStrokeWidth(lineStrokeWidth / totalRatio);
                        mFakePaint.setStrokeWidth(lineStrokeWidth / totalRatio);
                    } else if (currentStatus == STATUS_XP) {
                        mPaint.setStrokeWidth(xpStrokeWidth / totalRatio);
                        mFakePaint.setStrokeWidth(xpStrokeWidth / totalRatio);
                    }
                    // The whole path is redrawn on each move and the layer is not cleared between
                    // moves; release clears it.
                    if (event.getPointerCount() == 1) {//画点
                        mCanvas.drawPath(mPath, mPaint);
                        mCanvas.drawPath(mFakePath, mFakePaint);
                    } else {
                        // With extra pointers both paths are emptied, so drawing them adds
                        // nothing.
                        mPath.reset();
                        mCanvas.drawPath(mPath, mPaint);
                        mFakePath.reset();
                        mCanvas.drawPath(mFakePath, mFakePaint);
                    }
                } else if (event.getPointerCount() == 2) {

                    // The magnifier is hidden as soon as pinching starts.
                    dissPopuWindow();

                    //计算双指中心
                    centerPointBetweenFingers(event);

                    //计算双指距离
                    double fingerDis = distanceBetweenFingers(event);
                    //进入缩放状态，根据双指间距变化判断缩放方向
                    if (fingerDis > lastFingerDis) {
                        currentStatus = STATUS_ZOOM_OUT;
                    } else {
                        currentStatus = STATUS_ZOOM_IN;
                    }
                    //缩放比例大于4就不变了，小于初始值就不变了
                    if ((currentStatus == STATUS_ZOOM_OUT && totalRatio < 4 * initRatio)
                            || (currentStatus == STATUS_ZOOM_IN && totalRatio > initRatio)) {
                        // With initRatio 0.5, a pinch from 200 to 240 px gives scaledRatio 1.2, so
                        // totalRatio 1.9 becomes 2.28 and is capped at 2.0. lastFingerDis is
                        // updated only when a step is applied, so at a limit the base distance
                        // stays put.
                        scaledRatio = (float) (fingerDis / lastFingerDis);
                        totalRatio = totalRatio * scaledRatio;
                        if (totalRatio > 4 * initRatio) {
                            totalRatio = 4 * initRatio;
                        } else if (totalRatio < initRatio) {
                            totalRatio = initRatio;
                        }
                        lastFingerDis = fingerDis;
                    }
                    // 移动后会越界时不移动
                    if (totalTranslateX + movedDistanceX > 0) {
                        movedDistanceX = 0;
                    } else if (width - (totalTranslateX + movedDistanceX) > currentBitmapWidth) {
                        movedDistanceX = 0;
                    }
                    if (totalTranslateY + movedDistanceY > 0) {
                        movedDistanceY = 0;
                    } else if (height - (totalTranslateY + movedDistanceY) > currentBitmapHeight) {
                        movedDistanceY = 0;
                    }
                    // Storing the centre here makes the next move's movedDistance a per-event
                    // delta rather than a total since the pinch began.
                    lastCenterPointX = centerPointX;
                    lastCenterPointY = centerPointY;
                }
                break; //双指移动
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:

                dissPopuWindow();

                lastCenterPointX = -1;
                lastCenterPointY = -1;
                // Only a one-finger stroke is committed; ratio records the zoom at release and
                // converts its width on every replay.
                if (hasLine) {
                    mDp.ratio = totalRatio;
                    mPathList.add(mDp);
                }
                // The layer, including the built-up preview, is wiped and every committed stroke
                // is redrawn with its final paint, so no preview pixels survive release.
                mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                mPath = null;
                mFakePath = null;
                // The stroke gets its real colour here: mColor for TY, or opaque white otherwise;
                // with DST_OUT only that alpha matters.
                mPaint.setColor(currentStatus == STATUS_TY ? mColor : Color.WHITE);
                mDp.paint = mPaint;
                Iterator<DrawPath> iter;
                if (mPathList != null && mPathList.size() > 0) {
                    iter = mPathList.iterator();
                    while (iter.hasNext()) {
                        DrawPath drawPath = iter.next();
                        drawPath.paint.setStrokeWidth(drawPath.strokeWidth / drawPath.ratio);
                        mCanvas.drawPath(drawPath.path, drawPath.paint);
                    }
                    invalidate();
                }

        }
        // Runs after every event type, not only release. Whenever at least one stroke exists, the
        // redo list is emptied and the undo icon is set active.
        if (mPathList.size() > 0) {
            mBtnUndo.setImageResource(R.drawable.doodle_undo_active);
            mRedoPathList.clear();
            mBtnRedo.setImageResource(R.drawable.doodle_redo_inactive);
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        // The status switch runs before drawing, so a pending fit or zoom updates the matrix
        // first. A zoom status is reset to NONE so later redraws reuse the matrix without
        // repeating the step.
        switch (currentStatus) {
            // 初始化图片布局
            case STATUS_INIT:
                initBitmap(canvas);
                break;
            case STATUS_ZOOM_OUT:
            case STATUS_ZOOM_IN://通过事件轨迹改变Matrix实现可缩放可移动
                zoomAndMove(canvas);
                currentStatus = STATUS_NONE;
                break;
        }
        // Image and layer share the matrix, so strokes stay aligned at any zoom.
        if (bgBitmap != null && sourceBitmap != null) {
            canvas.drawBitmap(sourceBitmap, matrix, null);
            canvas.drawBitmap(bgBitmap, matrix, null);
        }
    }

    /**
     * 对图片进行缩放和防越界处理
     *
     * @param canvas
     */
    private void zoomAndMove(Canvas canvas) {
        float newTotalTranslateX;
        float newTotalTranslateY;

        // The matrix is rebuilt from scratch: scale first, then translate, so the translate values
        // are in screen pixels.
        matrix.reset();
        matrix.postScale(totalRatio, totalRatio);
        float scaledBitmapWidth = sourceBitmap.getWidth() * totalRatio;
        float scaledBitmapHeight = sourceBitmap.getHeight() * totalRatio;

        // 缩放时进行边界检测，防止出现白边
        // 如果图片被缩放至比屏幕小
        if (currentBitmapWidth < width) {
            //相对于初始图像居中了
            newTotalTranslateX = (width - scaledBitmapWidth) / 2;
        } else {
            //1、假设针对某一点放大，第一个等式可以得到结论如：点在中间就是需要上下左右的扩展面积是相等的，眼睛看得舒服
            //完美。   2、在情况1的前提上，加上移动距离
            //这里拼接了两种情况:
            // 假设图像一边伸进ImageView了50px,另一边其实可能是100px出头。
            newTotalTranslateX = totalTranslateX * scaledRatio + centerPointX * (1 - scaledRatio);
            newTotalTranslateX += movedDistanceX;
            //如果没被拖拽前还留着缝，那就保证一缝不差！
            if (newTotalTranslateX > 0) {
                newTotalTranslateX = 0;
            } else if (width - newTotalTranslateX > scaledBitmapWidth) {
                newTotalTranslateX = width - scaledBitmapWidth;
            }
        }
        if (currentBitmapHeight < height) {
            newTotalTranslateY = (height - scaledBitmapHeight) / 2;
        } else {
            newTotalTranslateY = totalTranslateY * scaledRatio + centerPointY * (1 - scaledRatio);
            newTotalTranslateY += movedDistanceY;
            if (newTotalTranslateY > 0) {
                newTotalTranslateY = 0;
            } else if (height - newTotalTranslateY > scaledBitmapHeight) {
                newTotalTranslateY = height - scaledBitmapHeight;
            }
        }
        matrix.postTranslate(newTotalTranslateX, newTotalTranslateY);
        totalTranslateX = newTotalTranslateX;
        totalTranslateY = newTotalTranslateY;
        // Saved for the centring test here and for the pan clamps in onTouchEvent.
        currentBitmapWidth = (int) scaledBitmapWidth;
        currentBitmapHeight = (int) scaledBitmapHeight;
    }

    /**
     * 初始化bitmap布局,此方法只执行一次，sourceBitmap宽高没超出view宽高则居中摆放，超出则让能伸进去的边先伸进去
     *
     * @param canvas
     */
    private void initBitmap(Canvas canvas) {
        // While sourceBitmap is null nothing happens and currentStatus stays INIT, so the fit is
        // tried again on the next draw.
        if (sourceBitmap != null) {
            //需要注意如果涉及到伸缩会先变再摆放
            matrix.reset();
            int bitmapWidth = sourceBitmap.getWidth();
            int bitmapHeight = sourceBitmap.getHeight();
            //if里的判断条件为原始图像是否要顶到边，先顶着边摆不想居中
            if (bitmapWidth <= width && bitmapHeight <= height) {
                // An image that fits keeps scale 1 and is centred; for example, 600 x 400 in a
                // 1000 x 1500 view sits at (200, 550).
                float translateX = (width - bitmapWidth) / 2f;
                float translateY = (height - bitmapHeight) / 2f;
                matrix.postTranslate(translateX, translateY);
                totalTranslateX = translateX;
                totalTranslateY = translateY;
                initRatio = 1.f;
                totalRatio = initRatio;
                currentBitmapWidth = bitmapWidth;
                currentBitmapHeight = bitmapHeight;
            } else {
                float ratio;
                // Fits along the axis that overflows by more. A 2000 x 1000 image in a 1000 x 1500
                // view overflows by 1000 in width and -500 in height, so ratio is 0.5 and the 500
                // px tall result is centred at y 500.
                if ((bitmapWidth - width) > (bitmapHeight - height)) {
                    ratio = width / (bitmapWidth * 1.0f);
                    matrix.postScale(ratio, ratio);
                    float translateY = (height - (bitmapHeight * ratio)) / 2f;
                    matrix.postTranslate(0, translateY);
                    totalTranslateY = translateY;
                    totalTranslateX = 0;
                    initRatio = ratio;
                    totalRatio = initRatio;
                } else {
                    ratio = height / (bitmapHeight * 1.0f);
                    matrix.postScale(ratio, ratio);
                    float translateX = (width - (bitmapWidth * ratio)) / 2f;
                    matrix.postTranslate(translateX, 0);
                    totalTranslateX = translateX;
                    totalTranslateY = 0;
                    initRatio = ratio;
                    totalRatio = initRatio;
                }
                currentBitmapWidth = (int) (bitmapWidth * initRatio);
                currentBitmapHeight = (int) (bitmapHeight * initRatio);
            }
            // The layer has the source's size, not the view's, so stroke coordinates are bitmap
            // coordinates; a new layer is made on each fit.
            bgBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            mCanvas = new Canvas(bgBitmap);
            // Strokes are clipped to the rectangle held in DoodleActivity.sRectF, in layer
            // coordinates.
            mCanvas.clipRect(DoodleActivity.sRectF);

            // Leaving INIT turns on touches, undo, redo and getImageBitmap.
            currentStatus = STATUS_NONE;
        }
    }


    /**
     * Euclidean distance between the first two pointers; it is called only with two or more
     * pointers down.
     */
    private double distanceBetweenFingers(MotionEvent event) {
        float disX = Math.abs(event.getX(0) - event.getX(1));
        float disY = Math.abs(event.getY(0) - event.getY(1));
        return Math.sqrt(disX * disX + disY * disY);
    }

    /**
     * Sets centerPoint to the midpoint of the first two pointers and movedDistance to its shift
     * since the last recorded centre; while lastCenter is -1, the old movedDistance is left as it
     * was.
     */
    private void centerPointBetweenFingers(MotionEvent event) {
        float xPoint0 = event.getX(0);
        float yPoint0 = event.getY(0);
        float xPoint1 = event.getX(1);
        float yPoint1 = event.getY(1);
        centerPointX = (xPoint0 + xPoint1) / 2;
        centerPointY = (yPoint0 + yPoint1) / 2;


        // 计算两指中心点移动的距离
        if (lastCenterPointX != -1 && lastCenterPointY != -1) {
            movedDistanceX = centerPointX - lastCenterPointX;
            movedDistanceY = centerPointY - lastCenterPointY;
        }
    }

    /**
     * The activity is cast to DoodleActivity by the magnifier code to read its top bars and take
     * view snapshots.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }
    public void setStartMagnifier(boolean magnifier) {
        this.startMagnifier = magnifier;
    }

    /**
     * 90 and 270 anchor the popup to the horizontal top bar; any other value anchors it below the
     * vertical one.
     */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    /**
     * Called on finger down: crops a fresh snapshot around the touch point into magnifierBitmap
     * and shows the popup at x offset 0.
     */
    private void setMagnifierLocation(int x, int y) {
        if (!startMagnifier) {
            return;
        }
        createMaosicViewBitmap();
        // The magnifier crop is imgWidth square, screenHeight / 6, centered on the finger and
        // clamped to the edges. With x 50 and imgWidth 200, x - 100 is negative, so the crop
        // starts at 0. The right and bottom clamps use the snapshot size.
        int newX = ((x - imgWidth / 2) > 0) ? x - imgWidth / 2 : 0;
        if (newX != 0) {
            newX = (mosaicViewBitmap.getWidth() - newX) > imgWidth ? newX : (mosaicViewBitmap.getWidth() - imgWidth);
        }
        int newY = ((y - imgWidth / 2) > 0) ? y - imgWidth / 2 : 0;
        if (newY != 0) {
            newY = (mosaicViewBitmap.getHeight() - newY) > imgWidth ? newY : (mosaicViewBitmap.getHeight() - imgWidth);
        }
        createMagnifier(mosaicViewBitmap, newX, newY, imgWidth, imgWidth);
        if ((x < screenHeight / 6) && (y < screenHeight / 6)) {
            showPopuWindow(0);
        } else {
            showPopuWindow(0);
        }

    }

    /**
     * Uses the same crop as setMagnifierLocation, then moves the popup away from the finger when
     * the finger nears a top corner.
     */
    private void setMoveMagnifierLocation(int x, int y) {
        if (!startMagnifier) {
            return;
        }
        createMaosicViewBitmap();
        int newX = ((x - imgWidth / 2) > 0) ? x - imgWidth / 2 : 0;
        if (newX != 0) {
            newX = (mosaicViewBitmap.getWidth() - newX) > imgWidth ? newX : (mosaicViewBitmap.getWidth() - imgWidth);
        }
        int newY = ((y - imgWidth / 2) > 0) ? y - imgWidth / 2 : 0;
        if (newY != 0) {
            newY = (mosaicViewBitmap.getHeight() - newY) > imgWidth ? newY : (mosaicViewBitmap.getHeight() - imgWidth);
        }
        createMagnifier(mosaicViewBitmap, newX, newY, imgWidth, imgWidth);
        // The top-left zone is a square of screenHeight / 6. With screenHeight 1800 and
        // screenWidth 1080, a finger at (100, 100) moves the popup to x 1080 - 300 = 780.
        if ((x < screenHeight / 6) && (y < screenHeight / 6)) {
            // The flags let the dismiss happen only on the first event in a zone, so the popup is
            // shown again at the new position; later events in the same zone skip the dismiss.
            if (leftPopuWindowGone) {
                leftPopuWindowGone = false;
                rightPopuWindowGone = true;
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
            showPopuWindow(screenWidth - screenHeight / 6);
        }
        // viewWidth holds the source bitmap's width from setImageBitmap, so the right zone is
        // measured against that width.
        if ( (x > viewWidth - screenHeight / 6) && (y < screenHeight / 6)) {
            if (rightPopuWindowGone) {
                rightPopuWindowGone = false;
                leftPopuWindowGone = true;
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
            showPopuWindow(0);
        }
        // Refreshes the popup image on every move, whether or not it was repositioned.
        mImageView.setImageBitmap(magnifierBitmap);
    }
    /**
     * Resetting both flags means the next entry into either top corner dismisses and re-shows the
     * popup there.
     */
    private void dissPopuWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
        leftPopuWindowGone = true;
        rightPopuWindowGone = true;
        popupWindow.dismiss();
        }
    }
    /**
     * Creates the popup once, as a non-focusable square of screenHeight / 6. popuX is the x
     * offset, except at 270, where it is the y offset and x is this view's width.
     */
    private void showPopuWindow(int popuX) {

        if (popupWindow == null) {
            popupWindow = new PopupWindow(mainView, screenHeight / 6, screenHeight / 6, false);
            mainView.measure(0, 0);
            Drawable background = getResources().getDrawable(R.drawable.more_dialog_background_big_white);
            popupWindow.setBackgroundDrawable(background);
            // 设置好参数之后再show
        }
        if (magnifierBitmap != null) {
            mImageView.setImageBitmap(magnifierBitmap);
        }

        if (orientation == 90) {
            popupWindow.showAtLocation(((DoodleActivity)activity).mHorizontalTopBar, Gravity.NO_GRAVITY, 0, 0);
        }  else if (orientation == 270) {
            popupWindow.showAtLocation(((DoodleActivity)activity).mHorizontalTopBar, Gravity.NO_GRAVITY, getWidth(), popuX);
        }else{
            popupWindow.showAtLocation(((DoodleActivity)activity).mVerticalTopBar, Gravity.NO_GRAVITY, popuX, ((DoodleActivity)activity).mVerticalTopBar.getHeight());

        }
    }



    /**
     * Recycles the previous crop first, so only one magnifier bitmap exists at a time. A crop that
     * runs past the bottom edge is shortened; for example, y 1700 with h 300 on an 1800 tall
     * snapshot gives 100 rows.
     */
    private Bitmap createMagnifier(Bitmap bitmap, int x, int y, int w, int h) {
        if (magnifierBitmap != null) {
            magnifierBitmap.recycle();
        }

        if (y + h > bitmap.getHeight()) { // 超出下边界
            magnifierBitmap = Bitmap.createBitmap(bitmap, x, y, w, bitmap.getHeight() - y);
        }else {
            magnifierBitmap = Bitmap.createBitmap(bitmap, x, y, w, h);
        }

        return magnifierBitmap;
    }

    /**
     * Recycles the previous snapshot and takes a new one from DoodleActivity.createViewBitmap on
     * every magnifier update, once per touch event while drawing.
     */
    private Bitmap createMaosicViewBitmap() {
        if (mosaicViewBitmap != null) {
            mosaicViewBitmap.recycle();
        }
         mosaicViewBitmap = ((DoodleActivity) activity).createViewBitmap(this);
        return mosaicViewBitmap;
    }

}
