/*
 * Hosts a single TreeView and turns touch and drag input on this container into pan, fling,
 * pinch-zoom and auto-scroll of that view by changing its translation, scale and pivot. Two
 * gesture detectors and a scale detector receive the events: ACTION_DOWN is fed in
 * dispatchTouchEvent, and later events arrive once onInterceptTouchEvent claims a multi-finger or
 * beyond-slop gesture and forwards it to onTouchEvent. Free panning, flinging, scaling and drag
 * auto-scroll go through proxySetTranslation or proxySetScale, which keep part of the tree on
 * screen. When isReadVerticalModeOpen is set, a double tap on a column of the constant-width
 * bottom layout enters a read mode. In that mode each gesture moves along one axis only, and
 * horizontal drags snap to whole columns on release.
 */
package com.draneto.minder.view

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.RectF
import android.os.Build
import android.util.AttributeSet
import android.util.Log
import android.view.DragEvent
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.FlingAnimation
import androidx.dynamicanimation.animation.FloatPropertyCompat

import com.draneto.minder.R
import com.draneto.minder.animator.ConstantSpeedAnimator
import com.draneto.minder.line.EaseCubicInterpolator
import com.draneto.minder.model.NodeModel
import com.draneto.minder.util.ScreenUtils

import kotlin.math.abs

/**
 * 放置TreeView的容器，完成与Tree的多指触摸操作的转发
 */
