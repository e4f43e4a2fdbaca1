/*
 * Draws mind-map connectors as filled ribbons colored by branch that taper to a point. It also
 * draws brace-shaped summary (conspectus) lines, and builds the state-dependent backgrounds and
 * text colors for node and summary views. The drawing calls share one Paint and two Path fields:
 * setLinePaint sets the paint from the branch index through getBranchColor, the paths are reset,
 * rebuilt for the given orientation and then drawn on the canvas. configNode applies the theme to
 * views; it routes NodeView and ConspectusView to getNodeBackground or getConspectusBackground,
 * which wrap GradientDrawables in a StateListDrawable keyed on the selected state. Branch colors
 * repeat every six branches, and branch -1 uses black.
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
import com.draneto.minder.util.GeoUtils
import com.draneto.minder.util.ScreenUtils
import com.draneto.minder.view.ConspectusView
import com.draneto.minder.view.NodeView
import com.draneto.minder.view.TreeView

import kotlin.math.abs

/**
 * Keeps mutable drawing state in fields, so drawing calls on one instance must run one after
 * another and not interleave.
 */
class DynamicStrokeTheme : ThemeManager {
    companion object {
        private const val TAG = "BlockColorfulTheme"
    }

    /**
     * Palette indexed by branch number; getBranchColor and getNodeBackground wrap larger branch
     * numbers with modulo 6, so its length must stay six or those call sites must change with it.
     */
    private val colors = arrayOf("#fd6d5a", "#feb40b", "#6dc354", "#518cd8", "#443295", "#994487")
    /**
     * Shared by drawLinePath and drawConspectusLine; setLinePaint resets it fully on each call, so
     * no setting from a previous call carries over.
     */
    private val paint = Paint()
    /**
     * Outline of the current connector or brace; reset at the start of each draw call and, in
     * drawConspectusLine, again between the two halves.
     */
    private val path = Path()
    /**
     * Optional underline beneath leaf nodes; reset on every drawLinePath call so an underline only
     * appears when that call added one.
     */
    private val linePath = Path()

    /**
     * Resets, then configures antialiasing, a 2dp stroke, the given style and the branch color.
     * drawLinePath passes FILL_AND_STROKE so the closed ribbon outline is filled, while
     * drawConspectusLine passes STROKE so only the brace curves are drawn.
     */
    private fun setLinePaint(paint: Paint, branch: Int, paintStyle: Paint.Style) {
        paint.reset()
        paint.isAntiAlias = true
        paint.style = paintStyle
        paint.strokeWidth = ScreenUtils.getDpf(2)
        paint.color = getBranchColor(branch)
    }

    /**
     * Maps a branch index to a color: -1 gives black, 0..5 index the palette directly and larger
     * values wrap, e.g. branch 8 gives 8 % 6 = 2, the same entry as branch 2.
     */
    private fun getBranchColor(branch: Int): Int {
        return if (branch == -1) {
            Color.BLACK
        } else {
            // For 0..5 this and the modulo branch give the same index; the split only skips the
            // modulo.
            if (branch < 6) {
                Color.parseColor(colors[branch])
            } else {
                Color.parseColor(colors[branch % 6])
            }
        }
    }

