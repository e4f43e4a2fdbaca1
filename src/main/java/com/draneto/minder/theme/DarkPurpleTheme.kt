/*
 * Draws the connector lines of a mind map and supplies node backgrounds, text colors and
 * fold-button assets through the ThemeManager callbacks. Both line-drawing methods share one Paint
 * and one Path held by the instance and reset them on every call, so drawing from two threads at
 * once on one instance would mix their geometry. configNode sends each view to getNodeBackground
 * or getConspectusBackground and a matching text-color getter. Those pick fills through
 * getNodeBackgroundColor, which uses getBackground as the fill for plain and deeper nodes. The
 * fold-view methods read their drawables and color from the FoldViewTheme_Frame style.
 */
package com.draneto.minder.theme

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable

import androidx.appcompat.view.ContextThemeWrapper
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

import com.draneto.minder.R
import com.draneto.minder.core.ContentView
import com.draneto.minder.model.ConspectusModel
import com.draneto.minder.model.NodeModel
import com.draneto.minder.model.TreeModel
import com.draneto.minder.util.ScreenUtils.dp
import com.draneto.minder.util.ScreenUtils.dpf
import com.draneto.minder.view.ConspectusView
import com.draneto.minder.view.NodeView
import com.draneto.minder.view.TreeView

import kotlin.math.absoluteValue

class DarkPurpleTheme : ThemeManager {

    /**
     * Shared by drawLinePath and drawConspectusLine; setLinePaint resets it before each use so
     * settings from an earlier draw never carry over.
     */
    private val paint = Paint()
    /**
     * Reused for every connector and cleared at the start of each draw, so only the current line
     * is ever stroked.
     */
    private val path = Path()

    /**
     * Resetting first drops any shader, alpha or style left on the paint, then a 1dp anti-aliased
     * stroke is applied.
     */
    private fun setLinePaint(paint: Paint) {
        paint.reset()
        paint.isAntiAlias = true
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 1.dpf
        paint.color = 0xffe9e9e9.toInt()
    }