class TreeParent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * The one TreeView being controlled. It is set only through setTreeView and cleared by
     * removeView, so every handler treats it as optional.
     */
    private var treeView: TreeView? = null

    private val mScaleGestureDetector: ScaleGestureDetector
    private val gestureDetector: GestureDetector
    /**
     * Separate detector that sees every event reaching onTouchEvent, whatever isTouching is. It is
     * used only to release focus on a single tap.
     */
    private val singleDetector: GestureDetector
    /**
     * Drives edge auto-scroll during a drag. Its update callback, set in init, shifts the tree.
     */
    private val constantSpeedAnimator: ConstantSpeedAnimator

    /**
     * 是否正在触摸，主要擦除TreeTouchView的ACTION_DOWN到UP之间分发事件
     */
    private var isTouching = false

    private var touchDownX = 0f
    private var touchDownY = 0f

    /**
     * Kept so that a new scroll or a double tap can cancel a running fling before it moves the
     * view.
     */
    private var flingX: FlingAnimation? = null
    private var flingY: FlingAnimation? = null
    /**
     * In read mode, true once the current gesture has been locked to horizontal movement. It is
     * reset on ACTION_UP.
     */
    var isMoveX = false
    /**
     * True until the first onScroll of a gesture, so the choice between horizontal and vertical is
     * made from the first move only.
     */
    var isFirstMove = true;
    /**
     * Gates read mode. Double tap enters it only while this is set, and scroll, fling and
     * ACTION_UP apply read-mode rules only while it is set.
     */
    var isReadVerticalModeOpen = false;//是否允许进入连续阅读模式
    //打开了以后是否开启了连续阅读模式
    private var isReadVerticalMode: Boolean = false;
    /**
     * Horizontal drag accumulated in read mode while translationX stays inside its limits.
     * ACTION_UP uses it to decide the column snap and then zeroes it.
     */
    var xCount = 0f
    /**
     * Height kept clear at the bottom of this view. Only the drag auto-scroll zone reads it,
     * lifting the bottom trigger edge above it.
     */
    var softKeyboardHeight : Int = 0;

    private val simpleOnGestureListener = object : GestureDetector.SimpleOnGestureListener() {

        // distanceX and distanceY are the finger movement since the previous scroll event; they
        // are subtracted so the content follows the finger. In read mode the first move picks the
        // axis: if it is more horizontal than vertical, isMoveX keeps the whole gesture
        // horizontal.
        override fun onScroll(
            e1: MotionEvent,
            e2: MotionEvent,
            distanceX: Float,
            distanceY: Float
        ): Boolean {
            treeView?.let {
                flingX?.cancel()
                flingY?.cancel()
                var translationX = it.translationX - distanceX;
                var translationY = it.translationY - distanceY;
                if (isReadVerticalModeOpen && isReadVerticalMode) {
                    // Parsed as (horizontal dominant && first move) || already locked, so a later
                    // diagonal move cannot switch the axis.
                    if (abs(distanceX) > abs(distanceY) && isFirstMove || isMoveX) {
                        isMoveX = true;
                        // Horizontal limit that stops the tree's edges from coming inside this
                        // view's edges, assuming the tree is laid out centred. For example, a tree
                        // 3000 wide in a view 1000 wide gives ±1000.
                        val offset : Float = it.measuredWidth/2f- width/2f;
                        if (translationX > offset) {
                            translationX = offset;
                        } else if (translationX < -offset ) {
                            translationX = -offset;
                        }else {
                            // Only unclamped movement counts toward xCount, so pushing against a
                            // limit does not build up snap distance.
                            xCount -= distanceX;
                        }
                        it.translationX = translationX;
                    } else if (it.height > height){
                        val maxOffset : Float = it.height/2f- height/2f;
                        val minOffset : Float = - maxOffset;
                        if (translationY > maxOffset) {
                            translationY = maxOffset;
                        } else  if (translationY < minOffset ) {
                            translationY = minOffset;
                        }
                        it.translationY = translationY;

                    }
                } else {
                    // Outside read mode both axes go through the bounded setter, which keeps
                    // RESERVE_SIZE of the tree visible.
                    proxySetTranslation(it, translationX, translationY)
                }
                // Set back to true on ACTION_UP in onTouchEvent.
                isFirstMove = false;
            }
            return true
        }

        // Stops ancestors from taking over the gesture. Returning true keeps the detector tracking
        // the sequence.
        override fun onDown(e: MotionEvent): Boolean {
            parent?.apply {
                requestDisallowInterceptTouchEvent(true)
            }
            return true
        }

        override fun onFling(
            e1: MotionEvent,
            e2: MotionEvent,
            velocityX: Float,
            velocityY: Float
        ): Boolean {
            treeView?.apply {
                if (isReadVerticalModeOpen && isReadVerticalMode) {
                    // Read mode flings only vertically. It does so only when the gesture was not
                    // locked horizontal and there is vertical room, and the bounds match
                    // onScroll's vertical clamp.
                    if (!isMoveX && this.height > this@TreeParent.height) {

                        flingY = FlingAnimation(this, DynamicAnimation.TRANSLATION_Y)
                            .setFriction(1.1f)
                            .setMinValue(-this.height/2f + this@TreeParent.height/2f)
                            .setMaxValue(this.height/2f - this@TreeParent.height/2f)
                            .setStartVelocity(velocityY)
                        flingY?.start()
                    }
                } else {
                    // The custom property routes each fling frame through proxySetTranslation, so
                    // a fling stops at the RESERVE_SIZE limit.
                    flingY = FlingAnimation(this, object : FloatPropertyCompat<TreeView>("translationY") {
                            override fun getValue(view: TreeView) = view.translationY
                            override fun setValue(view: TreeView, value: Float) {
                                proxySetTranslation(view, translationY = value)
                            }
                        }).setFriction(1.1f)
                            .setStartVelocity(velocityY)
                    flingY?.start()

                    flingX = FlingAnimation(this, object : FloatPropertyCompat<TreeView>("translationX") {
                            override fun getValue(view: TreeView) = view.translationX
                            override fun setValue(view: TreeView, value: Float) {
                                proxySetTranslation(view, translationX = value)
                            }
                        }).setFriction(1.1f)
                            .setStartVelocity(velocityX)
                    flingX?.start()

                }

            }
            return true
        }

        // Enters read mode only when it is allowed, the layout is the constant-width bottom layout
        // and read mode is not already active. Any running fling is cancelled first in every case.
        override fun onDoubleTap(e: MotionEvent): Boolean {
            treeView?.apply {
                flingX?.cancel()
                flingY?.cancel()
                Log.d(TAG, "onDoubleTap: ${treeModel?.layout}")
                if (!isReadVerticalModeOpen || treeModel?.layout != TreeView.MIND_MAP_LAYOUT_BOTTOM_COMBINE_CONSTANT_WIDTH) {
                    return@apply;
                }
                if (isReadVerticalMode) {
                    return@apply;
                }
                val treeView = this
                // The tap is converted into the tree view's unscaled coordinates so it can be
                // compared with child node positions.
                val xy : FloatArray= getPointOnTreeView(treeView, e.x, e.y);

                treeModel?.rootNode?.apply {
                    var startNodeView = nodeView as NodeView;

                    // Searches only the root's direct children, and the first one whose column
                    // [left, left + lineMaxWidth + dx) contains the tap x wins. A tap outside
                    // every column leaves read mode off.
                    child@ for (node in childNodes) {
                        val nodeView = node.nodeView as NodeView;
                        if (!(
                                xy[0] - nodeView.left >= 0 &&
                                        xy[0] - nodeView.left < treeView.lineMaxWidth + treeView.mTreeLayoutManager.dx
                                )
                        ) {
                            continue@child;
                        }
                        // If the tree is centred in this view, then at scale 1 this puts the
                        // column's left edge on this view's left edge. The next line puts the root
                        // node's top on this view's top in the same way.
                        val translationX : Float= treeView.width / 2f - this@TreeParent.width / 2f - nodeView.left;
                        val translationY : Float= treeView.height / 2f - this@TreeParent.height / 2f - startNodeView.top;
                        treeView.smoothScale(1f);
                        treeView.smoothTranslateX(translationX);
                        treeView.smoothTranslateY(translationY);
                        // Set at once, while the smooth animations are still running.
                        this@TreeParent.isReadVerticalMode = true;
                        break;
                    }

                }
            }
            return true
        }

    }

    private val singleGesture : GestureDetector.SimpleOnGestureListener  = object : GestureDetector.SimpleOnGestureListener() {
        // Any single tap on the container releases focus in the tree view.
        override fun onSingleTapUp(e: MotionEvent?): Boolean {
            treeView?.releaseFocus();
            return true;
        }

    }

    private val onScaleGestureListener: ScaleGestureDetector.OnScaleGestureListener =
        object : ScaleGestureDetector.OnScaleGestureListener {

            // Scale factor seen on the previous onScale call of the current gesture.
            private var lastScale = 1f

            // Returning false leaves the event unconsumed, so the detector keeps accumulating and
            // scaleFactor grows from the gesture start. Dividing by lastScale turns it back into a
            // step. For example, factors 1.2 then 1.5 multiply the scale by 1.2 and then by 1.25,
            // with the result clamped to 0.2..2.
            override fun onScale(detector: ScaleGestureDetector?): Boolean {
                treeView?.let { treeView ->
                    detector?.let { detector ->
                        val scale = detector.scaleFactor
                        var measureScale = 1.0f * scale / lastScale * treeView.scaleX
                        if (measureScale > 2) {
                            measureScale = 2f
                        }
                        if (measureScale < 0.2) {
                            measureScale = 0.2f
                        }
                        proxySetScale(treeView, measureScale)
                        lastScale = scale
                    }
                }
                return false
            }


            // A pinch leaves read mode. The pivot moves to the focal point, and translation
            // changes by (oldPivot − newPivot) × (1 − scale) so the drawn tree does not jump.
            // Returning false when either object is missing ends the gesture.
            override fun onScaleBegin(detector: ScaleGestureDetector?): Boolean {
                treeView?.let { treeView ->
                    if (isReadVerticalMode) {
                            this@TreeParent.isReadVerticalMode = false;
                    }
                    detector?.let { detector ->
                        lastScale = detector.scaleFactor
                        val pivotArr =
                            getPointOnTreeView(treeView, detector.focusX, detector.focusY)
                        treeView.translationX += (treeView.pivotX - pivotArr[0]) * (1 - treeView.scaleX)
                        treeView.translationY += (treeView.pivotY - pivotArr[1]) * (1 - treeView.scaleY)

                        treeView.pivotX = pivotArr[0]
                        treeView.pivotY = pivotArr[1]
                        return true
                    }
                }

                return false
            }

            // Returns the pivot to the view's default.
            override fun onScaleEnd(detector: ScaleGestureDetector?) {
                treeView?.let { treeView ->
                    treeView.resetPivot()
                }
            }

        }

    init {
        mScaleGestureDetector = ScaleGestureDetector(context, onScaleGestureListener)
        mScaleGestureDetector.isQuickScaleEnabled = false
        gestureDetector = GestureDetector(context, simpleOnGestureListener)
        singleDetector = GestureDetector(context, singleGesture);
        setBackgroundColor(ContextCompat.getColor(context, R.color.tree_parent_bg))
        // Refresh rate given to the auto-scroll animator. It stays 60 unless the context's display
        // reports a rate on API 30 and above.
        var refreshRate = 60f
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                context.display?.apply { refreshRate = this.refreshRate}
            }
        }catch (e:NoSuchMethodError){
            e.printStackTrace()
        } catch (e: UnsupportedOperationException) {
            // a context with no display keeps the default rate
        }
        constantSpeedAnimator = ConstantSpeedAnimator(ScreenUtils.getDpf(380), refreshRate)
        // Orientation 0 adds the step, moving content toward the positive axis and revealing its
        // top or left side. Orientation 1 subtracts it, and any other value leaves that axis
        // still. Both go through the bounded setter.
        constantSpeedAnimator.onAnimateUpdate = { value, oriV, oriH ->
            treeView?.apply {
                when (oriV) {
                    0 -> proxySetTranslation(this, translationY = translationY + value)
                    1 -> proxySetTranslation(this, translationY = translationY - value)
                    else -> {
                    }
                }
                when (oriH) {
                    0 -> proxySetTranslation(this, translationX = translationX + value)
                    1 -> proxySetTranslation(this, translationX = translationX - value)
                    else -> {
                    }
                }
            }
        }
        // Drop target for drags. Returning true for every event keeps this container receiving the
        // whole drag sequence.
        setOnDragListener { v: View, event: DragEvent ->
            treeView?.apply {
                when (event.action) {
                    DragEvent.ACTION_DRAG_STARTED -> Log.d(TAG, "ACTION_DRAG_STARTED")
                    DragEvent.ACTION_DRAG_ENTERED -> Log.d(TAG, "ACTION_DRAG_ENTERED")
                    DragEvent.ACTION_DRAG_LOCATION -> Log.d(TAG, "ACTION_DRAG_LOCATION")
                    DragEvent.ACTION_DRAG_EXITED -> Log.d(TAG, "ACTION_DRAG_EXITED")
                    DragEvent.ACTION_DROP -> Log.d(TAG, "ACTION_DROP")
                    DragEvent.ACTION_DRAG_ENDED -> Log.d(TAG, "ACTION_DRAG_ENDED")
                    else -> Log.d(TAG, "其他Action")
                }
                var data: Any? = null
                var dragBoundWidth = 0
                var dragBoundHeight = 0
                (event.localState as? NodeModel)?.let {
                    data = it
                    dragBoundWidth = (it.bound.right - it.bound.left).toInt()
                    dragBoundHeight = (it.bound.bottom - it.bound.top).toInt()
                } ?: run {
                    event.clipData?.apply {
                        Log.d(TAG, "clipDataCount: $itemCount")
                        if (itemCount == 1) {
                            data = getItemAt(0)?.text?.toString()
                        }
                    }
                }
                // The dragged item's footprint, centred on the touch point and converted into tree
                // coordinates, so its size changes with the tree's scale.
                val rectF = RectF()
                val x = event.x
                val y = event.y
                getPointOnTreeView(this, x - dragBoundWidth / 2f, y - dragBoundHeight / 2f)
                    .apply {
                        rectF.left = this[0]
                        rectF.top = this[1]
                    }
                getPointOnTreeView(this, x + dragBoundWidth / 2f, y + dragBoundHeight / 2f)
                    .apply {
                        rectF.right = this[0]
                        rectF.bottom = this[1]
                    }

                // Auto-scroll runs only while ACTION_DRAG_LOCATION places the pointer within 60dp
                // of an edge. Every other action, including drop and end, stops it.
                if (event.action == DragEvent.ACTION_DRAG_LOCATION) {
                    when {
                        x < ScreenUtils.getDpf(60) -> constantSpeedAnimator.orientationHorizontal = 0
                        x > this@TreeParent.width - ScreenUtils.getDpf(60) -> constantSpeedAnimator.orientationHorizontal =
                            1
                        else -> constantSpeedAnimator.orientationHorizontal = -1
                    }
                    when {
                        y < ScreenUtils.getDpf(60) -> constantSpeedAnimator.orientationVertical = 0
                        // The bottom trigger zone sits above softKeyboardHeight.
                        y > this@TreeParent.height - this@TreeParent.softKeyboardHeight - ScreenUtils.getDpf(60) ->
                            constantSpeedAnimator.orientationVertical = 1
                        else -> constantSpeedAnimator.orientationVertical = -1
                    }
                    constantSpeedAnimator.start()
                } else {
                    constantSpeedAnimator.stop()
                }
                // Every event reports the footprint and payload, with flags telling whether it is
                // the drop and whether it is a location update.
                checkDragLocation(
                    rectF,
                    data,
                    event.action == DragEvent.ACTION_DROP,
                    event.action == DragEvent.ACTION_DRAG_LOCATION
                )
            }
            true
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Log.d(TAG, "onAttachedToWindow")
    }

    /**
     * 获取在[treeView]上当前点[pointXOnParent]，[pointYOnParent]的坐标值
     */
    fun getPointOnTreeView(
        treeView: TreeView,
        pointXOnParent: Float,
        pointYOnParent: Float
    ): FloatArray {
        // Maps the tree view's local origin through its transform matrix to find where its
        // top-left corner is drawn relative to its layout position.
        val newLTPoints = floatArrayOf(0f, 0f).apply {
            treeView.matrix.mapPoints(this, floatArrayOf(0f, 0f))
        }
        // Example: left 100, origin drawn at −50, scale 2. A parent x of 250 gives (250 − 50) / 2
        // = 100 in tree coordinates.
        val pointX = (pointXOnParent - (treeView.left + newLTPoints[0])) / treeView.scaleX
        val pointY = (pointYOnParent - (treeView.top + newLTPoints[1])) / treeView.scaleY
        return floatArrayOf(pointX, pointY)
    }

    override fun addView(child: View) {
        // Plain addView rejects a TreeView, so a tree is only added through setTreeView, which
        // also sets its layout-change hook.
        if (child is TreeView) {
            throw Exception("Please call setTreeView to add TreeView.")
        }
        super.addView(child)
    }

    fun setTreeView(child: TreeView) {
        // Setting the same instance again does nothing. A different one replaces the current view,
        // which removeView clears first.
        treeView?.let { candidate ->
            if (candidate != child) {
                removeView(candidate)
            } else {
                return
            }
        }
        this.treeView = child
        child.onLayoutChange = ::treeViewOnLayoutChange
        super.addView(child)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        ev?.let {
            // DOWN is fed to the detectors here because onTouchEvent may only see later events
            // once a gesture is intercepted. onTouchEvent skips DOWN so it is not delivered twice.
            if (it.actionMasked == MotionEvent.ACTION_DOWN) {
                gestureDetector.onTouchEvent(it)
                mScaleGestureDetector.onTouchEvent(it)
            }
            return super.dispatchTouchEvent(it)
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * 防止缩放手势与移动手势冲突
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // DOWN is only recorded and then passed on, so taps still reach child views. A second
        // finger, or a move beyond touch slop from the down point, is claimed and forwarded to
        // onTouchEvent, which would not otherwise receive the intercepting event.
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                touchDownX = event.rawX
                touchDownY = event.rawY
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                onTouchEvent(event)
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                ViewConfiguration.get(context).also {
                    val mTouchSlop = it.scaledTouchSlop
                    // Moves within scaledTouchSlop of the down point stay with the children.
                    if (abs(touchDownX - event.rawX) < mTouchSlop && abs(touchDownY - event.rawY) < mTouchSlop) {
//                        禁止抖动
                        return false
                    }

                }
                onTouchEvent(event)
                return true
            }
            else -> {
            }
        }
        return false
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        ev?.apply {
            singleDetector.onTouchEvent(this);
            // Main path: with a tree view present and isTouching false, every non-DOWN event
            // drives scroll, fling and scale. The method returns before the isTouching bookkeeping
            // below.
            treeView?.let { treeView ->
                if (!isTouching) {
                    if (actionMasked != MotionEvent.ACTION_DOWN) {
                        gestureDetector.onTouchEvent(this)
                        mScaleGestureDetector.onTouchEvent(this)
                    }
                    when (action and MotionEvent.ACTION_MASK) {
                        MotionEvent.ACTION_UP -> {
                            isMoveX = false;
                            isFirstMove = true;
                            // Read-mode column snap, where the column pitch is dx + lineMaxWidth.
                            // A drag beyond a fifth of it completes the move to the next column;
                            // otherwise the tree slides back. Example: with pitch 500, an xCount
                            // of 150 flings 350 more, and −80 flings 80 back.
                            if (isReadVerticalModeOpen && isReadVerticalMode) {
                                if (abs(xCount) > (treeView.mTreeLayoutManager.dx + treeView.lineMaxWidth) / 5) {
                                    if (xCount > 0) {
                                        xFling(treeView, treeView.mTreeLayoutManager.dx + treeView.lineMaxWidth - xCount);
                                    } else if (xCount < 0) {
                                        xFling(treeView, - (treeView.mTreeLayoutManager.dx + treeView.lineMaxWidth - Math.abs(xCount)));
                                    }
                                } else if (xCount != 0f) {
                                    xFling(treeView, -xCount)
                                }
                                xCount = 0f;
                            }
                        }
                    }
                    return true
                }
            }
            // Reached only without a tree view or when isTouching is already set. DOWN and UP
            // toggle the flag.
            when (action and MotionEvent.ACTION_MASK) {
                MotionEvent.ACTION_DOWN -> {
                    isTouching = true
                }
                MotionEvent.ACTION_UP -> {
                    isTouching = false
                }
            }
            return true
        }
        return false
    }

    override fun removeView(view: View?) {
        // Clears the reference so the handlers stop acting on a removed tree.
        if (view == treeView) {
            treeView = null
        }
        super.removeView(view)
    }

    /**
     * Eases translationX from its current value by distance over 200 ms. It writes the value
     * directly, not through proxySetTranslation, so RESERVE_SIZE limits do not apply.
     */
    private fun xFling(treeView : TreeView, distance : Float) {
        val start = treeView.translationX;
        val xAnimator = ValueAnimator.ofFloat(0f, distance);
        xAnimator.interpolator = EaseCubicInterpolator(0.42f, 0f, 0.58f, 1f);
        xAnimator.duration = 200;
        xAnimator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener{
            override fun onAnimationUpdate(it: ValueAnimator) {
                var cur = it.animatedValue;
                treeView.translationX = start + (it.animatedValue as Float);
            }

        });
        xAnimator.start();
    }


    /*
    * 布局改变之后调用
    * */
    private fun treeViewOnLayoutChange(layout : Int) {
        // Read mode is left when the tree switches to any other layout. This runs through the hook
        // set in setTreeView.
        if (isReadVerticalModeOpen && layout != TreeView.MIND_MAP_LAYOUT_BOTTOM_COMBINE_CONSTANT_WIDTH) {
            isReadVerticalMode = false;
        }
    }

    companion object {
        private const val TAG = "TreeParent"

        /**
         * 预留 52dp 范围，实现在利用内容塞不满时，也能移动，并且不能完全移出屏幕
         */
        private val RESERVE_SIZE = ScreenUtils.getDpf(52)
    }

    /**
     * Predicts the edges after scaling about the pivot, splitting the growth by the pivot's share
     * of the size. Example: width 1000, pivot 500, scale 2 pushes each edge out by 500. If the
     * left edge would be at or past width − RESERVE_SIZE, or the right edge at or before
     * RESERVE_SIZE, translation pins that edge to the limit. The same check runs vertically before
     * the scale is set.
     */
    private fun proxySetScale(treeView: TreeView, scale: Float) {
        val realRight =
            treeView.right + (treeView.width * scale - treeView.width) * ((treeView.width - treeView.pivotX) / treeView.width) + treeView.translationX
        val realLeft =
            treeView.left - (treeView.width * scale - treeView.width) * (treeView.pivotX / treeView.width) + treeView.translationX
        if (realLeft >= width - RESERVE_SIZE) {
            treeView.translationX =
                width - RESERVE_SIZE - (treeView.left - (treeView.width * scale - treeView.width) * (treeView.pivotX / treeView.width))
        } else if (realRight <= 0 + RESERVE_SIZE) {
            treeView.translationX =
                0 + RESERVE_SIZE - (treeView.right + (treeView.width * scale - treeView.width) * ((treeView.width - treeView.pivotX) / treeView.width))
        }
        val realBottom =
            treeView.bottom + (treeView.height * scale - treeView.height) * ((treeView.height - treeView.pivotY) / treeView.height) + treeView.translationY
        val realTop =
            treeView.top - (treeView.height * scale - treeView.height) * (treeView.pivotY / treeView.height) + treeView.translationY
        if (realTop >= height - RESERVE_SIZE) {
            treeView.translationY =
                height - RESERVE_SIZE - (treeView.top - (treeView.height * scale - treeView.height) * (treeView.pivotY / treeView.height))
        } else if (realBottom <= 0 + RESERVE_SIZE) {
            treeView.translationY =
                0 + RESERVE_SIZE - (treeView.bottom + (treeView.height * scale - treeView.height) * ((treeView.height - treeView.pivotY) / treeView.height))
        }
        treeView.scaleX = scale
        treeView.scaleY = scale
    }

    /**
     * Makes the same edge prediction at the current scale for a proposed translation. An axis
     * given null is left unchanged, and a value that would leave less than RESERVE_SIZE showing is
     * replaced by the limiting one.
     */
    fun proxySetTranslation(
        treeView: TreeView,
        translationX: Float? = null,
        translationY: Float? = null
    ) {
        translationX?.let {
            val realRight =
                treeView.right + (treeView.width * treeView.scaleX - treeView.width) * ((treeView.width - treeView.pivotX) / treeView.width) + it
            val realLeft =
                treeView.left - (treeView.width * treeView.scaleX - treeView.width) * (treeView.pivotX / treeView.width) + it
            treeView.translationX = when {
                realLeft >= width - RESERVE_SIZE -> width - RESERVE_SIZE - (treeView.left - (treeView.width * treeView.scaleX - treeView.width) * (treeView.pivotX / treeView.width))
                realRight <= 0 + RESERVE_SIZE -> 0 + RESERVE_SIZE - (treeView.right + (treeView.width * treeView.scaleX - treeView.width) * ((treeView.width - treeView.pivotX) / treeView.width))
                else -> it
            }
        }
        translationY?.let {
            val realBottom =
                treeView.bottom + (treeView.height * treeView.scaleY - treeView.height) * ((treeView.height - treeView.pivotY) / treeView.height) + it
            val realTop =
                treeView.top - (treeView.height * treeView.scaleY - treeView.height) * (treeView.pivotY / treeView.height) + it
            treeView.translationY = when {
                realTop >= height - RESERVE_SIZE -> height - RESERVE_SIZE - (treeView.top - (treeView.height * treeView.scaleY - treeView.height) * (treeView.pivotY / treeView.height))
                realBottom <= 0 + RESERVE_SIZE -> 0 + RESERVE_SIZE - (treeView.bottom + (treeView.height * treeView.scaleY - treeView.height) * ((treeView.height - treeView.pivotY) / treeView.height))
                else -> it
            }
        }
    }


    /**
     * Matches whole action values, so it expects actionMasked. An ACTION_POINTER_DOWN carrying a
     * pointer index above zero falls to the else branch.
     */
    fun getEventActionName(action: Int) = when (action) {
        MotionEvent.ACTION_DOWN -> "ACTION_DOWN"
        MotionEvent.ACTION_UP -> "ACTION_UP"
        MotionEvent.ACTION_MOVE -> "ACTION_MOVE"
        MotionEvent.ACTION_POINTER_UP -> "ACTION_POINTER_UP"
        MotionEvent.ACTION_POINTER_DOWN -> "ACTION_POINTER_DOWN"
        MotionEvent.ACTION_CANCEL -> "ACTION_CANCEL"
        else -> "未知Action: $action"
    }


}