    /**
     * Builds a closed ribbon from (fromX, fromY) to (toX, toY) whose half-width starts at
     * lineWidth and shrinks to zero at the target. Orientation picks the geometry: -1 a plain
     * straight segment, 0 and 1 horizontal S-curves bending at the x midpoint (0 with control
     * points right of fromX, 1 left of it), 2 a vertical S-curve bending at the y midpoint, 3 a
     * run along column fromX that turns toward the target near its end. Any other orientation
     * leaves both paths empty, so nothing is drawn.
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
        setLinePaint(paint, branch, Paint.Style.FILL_AND_STROKE)
        path.reset()
        linePath.reset()
        // Half-width of the ribbon at its start; each control point scales it by 1 - (distance
        // covered)/dxy, so the offset falls toward zero as the curve nears the target.
        val lineWidth = ScreenUtils.getDpf(3)
        val dx = abs(toX - fromX)
        val dy = abs(toY - fromY)
        val dxHalf = abs(toX - fromX) / 2f
        val dyHalf = abs(toY - fromY) / 2f
        // Manhattan length of the connector, the denominator of every taper ratio; the ratios
        // assume the endpoints differ so it is nonzero.
        val dxy = dx + dy
        when (orientation) {
            -1 -> {
                path.moveTo(fromX, fromY)
                path.lineTo(toX, toY)
            }

            0 -> {
                // Worked example: from (0, 100) to (100, 60) gives dx 100, dy 40, dxy 140, dxHalf
                // 50; the first control point is offset by lineWidth * (1 - 50/140) ≈ 0.64 *
                // lineWidth, the second by lineWidth * (1 - 90/140) ≈ 0.36 * lineWidth, and the
                // edge ends on the target with offset 0.
                if (toY < fromY) {
                    // 构建左上角->右下角的平行四边形
                    path.moveTo(fromX - lineWidth, fromY - lineWidth)
                    // One edge runs out to the exact target point; the next cubicTo comes back
                    // along the mirrored edge with the offsets negated, giving the two sides of
                    // the ribbon.
                    path.cubicTo(
                        fromX + dxHalf - lineWidth * (1 - dxHalf / dxy), fromY - lineWidth * (1 - dxHalf / dxy),
                        fromX + dxHalf - lineWidth * (1 - (dxHalf + dy) / dxy), toY - lineWidth * (1 - (dxHalf + dy) / dxy),
                        toX, toY)
                    path.cubicTo(
                        fromX + dxHalf + lineWidth * (1 - (dxHalf + dy) / dxy), toY + lineWidth * (1 - (dxHalf + dy) / dxy),
                        fromX + dxHalf + lineWidth * (1 - dxHalf / dxy), fromY + lineWidth * (1 - dxHalf / dxy),
                        fromX + lineWidth, fromY + lineWidth)
                    // The value GeoUtils.linePoint gives for the last return control point and the
                    // corner point is used as the y at x = fromX, so the outline closes on the
                    // starting column rather than at the offset corner.
                    val linePointY = GeoUtils.linePoint(fromX + dxHalf + lineWidth * (1 - dxHalf / dxy), fromY + lineWidth * (1 - dxHalf / dxy),
                        fromX + lineWidth, fromY + lineWidth, fromX)
                    path.lineTo(fromX, linePointY)
                    path.close()
                } else if (toY >= fromY) {
                    // 构建左下角->右上角的平行四边形
                    path.moveTo(fromX + lineWidth, fromY - lineWidth)
                    path.cubicTo(
                        fromX + dxHalf + lineWidth * (1 - dxHalf / dxy), fromY - lineWidth * (1 - dxHalf / dxy),
                        fromX + dxHalf + lineWidth * (1 - (dxHalf + dy) / dxy), toY - lineWidth * (1 - (dxHalf + dy) / dxy),
                        toX, toY)
                    path.cubicTo(
                        fromX + dxHalf - lineWidth * (1 - (dxHalf + dy) / dxy), toY + lineWidth * (1 - (dxHalf + dy) / dxy),
                        fromX + dxHalf - lineWidth * (1 - dxHalf / dxy), fromY + lineWidth * (1 - dxHalf / dxy),
                        fromX - lineWidth, fromY + lineWidth)
                    val linePointY =
                        GeoUtils.linePoint(fromX + lineWidth, fromY - lineWidth, fromX + dxHalf + lineWidth * (1 - dxHalf / dxy),
                            fromY - lineWidth * (1 - dxHalf / dxy), fromX)
                    path.lineTo(fromX, linePointY)
                    path.close()
                }
                // Leaf targets get an underline 1dp below their bound, spanning its full width,
                // drawn with the same branch-colored paint after the ribbon.
                if (null != toNode && toNode.childNodes.isEmpty()) {
                    linePath.moveTo(toNode.bound.left, toNode.bound.bottom + ScreenUtils.getDpf(1))
                    linePath.lineTo(toNode.bound.right, toNode.bound.bottom + ScreenUtils.getDpf(1))
                }
            }

            // Mirror of orientation 0 with the bend at fromX - dxHalf; the cases split at toY <=
            // fromY instead of toY < fromY, so a level target takes the first case here but the
            // second in orientation 0.
            1 -> {
                if (toY <= fromY) {
                    path.moveTo(fromX + lineWidth, fromY - lineWidth)
                    path.cubicTo(
                        fromX - dxHalf + lineWidth * (1 - dxHalf / dxy), fromY - lineWidth * (1 - dxHalf / dxy),
                        fromX - dxHalf + lineWidth * (1 - (dxHalf + dy) / dxy), toY - lineWidth * (1 - (dxHalf + dy) / dxy),
                        toX, toY)
                    path.cubicTo(
                        fromX - dxHalf - lineWidth * (1 - (dxHalf + dy) / dxy), toY + lineWidth * (1 - (dxHalf + dy) / dxy),
                        fromX - dxHalf - lineWidth * (1 - dxHalf / dxy), fromY + lineWidth * (1 - dxHalf / dxy),
                        fromX - lineWidth, fromY + lineWidth)
                    val linePointY =
                        GeoUtils.linePoint(fromX - dxHalf - lineWidth * (1 - dxHalf / dxy), fromY + lineWidth * (1 - dxHalf / dxy),
                            fromX - lineWidth, fromY + lineWidth, fromX)
                    path.lineTo(fromX, linePointY)
                    path.close()
                } else {
                    path.moveTo(fromX - lineWidth, fromY - lineWidth)
                    path.cubicTo(
                        fromX - dxHalf - lineWidth * (1 - dxHalf / dxy), fromY - lineWidth * (1 - dxHalf / dxy),
                        fromX - dxHalf - lineWidth * (1 - (dxHalf + dy) / dxy), toY - lineWidth * (1 - (dxHalf + dy) / dxy),
                        toX, toY)
                    path.cubicTo(
                        fromX - dxHalf + lineWidth * (1 - (dxHalf + dy) / dxy), toY + lineWidth * (1 - (dxHalf + dy) / dxy),
                        fromX - dxHalf + lineWidth * (1 - dxHalf / dxy), fromY + lineWidth * (1 - dxHalf / dxy),
                        fromX + lineWidth, fromY + lineWidth)
                    val linePointY =
                        GeoUtils.linePoint(fromX - lineWidth, fromY - lineWidth, fromX - dxHalf - lineWidth * (1 - dxHalf / dxy),
                            fromY - lineWidth * (1 - dxHalf / dxy), fromX)
                    path.lineTo(fromX, linePointY)
                    path.close()
                }
                if (null != toNode && toNode.childNodes.isEmpty()) {
                    linePath.moveTo(toNode.bound.left, toNode.bound.bottom + ScreenUtils.getDpf(1))
                    linePath.lineTo(toNode.bound.right, toNode.bound.bottom + ScreenUtils.getDpf(1))
                }
            }

            // Vertical counterpart: control points share the y midpoint fromY + dyHalf, the taper
            // uses dyHalf + dx, and the two cases differ by whether the target lies left of the
            // source.
            2 -> {
                if (toX < fromX) {
                    path.moveTo(fromX - lineWidth, fromY - lineWidth)
                    path.cubicTo(
                        fromX - lineWidth * (1 - dyHalf / dxy), fromY + dyHalf - lineWidth * (1 - dyHalf / dxy),
                        toX - lineWidth * (1 - (dyHalf + dx) / dxy), fromY + dyHalf - lineWidth * (1 - (dyHalf + dx) / dxy),
                        toX, toY)
                    path.cubicTo(
                        toX + lineWidth * (1 - (dyHalf + dx) / dxy), fromY + dyHalf + lineWidth * (1 - (dyHalf + dx) / dxy),
                        fromX + lineWidth * (1 - dyHalf / dxy), fromY + dyHalf + lineWidth * (1 - dyHalf / dxy),
                        fromX + lineWidth, fromY + lineWidth)
                    // Here linePoint is called with the named argument uky = fromY, and its result
                    // is used as the x where the outline meets row fromY before closing.
                    val linePointX =
                        GeoUtils.linePoint(fromX + lineWidth * (1 - dyHalf / dxy), fromY + dyHalf + lineWidth * (1 - dyHalf / dxy),
                            fromX + lineWidth, fromY + lineWidth, uky = fromY)
                    path.lineTo(linePointX, fromY)
                    path.close()
                } else {
                    path.moveTo(fromX + lineWidth, fromY - lineWidth)
                    path.cubicTo(
                        fromX + lineWidth * (1 - dyHalf / dxy), fromY + dyHalf - lineWidth * (1 - dyHalf / dxy),
                        toX + lineWidth * (1 - (dyHalf + dx) / dxy), fromY + dyHalf - lineWidth * (1 - (dyHalf + dx) / dxy),
                        toX, toY)
                    path.cubicTo(
                        toX - lineWidth * (1 - (dyHalf + dx) / dxy), fromY + dyHalf + lineWidth * (1 - (dyHalf + dx) / dxy),
                        fromX - lineWidth * (1 - dyHalf / dxy), fromY + dyHalf + lineWidth * (1 - dyHalf / dxy),
                        fromX - lineWidth, fromY + lineWidth)
                    val linePointX =
                        GeoUtils.linePoint(fromX - lineWidth * (1 - dyHalf / dxy), fromY + dyHalf + lineWidth * (1 - dyHalf / dxy),
                            fromX - lineWidth, fromY + lineWidth, uky = fromY)
                    path.lineTo(linePointX, fromY)
                    path.close()
                }
                if (null != toNode && toNode.childNodes.isEmpty()) {
                    linePath.moveTo(toNode.bound.left, toNode.bound.bottom + ScreenUtils.getDpf(1))
                    linePath.lineTo(toNode.bound.right, toNode.bound.bottom + ScreenUtils.getDpf(1))
                }
            }

            // The ribbon starts at fromX ± lineWidth on row fromY and runs along column fromX
            // before bending to the target; the taper ratio here counts only the vertical distance
            // covered.
            3 -> {
                path.moveTo(fromX - lineWidth, fromY)
                val mvHeight = ScreenUtils.getDpf(10)
                // Only when the target lies more than 10dp below the source is there room for a
                // straight run plus a curved turn; otherwise the outline is a plain triangle to
                // the target. Example: fromY 0, toY 100 and mvHeight 30px take the first case, and
                // the sides run straight to about y 70 before the quadratic turn.
                if (toY - mvHeight > fromY) {
                    path.lineTo(fromX - lineWidth * (1 - (toY - mvHeight - fromY) / dxy), toY - mvHeight + lineWidth * (1 - (toY - mvHeight - fromY) / dxy))
                    path.quadTo(fromX - lineWidth * (1 - (toY - fromY) / dxy), toY + lineWidth * (1 - (toY - fromY) / dxy), toX, toY)
                    path.quadTo(fromX + lineWidth * (1 - (toY - fromY) / dxy), toY - lineWidth * (1 - (toY - fromY) / dxy), fromX + lineWidth * (1 - (toY - mvHeight - fromY) / dxy), toY - mvHeight + lineWidth * (1 - (toY - mvHeight - fromY) / dxy))
                } else {
                    path.lineTo(fromX - lineWidth * (1 - (toY - fromY) / dxy), toY + lineWidth * (1 - (toY - fromY) / dxy))
                    path.lineTo(toX, toY)
                    path.lineTo(fromX + lineWidth * (1 - (toY - fromY) / dxy), toY - lineWidth * (1 - (toY - fromY) / dxy))
                }
                path.lineTo(fromX + lineWidth, fromY)
                path.close()
            }
        }
        // The ribbon is drawn first and the underline second with the same paint; linePath is
        // empty unless a leaf underline was added.
        canvas.drawPath(path, paint)
        canvas.drawPath(linePath, paint)
    }

    /**
     * Draws a brace joining the span fromPointStart..fromPointEnd to toPointF as two stroked
     * halves meeting at toPointF. Orientations 0 and 1 share a vertical spine at the x midpoint, 2
     * uses a horizontal spine at the y midpoint, and any other value draws nothing.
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
        setLinePaint(paint, branch, Paint.Style.STROKE)
        when (orientation) {
            0, 1 -> {
                val centerX = (fromPointStart.x + toPointF.x) / 2f
                val scaleWidth = 0.13f
                // Corner size is 13% of the start-to-target distance, e.g. start y 0 and target y
                // 100 give 13, so the first half's spine runs from y 13 to 87 between rounded
                // corners.
                val moveWidth = abs(fromPointStart.y - toPointF.y) * scaleWidth
                path.moveTo(fromPointStart.x, fromPointStart.y)
                path.quadTo(centerX, fromPointStart.y, centerX, fromPointStart.y + moveWidth)
                path.lineTo(centerX, toPointF.y - moveWidth)
                path.quadTo(centerX, toPointF.y, toPointF.x, toPointF.y)
                canvas.drawPath(path, paint)
                // Cleared so the first half is not drawn a second time together with the second
                // half.
                path.reset()
                // The second half starts at the span's end and moves the opposite way (minus
                // moveWidth), so the end point is expected on the far side of the target from the
                // start point.
                path.moveTo(fromPointEnd.x, fromPointEnd.y)
                path.quadTo(centerX, fromPointEnd.y, centerX, fromPointEnd.y - moveWidth)
                path.lineTo(centerX, toPointF.y + moveWidth)
                path.quadTo(centerX, toPointF.y, toPointF.x, toPointF.y)
                canvas.drawPath(path, paint)
            }

            // The same brace turned sideways: the spine is horizontal at the y midpoint and the
            // corners scale with the horizontal distance.
            2 -> {
                val centerY = (fromPointStart.y + toPointF.y) / 2f
                val scaleWidth = 0.13f
                val moveWidth = abs(fromPointStart.x - toPointF.x) * scaleWidth
                path.moveTo(fromPointStart.x, fromPointStart.y)
                path.quadTo(fromPointStart.x, centerY, fromPointStart.x + moveWidth, centerY)
                path.lineTo(toPointF.x - moveWidth, centerY)
                path.quadTo(toPointF.x, centerY, toPointF.x, toPointF.y)
                canvas.drawPath(path, paint)
                path.reset()
                path.moveTo(fromPointEnd.x, fromPointEnd.y)
                path.quadTo(fromPointEnd.x, centerY, fromPointEnd.x - moveWidth, centerY)
                path.lineTo(toPointF.x + moveWidth, centerY)
                path.quadTo(toPointF.x, centerY, toPointF.x, toPointF.y)
                canvas.drawPath(path, paint)
            }
        }
    }

    /**
     * Builds a two-state background: a selected node shows a fixed-color border, an unselected one
     * a border in its branch color. Table mode uses square corners and a 1dp border for every
     * node; the map mode uses 4dp corners and a 2dp border, but only nodes with children get the
     * colored border, while leaves get fill only and are underlined by drawLinePath instead.
     */
    override fun getNodeBackground(context: Context, treeModel: TreeModel, nodeModel: NodeModel, isForTable: Boolean): Drawable? {
        val backgroundDrawable = GradientDrawable()
        val backgroundDrawableSelect = GradientDrawable()
        var strokeColor = Color.BLACK
        if (isForTable) {
            backgroundDrawableSelect.setStroke(ScreenUtils.getDp(1), Color.parseColor("#555555"))
            backgroundDrawableSelect.setColor(getBackground())
            backgroundDrawableSelect.cornerRadius = 0f
            // A negative branch matches neither range and keeps the black default; the wrap
            // matches getBranchColor, e.g. branch 7 uses colors[1].
            val branch = treeModel.calculateBranch(nodeModel)
            if (branch in 0..5) {
                strokeColor = Color.parseColor(colors[branch])
            } else if (branch >= 6) {
                strokeColor = Color.parseColor(colors[branch % 6])
            }
            backgroundDrawable.setColor(getBackground())
            backgroundDrawable.setStroke(ScreenUtils.getDp(1), strokeColor)
            backgroundDrawable.cornerRadius = 0f
        } else {
            backgroundDrawableSelect.setStroke(ScreenUtils.getDp(2), Color.parseColor("#555555"))
            backgroundDrawableSelect.setColor(getBackground())
            backgroundDrawableSelect.cornerRadius = ScreenUtils.getDpf(4)
            if (nodeModel.childNodes.isNotEmpty()) {
                val branch = treeModel.calculateBranch(nodeModel)
                if (branch in 0..5) {
                    strokeColor = Color.parseColor(colors[branch])
                } else if (branch >= 6) {
                    strokeColor = Color.parseColor(colors[branch % 6])
                }
                backgroundDrawable.setColor(getBackground())
                backgroundDrawable.setStroke(ScreenUtils.getDp(2), strokeColor)
                backgroundDrawable.cornerRadius = ScreenUtils.getDpf(4)
            } else {
                backgroundDrawable.setColor(getBackground())
                backgroundDrawable.cornerRadius = ScreenUtils.getDpf(4)
            }
        }
        // StateListDrawable picks the first state that matches, so the selected drawable is added
        // first; -state_selected matches only unselected views.
        val stateListDrawable = StateListDrawable()
        stateListDrawable.addState(intArrayOf(android.R.attr.state_selected), backgroundDrawableSelect)
        stateListDrawable.addState(intArrayOf(-android.R.attr.state_selected), backgroundDrawable)
        return stateListDrawable
    }