    /**
     * Builds one path from (fromX, fromY) to (toX, toY) whose shape depends on orientation, then
     * strokes it once at the end; an orientation outside -1..3 leaves the path empty, so nothing
     * is drawn.
     */
    override fun drawLinePath(
        canvas: Canvas,
        fromX: Float,
        fromY: Float,
        toX: Float,
        toY: Float,
        treeModel: TreeModel,
        toNode: NodeModel?,
        orientation: Int,
        branch: Int,
        groupForm: Int,
        groupTo: Int
    ) {
        setLinePaint(paint)
        val centerX = (fromX + toX) / 2f
        // Midpoint of the two y values, e.g. fromY 100 and toY 300 give 200, where the bend of
        // orientation 2 sits.
        val centerY = ((fromY + toY) / 2f).absoluteValue
        path.reset()
        // Radius of the rounded bend at the target end, shared by every branch below.
        val defaultRoundCorner = 4.dpf

        when (orientation) {
            -1 -> {
                path.moveTo(fromX, fromY)
                path.lineTo(toX, toY)
            }

            // Goes vertically from the start to centerY, horizontally toward toX, curves, then
            // goes vertically to the target.
            2 -> {
                // Stops the horizontal run roundCorner short of toX, then a quadratic curve with
                // control point (toX, centerY) turns it vertical. The stop is capped at the
                // horizontal gap, e.g. fromX 100 and toX 102 give a stop at 100, so the run never
                // overshoots.
                val drawEnd = {
                    val roundCorner =
                        if ((toX - fromX).absoluteValue >= defaultRoundCorner) defaultRoundCorner
                        else (toX - fromX).absoluteValue
                    if (toX < fromX)
                        path.lineTo(toX + roundCorner, centerY)
                    else
                        path.lineTo(toX - roundCorner, centerY)
                    if (toY > fromY) {
                        path.quadTo(
                            toX,
                            centerY,
                            toX,
                            centerY + defaultRoundCorner
                        )
                    } else {
                        path.quadTo(
                            toX,
                            centerY,
                            toX,
                            centerY - defaultRoundCorner
                        )
                    }
                    path.lineTo(toX, toY)
                }
                val normalDrawStart = {
                    path.moveTo(fromX, fromY)
                    path.lineTo(fromX, centerY)
                }

                // With more than two siblings in a fixed layout, only the middle children draw
                // from the parent; the others start beside their neighbour nearer the middle, so
                // the shared horizontal bar is built from short pieces.
                if (toNode != null) {
                    if (toNode.parentNode!!.childNodes.size > 2 && !treeModel.isFreeLayout) {
                        val fromNode = toNode.parentNode!!
                        val fromNodeChildren = fromNode.childNodes
                        val fromNodeIndex = fromNodeChildren.indexOf(toNode)
                        val offsetIndex: Int
                        val centerIndex: Int
                        // With 4 children offsetIndex is 1 and centerIndex 2, so both middle
                        // children draw the full line; with 5 children offsetIndex is 2 and
                        // centerIndex -2, which no index matches, so only child 2 does.
                        if (fromNodeChildren.size % 2 == 0) {
                            offsetIndex = fromNodeChildren.size / 2 - 1
                            centerIndex = fromNodeChildren.size / 2
                        } else {
                            if (fromNodeChildren.size != 1) offsetIndex =
                                fromNodeChildren.size / 2
                            else offsetIndex = 0
                            centerIndex = -2
                        }
                        if (fromNodeIndex == offsetIndex || fromNodeIndex == centerIndex) {
                            normalDrawStart()
                            drawEnd()
                        } else {
                            // A child left of the middle starts at the next sibling's horizontal
                            // center plus the corner, where that sibling's curve begins; e.g.
                            // child 0 of 4 starts 4dp right of child 1's center. A child right of
                            // the middle uses the previous sibling minus the corner.
                            if (fromNodeIndex < offsetIndex) {
                                val preChild =
                                    fromNode.childNodes[fromNodeIndex + 1]
                                path.moveTo(
                                    (preChild.bound.left + preChild.bound.right) / 2f + defaultRoundCorner,
                                    centerY
                                )
                            } else {
                                val preChild =
                                    fromNode.childNodes[fromNodeIndex - 1]
                                path.moveTo(
                                    (preChild.bound.left + preChild.bound.right) / 2f - defaultRoundCorner,
                                    centerY
                                )
                            }
                            drawEnd()
                        }
                    } else {
                        normalDrawStart()
                        drawEnd()
                    }
                } else {
                    normalDrawStart()
                    drawEnd()
                }
            }

            // Same shape as orientation 2 with the axes swapped: horizontal to centerX, vertical
            // toward toY, a curve, then horizontal to the target.
            0, 1 -> {
                val drawEnd = {
                    val roundCorner =
                        if ((toY - fromY).absoluteValue >= defaultRoundCorner) defaultRoundCorner
                        else (toY - fromY).absoluteValue
                    if (toY < fromY)
                        path.lineTo(centerX, toY + roundCorner)
                    else
                        path.lineTo(centerX, toY - roundCorner)
                    if (toX > fromX)
                        path.quadTo(centerX, toY, centerX + defaultRoundCorner, toY)
                    else
                        path.quadTo(centerX, toY, centerX - defaultRoundCorner, toY)
                    path.lineTo(toX, toY)
                }
                val normalDrawStart = {
                    path.moveTo(fromX, fromY)
                    path.lineTo(centerX, fromY)
                }
                // Size of the child group from groupForm to groupTo inclusive, e.g. 3 to 6 gives
                // 4.
                val divider = groupTo - groupForm + 1
                if (toNode != null && (divider > 2) && !treeModel.isFreeLayout) {
                    val fromNode = toNode.parentNode!!
                    val fromNodeChildren = fromNode.childNodes
                    val fromNodeIndex = fromNodeChildren.indexOf(toNode)
                    val offsetIndex: Int
                    val centerIndex: Int
                    // Middle indices are shifted by groupForm so they fall inside the group:
                    // divider 4 and groupForm 3 give offsetIndex 4 and centerIndex 5.
                    if (divider % 2 == 0) {
                        offsetIndex = divider / 2 - 1 + groupForm
                        centerIndex = divider / 2 + groupForm
                    } else {
                        if (divider != 1) offsetIndex = divider / 2 + groupForm
                        else offsetIndex = 0
                        centerIndex = -2
                    }
                    if (fromNodeIndex == offsetIndex || fromNodeIndex == centerIndex) {
                        normalDrawStart()
                        drawEnd()
                    } else {
                        // Side children begin on the center x line at a sibling's vertical center,
                        // offset by the corner toward the sibling farther from the middle, joining
                        // the vertical bar there.
                        if (fromNodeIndex < offsetIndex) {
                            val preChild =
                                fromNode.childNodes[fromNodeIndex + 1]
                            path.moveTo(
                                centerX,
                                (preChild.bound.top + preChild.bound.bottom) / 2f + defaultRoundCorner
                            )
                        } else {
                            val preChild =
                                fromNode.childNodes[fromNodeIndex - 1]
                            path.moveTo(
                                centerX,
                                (preChild.bound.top + preChild.bound.bottom) / 2f - defaultRoundCorner
                            )
                        }
                        drawEnd()
                    }
                } else {
                    normalDrawStart()
                    drawEnd()
                }
            }

            // Runs straight along the start x toward the target row, curves, then runs
            // horizontally to the target.
            3 -> {
                // The vertical segment is skipped when the rows are closer than the corner, e.g. a
                // 2dp gap with a 4dp corner goes straight into the curve.
                val drawEnd = {
                    if ((toY - fromY).absoluteValue >= defaultRoundCorner) {
                        val q1Y =
                            if (toY > fromY) toY - defaultRoundCorner
                            else toY + defaultRoundCorner
                        path.lineTo(fromX, q1Y)
                    }
                    val q2X =
                        if (toX > fromX) fromX + defaultRoundCorner
                        else fromX - defaultRoundCorner
                    path.quadTo(fromX, toY, q2X, toY)
                    path.lineTo(toX, toY)
                }
                val normalDrawStart = {
                    path.moveTo(fromX, fromY)
                }

                if (toNode != null) {
                    // In a fixed layout with more than two siblings, every child after the first
                    // starts near the previous sibling's row, so the segments chain into one
                    // vertical spine instead of each repeating it from the parent.
                    if (toNode.parentNode!!.childNodes.size > 2 && !treeModel.isFreeLayout) {
                        val fromNode = toNode.parentNode!!
                        val fromNodeIndex = fromNode.childNodes.indexOf(toNode)
                        if (fromNodeIndex > 0) {
                            // Continue from just above the previous sibling's center
                            val preChild =
                                fromNode.childNodes[fromNodeIndex - 1]
                            path.moveTo(
                                fromX,
                                (preChild.bound.top + preChild.bound.bottom) / 2f - defaultRoundCorner
                            )
                            drawEnd()
                        } else {
                            normalDrawStart()
                            drawEnd()
                        }
                    } else {
                        normalDrawStart()
                        drawEnd()
                    }
                } else {
                    normalDrawStart()
                    drawEnd()
                }
            }
        }
        // One stroke covers the whole connector built above.
        canvas.drawPath(path, paint)
    }

