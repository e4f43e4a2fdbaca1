/*
 * Supplies a light-palette ThemeManager that strokes node-to-child curves and rounded conspectus
 * brackets onto a Canvas. It gives every view the same fill and text colour whatever its place in
 * the tree. A single Paint and Path are shared by the drawing methods and reset on each call.
 * treeModel is read only by configNode, which uses it to decide whether to do anything.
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
import androidx.core.content.ContextCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

import com.draneto.minder.R
import com.draneto.minder.core.ContentView
import com.draneto.minder.model.ConspectusModel
import com.draneto.minder.model.NodeModel
import com.draneto.minder.model.TreeModel
import com.draneto.minder.util.ScreenUtils
import com.draneto.minder.view.TreeView

/**
 * Default Theme Manager
 */
class DefaultThemeManager : ThemeManager {

    /**
     * Shared by drawLinePath and drawConspectusLine, and each of them resets it before building a
     * shape.
     */
    private val paint = Paint()
    private val path = Path()

    /**
     * Set line paint attributes
     */
    private fun setLinePaint(p: Paint) {
        p.reset()
        p.isAntiAlias = true
        p.style = Paint.Style.STROKE
        p.strokeWidth = ScreenUtils.getDpf(2) //链接线的宽度
        p.color = Color.parseColor("#000000") //链接线颜色
    }

    /**
     * Draw line
     */
    override fun drawLinePath(
        canvas: Canvas, fromX: Float, fromY: Float, toX: Float, toY: Float, treeModel: TreeModel, toNode: NodeModel?, orientation: Int,
        branch: Int, groupForm: Int, groupTo: Int
    ) {
        // Orientations 0 and 1 give a cubic with horizontal tangents through centerX, and 2 gives
        // one with vertical tangents through centerY. 3 gives an elbow and -1 a straight segment.
        // Any other value draws nothing visible.
        setLinePaint(paint)
        val centerX = (fromX + toX) / 2.0f
        val centerY = (fromY + toY) / 2.0f
        path.reset()
        path.moveTo(fromX, fromY)
        when (orientation) {
            0, 1 ->
                path.cubicTo(centerX, fromY, centerX, toY, toX, toY)

            2 ->
                path.cubicTo(fromX, centerY, toX, centerY, toX, toY)

            3 -> {
                val dp = ScreenUtils.getDpf(10)
                val cutoff = toY - dp
                // The rounded elbow is used only when toY lies more than getDpf(10) below fromY.
                // If toY equals fromY, for instance, it falls back to two straight legs.
                if (cutoff > fromY) // vertical run, then a rounded corner
                {
                    path.lineTo(fromX, toY - dp)
                    path.quadTo(fromX, toY, toX, toY)
                } else  // too short for the curve: square corner
                {
                    path.lineTo(fromX, toY)
                    path.lineTo(toX, toY)
                }
            }

            -1 -> path.lineTo(toX, toY)
        }
        canvas.drawPath(path, paint)
    }

    /**
     * 画子节点到我的合集的概括线
     */
    override fun drawConspectusLine(
        canvas: Canvas,
        fromPointStart: PointF,
        fromPointEnd: PointF,
        toPointF: PointF,
        orientation: Int,
        branch: Int
    ) {
        // Draws two rounded halves of a bracket, each running from one end of the span into
        // toPointF, so that they meet at the target. The corner offset is 13% of the distance from
        // fromPointStart to the target along the spine axis, and both halves use it. Orientations
        // other than 0, 1 and 2 draw nothing.
        path.reset()
        setLinePaint(paint)
        when (orientation) {
            0, 1 -> {
                val halfWidth = (fromPointStart.x + toPointF.x) / 2
                //画第一段
                path.moveTo(fromPointStart.x, fromPointStart.y)
                // Example: start y 0, target y 100, end y 200, spine x 50, which gives an offset
                // of 13. The first half curves into (50, 13), runs to (50, 87) and curves into the
                // target. The second curves from the end into (50, 187), runs up to (50, 113) and
                // curves into the target.
                path.quadTo(halfWidth, fromPointStart.y, halfWidth, fromPointStart.y + Math.abs(fromPointStart.y - toPointF.y) * 0.13f)
                path.lineTo(halfWidth, toPointF.y - Math.abs(fromPointStart.y - toPointF.y) * 0.13f)
                path.quadTo(halfWidth, toPointF.y, toPointF.x, toPointF.y)
                canvas.drawPath(path, paint)
                //画第二段
                path.reset()
                path.moveTo(fromPointEnd.x, fromPointEnd.y)
                path.quadTo(halfWidth, fromPointEnd.y, halfWidth, fromPointEnd.y - Math.abs(fromPointStart.y - toPointF.y) * 0.13f)
                path.lineTo(halfWidth, toPointF.y + Math.abs(fromPointStart.y - toPointF.y) * 0.13f)
                path.quadTo(halfWidth, toPointF.y, toPointF.x, toPointF.y)
                canvas.drawPath(path, paint)
            }
            2 -> {
                // Same construction on the other axis: the spine is y = halfHeight, and the 13%
                // offset comes from the x distance between start and target.
                val halfHeight = (fromPointStart.y + toPointF.y) / 2
                //画第一段
                path.moveTo(fromPointStart.x, fromPointStart.y)
                path.quadTo(fromPointStart.x, halfHeight, fromPointStart.x + Math.abs(fromPointStart.x - toPointF.x) * 0.13f, halfHeight)
                path.lineTo(toPointF.x - Math.abs(fromPointStart.x - toPointF.x) * 0.13f, halfHeight)
                path.quadTo(toPointF.x, halfHeight, toPointF.x, toPointF.y)
                canvas.drawPath(path, paint)
                //画第二段
                path.reset()
                path.moveTo(fromPointEnd.x, fromPointEnd.y)
                path.quadTo(fromPointEnd.x, halfHeight, fromPointEnd.x - Math.abs(fromPointStart.x - toPointF.x) * 0.13f, halfHeight)
                path.lineTo(toPointF.x + Math.abs(fromPointStart.x - toPointF.x) * 0.13f, halfHeight)
                path.quadTo(toPointF.x, halfHeight, toPointF.x, toPointF.y)
                canvas.drawPath(path, paint)
            }
        }
    }

