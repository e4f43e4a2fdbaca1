/*
 * Holds a rectangle that the user resizes by dragging one of two opposite edges along one axis,
 * and draws it with arrow-shaped handles outside those edges. A caller hit-tests a touch with
 * checkClick, passes the result to setClickState, promotes it with changeStateClickToChanging,
 * then feeds coordinates to changing, which moves only the grabbed edge through layout; translate
 * shifts the whole box. orientation picks the axis for hit-testing, dragging and drawing, and
 * state carries the drag progress between these calls. Only orientation is serialized; state,
 * bounds and the drawing objects are transient and come back as defaults after deserialization.
 */
package com.draneto.minder.view

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import com.draneto.minder.util.ScreenUtils
import java.io.Serializable

class ConspectusRangeBox : Serializable {

    /**
     * Either VERTICAL or HORIZONTAL; any other value makes checkClick return -1 and changing do
     * nothing, while draw falls through to the left and right handles.
     */
    var orientation = 0

    /**
     * One of the STATE_ constants, starting at STATE_NORMAL; no method in this class sets it back
     * to STATE_NORMAL, only direct assignment does.
     */
    @Transient
    var state: Int = 0

    // Transient fields come back as null after deserialization, so they are recreated on access
    @Transient
    var bounds: RectF = RectF()
        get() {
            if (field == null) {
                field = RectF()
            }
            return field
        }
        private set

    @Transient
    var maxBounds: RectF = RectF()
        get() {
            if (field == null) {
                field = RectF()
            }
            return field
        }
        private set

    /**
     * Scratch path that draw reuses for each handle, resetting it before each one so no Path is
     * allocated per frame.
     */
    @Transient
    var handlePath: Path = Path()
        get() {
            if (field == null) {
                field = Path()
            }
            return field
        }
        private set

    /**
     * Outline stroke for the rectangle, 1.5 dp wide.
     */
    @Transient
    private var paint: Paint = getInitPaint()
        get() {
            if (field == null) {
                field = getInitPaint()
            }
            return field
        }

    @Transient
    private var handlePaint: Paint = getInitHandlePaint()
        get() {
            if (field == null) {
                field = getInitHandlePaint()
            }
            return field
        }

    constructor()

    /**
     * True only after changeStateClickToChanging has promoted a clicked state, i.e. while an edge
     * is being dragged.
     */
    val isStateChanging: Boolean
        get() = state == STATE_CHANGING_FIRST || state == STATE_CHANGING_LAST

    val isStateClick: Boolean
        get() = state == STATE_CLICKED_FIRST || state == STATE_CLICKED_LAST

    private fun getInitPaint(): Paint{
       return Paint().apply {
            style = Paint.Style.STROKE
            strokeWidth = ScreenUtils.getDpf(1) * 1.5f
            color = 0xff1f92e7.toInt()
        }
    }