    /**
     * Draws a bracket as three strokes: from the start point to the middle, from the middle to the
     * target, and from the middle to the end point. Orientations other than 0, 1 and 2 draw
     * nothing.
     */
    override fun drawConspectusLine(
        canvas: Canvas,
        fromPointStart: PointF,
        fromPointEnd: PointF,
        toPointF: PointF,
        orientation: Int,
        branch: Int
    ) {
        path.reset()
        setLinePaint(paint)
        when (orientation) {
            0, 1 -> {
                // The vertical bar of the bracket sits halfway between the start x and the target
                // x.
                val centerX =
                    (fromPointStart.x + toPointF.x) / 2f
                path.moveTo(fromPointStart.x, fromPointStart.y)
                path.lineTo(centerX, fromPointStart.y)
                path.lineTo(centerX, toPointF.y)
                canvas.drawPath(path, paint)
                // Cleared between strokes so each drawPath draws only its own segment and earlier
                // ones are not stroked twice.
                path.reset()
                path.moveTo(centerX, toPointF.y)
                path.lineTo(toPointF.x, toPointF.y)
                canvas.drawPath(path, paint)
                path.reset()
                path.moveTo(centerX, toPointF.y)
                path.lineTo(centerX, fromPointEnd.y)
                path.lineTo(fromPointEnd.x, fromPointEnd.y)
                canvas.drawPath(path, paint)
            }

            2 -> {
                // The horizontal bar sits halfway between the start y and the target y.
                val centerY = (fromPointStart.y + toPointF.y) / 2f
                path.moveTo(fromPointStart.x, fromPointStart.y)
                path.lineTo(fromPointStart.x, centerY)
                path.lineTo(toPointF.x, centerY)
                canvas.drawPath(path, paint)
                path.reset()
                path.moveTo(toPointF.x, centerY)
                path.lineTo(toPointF.x, toPointF.y)
                canvas.drawPath(path, paint)
                path.reset()
                path.moveTo(toPointF.x, centerY)
                path.lineTo(fromPointEnd.x, centerY)
                path.lineTo(fromPointEnd.x, fromPointEnd.y)
                canvas.drawPath(path, paint)
            }
        }

    }