    /**
     * Table mode adds a 1dp border and square corners, and the other mode uses 4dp corners. The
     * selected copy is mutated before its accent stroke is set, so the unselected drawable keeps
     * its own stroke. The selected entry comes first because StateListDrawable uses the first
     * state that matches.
     */
    override fun getNodeBackground(context: Context, treeModel: TreeModel, nodeModel: NodeModel, isForTable: Boolean): Drawable? {
        val drawable = GradientDrawable()
        if (isForTable) {
            // A Kotlin Long literal, hence toInt. It equals the value returned by
            // getNodeBackgroundColor, but the two are written separately.
            drawable.setColor(0xFFDFDFDF.toInt())
            drawable.cornerRadius = 0f
            drawable.setStroke(ScreenUtils.getDp(1), 0xFF000000L.toInt())
        } else {
            drawable.setColor(0xFFDFDFDF.toInt()) //background color
            drawable.cornerRadius = ScreenUtils.getDpf(4)
        }
        val drawableChecked = drawable.constantState!!.newDrawable() as GradientDrawable
        drawableChecked.mutate()
        drawableChecked.setStroke(ScreenUtils.getDp(1), ContextCompat.getColor(context, R.color.colorAccent))
        val background = StateListDrawable()
        background.addState(intArrayOf(android.R.attr.state_selected), drawableChecked)
        background.addState(intArrayOf(-android.R.attr.state_selected), drawable)
        return background
    }

    override fun getNodeBackgroundColor(context: Context, treeModel: TreeModel, nodeModel: NodeModel): Int {
        return 0xFFDFDFDF.toInt()
    }

    /**
     * Every ContentView gets the node background and node text colour, conspectus views included.
     * Nothing happens while the tree model is null, and treeNode!! throws if no node is bound.
     */
    override fun configNode(context: Context, treeView: TreeView, contentView: ContentView, isForTable: Boolean) {
        val treeModel = treeView.treeModel
        if (treeModel == null) {
            return
        }
        contentView.background = getNodeBackground(context, treeModel, contentView.treeNode!!, isForTable)
        contentView.setBaseTextColor(getNodeTextColor(treeModel, contentView.treeNode!!))
    }

    override fun getConspectusTextColor(treeView: TreeModel, conspectusModel: ConspectusModel): Int {
        // The signed Int form of 0xFF000000, the same value as the table border.
        return -0x1000000
    }

    override fun getConspectusBackground(context: Context, treeModel: TreeModel, conspectusModel: ConspectusModel): Drawable? {
        return getNodeBackground(context, treeModel, conspectusModel, false)
    }

    override fun getNodeTextColor(treeView: TreeModel, nodeModel: NodeModel): Int {
        return -0x1000000
    }

    /**
     * Plus at index 0 and subtract at index 1, themed through FoldViewTheme_Default. !! throws if
     * a vector cannot be loaded.
     */
    override fun getShowViewBackground(context: Context): Array<Drawable> {
        val wrapper = ContextThemeWrapper(context, R.style.FoldViewTheme_Default)
        val plusBg = VectorDrawableCompat.create(context.resources, R.drawable.ic_mind_map_fold_view_plus_bg, wrapper.getTheme())!!
        val subtractBg = VectorDrawableCompat.create(context.resources, R.drawable.ic_mind_map_fold_view_subtract_bg, wrapper.getTheme())!!
        return arrayOf<Drawable>(plusBg, subtractBg)
    }

    override fun getShowViewTextColor(context: Context): Int {
        val typedArray = context.obtainStyledAttributes(
            R.style.FoldViewTheme_Default,
            R.styleable.FoldViewColor
        )
        val color =
            typedArray.getColor(R.styleable.FoldViewColor_fold_view_fg, Color.BLACK)
        // Recycled after the read, as TypedArray requires.
        typedArray.recycle()
        return color
    }

    override fun getBackground(): Int {
        return 0xFFF1F2F3.toInt()
    }

    override fun getMode(): Int {
        return 0
    }
}
