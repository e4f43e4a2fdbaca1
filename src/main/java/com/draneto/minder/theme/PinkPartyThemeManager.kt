/*
 * Supplies the pink theme: colors and drawables for nodes, plus the connector lines drawn between
 * mind-map nodes. The tree view calls drawLinePath and drawConspectusLine while painting. Both
 * reuse the single paint and path fields and reset them on every call before drawing. configNode
 * picks the background and text color for a NodeView or ConspectusView, and summary (conspectus)
 * styling borrows the root node's look. The fold-toggle icons and their foreground color come from
 * the FoldViewTheme_Pink style.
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

class PinkPartyThemeManager : ThemeManager {

    /**
     * Shared by both drawing methods; each call resets it together with path, so no drawing state
     * carries over from one connector to the next.
     */
    private val paint = Paint()
    private val path = Path()
    override fun getMode(): Int = 0

    /**
     * Resets every earlier setting first, so each line is a 1dp anti-aliased white stroke with no
     * fill, whatever the paint held before.
     */
    private fun setLinePaint(paint: Paint) {
        paint.reset()
        paint.isAntiAlias = true
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = ScreenUtils.getDpf(1)
        paint.color = 0xffffffff.toInt()
    }

    /**
     * Opaque pale pink page color; getNodeBackgroundColor also returns it for nodes at tier 2 and
     * deeper.
     */
    override fun getBackground(): Int = 0xfffad8df.toInt()

    override fun drawLinePath(canvas: Canvas, fromX: Float, fromY: Float, toX: Float, toY: Float,
                              treeModel: TreeModel, toNode: NodeModel?,
                              orientation: Int, branch: Int, groupForm: Int, groupTo: Int) {
        setLinePaint(paint)
        // The midpoints place the elbow of the connector. For orientation 0 or 1 from (0,0) to
        // (100,40), the path runs (0,0)→(50,0)→(50,40)→(100,40), a horizontal, vertical,
        // horizontal step.
        val halfX = (fromX + toX) / 2
        val halfY = (fromY + toY) / 2
        path.reset()
        path.moveTo(fromX, fromY)
        when (orientation) {
            0, 1 -> {
                path.lineTo(halfX, fromY)
                path.lineTo(halfX, toY)
                path.lineTo(toX, toY)
            }
            // Orientation 2 bends on the vertical midpoint instead: from (0,0) to (100,40) it goes
            // (0,0)→(0,20)→(100,20)→(100,40).
            2 -> {
                path.lineTo(fromX, halfY)
                path.lineTo(toX, halfY)
                path.lineTo(toX, toY)
            }
            // Orientation 3 draws a single L shape: straight along fromX to the target's y, then
            // across to the target.
            3 -> {
                path.lineTo(fromX, toY)
                path.lineTo(toX, toY)
            }
            -1 -> {//直线连接
                path.moveTo(fromX, fromY)
                path.lineTo(toX, toY)
            }
        }
        // An orientation not matched above leaves only the starting moveTo, so nothing visible is
        // stroked.
        canvas.drawPath(path, paint)
    }

    /**
     * Draws a bracket joining the first and last grouped nodes to a summary node, as three
     * separately stroked paths that meet at the bracket's tip.
     */
    override fun drawConspectusLine(canvas: Canvas, fromPointStart: PointF, fromPointEnd: PointF, toPointF: PointF,
                                    orientation: Int, branch: Int
    ) {
        path.reset()
        setLinePaint(paint)
        // Only orientations 0, 1 and 2 draw anything; any other value leaves the canvas untouched.
        when (orientation) {
            0, 1 -> {
                // The bracket's spine sits halfway in x between the first node and the summary: a
                // start at (0,0) and a summary at (100,50) give halfX 50 and a tip at (50,50).
                val halfX = (fromPointStart.x + toPointF.x) / 2f

                path.moveTo(fromPointStart.x, fromPointStart.y)
                //向x轴方向偏移,不与其他的合到一起才画一条抵达总结点的线
                path.lineTo(halfX, fromPointStart.y)
                //垂直走向总结点
                path.lineTo(halfX, toPointF.y)
                //用总结点画包围框
                canvas.drawPath(path, paint)

                // Second stroke: from the spine at the summary's height straight across to the
                // summary point.
                path.reset()
                //走到总结点的坐标
                path.moveTo(halfX, toPointF.y)
                //向总结点画线
                path.lineTo(toPointF.x, toPointF.y)
                //用总结点画包围框
                canvas.drawPath(path, paint)

                // Third stroke closes the bracket: from the tip along the spine to the last node's
                // y, then across to that node.
                path.reset()
                //又从总结点抵达
                path.moveTo(halfX, toPointF.y)
                //向y轴方向偏移
                path.lineTo(halfX, fromPointEnd.y)
                //回到最后一个节点
                path.lineTo(fromPointEnd.x, fromPointEnd.y)
                canvas.drawPath(path, paint)
            }
            2 -> {
                // Orientation 2 turns the layout on its side: the crossbar sits at the y midpoint
                // between the first node and the summary, and the stem meets the summary from
                // there.
                val halfY = (fromPointStart.y + toPointF.y) / 2f
                path.moveTo(fromPointStart.x, fromPointStart.y)
                //先y轴方向偏移
                path.lineTo(fromPointStart.x, halfY)
                //yi条几乎水平线走向总结点
                path.lineTo(toPointF.x, halfY)
                //画水平线
                canvas.drawPath(path, paint)

                path.reset()
                //这一条线用总结点画包围框
                path.moveTo(toPointF.x, halfY)
                path.lineTo(toPointF.x, toPointF.y)
                canvas.drawPath(path, paint)
                path.reset()
                //第二条水平线抵达
                path.moveTo(toPointF.x, halfY)
                //走向最后一个Node
                path.lineTo(fromPointEnd.x, halfY)
                path.lineTo(fromPointEnd.x, fromPointEnd.y)
                canvas.drawPath(path, paint)
            }
        }
    }

    /**
     * Summary nodes reuse the root node's background, so they follow the tier rule that applies to
     * the root, not the one for the summary's own tier.
     */
    override fun getConspectusBackground(context: Context, treeModel: TreeModel, conspectusModel: ConspectusModel): Drawable? {
        return getNodeBackground(context, treeModel, treeModel.rootNode, false)
    }

    override fun getConspectusTextColor(treeView: TreeModel, conspectusModel: ConspectusModel): Int {
        return getNodeTextColor(treeView, treeView.rootNode)
    }

    /**
     * Builds a two-state drawable. Tiers below 2 get an opaque white fill, and deeper tiers a
     * transparent fill with a 1dp white outline. The selected state keeps the same fill but uses a
     * 1dp blue outline. Table cells get square corners; everything else gets 4dp corners.
     */
    override fun getNodeBackground(context: Context, treeModel: TreeModel, nodeModel: NodeModel, isForTable: Boolean): Drawable? {
        val normalDrawable = GradientDrawable()
        val selectDrawable = GradientDrawable()
        val tier = treeModel.calculateTier(nodeModel)//节点等级
        if (isForTable) {
            normalDrawable.cornerRadius = 0f
        } else {
            normalDrawable.cornerRadius = ScreenUtils.getDpf(4)
        }
        if (tier < 2) {
            // -0x1 is 0xFFFFFFFF, which is opaque white.
            normalDrawable.setColor(-0x1)
        } else {
            normalDrawable.setStroke(ScreenUtils.getDp(1), Color.WHITE)
            normalDrawable.setColor(0)
        }

        if (isForTable) {
            selectDrawable.cornerRadius = 0f
        } else {
            selectDrawable.cornerRadius = ScreenUtils.getDpf(4)
        }
        selectDrawable.setStroke(ScreenUtils.getDp(1), Color.BLUE)
        if (tier < 2) {
            selectDrawable.setColor(-0x1)
        } else {
            selectDrawable.setColor(0)
        }
        val stateDrawable = StateListDrawable()
        // The selected entry is added first because StateListDrawable uses the first state set
        // that matches; the second entry matches any unselected view.
        stateDrawable.addState(intArrayOf(android.R.attr.state_selected), selectDrawable)
        stateDrawable.addState(intArrayOf(-android.R.attr.state_selected), normalDrawable)
        return stateDrawable
    }

    /**
     * Reports the color a node visually shows: white for summaries and tiers below 2, otherwise
     * the page background, because deeper nodes are drawn with a transparent fill.
     */
    override fun getNodeBackgroundColor(context: Context, treeModel: TreeModel, nodeModel: NodeModel): Int {
        if (nodeModel is ConspectusModel) {//总结点
            return -0x1
        } else {
            if (treeModel.isTierLessThan(nodeModel, 2)) {
                return -0x1
            }
        }
        return getBackground()
    }

    override fun configNode(context: Context, treeView: TreeView, contentView: ContentView, isForTable: Boolean) {
        // Without a tree model there is nothing to style, so the view is left unchanged.
        val treeModel: TreeModel = treeView.treeModel ?: return
        if (contentView is NodeView) {
            contentView.setBackground(getNodeBackground(context, treeModel, contentView.treeNode, isForTable))
            contentView.setBaseTextColor(getNodeTextColor(treeModel, contentView.treeNode))
        } else if (contentView is ConspectusView) {
            val conspectusContainer = contentView
            // Assumes a ConspectusView always carries a ConspectusModel; the cast throws
            // otherwise.
            val background = getConspectusBackground(context, treeModel, contentView.treeNode as ConspectusModel)
            conspectusContainer.setBackground(background)
            conspectusContainer.setBaseTextColor(
                getConspectusTextColor(treeModel,
                                                                                      contentView.treeNode as ConspectusModel))
        }
    }

    /**
     * All node and summary text is black, regardless of tier.
     */
    override fun getNodeTextColor(treeView: TreeModel, nodeModel: NodeModel): Int {
        return Color.BLACK
    }

    override fun getShowViewBackground(context: Context): Array<Drawable> {
        // Wrapping the context in the pink fold-view style lets the vector drawables resolve their
        // theme attributes with pink values.
        val wrapper = ContextThemeWrapper(context, R.style.FoldViewTheme_Pink)
        // Index 0 is the plus icon and index 1 the subtract icon; !! throws if either resource
        // cannot be inflated.
        return arrayOf(
            VectorDrawableCompat.create(
                context.resources,
                R.drawable.ic_mind_map_fold_view_plus_bg,
                wrapper.theme
            )!!,
            VectorDrawableCompat.create(
                context.resources,
                R.drawable.ic_mind_map_fold_view_subtract_bg,
                wrapper.theme
            )!!
        )
    }

    override fun getShowViewTextColor(context: Context): Int {
        // Falls back to black when the style does not define fold_view_fg. The color is read
        // before recycle returns the TypedArray to its pool.
        val typedArray = context.obtainStyledAttributes(R.style.FoldViewTheme_Pink, R.styleable.FoldViewColor)
        val color = typedArray.getColor(R.styleable.FoldViewColor_fold_view_fg, Color.BLACK)
        typedArray.recycle()

        return color
    }
}
