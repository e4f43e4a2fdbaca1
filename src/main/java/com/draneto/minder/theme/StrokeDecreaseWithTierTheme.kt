/*
 * Draws a mind map's connectors and summary brackets, and builds node backgrounds, with connector
 * strokes that get thinner as tree depth grows and colours taken from a six-entry palette by
 * branch index. drawLinePath and drawConspectusLine first set up the shared paint through
 * setLinePaint or setConspectusPaint, then trace geometry into the shared path fields. Each call
 * therefore overwrites the stroke settings and shapes left by the previous call. getNodeBackground
 * and getConspectusBackground build StateListDrawables with selected and unselected looks.
 * configNode applies those drawables and the text colours to node or conspectus views.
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
import com.draneto.minder.util.ScreenUtils
import com.draneto.minder.view.ConspectusView
import com.draneto.minder.view.NodeView
import com.draneto.minder.view.TreeView
import kotlin.math.abs

/**
 * getBranchColor and the inline mapping in getNodeBackground both wrap branch indices past the end
 * of the palette by modulo.
 */
class StrokeDecreaseWithTierTheme : ThemeManager {
    companion object {
        private const val TAG = "BlockColorfulTheme"
    }
    private
    /**
     * Palette indexed by branch; branch 7 wraps to 7 % 6 = 1 and reuses the second entry.
     */
    val colors = arrayOf(
        "#fd6d5a", "#feb40b", "#6dc354",
        "#518cd8", "#443295", "#994487"
    )
    /**
     * Paint and path for the main connector and the conspectus bracket, reused by every draw call
     * and reset before each use.
     */
    private val paint = Paint()
    private val path = Path()

    /**
     * Separate paint and path for the leaf underline, so it keeps a 2dp width while paint changes
     * with tier.
     */
    private val linePaint = Paint()
    private val linePath = Path()

    private fun setLinePaint(branchIndex: Int, tier: Int){

        paint.reset()
        paint.isAntiAlias = true
        paint.style = Paint.Style.STROKE

        // Tier 1 gets 8dp, tier 2 gets 6dp and tier 3 gets 4dp; tier 0 (passed when there is no
        // target node) and any tier above 3 get 2dp.
        when(tier) {
            1 -> paint.strokeWidth = ScreenUtils.getDpf(8)
            2 -> paint.strokeWidth = ScreenUtils.getDpf(6)
            3 -> paint.strokeWidth = ScreenUtils.getDpf(4)
            else -> paint.strokeWidth = ScreenUtils.getDpf(2)
        }

        linePaint.reset()
        linePaint.isAntiAlias = true
        linePaint.style = Paint.Style.STROKE
        linePaint.strokeWidth = ScreenUtils.getDpf(2)
        // Both paints use the branch colour, so the underline matches its connector.
        val color = getBranchColor(branchIndex)
        linePaint.color = color
        paint.color = color

    }

    private fun setConspectusPaint(branchIndex: Int){

        paint.reset()
        paint.isAntiAlias = true
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = ScreenUtils.getDpf(2)
        paint.color = getBranchColor(branchIndex)

    }

    private fun getBranchColor(branchIndex: Int): Int{

        // -1 maps to black; for example, branchIndex 8 takes 8 % 6 = 2, the third palette colour.
        return when{
            branchIndex == -1 -> Color.BLACK
            branchIndex < colors.size-> {
                Color.parseColor(colors[branchIndex])
            }
            else ->{

                Color.parseColor(colors[branchIndex%colors.size])
            }
        }
    }