    /**
     * Summary boxes are filled with the branch color of the first node they cover, with a 2dp
     * border only when selected; getConspectusTextColor puts white text on that fill.
     */
    override fun getConspectusBackground(context: Context, treeModel: TreeModel, conspectusModel: ConspectusModel): Drawable? {
        val color = getConspectusBackgroundColor(treeModel, conspectusModel)
        val stateListDrawable = StateListDrawable()
        val backgroundDrawableSelect = GradientDrawable()
        backgroundDrawableSelect.setStroke(ScreenUtils.getDp(2), Color.parseColor("#999999"))
        backgroundDrawableSelect.setColor(color)
        backgroundDrawableSelect.cornerRadius = ScreenUtils.getDpf(4)
        val backgroundDrawable = GradientDrawable()
        backgroundDrawable.setColor(color)
        backgroundDrawable.cornerRadius = ScreenUtils.getDpf(4)
        stateListDrawable.addState(intArrayOf(android.R.attr.state_selected), backgroundDrawableSelect)
        stateListDrawable.addState(intArrayOf(-android.R.attr.state_selected), backgroundDrawable)
        return stateListDrawable
    }

    /**
     * Takes the child at index rangeFrom of the parent, the first node of the summarized range,
     * and colors by its branch; a summary with no parent gets the canvas background color.
     */
    private fun getConspectusBackgroundColor(treeModel: TreeModel, conspectusModel: ConspectusModel): Int {
        val parentNode = conspectusModel.parentNode
        if (null != parentNode) {
            // The cast throws ClassCastException if that entry is not a NodeModel.
            val nodeModel = parentNode.childNodes[conspectusModel.rangeFrom] as NodeModel
            val branch: Int = treeModel.calculateBranch(nodeModel)
            return getBranchColor(branch)
        }
        return getBackground()
    }

