/*
 * Provides a touch canvas, built on FrameLayout, where geometric items are created, selected,
 * moved, rotated, reshaped and deleted. Every touch event goes to a GestureDetector. Its listener
 * picks an edit state for the selected item on down. On scroll it either applies that state or,
 * when nothing is selected, builds a new item chosen by mode. ACTION_UP then closes the gesture:
 * it removes an item dropped on the red strip, finishes point or frame edits, or selects the item
 * just created. The calls share selectedItem, geoItems, isFirstMove and the listener's down point,
 * and dispatchDraw paints every item over the child views.
 */
package com.ixrorix.education.view.geodrawer

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PointF
import android.graphics.Rect
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.ixrorix.education.view.geodrawer.component.GeoPen
import com.ixrorix.education.view.geodrawer.core.GeoShapePath
import com.ixrorix.education.view.geodrawer.core.IGeoFrameDragSupport
import com.ixrorix.education.view.geodrawer.core.IGeoItem
import com.ixrorix.education.view.geodrawer.core.IGeoOnClick
import com.ixrorix.education.view.geodrawer.shape.GeoLine
import com.ixrorix.education.view.geodrawer.shape.GeoLineArrow
import com.ixrorix.education.view.geodrawer.shape.GeoParallelogram
import com.ixrorix.education.view.geodrawer.shape.GeoRect
import com.ixrorix.education.view.geodrawer.shape.GeoRound
import com.ixrorix.education.view.geodrawer.shape.GeoText
import com.ixrorix.education.view.geodrawer.shape.GeoTrapezoid
import com.ixrorix.education.view.geodrawer.shape.GeoTriangle
import com.ixrorix.education.view.geodrawer.utils.GeoUtils
import com.ixrorix.math.utils.ScreenUtils

class GeoView : FrameLayout {

    //0 矩形
    //1 圆形
    //2 直线
    //3 三角形
    //4 平行四边形
    //5 梯形
    //6 带箭头的直线
    //7 文本
    var mode = 0

    // Item states: 0 normal, 1 rotating, 2 adjusting a point,
    // 3 moving, 4 being created, 5 adjusting the frame
    internal var selectedItem: IGeoItem? = null
    /**
     * Its layout bounds act as the drop zone that ACTION_UP tests to decide whether a moved item
     * is deleted.
     */
    private val delTextView by lazy { TextView(context) }

    /**
     * The same GeoPen reference is passed to the constructor of every item created by dragging.
     */
    val geoPen = GeoPen()

    /**
     * List order is paint order, so later items draw on top. Taps search it from the end, and the
     * last element is the item currently being created.
     */
    internal val geoItems = arrayListOf<IGeoItem>()

    constructor(context: Context) : super(context)

    /**
     * Only this constructor adds the delete strip as a child. The strip is a full-width bar pinned
     * to the bottom and stays hidden until a move drag starts.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        addView(delTextView)
        delTextView.setBackgroundColor(Color.RED)
        delTextView.setTextColor(Color.WHITE)
        delTextView.textSize = 18f
        delTextView.text = "拖到此处删除"
        delTextView.gravity = Gravity.CENTER
        delTextView.visibility = View.GONE
        val params = LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.getDp(60))
        params.gravity = Gravity.BOTTOM
        delTextView.layoutParams = params
    }

    /**
     * Stays true until the first scroll of a gesture with nothing selected and is reset on every
     * ACTION_UP, so each such drag adds at most one item.
     */
    internal var isFirstMove = true

    private val gestureDetector by lazy { GestureDetector(context, simpleOnGestureListener) }