    override fun drawLinePath(
        canvas: Canvas, fromX: Float, fromY: Float, toX: Float, toY: Float,
        treeModel: TreeModel, toNode: NodeModel?,
        orientation: Int, branch: Int, groupForm: Int, groupTo: Int
    ) {
        // Y of the leaf underline, 1dp below the target's bottom edge; it stays 0 when toNode is
        // null, and in that case no underline is drawn.
        var txTo = 0f
        if (toNode == null) {
            setLinePaint(branch, 0)
        } else {
            val tier = treeModel.calculateTier(toNode)
            setLinePaint(branch, tier)
            txTo = toNode.bound.bottom + ScreenUtils.getDpf(1)
        }

        val cxx = (fromX + toX) / 2
        val cyy = (fromY + toY) / 2
        // Both paths are cleared, so an orientation that adds no underline does not redraw the
        // previous call's underline.
        linePath.reset()
        path.reset()
        path.moveTo(fromX, fromY)

        when (orientation) {
            -1 -> {
                path.moveTo(fromX, fromY)
                path.lineTo(toX, toY)
            }
            // Vertical layout: both control points sit at the vertical midpoint, giving an S
            // curve; fromY 100 and toY 300 put them at y 200.
            2 -> {
                path.cubicTo(fromX, cyy, toX, cyy, toX, toY)
                // Only leaf targets get the underline, which spans the node's full width.
                if (toNode != null && toNode.childNodes.isEmpty()) {
                    linePath.moveTo(toNode.bound.left, txTo)
                    linePath.lineTo(toNode.bound.right, txTo)

                }
            }
            // Horizontal layouts: control points at the horizontal midpoint cxx make the curve
            // leave and enter horizontally.
            0, 1 -> {
                path.cubicTo(cxx, fromY, cxx, toY, toX, toY)
                if (toNode != null && toNode.childNodes.isEmpty()) {
                    linePath.moveTo(toNode.bound.left, txTo)
                    linePath.lineTo(toNode.bound.right, txTo)
                }
            }
            // Drops straight down from the start x, then rounds into the target with a quadratic
            // corner 10dp tall.
            3 -> {
                val hr = 10
                val hy = toY - ScreenUtils.getDpf(hr)
                // Rounds the corner only when the start lies more than 10dp above the target;
                // taking 10dp as 10px, fromY 100 and toY 105 give hy 95, so a plain right angle is
                // drawn.
                if (hy > fromY) {
                    path.lineTo(fromX, toY - ScreenUtils.getDpf(hr))
                    path.quadTo(fromX, toY, toX, toY)
                } else {
                    path.lineTo(fromX, toY)
                    path.lineTo(toX, toY)
                }
            }

        }
        canvas.drawPath(path, paint)
        // Drawn after the connector; an empty linePath draws nothing.
        canvas.drawPath(linePath, linePaint)
    }

    override fun drawConspectusLine(
        canvas: Canvas, fromPointStart: PointF, fromPointEnd: PointF, toPointF: PointF,
        orientation: Int, branch: Int
    ) {

        // For orientations other than 0, 1 and 2 the path stays empty and nothing is drawn.
        path.reset()
        setConspectusPaint(branch)
        when (orientation) {
            0, 1 -> {

                // The bracket bends at the horizontal midpoint xc, and lc is 13% of the vertical
                // gap from the start to the tip; a 100px gap gives lc 13, so the first arm turns
                // at start.y + 13 and meets the tip level at tip.y - 13.
                val xc = (fromPointStart.x + toPointF.x) / 2
                val lc = abs(fromPointStart.y - toPointF.y) * 0.13f
                path.moveTo(fromPointStart.x, fromPointStart.y)
                path.quadTo(xc, fromPointStart.y, xc, fromPointStart.y + lc)
                path.lineTo(xc,toPointF.y + -lc)
                path.quadTo(xc, toPointF.y,toPointF.x,toPointF.y)
                canvas.drawPath(path, paint)

                // line to another child
                path.reset()
                // The second arm, from the end point, mirrors the first, with the end taken to lie
                // below the tip, and reuses the lc measured from the start point.
                path.moveTo(fromPointEnd.x, fromPointEnd.y)
                path.quadTo(xc, fromPointEnd.y, xc, fromPointEnd.y + -lc)
                path.lineTo(xc, toPointF.y + lc)
                path.quadTo(xc,toPointF.y, toPointF.x, toPointF.y)
                canvas.drawPath(path, paint)
            }
            2 -> {

                // The same bracket rotated: the bend is at the vertical midpoint yc, and lc is 13%
                // of the horizontal gap.
                val yc = (fromPointStart.y + toPointF.y) / 2
                val lc = abs(fromPointStart.x - toPointF.x) * 0.13f
                path.moveTo(fromPointStart.x, fromPointStart.y)
                path.quadTo(fromPointStart.x, yc, fromPointStart.x + lc, yc)
                path.lineTo(toPointF.x -lc, yc)
                path.quadTo(toPointF.x, yc, toPointF.x, toPointF.y)
                canvas.drawPath(path, paint)

                // line to another child
                path.reset()
                path.moveTo(fromPointEnd.x, fromPointEnd.y)
                path.quadTo(fromPointEnd.x, yc, fromPointEnd.x + -lc, yc)
                path.lineTo(toPointF.x + lc, yc)
                path.quadTo(toPointF.x, yc, toPointF.x, toPointF.y)
                canvas.drawPath(path, paint)
            }

        }

    }