    override fun getConspectusTextColor(treeView: TreeModel, conspectusModel: ConspectusModel): Int {
        return Color.WHITE
    }

    /**
     * Summary nodes report their branch fill; all other nodes share the canvas background.
     */
    override fun getNodeBackgroundColor(context: Context, treeModel: TreeModel, nodeModel: NodeModel): Int {
        return if (nodeModel is ConspectusModel) {
            getConspectusBackgroundColor(treeModel, nodeModel)
        } else {
            getBackground()
        }
    }

    /**
     * NodeView and ConspectusView get a background and a base text color; other ContentView types
     * are left unchanged, and nothing happens while the tree view has no model.
     */
    override fun configNode(context: Context, treeView: TreeView, contentView: ContentView, isForTable: Boolean) {
        val treeModel = treeView.treeModel ?: return
        if (contentView is NodeView) {
            contentView.background = getNodeBackground(context, treeModel, contentView.treeNode, isForTable)
            contentView.setBaseTextColor(getNodeTextColor(treeModel, contentView.treeNode))
        } else if (contentView is ConspectusView) {
            contentView.background = getConspectusBackground(context, treeModel, contentView.treeNode as ConspectusModel)
            contentView.setBaseTextColor(getConspectusTextColor(treeModel, contentView.treeNode as ConspectusModel))
        }
    }

