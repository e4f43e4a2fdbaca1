/*
 * Supplies the red theme: 2dp black connector lines on a light grey page, light pink nodes with an
 * accent outline when selected, and fold icons from the red fold-view style. The tree view calls
 * drawLinePath and drawConspectusLine while painting, and both share the paint and path fields,
 * resetting them on each call. configNode applies one rule to every content view. Summary
 * (conspectus) nodes look exactly like ordinary nodes because their getters pass the summary model
 * straight to the node getters.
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

class RedTheme : ThemeManager {
    override fun getMode(): Int = 0

    /**
     * Public and shared by both drawing methods; each call resets paint and path, so nothing
     * carries over from one connector to the next.
     */
    val paint = Paint()
    val path = Path()
    /**
     * Clears prior settings each time, giving a 2dp anti-aliased black stroke with no fill.
     */
    fun setLinePaint(paint: Paint) {
        paint.reset()
        paint.isAntiAlias = true
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = ScreenUtils.getDpf(2)
        paint.color = Color.parseColor("#000000")
    }

    override fun drawLinePath(canvas: Canvas, fromX: Float, fromY: Float, toX: Float, toY: Float,
                              treeModel: TreeModel, toNode: NodeModel?,
                              orientation: Int, branch: Int, groupForm: Int, groupTo: Int) {
        setLinePaint(paint)
        // With from (0,0) and to (100,40), orientation 0 or 1 gives (0,0)→(50,0)→(50,40)→(100,40),
        // and orientation 2 gives (0,0)→(0,20)→(100,20)→(100,40).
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
            2 -> {
                path.lineTo(fromX, halfY)
                path.lineTo(toX, halfY)
                path.lineTo(toX, toY)
            }
            // A single L-shaped connector: along fromX to the target's y, then across.
            3 -> {
                path.lineTo(fromX, toY)
                path.lineTo(toX, toY)
            }
            -1 -> {//直线连接
                path.moveTo(fromX, fromY)
                path.lineTo(toX, toY)
            }
        }
        // An unmatched orientation leaves only the initial moveTo, so nothing visible is drawn.
        canvas.drawPath(path, paint)
    }

    override fun drawConspectusLine(canvas: Canvas, fromPointStart: PointF, fromPointEnd: PointF, toPointF: PointF,
                                    orientation: Int, branch: Int
    ) {
        path.reset()
        setLinePaint(paint)
        // Only orientations 0, 1 and 2 produce a bracket, made of three strokes that meet at the
        // tip facing the summary point.
        when (orientation) {
            0, 1 -> {
                // Example: a first node at (0,0) and a summary at (100,50) put the spine at x 50
                // and the tip at (50,50), with a stroke from there to (100,50).
                val halfX = (fromPointStart.x + toPointF.x) / 2f

                path.moveTo(fromPointStart.x, fromPointStart.y)
                //向x轴方向偏移,不与其他的合到一起才画一条抵达总结点的线
                path.lineTo(halfX, fromPointStart.y)
                //垂直走向总结点
                path.lineTo(halfX, toPointF.y)
                //用总结点画包围框
                canvas.drawPath(path, paint)

                path.reset()
                //走到总结点的坐标
                path.moveTo(halfX, toPointF.y)
                //向总结点画线
                path.lineTo(toPointF.x, toPointF.y)
                //用总结点画包围框
                canvas.drawPath(path, paint)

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
                // For orientation 2 the crossbar lies at the y midpoint between the first node and
                // the summary, and a stem runs from it to the summary.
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

    override fun getConspectusBackground(context: Context, treeModel: TreeModel, conspectusModel: ConspectusModel): Drawable? {
        // Summaries get the same background as any other node, since getNodeBackground never looks
        // at the node it is given.
        return getNodeBackground(context, treeModel, conspectusModel, false)
    }

    override fun getConspectusTextColor(treeView: TreeModel, conspectusModel: ConspectusModel): Int {
        return getNodeTextColor(treeView, conspectusModel)
    }

    /**
     * Opaque light grey page color.
     */
    override fun getBackground(): Int = 0xfff1f2f3.toInt()

    /**
     * Unselected nodes get a light pink fill (0xffffdada): in tables with square corners and a 1dp
     * 0xffffb600 outline, otherwise with 4dp corners and no outline. The selected state is a copy
     * of that drawable with a 1dp accent outline.
     */
    override fun getNodeBackground(context: Context, treeModel: TreeModel, nodeModel: NodeModel, isForTable: Boolean): Drawable? {
        val selectDrawable = GradientDrawable()
        if (isForTable) {
            selectDrawable.setColor(0xffffdada.toInt())
            selectDrawable.cornerRadius = 0f
            selectDrawable.setStroke(ScreenUtils.getDp(1), 0xffffb600.toInt())
        } else {
            selectDrawable.setColor(0xffffdada.toInt())
            selectDrawable.cornerRadius = ScreenUtils.getDpf(4)
        }
        //选中状态
        val tempDrawable = selectDrawable.constantState!!.newDrawable() as GradientDrawable
        tempDrawable.mutate()
        // Replaces any table outline, so a selected table cell shows only the accent color.
        tempDrawable.setStroke(ScreenUtils.getDp(1),
                               ContextCompat.getColor(context, R.color.colorAccent))
        val stateDrawable = StateListDrawable()
        // The selected state goes first because StateListDrawable picks the first entry that
        // matches.
        stateDrawable.addState(intArrayOf(android.R.attr.state_selected), tempDrawable)
        stateDrawable.addState(intArrayOf(-android.R.attr.state_selected), selectDrawable)
        return stateDrawable
    }

    override fun getNodeBackgroundColor(context: Context, treeModel: TreeModel, nodeModel: NodeModel): Int {
        // The same light pink as the fill in getNodeBackground, returned for every node.
        return 0xffffdada.toInt()
    }

    override fun configNode(context: Context, treeView: TreeView, contentView: ContentView, isForTable: Boolean) {
        // Returns without styling when the tree view has no model.
        val treeModel: TreeModel = treeView.treeModel ?: return
        // There is no view-type check: node views and summary views alike get the node background
        // and text color.
        contentView.setBackground(getNodeBackground(context, treeModel, contentView.treeNode, isForTable))
        contentView.setBaseTextColor(getNodeTextColor(treeModel, contentView.treeNode))
    }

    override fun getNodeTextColor(treeView: TreeModel, nodeModel: NodeModel): Int {
        return Color.BLACK
    }

    override fun getShowViewBackground(context: Context): Array<Drawable> {
        // The red fold-view style supplies the theme attributes the vectors resolve. Index 0 is
        // the plus icon and index 1 the subtract icon, and !! throws if inflation returns null.
        val wrapper = ContextThemeWrapper(context, R.style.FoldViewTheme_Red)
        return arrayOf(VectorDrawableCompat.create(context.resources, R.drawable.ic_mind_map_fold_view_plus_bg, wrapper.theme)!!, VectorDrawableCompat.create(context.resources, R.drawable.ic_mind_map_fold_view_subtract_bg, wrapper.theme)!!)
    }

    override fun getShowViewTextColor(context: Context): Int {
        // Reads fold_view_fg from the red style, defaulting to black, and recycles the TypedArray
        // only after the color has been read.
        val typedArray = context.obtainStyledAttributes(R.style.FoldViewTheme_Red, R.styleable.FoldViewColor)
        val color = typedArray.getColor(R.styleable.FoldViewColor_fold_view_fg, Color.BLACK)
        typedArray.recycle()
        return color
    }
}