    override fun getNodeBackground(
        context: Context,
        treeModel: TreeModel,
        nodeModel: NodeModel,
        isForTable: Boolean
    ): Drawable? {
        // shape is the unselected look and selectShape the selected one; color stays black unless
        // the branch index is 0 or more.
        var shape = GradientDrawable()
        var selectShape = GradientDrawable()

        var color = Color.BLACK
        // Table cells get square 1dp borders; tree nodes get 2dp borders with 4dp rounded corners.
        if (isForTable) {
            selectShape.setStroke(ScreenUtils.getDp(1), Color.parseColor("#555555"))
            selectShape.setColor(getBackground())
            selectShape.cornerRadius = 0f

            val branchIndex = treeModel.calculateBranch(nodeModel)

            // Indices 0..5 pick a palette entry directly, larger ones wrap (9 becomes 9 % 6 = 3),
            // and negative ones match no case and keep black.
            when (branchIndex) {
                in 0..5 -> {
                    color = Color.parseColor(colors[branchIndex])
                }
                in 6..Int.MAX_VALUE -> {
                    color = Color.parseColor(colors[branchIndex % colors.size])
                }
            }
            shape.setColor(getBackground())
            shape.setStroke(ScreenUtils.getDp(1), color)
            shape.cornerRadius = 0f
        } else {
            selectShape.setStroke(ScreenUtils.getDp(2), Color.parseColor("#555555"))
            selectShape.setColor(getBackground())
            selectShape.cornerRadius = ScreenUtils.getDpf(4)

            // Only nodes with children get a coloured border; leaves get the fill alone.
            if (nodeModel.childNodes.isNotEmpty()) {

                val branchIndex = treeModel.calculateBranch(nodeModel)

                when (branchIndex) {
                    in 0..5 -> {
                        color = Color.parseColor(colors[branchIndex])
                    }
                    in 6..Int.MAX_VALUE -> {
                        color = Color.parseColor(colors[branchIndex % colors.size])
                    }
                }
                shape.setColor(getBackground())
                shape.setStroke(ScreenUtils.getDp(2), color)
                shape.cornerRadius = ScreenUtils.getDpf(4)
            } else {
                shape.setColor(getBackground())
                shape.cornerRadius = ScreenUtils.getDpf(4)
            }
        }
        val stateDrawable =
            StateListDrawable()
        // The selected state is added first because StateListDrawable uses the first entry that
        // matches the view's current state.
        stateDrawable.addState(
            intArrayOf(android.R.attr.state_selected),
            selectShape
        )
        stateDrawable.addState(
            intArrayOf(-android.R.attr.state_selected),
            shape
        )
        return stateDrawable
    }

    override fun getConspectusBackground(
        context: Context,
        treeModel: TreeModel,
        conspectusModel: ConspectusModel
    ): Drawable? {
        // Both states share this fill colour; only the selected state adds a 2dp grey stroke.
        val color = getConspectusBackgroundColor(treeModel, conspectusModel)
        val dr = StateListDrawable()
        val checkedDr = GradientDrawable()

        checkedDr.setStroke(ScreenUtils.getDp(2), Color.parseColor("#999999"))
        checkedDr.setColor(color)
        checkedDr.cornerRadius = ScreenUtils.getDpf(4)

        val cancheckedDr = GradientDrawable()
        cancheckedDr.setColor(color)
        cancheckedDr.cornerRadius = ScreenUtils.getDpf(4)

        dr.addState(intArrayOf(android.R.attr.state_selected), checkedDr)
        dr.addState(intArrayOf(-android.R.attr.state_selected), cancheckedDr)

        return dr
    }