    /**
     * The detector sees each event first, so onDown and onScroll have already run when ACTION_UP
     * is handled here. Returning true keeps the rest of the gesture coming to this view.
     */
    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        gestureDetector.onTouchEvent(ev)
        if (ev != null && ev.actionMasked == MotionEvent.ACTION_UP) {
            val selectedItem = selectedItem
            if (selectedItem != null) {
                // Visibility is read before hindDelView clears it, because the delete check needs
                // to know whether the strip was showing.
                val delShown = delTextView.visibility == View.VISIBLE
                hindDelView()
                // The child's bounds are in this view's coordinates, the same space as ev.x and
                // ev.y.
                val rect = Rect(
                    delTextView.left,
                    delTextView.top,
                    delTextView.right,
                    delTextView.bottom
                )
                // An item is deleted only if it was being moved as a whole, at least one move
                // scroll showed the strip, and the finger lifts inside the strip.
                if (selectedItem.state == IGeoItem.STATE_MOVING && delShown && rect.contains(
                        ev.x.toInt(),
                        ev.y.toInt()
                    )
                ) {
                    geoItems.remove(selectedItem)
                    this.selectedItem = null
                } else {
                    // These casts depend on onDown setting FRAMING only for IGeoFrameDragSupport
                    // items and CHANGING only for GeoShapePath items.
                    if (selectedItem.state == IGeoItem.STATE_FRAMING) {
                        val geoFrameDragSupport = selectedItem as IGeoFrameDragSupport
                        geoFrameDragSupport.onFrameChangeFinish()
                    } else if (selectedItem.state == IGeoItem.STATE_CHANGING) {
                        val geoShapePath = selectedItem as GeoShapePath
                        geoShapePath.onChangingEnd()
                    }
                    // The item goes back to normal but stays selected.
                    selectedItem.state = IGeoItem.STATE_NORMAL
                }
            } else {
                // With no selection, onScroll may have left the last item in the creating state.
                // Here it is finished, marked selected and made the selected item. A tap with no
                // drag leaves the list unchanged.
                if (geoItems.isNotEmpty()) {
                    val createItem = geoItems[geoItems.size - 1]
                    if (createItem.state == IGeoItem.STATE_CREATING) {
                        createItem.onCreateEnd()
                        createItem.state = IGeoItem.STATE_NORMAL
                        createItem.isSelect = true
                        this.selectedItem = createItem
                    }
                }
            }
            isFirstMove = true
            invalidate()
        }
        return true
    }

    fun showDelView() {
        delTextView.visibility = View.VISIBLE
    }

    fun hindDelView() {
        delTextView.visibility = View.GONE
    }

    internal val simpleOnGestureListener = object : GestureDetector.SimpleOnGestureListener() {

        // Offset between the item's angle and the finger's angle at touch-down, which stops the
        // item from jumping when rotation starts. Example: item angle 30 and finger angle 90 from
        // the pivot give -60, so a later finger angle of 100 sets the item to 40.
        private var rotateDiff = 0f
        // Anchor point for the gesture, used later when a new item is created from the drag.
        private val downPointF = PointF()

        override fun onDown(e: MotionEvent?): Boolean {
            if (e != null) {
                val downX = e.x
                val downY = e.y
                downPointF.set(downX, downY)
                // Checks run in priority order: rotate handle, then shape points, then frame
                // points. If none is hit, the state becomes MOVING, even when the touch lands
                // outside the item.
                selectedItem?.let {
                    if (it.isTouchRotateHandle(downX, downY)) {
                        rotateDiff = it.rotateAngle - GeoUtils.computeAngle(
                            it.pivotX,
                            it.pivotY,
                            downX,
                            downY
                        )
                        it.state = IGeoItem.STATE_ROTATING
                        return@onDown super.onDown(e)
                    }

                    if (it is GeoShapePath) {
                        // A result of -1 means no adjustable point was hit, so the check falls
                        // through to the frame handles.
                        if (it.setTouchPoints(downX, downY) != -1) {
                            it.state = IGeoItem.STATE_CHANGING
                            return@onDown super.onDown(e)
                        }
                    }

                    if (it is IGeoFrameDragSupport) {
                        val index = it.touchFramePoints(downX, downY)
                        if (index != -1) {
                            it.state = IGeoItem.STATE_FRAMING
                            return@onDown super.onDown(e)
                        }
                    }

                    it.state = IGeoItem.STATE_MOVING
                }
            }
            return super.onDown(e)
        }

        override fun onScroll(
            e1: MotionEvent?,
            e2: MotionEvent?,
            distanceX: Float,
            distanceY: Float
        ): Boolean {
            // distanceX and distanceY are the previous position minus the current one, which is
            // why translate gets them negated.
            if (e2 != null) {
                val moveX = e2.x
                val moveY = e2.y
                val selectedItem = selectedItem
                if (selectedItem != null) {

                    when (selectedItem.state) {
                        IGeoItem.STATE_MOVING -> {
                            selectedItem.translate(-distanceX, -distanceY)
                            showDelView()
                        }
                        IGeoItem.STATE_CHANGING -> {
                            val geoShapePath = selectedItem as GeoShapePath
                            geoShapePath.changingPoints(moveX, moveY)
                        }
                        IGeoItem.STATE_ROTATING -> {
                            selectedItem.rotateAngle = rotateDiff + GeoUtils.computeAngle(
                                selectedItem.pivotX,
                                selectedItem.pivotY,
                                moveX,
                                moveY
                            )
                        }
                        IGeoItem.STATE_FRAMING -> {
                            val geoFrameDragSupport = selectedItem as IGeoFrameDragSupport
                            geoFrameDragSupport.onFramePointChange(moveX, moveY)
                        }
                    }
                    invalidate()
                } else {
                    // Creation happens once per gesture, on the first scroll rather than on down,
                    // so a plain tap never adds an item.
                    if (isFirstMove) {
                        isFirstMove = false
                        var needSetCreate = true
                        when (mode) {
                            0 -> {
                                geoItems.add(GeoRect(geoPen).apply {
                                    // Index 0 is seeded at the down point, and onCreating then
                                    // stretches the item toward the finger.
                                    changingPoints(downPointF.x, downPointF.y, 0)
                                })
                            }
                            1 -> {
                                geoItems.add(GeoRound(geoPen).apply {
                                    changingPoints(downPointF.x, downPointF.y, 0)
                                })
                            }
                            2 -> {
                                geoItems.add(GeoLine(geoPen).apply {
                                    changingPoints(downPointF.x, downPointF.y, 0)
                                })
                            }
                            3 -> {
                                val geoTriangle = GeoTriangle(geoPen)
                                geoTriangle.changingPoints(downPointF.x, downPointF.y, 0)
                                // The triangle is also seeded at point index 2, using the down x
                                // and the current finger y.
                                geoTriangle.changingPoints(downPointF.x, moveY, 2)
                                geoItems.add(geoTriangle)
                            }
                            4 -> {
                                geoItems.add(GeoParallelogram(geoPen).apply {
                                    // Point 0, the y of point 1 and the x of point 3 are anchored
                                    // to the down point, fixing the top and left edges before
                                    // updateBound recomputes the bounds.
                                    points[0].set(downPointF.x, downPointF.y)
                                    points[1].y = downPointF.y
                                    points[3].x = downPointF.x
                                    updateBound()
                                })
                            }
                            5 -> {
                                geoItems.add(GeoTrapezoid(geoPen).apply {
                                    points[0].set(downPointF.x, downPointF.y)
                                    points[1].y = downPointF.y
                                    points[3].x = downPointF.x
                                    updateBound()
                                })
                            }
                            6 -> {
                                geoItems.add(GeoLineArrow(geoPen).apply {
                                    changingPoints(downPointF.x, downPointF.y, 0)
                                })
                            }
                            7 -> {
                                geoItems.add(GeoText(geoPen).apply {
                                    // Text is placed at the current finger position, not at the
                                    // down point.
                                    left = moveX
                                    top = moveY
                                })
                            }
                            else -> {
                                needSetCreate = false
                            }
                        }
                        // The CREATING state is what ACTION_UP looks for to finish the new item
                        // and select it.
                        if (needSetCreate) {
                            geoItems[geoItems.size - 1].state = IGeoItem.STATE_CREATING
                        }
                    }
                    // Every scroll of the gesture, including the first, passes the down point and
                    // the current point to the item being created.
                    val createItem = geoItems[geoItems.size - 1]
                    createItem.onCreating(downPointF.x, downPointF.y, moveX, moveY)
                    invalidate()
                }
            }
            return true
        }

        // A tap inside the selected item fires onClick when the item supports it. Any other tap
        // clears the selection and selects the topmost other item under the finger, or nothing if
        // none is hit.
        override fun onSingleTapConfirmed(e: MotionEvent?): Boolean {
            if (e != null) {
                val downX = e.x
                val downY = e.y
                val selectedItem = selectedItem
                if (selectedItem != null && selectedItem.contain(downX, downY)) {
                    if (selectedItem.isSelect) {
                        if (selectedItem is IGeoOnClick) {
                            selectedItem.onClick(this@GeoView)
                        }
                    }
                } else {
                    selectedItem?.isSelect = false
                    var clickSelect = false
                    // The search runs from the end, so when items overlap the one painted on top
                    // wins.
                    for (index in geoItems.size - 1 downTo 0) {
                        val geoItem = geoItems[index]
                        if (geoItem != this@GeoView.selectedItem && geoItem.contain(downX, downY)) {
                            geoItem.isSelect = true
                            this@GeoView.selectedItem = geoItem
                            clickSelect = true
                            break
                        }
                    }
                    if (!clickSelect) {
                        this@GeoView.selectedItem = null
                    }
                }
                invalidate()
            }
            return super.onSingleTapConfirmed(e)
        }
    }

    /**
     * Items are painted after the children, so they appear above the delete strip.
     */
    override fun dispatchDraw(canvas: Canvas?) {
        super.dispatchDraw(canvas)
        if (canvas != null) {
            geoItems.forEach {
                it.draw(canvas)
            }
        }
    }

    /**
     * Nothing here calls invalidate, so the caller must trigger a redraw for the cleared highlight
     * to show.
     */
    fun clearSelected() {
        val geoItem = selectedItem
        if (geoItem != null) {
            geoItem.isSelect = false
            selectedItem = null
        }
    }
}