    private fun getInitHandlePaint() = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = ScreenUtils.getDpf(1) * 1.5f
        color = 0xff1f92e7.toInt()
    }

    /**
     * Returns 0 when the touch lies within TOUCH_WIDTH of the first edge (top for VERTICAL, left
     * for HORIZONTAL), 1 for the opposite edge and -1 otherwise; the touch must also fall inside
     * the box's span on the other axis. The first edge is tested first, so when the box is thinner
     * than twice TOUCH_WIDTH and the bands overlap, 0 wins.
     */
    fun checkClick(x: Float, y: Float): Int {
        if (orientation == VERTICAL) {
            if (x >= bounds.left && x <= bounds.right) {
                if (y >= bounds.top - TOUCH_WIDTH && y <= bounds.top + TOUCH_WIDTH) {
                    return 0
                } else if (y >= bounds.bottom - TOUCH_WIDTH && y <= bounds.bottom + TOUCH_WIDTH) {
                    return 1
                }
            }
        } else if (orientation == HORIZONTAL) {
            if (y >= bounds.top && y <= bounds.bottom) {
                if (x >= bounds.left - TOUCH_WIDTH && x <= bounds.left + TOUCH_WIDTH) {
                    return 0
                } else if (x >= bounds.right - TOUCH_WIDTH && x <= bounds.right + TOUCH_WIDTH) {
                    return 1
                }
            }
        }
        return -1
    }

    /**
     * Takes checkClick's result; -1 or any other value leaves state as it was.
     */
    fun setClickState(position: Int) {
        if(position == 0) {
            state = STATE_CLICKED_FIRST
        } else if(position == 1) {
            state = STATE_CLICKED_LAST
        }
    }

    /**
     * Only a clicked state is promoted, so setClickState must run first; in any other state
     * nothing changes.
     */
    fun changeStateClickToChanging() {
        if(state == STATE_CLICKED_FIRST) {
            state = STATE_CHANGING_FIRST
        } else if(state == STATE_CLICKED_LAST) {
            state = STATE_CHANGING_LAST
        }
    }


    /**
     * xy is the touch coordinate on the drag axis. The grabbed edge moves only when it would not
     * pass the opposite edge, so the box can shrink to zero but never turn inside out; e.g.
     * VERTICAL with top 50 and bottom 200, a first-edge drag to 220 is ignored while 180 sets top
     * to 180.
     */
    fun changing(xy: Float) {
        if(orientation == VERTICAL) {
            if(state == STATE_CHANGING_FIRST) {
                if(bounds.bottom >= xy) {
                    layout(top = xy)
                }
            } else if(state == STATE_CHANGING_LAST) {
                if(bounds.top <= xy) {
                    layout(bottom = xy)
                }
            }
        } else if(orientation == HORIZONTAL) {
            if(state == STATE_CHANGING_FIRST) {
                if(bounds.right >= xy) {
                    layout(left = xy)
                }
            } else if(state == STATE_CHANGING_LAST) {
                if (bounds.left <= xy) {
                    layout(right = xy)
                }
            }
        }
    }

    /**
     * Draws the outline, then an outward-pointing chevron beyond each movable edge: its tip sits 6
     * dp from the edge, its arms 2 dp from it and hhs either side of the edge's midpoint.
     */
    fun draw(canvas: Canvas) {
        canvas.drawRect(bounds, paint)
        val hhs = ScreenUtils.getDpf(5)
        if (orientation == VERTICAL) {
            handlePath.reset()
            handlePath.moveTo((bounds.right + bounds.left) / 2 - hhs, bounds.top - ScreenUtils.getDp(2))
            handlePath.lineTo((bounds.right + bounds.left) / 2 , bounds.top - ScreenUtils.getDp(6))
            handlePath.lineTo((bounds.right + bounds.left) / 2 + hhs, bounds.top - ScreenUtils.getDp(2))
            canvas.drawPath(handlePath, handlePaint)

            handlePath.reset()
            handlePath.moveTo((bounds.right + bounds.left) / 2 - hhs, bounds.bottom + ScreenUtils.getDp(2))
            handlePath.lineTo((bounds.right + bounds.left) / 2, bounds.bottom + ScreenUtils.getDp(6))
            handlePath.lineTo((bounds.right + bounds.left) / 2 + hhs, bounds.bottom + ScreenUtils.getDp(2))
            canvas.drawPath(handlePath, handlePaint)
        } else {
            handlePath.reset()
            handlePath.moveTo(bounds.left - ScreenUtils.getDp(2),  (bounds.top + bounds.bottom) / 2 - hhs)
            handlePath.lineTo(bounds.left - ScreenUtils.getDp(6), (bounds.top + bounds.bottom) / 2)
            handlePath.lineTo(bounds.left - ScreenUtils.getDp(2), (bounds.top + bounds.bottom) / 2 + hhs)
            canvas.drawPath(handlePath, handlePaint)

            handlePath.reset()
            handlePath.moveTo(bounds.right + ScreenUtils.getDp(2),  (bounds.top + bounds.bottom) / 2 - hhs)
            handlePath.lineTo(bounds.right + ScreenUtils.getDp(6), (bounds.top + bounds.bottom) / 2)
            handlePath.lineTo(bounds.right + ScreenUtils.getDp(2), (bounds.top + bounds.bottom) / 2 + hhs)
            canvas.drawPath(handlePath, handlePaint)
        }
    }



    /**
     * Each omitted argument keeps the current edge, which lets changing move a single edge; values
     * are stored as given with no ordering check.
     */
    fun layout(left: Float = bounds.left, top: Float = bounds.top, right: Float = bounds.right, bottom: Float = bounds.bottom) {
        bounds.left = left
        bounds.top = top
        bounds.right = right
        bounds.bottom = bottom
    }

    /**
     * Moves the box without resizing it; e.g. translate(y = 10f) adds 10 to both top and bottom.
     */
    fun translate(x: Float = 0f, y: Float = 0f) {
        bounds.left += x
        bounds.right += x
        bounds.top += y
        bounds.bottom += y
    }

    companion object {
        /**
         * Half-width of the hit band around each edge, computed once from 12 through
         * ScreenUtils.getDp when the companion is initialised.
         */
        @JvmStatic
        private val TOUCH_WIDTH = ScreenUtils.getDp(12)

        /**
         * CLICKED states follow a hit on an edge, CHANGING states follow the start of a drag;
         * FIRST means top or left, LAST means bottom or right.
         */
        const val STATE_NORMAL = 0
        const val STATE_CLICKED_FIRST = 1
        const val STATE_CLICKED_LAST = 2
        const val STATE_CHANGING_FIRST = 3
        const val STATE_CHANGING_LAST = 4

        const val VERTICAL = 0
        const val HORIZONTAL = 1
    }
}