    /**
     * All node text is black regardless of branch.
     */
    override fun getNodeTextColor(treeView: TreeModel, nodeModel: NodeModel): Int {
        return Color.BLACK
    }

    /**
     * Returns the fold toggle's two backgrounds, plus at index 0 and subtract at index 1, created
     * with the FoldViewTheme theme so theme attributes in the vectors resolve; !! throws if either
     * vector cannot be created.
     */
    override fun getShowViewBackground(context: Context): Array<Drawable> {
        val contextThemeWrapper = ContextThemeWrapper(context, R.style.FoldViewTheme)
        return arrayOf(
            VectorDrawableCompat.create(context.resources, R.drawable.ic_mind_map_fold_view_plus_bg, contextThemeWrapper.theme)!!,
            VectorDrawableCompat.create(context.resources, R.drawable.ic_mind_map_fold_view_subtract_bg, contextThemeWrapper.theme)!!
        )
    }

    override fun getShowViewTextColor(context: Context): Int {
        // Reads fold_view_fg from the FoldViewTheme style, defaulting to black; the value must be
        // read before recycle() releases the TypedArray.
        val styledAttributes = context.obtainStyledAttributes(R.style.FoldViewTheme, R.styleable.FoldViewColor)
        val color: Int = styledAttributes.getColor(R.styleable.FoldViewColor_fold_view_fg, Color.BLACK)
        styledAttributes.recycle()
        return color
    }

    /**
     * Fixed color used for node fills and for summaries without a parent. Kotlin types this hex
     * literal as Long because it exceeds Int.MAX_VALUE, so toInt() keeps its 32 bits as an ARGB
     * Int.
     */
    override fun getBackground(): Int {
        return 0xFFF1F2F3.toInt()
    }

    override fun getMode(): Int {
        return 0
    }

}