    /**
     * Returns a StateListDrawable: the selected look always has a 1dp blue stroke and 4dp corners,
     * while the normal look is square in a table and rounded otherwise.
     */
    override fun getNodeBackground(
        context: Context,
        treeModel: TreeModel,
        nodeModel: NodeModel,
        isForTable: Boolean
    ): Drawable {
        val normalDrawable = GradientDrawable()
        val selectedDrawable = GradientDrawable()
        if (isForTable) {
            val nodeBackgroundColor = getNodeBackgroundColor(context, treeModel, nodeModel)
            normalDrawable.apply {
                cornerRadius = 0f
                // A table cell whose fill matches the page background gets a 1dp white border so
                // it stays distinguishable from the page.
                if (nodeBackgroundColor == getBackground())
                    setStroke(1.dp, Color.WHITE)
                setColor(nodeBackgroundColor)
            }
            selectedDrawable.apply {
                cornerRadius = 4.dpf
                setStroke(1.dp, Color.BLUE)
                setColor(nodeBackgroundColor)
            }
        } else {
            val nodeBackgroundColor = getNodeBackgroundColor(context, treeModel, nodeModel)
            normalDrawable.apply {
                cornerRadius = 4.dpf
                setColor(nodeBackgroundColor)
            }
            selectedDrawable.apply {
                cornerRadius = 4.dpf
                setStroke(1.dp, Color.BLUE)
                setColor(nodeBackgroundColor)
            }
        }

        val background = StateListDrawable()
        background.apply {
            // The selected entry is added first because StateListDrawable uses the first state set
            // that matches.
            addState(intArrayOf(android.R.attr.state_selected), selectedDrawable)
            addState(intArrayOf(-android.R.attr.state_selected), normalDrawable)
        }
        return background
    }