    private fun getConspectusBackgroundColor(
        treeModel: TreeModel,
        conspectusModel: ConspectusModel
    ): Int {
        val parentNode = conspectusModel.parentNode
        if (parentNode != null) {
            // The colour comes from the first child the conspectus spans, so it matches that
            // branch's connectors; rangeFrom must be a valid index into parentNode.childNodes.
            val node = parentNode.childNodes[conspectusModel.rangeFrom]
            val branchIndex = treeModel.calculateBranch(node)

            return getBranchColor(branchIndex)
        }
        // Without a parent node, the conspectus takes the theme background colour.
        return getBackground()
    }

    override fun getConspectusTextColor(
        treeView: TreeModel,
        conspectusModel: ConspectusModel
    ): Int {
        return Color.WHITE
    }

    override fun getNodeBackgroundColor(
        context: Context,
        treeModel: TreeModel,
        nodeModel: NodeModel
    ): Int {
        // Only conspectus nodes get a branch colour; every other node reports the theme
        // background.
        return if (nodeModel is ConspectusModel) {
            getConspectusBackgroundColor(treeModel, nodeModel)
        } else {
            getBackground()
        }
    }

    override fun configNode(
        context: Context,
        treeView: TreeView,
        contentView: ContentView,
        isForTable: Boolean
    ) {
        val treeModel = treeView.treeModel
        // Does nothing when the tree has no model, or when the view is neither a NodeView nor a
        // ConspectusView.
        if (treeModel != null) {
            if (contentView is NodeView) {
                val bg = getNodeBackground(context, treeModel, contentView.treeNode, isForTable)
                contentView.background = bg

                contentView.setBaseTextColor(getNodeTextColor(treeModel,contentView.treeNode))
            }else if(contentView is ConspectusView){

                // The treeNode of a ConspectusView is cast to ConspectusModel, and the cast throws
                // if it holds another model type.
                val bg = getConspectusBackground(context, treeModel, contentView.treeNode as ConspectusModel)
                contentView.background = bg

                contentView.setBaseTextColor(getConspectusTextColor(treeModel,contentView.treeNode as ConspectusModel))
            }
        }
    }

    override fun getNodeTextColor(
        treeView: TreeModel,
        nodeModel: NodeModel
    ): Int {
        return Color.BLACK
    }

    override fun getShowViewBackground(context: Context): Array<Drawable> {
        // The vectors are inflated against FoldViewTheme so their theme attributes resolve; the
        // first is the plus background, the second the subtract one, and !! throws if either
        // cannot be created.
        val theme = ContextThemeWrapper(context, R.style.FoldViewTheme).theme
        return arrayOf(
            VectorDrawableCompat.create(context.resources, R.drawable.ic_mind_map_fold_view_plus_bg, theme)!!,
            VectorDrawableCompat.create(context.resources, R.drawable.ic_mind_map_fold_view_subtract_bg, theme)!!
        )
    }

    override fun getShowViewTextColor(context: Context): Int {
        val styleable = R.styleable.FoldViewColor
        // 获取属性的值
        val ta = context.obtainStyledAttributes(R.style.FoldViewTheme, styleable)
        // Falls back to the given default when FoldViewTheme does not set fold_view_fg; recycle
        // releases the TypedArray after the read.
        val c: Int = ta.getColor(R.styleable.FoldViewColor_fold_view_fg, -0x1000000)
        ta.recycle()
        return c
    }
    /**
     * Also serves as the fill for node backgrounds and for tables, and as the colour behind the
     * default getBackgroundDrawable.
     */
    override fun getBackground(): Int {
        return 0xfff1f2f3.toInt()
    }
    override fun getMode(): Int{
        return 0
    }
}
