/*
 * Supplies a dark-palette ThemeManager that strokes node-to-child curves and conspectus brackets
 * onto a Canvas, and builds the backgrounds and text colours that configNode puts on each view.
 * One Paint and one Path are shared by both drawing methods and reset at the start of each call,
 * so draws must not overlap. A node's fill depends on whether it is a conspectus and on its tier
 * in the TreeModel.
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

class DarkBlueTheme : ThemeManager {

    /**
     * Reused by every draw call; setLinePaint resets it first, so no setting from an earlier call
     * carries over.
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
        p.strokeWidth = ScreenUtils.getDpf(2)//链接线的宽度
        p.color = Color.parseColor("#5856d5")//链接线颜色
    }

    /**
     * For orientations 0 and 1, both control points sit at centerX, so the curve leaves and enters
     * horizontally: from (0,0) to (100,50) the controls are (50,0) and (50,50). Orientation 2 does
     * the same vertically through centerY. Any other value outside the cases leaves only a moveTo,
     * so nothing shows. treeModel, toNode, branch, groupForm and groupTo are not read.
     */
    override fun drawLinePath(canvas: Canvas, fromX: Float, fromY: Float, toX: Float, toY: Float, treeModel: TreeModel, toNode: NodeModel?, orientation: Int, branch: Int, groupForm: Int, groupTo: Int) {
        setLinePaint(paint)
        val centerX = (fromX + toX) / 2.0f
        val centerY = (fromY + toY) / 2.0f
        path.reset()
        path.moveTo(fromX, fromY)
        when (orientation) {
            0, 1 -> {
                path.cubicTo(centerX, fromY, centerX, toY, toX, toY)
            }

            2 -> {
                path.cubicTo(fromX, centerY, toX, centerY, toX, toY)
            }

            3 -> {
                // If getDpf(10) gives 30, then from y 0 to y 100 the cutoff is 70: the line runs
                // down to 70 and bends into toY, with its control point at (fromX, toY). From y 0
                // to y 20 the cutoff is -10, so it takes the square elbow.
                val dp = ScreenUtils.getDpf(10)
                val cutoff = toY - dp
                if (cutoff > fromY) { // vertical run, then a rounded corner
                    path.lineTo(fromX, toY - dp)
                    path.quadTo(fromX, toY, toX, toY)
                } else {// too short for the curve: square corner
                    path.lineTo(fromX, toY)
                    path.lineTo(toX, toY)
                }
            }

            -1 -> {
                path.lineTo(toX, toY)
            }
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
        // Draws a bracket from the span fromPointStart..fromPointEnd to toPointF as three
        // separately stroked paths: the start leg to a spine, a stub from the spine to the target,
        // and the end leg. Orientations 0 and 1 put the spine at the horizontal midpoint, and 2 at
        // the vertical midpoint. Any other value draws nothing.
        path.reset()
        setLinePaint(paint)
        when (orientation) {
            0, 1 -> {
                val halfWidth = (fromPointStart.x + toPointF.x) / 2
                //画第一段
                path.moveTo(fromPointStart.x, fromPointStart.y)
                path.lineTo(halfWidth, fromPointStart.y)
                path.lineTo(halfWidth, toPointF.y)
                canvas.drawPath(path, paint)
                //画那个小折线
                path.reset()
                path.moveTo(halfWidth, toPointF.y)
                path.lineTo(toPointF.x, toPointF.y)
                canvas.drawPath(path, paint)
                //画第二段
                path.reset()
                path.moveTo(halfWidth, toPointF.y)
                path.lineTo(halfWidth, fromPointEnd.y)
                path.lineTo(fromPointEnd.x, fromPointEnd.y)
                canvas.drawPath(path, paint)
            }

            2 -> {
                val halfHeight = (fromPointStart.y + toPointF.y) / 2
                //画第一段
                path.moveTo(fromPointStart.x, fromPointStart.y)
                path.lineTo(fromPointStart.x, halfHeight)
                path.lineTo(toPointF.x, halfHeight)
                canvas.drawPath(path, paint)
                //画那个小折线
                path.reset()
                path.moveTo(toPointF.x, halfHeight)
                path.lineTo(toPointF.x, toPointF.y)
                canvas.drawPath(path, paint)
                //画第二段
                path.reset()
                path.moveTo(toPointF.x, halfHeight)
                path.lineTo(fromPointEnd.x, halfHeight)
                path.lineTo(fromPointEnd.x, fromPointEnd.y)
                canvas.drawPath(path, paint)
            }
        }
    }

    /**
     * In table mode the corners are square, and a 1dp border is added only when
     * isTierMoreThan(nodeModel, 1) holds. Otherwise the corners are 4dp. The selected copy is
     * cloned from the constant state and mutated, so its blue stroke, which replaces any table
     * border, leaves the unselected drawable as it was. The selected state is added first because
     * StateListDrawable uses the first entry that matches.
     */
    override fun getNodeBackground(context: Context, treeModel: TreeModel, nodeModel: NodeModel, isForTable: Boolean): Drawable? {
        val drawable = GradientDrawable()
        if (isForTable) {
            drawable.cornerRadius = 0f
            if (treeModel.isTierMoreThan(nodeModel, 1)) {
                // Colour literals above Int.MAX_VALUE are written as Long and narrowed with toInt
                // to the ARGB Int.
                drawable.setStroke(ScreenUtils.getDp(1), 4283190348L.toInt())
            }
        } else {
            drawable.cornerRadius = ScreenUtils.getDpf(4)
        }
        drawable.setColor(getNodeBackgroundColor(context, treeModel, nodeModel))
        val drawableChecked = drawable.constantState!!.newDrawable() as GradientDrawable
        drawableChecked.mutate()
        drawableChecked.setStroke(ScreenUtils.getDp(1), Color.BLUE)
        val background = StateListDrawable()
        background.addState(intArrayOf(android.R.attr.state_selected), drawableChecked)
        background.addState(intArrayOf(-android.R.attr.state_selected), drawable)
        return background
    }

    /**
     * Conspectus nodes, and nodes for which isTierLessThan(nodeModel, 2) is false, take the canvas
     * colour from getBackground. Of the rest, the root gets one fill and the others another.
     */
    override fun getNodeBackgroundColor(context: Context, treeModel: TreeModel, nodeModel: NodeModel): Int {
        return if(nodeModel is ConspectusModel) {
            return getBackground()
        } else if(treeModel.isTierLessThan(nodeModel, 2)){
            if (treeModel.isRootNode(nodeModel)) 4283979477L.toInt() else 4283190348L.toInt()
        }else {
            return getBackground()
        }
    }

    /**
     * Returns without change while the view has no tree model. A ConspectusView's treeNode is cast
     * to ConspectusModel, which throws for any other type. treeNode!! throws when no node is
     * bound, and ContentView types other than these two are left untouched.
     */
    override fun configNode(context: Context, treeView: TreeView, contentView: ContentView, isForTable: Boolean) {
        val treeModel = treeView.treeModel
        if(treeModel == null) {
            return
        }
        if(contentView is NodeView) {
            contentView.background = getNodeBackground(context, treeModel, contentView.treeNode!!, isForTable)
            contentView.setBaseTextColor(getNodeTextColor(treeModel, contentView.treeNode!!))
        }
        else if(contentView is ConspectusView) {
            contentView.background = getConspectusBackground(context, treeModel, contentView.treeNode as ConspectusModel)
            contentView.setBaseTextColor(getConspectusTextColor(treeModel, contentView.treeNode as ConspectusModel))
        }
    }

    override fun getConspectusBackground(context: Context, treeModel: TreeModel, conspectusModel: ConspectusModel): Drawable? {
        return getNodeBackground(context, treeModel, conspectusModel, false)
    }

    override fun getConspectusTextColor(treeView: TreeModel, conspectusModel: ConspectusModel): Int {
        return 4292927712L.toInt()
    }

    override fun getNodeTextColor(treeView: TreeModel, nodeModel: NodeModel): Int {
        return 4292927712L.toInt()
    }

    /**
     * Index 0 holds the plus background and index 1 the subtract one. Both are themed through
     * FoldViewTheme_Default, and !! throws if either fails to load.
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
        // The TypedArray must be recycled once the colour is read.
        typedArray.recycle()
        return color
    }

    override fun getBackground(): Int {
        return 4281545523L.toInt()
    }

    override fun getMode(): Int {
        return 0
    }
}