    /**
     * Reuses the non-table node background; since a ConspectusModel is passed,
     * getNodeBackgroundColor gives it the page background as fill.
     */
    override fun getConspectusBackground(
        context: Context,
        treeModel: TreeModel,
        conspectusModel: ConspectusModel
    ): Drawable? = getNodeBackground(context, treeModel, conspectusModel, false)

    override fun getConspectusTextColor(
        treeView: TreeModel,
        conspectusModel: ConspectusModel
    ): Int = 0xffe9e9e9.toInt()

    /**
     * Conspectus nodes and nodes at tier 2 or deeper take the page background; the root and the
     * other nodes below tier 2 each get a fixed color of their own.
     */
    override fun getNodeBackgroundColor(
        context: Context,
        treeModel: TreeModel,
        nodeModel: NodeModel
    ): Int =
        if (nodeModel is ConspectusModel) getBackground()
        else {
            if (treeModel.isTierLessThan(nodeModel, 2)) {
                // 一级节点单独特殊处理
                if (treeModel.isRootNode(nodeModel)) 0xff7b26e5.toInt()
                else 0xffe9e9e9.toInt()
            } else {
                getBackground()
            }
        }

    /**
     * Tier-1 nodes get 0xff333333 as text, the same value getBackground returns; all other nodes
     * get 0xffe9e9e9.
     */
    override fun getNodeTextColor(
        treeView: TreeModel,
        nodeModel: NodeModel
    ): Int =
        if (treeView.isTierIs(nodeModel, 1)) 0xff333333.toInt()
        else 0xffe9e9e9.toInt()

    /**
     * Does nothing when the tree view has no model, and leaves content views that are neither
     * NodeView nor ConspectusView unchanged. The !! on treeNode throws if a NodeView has no node
     * attached.
     */
    override fun configNode(
        context: Context,
        treeView: TreeView,
        contentView: ContentView,
        isForTable: Boolean
    ) {
        treeView.treeModel?.let {
            if (contentView is NodeView) {
                contentView.background =
                    getNodeBackground(context, it, contentView.treeNode!!, isForTable)
                contentView.setBaseTextColor(getNodeTextColor(it, contentView.treeNode!!))
            } else if (contentView is ConspectusView) {
                contentView.background =
                    getConspectusBackground(context, it, contentView.treeNode as ConspectusModel)
                contentView.setBaseTextColor(getConspectusTextColor(it, contentView.treeNode as ConspectusModel))
            }
        }
    }

    /**
     * Returns two drawables in a fixed order, plus first and subtract second, both inflated with
     * the FoldViewTheme_Frame theme; the !! throws if either resource cannot be inflated.
     */
    override fun getShowViewBackground(context: Context): Array<Drawable> {
        val contextWrapper = ContextThemeWrapper(
            context, R.style.FoldViewTheme_Frame
        )
        val leftDrawable = VectorDrawableCompat.create(
            context.resources,
            R.drawable.ic_mind_map_fold_view_plus_stroke_bg,
            contextWrapper.theme
        )!!
        val rightDrawable = VectorDrawableCompat.create(
            context.resources,
            R.drawable.ic_mind_map_fold_view_subtract_stroke_bg,
            contextWrapper.theme
        )!!
        return arrayOf(leftDrawable, rightDrawable)
    }

    /**
     * Reads fold_view_fg from the style and falls back to black when it is absent; recycle
     * releases the TypedArray and must come after the read.
     */
    override fun getShowViewTextColor(context: Context): Int {
        val typeArray = context.obtainStyledAttributes(
            R.style.FoldViewTheme_Frame,
            R.styleable.FoldViewColor
        )
        val color = typeArray.getColor(
            R.styleable.FoldViewColor_fold_view_fg,
            Color.BLACK
        )
        typeArray.recycle()
        return color
    }

    override fun getMode(): Int = 0

    /**
     * Page background value; getNodeBackground and getNodeBackgroundColor compare against it or
     * use it as a fill.
     */
    override fun getBackground(): Int = 0xff333333.toInt()
}
