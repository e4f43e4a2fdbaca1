/*
 * Supplies the blue-ocean look of the mind map: connector and summary-bracket paths, per-tier node
 * fills, selectable node and summary backgrounds, and the fold-control drawables and text color.
 * The two line-drawing methods share one Paint and one Path that are reset on every call, so those
 * calls must not overlap. Fill colors come from tier depth and fall back to getBackground.
 * configNode applies the chosen background and text color to a view once it is bound to its node.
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

class BlueOceanThemeManager : ThemeManager {

    // 用于绘制线 减少gc
    private val paint = Paint()
    /**
     * Both fields are reused by every draw call instead of being allocated per line; each method
     * resets them first, so nothing carries over between lines.
     */
    private val path = Path()

    /**
     * 设置线的画笔
     */
    private fun setLinePaint(paint: Paint) {
        // reset clears whatever the previous caller left, so every line starts from the same 1dp
        // dark stroke with no fill.
        paint.reset()
        paint.isAntiAlias = true
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = ScreenUtils.getDpf(1)
        paint.color = 0xFF222222.toInt()
    }

    /**
     * 绘制线的路径
     * @param canvas Canvas 画布
     * @param fromX Float 起始的x坐标
     * @param fromY Float 起始的y坐标
     * @param toX Float 结束的x坐标
     * @param toY Float 结束的y坐标
     * @param toNode NodeModel? 链接过来的节点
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
        val lp = paint
        setLinePaint(lp)
        val middleX = (fromX + toX) / 2
        val middleY = (fromY + toY) / 2
        path.reset()
        path.moveTo(fromX, fromY)
        // Orientation picks the shape. -1 draws a straight segment. 0 and 1 put both control
        // points on middleX, so the curve leaves and arrives horizontally. 2 puts them on middleY,
        // so it leaves and arrives vertically. 3 draws an elbow. Any other value leaves the path
        // with no segment.
        when (orientation) {
            // 没什么弯弯绕绕的直线
            -1 -> path.lineTo(toX, toY)
            // 先左右后上下
            0, 1 -> path.cubicTo(middleX, fromY, middleX, toY, toX, toY)
            // 先上下后左右
            2 -> path.cubicTo(fromX, middleY, toX, middleY, toX, toY)
            // 先竖直后水平的折线，空间足够时拐角为圆弧
            3 -> {
                val dpValue = ScreenUtils.getDpf(10)
                val curveStartY = toY - dpValue
                // The rounded corner needs the target to sit more than 10dp below the start. At
                // 1px per dp, with fromY 0 and toY 100, the line drops to y 90 and a quadratic
                // bend with its control at (fromX, 100) turns it onto (toX, 100). Otherwise,
                // including targets above the start, a sharp right angle is drawn.
                if (curveStartY > fromY) {
                    path.lineTo(fromX, toY - dpValue)
                    path.quadTo(fromX, toY, toX, toY)
                } else {
                    path.lineTo(fromX, toY)
                    path.lineTo(toX, toY)
                }
            }
        }
        canvas.drawPath(path, lp)
    }

    /**
     * 绘制这条摘要线线
     * @param canvas Canvas
     * @param fromPointStart PointF 开始点左上角
     * @param fromPointEnd PointF 开始点左下角
     * @param toPointF PointF 结束点
     */
    override fun drawConspectusLine(
        canvas: Canvas,
        fromPointStart: PointF,
        fromPointEnd: PointF,
        toPointF: PointF,
        orientation: Int,
        branch: Int
    ) {
        val p = path
        p.reset()
        setLinePaint(paint)
        // Each branch draws two strokes meeting at toPointF, one from each corner of the
        // summarised range, forming a bracket. Orientations other than 0, 1 and 2 draw nothing.
        when (orientation) {
            // 先左右后上下
            0, 1 -> {
                val middleX = (fromPointStart.x + toPointF.x) / 2
                // offset is 13% of the vertical gap from the start corner, so start y 0 and target
                // y 100 give 13. The upper stroke bends over y 0 to 13, runs straight to 87, then
                // bends into the target. The lower stroke reuses the same offset while climbing
                // from its corner.
                val offset = abs(fromPointStart.y - toPointF.y) * 0.13f
                p.moveTo(fromPointStart.x, fromPointStart.y)
                p.quadTo(middleX, fromPointStart.y, middleX, fromPointStart.y + offset)
                p.lineTo(middleX, toPointF.y - offset)
                p.quadTo(middleX, toPointF.y, toPointF.x, toPointF.y)
                canvas.drawPath(p, paint)
                // The path is cleared between strokes so the second draw does not repeat the
                // first.
                p.reset()
                p.moveTo(fromPointEnd.x, fromPointEnd.y)
                p.quadTo(middleX, fromPointEnd.y, middleX, fromPointEnd.y - offset)
                p.lineTo(middleX, toPointF.y + offset)
                p.quadTo(middleX, toPointF.y, toPointF.x, toPointF.y)
                canvas.drawPath(p, paint)
            }
            // 先上下后左右
            2 -> {
                val middleY = (fromPointStart.y + toPointF.y) / 2
                // Vertical counterpart: offset is 13% of the horizontal gap, and the strokes bend
                // around middleY instead.
                val offset = abs(fromPointStart.x - toPointF.x) * 0.13f
                p.moveTo(fromPointStart.x, fromPointStart.y) // 起点
                p.quadTo(fromPointStart.x, middleY, fromPointStart.x + offset, middleY)
                p.lineTo(toPointF.x - offset, middleY)
                p.quadTo(toPointF.x, middleY, toPointF.x, toPointF.y)

                canvas.drawPath(p, paint)
                p.reset()
                p.moveTo(fromPointEnd.x, fromPointEnd.y)
                p.quadTo(fromPointEnd.x, middleY, fromPointEnd.x - offset, middleY)
                p.lineTo(toPointF.x + offset, middleY)
                p.quadTo(toPointF.x, middleY, toPointF.x, toPointF.y)
                canvas.drawPath(p, paint)
            }
        }
    }


    /*******************************    config TreeView    *************************************/

    /**
     * 节点背景
     * @param context Context
     * @param nodeModel NodeModel
     */
    override fun getNodeBackground(
        context: Context,
        treeModel: TreeModel,
        nodeModel: NodeModel,
        isForTable: Boolean
    ): Drawable? {
        val normalDrawable = GradientDrawable()
        if (isForTable) {
            // Table cells keep square corners, and a cell whose fill equals the theme background
            // gets a 1dp gray border so it stays visible against it.
            normalDrawable.cornerRadius = 0f
            // 如果背景颜色与主题背景相同，则添加边框
            if (getNodeBackgroundColor(context, treeModel, nodeModel) == getBackground()) {
                normalDrawable.setStroke(ScreenUtils.getDp(1), 0xFF333333.toInt()) //1dp的灰色边框
            }
            normalDrawable.setColor(
                getNodeBackgroundColor(
                    context,
                    treeModel,
                    nodeModel
                )
            )
        } else {
            normalDrawable.cornerRadius = ScreenUtils.getDpf(4)
            normalDrawable.setColor(
                getNodeBackgroundColor(
                    context,
                    treeModel,
                    nodeModel
                )
            )
        }
        // The selected copy comes from the normal drawable's constant state and is mutated, so
        // adding its blue stroke leaves the normal drawable unchanged. In table mode the blue
        // stroke replaces any gray one.
        val selectedDrawable =
            normalDrawable.constantState!!.newDrawable() as GradientDrawable
        selectedDrawable.mutate()
        selectedDrawable.setStroke(ScreenUtils.getDp(1), Color.BLUE)
        val root = StateListDrawable()
        // States are matched in the order they are added, so selected is tested first, and the
        // second entry covers every unselected view.
        root.addState(intArrayOf(android.R.attr.state_selected), selectedDrawable)
        root.addState(intArrayOf(-android.R.attr.state_selected), normalDrawable)
        return root
    }

    /**
     * 节点字体颜色
     * @param treeView TreeModel
     * @param nodeModel NodeModel
     */
    override fun getNodeTextColor(
        treeView: TreeModel,
        nodeModel: NodeModel
    ): Int {
        return Color.BLACK
    }

    /**
     * 节点背景色
     * @param context Context
     * @param nodeModel NodeModel
     */
    override fun getNodeBackgroundColor(
        context: Context,
        treeModel: TreeModel,
        nodeModel: NodeModel
    ): Int {
        var color: Int
        // Summary nodes and nodes at tier 2 or deeper share the theme background; only tiers 0 and
        // 1 get fills of their own.
        if (nodeModel is ConspectusModel) {
            color = getBackground()
        } else {
            when (treeModel.calculateTier(nodeModel)) {
                0 -> {
                    color = 0xFFFFFFFF.toInt()
                }
                1 -> {
                    color = 0xFFFFE6BE.toInt()
                }
                else -> {
                    color = getBackground()
                }
            }
        }
        return color
    }

    /**
     * 对NodeView初次绑定Node以后配置Node的样式
     * @param context Context
     * @param contentView ContentView
     */
    override fun configNode(
        context: Context,
        treeView: TreeView,
        contentView: ContentView,
        isForTable: Boolean
    ) {
        // Without a tree model nothing is configured, and views that are neither NodeView nor
        // ConspectusView are left as they are.
        val treeModel = treeView.treeModel ?: return
        if (contentView is NodeView) {
            val background =
                getNodeBackground(context, treeModel, contentView.treeNode, isForTable)
            contentView.background = background
            contentView.setBaseTextColor(getNodeTextColor(treeModel, contentView.treeNode))
        } else if (contentView is ConspectusView) {
            val background =
                getConspectusBackground(
                    context,
                    treeModel,
                    contentView.treeNode as ConspectusModel
                )
            contentView.background = background
            contentView.setBaseTextColor(getConspectusTextColor(
                    treeModel,
                    contentView.treeNode as ConspectusModel
                ))
        }
    }

    /**
     * 摘要背景
     * @param context Context
     * @param treeModel TreeModel
     * @param conspectusModel ConspectusModel
     * @return Drawable?
     */
    override fun getConspectusBackground(
        context: Context,
        treeModel: TreeModel,
        conspectusModel: ConspectusModel
    ): Drawable? {
        // 自定义选中效果
        val root = StateListDrawable()
        // Both states share the theme background fill and 4dp corners, so a summary blends into
        // the canvas until selection adds the blue 1dp stroke. New drawables are built on every
        // call, so views never share them.
        val selectedDrawable = GradientDrawable()
        selectedDrawable.setStroke(ScreenUtils.getDp(1), Color.BLUE)
        selectedDrawable.setColor(getBackground())
        selectedDrawable.cornerRadius = ScreenUtils.getDpf(4)
        val normalDrawable = GradientDrawable()
        normalDrawable.setColor(getBackground())  // 与主题背景同色
        normalDrawable.cornerRadius = ScreenUtils.getDpf(4)
        root.addState(intArrayOf(android.R.attr.state_selected), selectedDrawable)
        root.addState(intArrayOf(-android.R.attr.state_selected), normalDrawable)
        return root
    }

    /**
     * 摘要字体颜色
     * @param treeView TreeModel
     * @param conspectusModel ConspectusModel
     * @return Int
     */
    override fun getConspectusTextColor(treeView: TreeModel, conspectusModel: ConspectusModel): Int {
        return Color.BLACK
    }

    /*******************************    fold view   *************************************/

    override fun getShowViewBackground(context: Context): Array<Drawable> {
        // Wrapping the context in FoldViewTheme lets theme attributes inside the vector resources
        // resolve against that style. The result is ordered plus first, then subtract, and a
        // failed load throws.
        val contextThemeWrapper = ContextThemeWrapper(context, R.style.FoldViewTheme)
        val plus = VectorDrawableCompat.create(
            context.resources,
            R.drawable.ic_mind_map_fold_view_plus_bg,
            contextThemeWrapper.theme
        )!!
        val subtract = VectorDrawableCompat.create(
            context.resources,
            R.drawable.ic_mind_map_fold_view_subtract_bg,
            contextThemeWrapper.theme
        )!!
        return arrayOf(plus, subtract)
    }

    override fun getShowViewTextColor(context: Context): Int {
        // Reads fold_view_fg from FoldViewTheme, defaulting to black, and recycles the TypedArray
        // after reading, as its contract requires.
        val typeArray =
            context.obtainStyledAttributes(R.style.FoldViewTheme, R.styleable.FoldViewColor)
        val textColor = typeArray.getColor(R.styleable.FoldViewColor_fold_view_fg, Color.BLACK)
        typeArray.recycle()
        return textColor
    }


    /**
     * This single color fills summaries and deep nodes, and it is also the value table cells are
     * compared against when deciding on a border.
     */
    override fun getBackground(): Int {
        return 0xFF9BE1EF.toInt()
    }

    override fun getMode(): Int {
        return 0
    }
}
