/*
 * Supplies a light theme for a mind-map drawing: fixed colors, connector lines between parent and
 * child nodes, summary bracket lines, node background drawables and fold-button resources. The
 * view layer calls drawLinePath once per edge and drawConspectusLine once per summary. Both build
 * geometry in the single shared path and stroke it with the shared paint after setLinePaint resets
 * it. configNode pulls backgrounds and text colors from getNodeBackground, getNodeBackgroundColor
 * and the text-color methods, so a color changed in one of those applies to every node configured
 * afterwards. Connector shapes depend on orientation and on where the target sits among its
 * siblings.
 */
package com.draneto.minder.theme

import android.content.Context
import android.graphics.Canvas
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

class PrairieThemeManager : ThemeManager {

    /**
     * Shared by every draw call; setLinePaint wipes and reconfigures it at the start of each, so
     * no setting carries over between calls.
     */
    private val paint = Paint()
    /**
     * Reused for each line; every draw method resets it before adding segments, and
     * drawConspectusLine also resets it between its three strokes.
     */
    private val path = Path()

    /**
     * 设置画笔
     * @param paint Paint
     */
    private fun setLinePaint(paint: Paint) {
        // reset clears earlier settings so only the ones below apply: an anti-aliased black
        // stroke, ScreenUtils.getDpf(1) wide, with no fill.
        paint.reset()
        paint.apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = ScreenUtils.getDpf(1)
            color = 0xff000000.toInt()
        }
    }

    override fun getMode(): Int = 0

    override fun getBackground(): Int = 0xfff1f2f3.toInt()

    /**
     * Every node gets opaque black text, whatever the tree or node.
     */
    override fun getNodeTextColor(treeView: TreeModel, nodeModel: NodeModel): Int = 0xff000000.toInt()

    /**
     * Summaries take the root node's text color, so they follow any change made to
     * getNodeTextColor.
     */
    override fun getConspectusTextColor(treeView: TreeModel, conspectusModel: ConspectusModel): Int =getNodeTextColor(treeView, treeView.rootNode)

    /**
     * Builds one connector from (fromX, fromY) to (toX, toY). Orientation -1 is a straight
     * segment, 0 and 1 an elbow turning at the horizontal midpoint, 2 an elbow turning at the
     * vertical midpoint, and 3 a vertical run at fromX that curves into a horizontal run. For 0 to
     * 3, when there are more than two siblings and the tree is not in free layout, lines to outer
     * children start next to a neighbor instead of at the parent, so sibling lines join into one
     * trunk.
     */
    override fun drawLinePath(canvas: Canvas, fromX: Float, fromY: Float, toX: Float, toY: Float, treeModel: TreeModel, toNode: NodeModel?, orientation: Int, branch: Int, groupForm: Int, groupTo: Int) {
        setLinePaint(paint)
        // Points where the elbow turns: orientations 0 and 1 use only halfWidth, and orientation 2
        // uses only halfHeight.
        val halfWidth = (fromX + toX) / 2
        val halfHeight = (fromY + toY) / 2
        path.reset()

        // Radius of every turn; drawEnd may shorten the straight run to a smaller value, but the
        // far end of the curve still uses this full value.
        val defaultRoundCorner = ScreenUtils.getDpf(4)

        when (orientation) {
            -1 -> {
                path.moveTo(fromX, fromY)
                path.lineTo(toX, toY)
            }
            0, 1 -> {
                /**
                 * 正常画线的起始点,先画到水平中间点
                 */
                fun normalDrawStart() {
                    path.moveTo(fromX, fromY)
                    path.lineTo(halfWidth, fromY)
                }

                /**
                 * 正常画线条结尾
                 */
                fun drawEnd() {
                    // Clamps the corner to the vertical gap so the straight run never passes toY.
                    // Example: with a gap of 3 and a larger default, toY < fromY gives a stop at
                    // toY + 3, which is fromY itself, so no vertical segment is drawn.
                    val roundCorner = if (Math.abs(toY - fromY) >= defaultRoundCorner) {
                        defaultRoundCorner
                    } else {
                        Math.abs(toY - fromY)
                    }
                    if (toY < fromY) {
                        path.lineTo(halfWidth, toY + roundCorner)
                    } else {
                        path.lineTo(halfWidth, toY - roundCorner)
                    }
                    // The curve bends toward the target's side and ends defaultRoundCorner past
                    // halfWidth in the direction of toX.
                    if (toX > fromX) {
                        path.quadTo(halfWidth, toY, halfWidth + defaultRoundCorner, toY)
                    } else {
                        path.quadTo(halfWidth, toY, halfWidth - defaultRoundCorner, toY)
                    }
                    path.lineTo(toX, toY)
                }

                //画圆角
                //结尾的两个点,一个圆角的边,一个圆角的中间线,一个圆角的另外一边
                /**
                 * 正常画线的起始点,考虑是否需要曲线
                 * 判断是否是中间点,是中间点就直接画到尽头
                 * 如果不是中间点,开始画曲线
                 *
                 * 偶数个时,中间的两个点一样,任意画两个点即可
                 * 奇数个时,画中间一个点即可
                 */
                val size = groupTo - groupForm + 1
                // size counts the group from groupForm to groupTo inclusive. With two or fewer
                // entries, in free layout, or with no target node, every line starts at the parent
                // point.
                if (toNode != null && size > 2 && !treeModel.isFreeLayout) {
                    val middleIndexSmall: Int
                    val middleIndexBig: Int
                    // Middle indices are absolute child positions offset by groupForm. Example:
                    // groupForm 2 and groupTo 5 give size 4, so the middles are 3 and 4; with
                    // groupTo 6 the size is 5 and both middles are 4.
                    if (size % 2 == 0) {
                        middleIndexSmall = size / 2 - 1 + groupForm
                        middleIndexBig = size / 2 + groupForm
                    } else {
                        if (size != 1) {
                            middleIndexSmall = size / 2 + groupForm
                            middleIndexBig = middleIndexSmall
                        } else {
                            middleIndexSmall = -2
                            middleIndexBig = -2
                        }
                    }
                    //toNode节点的index
                    val parentNode = toNode.parentNode!!
                    // The position in the full child list is compared with the offset middle
                    // indices, and a middle child draws its whole line from the parent.
                    val index = parentNode.childNodes.indexOf(toNode)
                    if (index != middleIndexSmall && index != middleIndexBig) {
                        // Children before the middle start at the next child's center y, and
                        // children after it at the previous child's, shifted by
                        // defaultRoundCorner. Each one then draws only the span between itself and
                        // its neighbor toward the middle.
                        if (index < middleIndexSmall) {
                            //该节点在中间点上面
                            val upNode = parentNode.childNodes[index + 1]
                            val upNodeCenterY = (upNode.bound.top + upNode.bound.bottom) / 2f
                            path.moveTo(halfWidth, upNodeCenterY + defaultRoundCorner)
                        } else {
                            val upNode = parentNode.childNodes[index - 1]
                            val upNodeCenterY = (upNode.bound.top + upNode.bound.bottom) / 2f
                            path.moveTo(halfWidth, upNodeCenterY - defaultRoundCorner)
                        }
                        drawEnd()
                    } else {
                        //中间节点,正常开始画
                        normalDrawStart()
                        drawEnd()
                    }
                } else {
                    normalDrawStart()
                    drawEnd()
                }
            }
            2 -> {
                /**
                 * 正常画线的起始点,先画到垂直中间点
                 */
                fun normalDrawStart() {
                    path.moveTo(fromX, fromY)
                    path.lineTo(fromX, halfHeight)
                }

                /**
                 * 正常画线条结尾
                 */
                fun drawEnd() {
                    // Same clamp as the horizontal case but on the x gap; the curve then turns
                    // toward toY, and the final lineTo runs straight to the target.
                    val roundCorner = if (Math.abs(toX - fromX) >= defaultRoundCorner) {
                        defaultRoundCorner
                    } else {
                        Math.abs(toX - fromX)
                    }
                    if (toX < fromX) {
                        path.lineTo(toX + roundCorner, halfHeight)
                    } else {
                        path.lineTo(toX - roundCorner, halfHeight)
                    }
                    if (toY > fromY) {
                        path.quadTo(toX, halfHeight, toX, halfHeight + defaultRoundCorner)
                    } else {
                        path.quadTo(toX, halfHeight, toX, halfHeight - defaultRoundCorner)
                    }
                    path.lineTo(toX, toY)
                }

                //判断是否是中间点,是中间点就直接画到尽头,否则从相邻节点处开始画
                if (toNode != null && toNode.parentNode!!.childNodes.size > 2 && !treeModel.isFreeLayout) {
                    // Unlike orientations 0 and 1, the middle indices here come from the whole
                    // child list, not from a group range.
                    val parentNode = toNode.parentNode!!
                    val children = parentNode.childNodes
                    val index = children.indexOf(toNode)
                    var middleIndexSmall = 0
                    val middleIndexBig: Int
                    // Example: 6 children give middles 2 and 3. 5 children give middle 2 only,
                    // because middleIndexBig is set to -2 and no index matches it.
                    if (children.size % 2 == 0) {
                        middleIndexSmall = children.size / 2 - 1
                        middleIndexBig = children.size / 2
                    } else {
                        if (children.size != 1) {
                            middleIndexSmall = children.size / 2
                        }
                        middleIndexBig = -2
                    }
                    if (index != middleIndexSmall && index != middleIndexBig) {
                        // Outer children start on the halfHeight line at the neighbor's center x,
                        // shifted by defaultRoundCorner. drawEnd then finishes with the corner and
                        // the vertical run to the target.
                        if (index < middleIndexSmall) {
                            val nextNode = parentNode.childNodes[index + 1]
                            val nextNodeCenterX = (nextNode.bound.left + nextNode.bound.right) / 2f
                            path.moveTo(nextNodeCenterX + defaultRoundCorner, halfHeight)
                        } else {
                            val nextNode = parentNode.childNodes[index - 1]
                            val nextNodeCenterX = (nextNode.bound.left + nextNode.bound.right) / 2f
                            path.moveTo(nextNodeCenterX - defaultRoundCorner, halfHeight)
                        }
                        drawEnd()
                    } else {
                        //中间节点,正常开始画
                        normalDrawStart()
                        drawEnd()
                    }
                } else {
                    normalDrawStart()
                    drawEnd()
                }
            }
            3 -> {
                /**
                 * 正常画线的起始点
                 */
                fun normalDrawStart() {
                    path.moveTo(fromX, fromY)
                }

                /**
                 * 正常画线条结尾
                 */
                fun drawEnd() {
                    // The vertical run is skipped when the gap is smaller than the corner, and the
                    // curve then starts wherever the path currently is.
                    if (Math.abs(toY - fromY) >= defaultRoundCorner) {
                        val roundCornerY = if (toY > fromY) {
                            toY - defaultRoundCorner
                        } else {
                            toY + defaultRoundCorner
                        }
                        path.lineTo(fromX, roundCornerY)
                    }
                    // The curve's control point is the corner (fromX, toY), so the line bends from
                    // vertical to horizontal toward toX.
                    val roundCornerX = if (toX > fromX) {
                        fromX + defaultRoundCorner
                    } else {
                        fromX - defaultRoundCorner
                    }
                    path.quadTo(fromX, toY, roundCornerX, toY)
                    path.lineTo(toX, toY)
                }

                if (toNode != null && toNode.parentNode!!.childNodes.size > 2 && !treeModel.isFreeLayout) {
                    val parentNode = toNode.parentNode!!
                    val nodeIndex = parentNode.childNodes.indexOf(toNode)
                    // Every child but the first starts at the previous child's center y minus
                    // defaultRoundCorner on the fromX column, so only the first child's line
                    // reaches back to fromY.
                    if (nodeIndex > 0) {
                        //该节点不是父节点的第一个
                        //获取到上一个节点
                        val upNode = parentNode.childNodes[nodeIndex - 1]

                        path.moveTo(fromX, ((upNode.bound.top + upNode.bound.bottom) / 2f) - defaultRoundCorner)
                        drawEnd()
                    } else {
                        //是第一个节点,正常开始画
                        normalDrawStart()
                        drawEnd()
                    }
                } else {
                    normalDrawStart()
                    drawEnd()
                }
            }
        }
        // All orientations share this single stroke; an orientation outside -1 to 3 leaves the
        // path empty, so nothing is drawn.
        canvas.drawPath(path, paint)
    }

    /**
     * Draws a summary bracket in three strokes: one from the range's start to the joint, a stub
     * out to toPointF, and one from the joint back to the range's end. Orientations other than 0,
     * 1 and 2 draw nothing.
     */
    override fun drawConspectusLine(canvas: Canvas, fromPointStart: PointF, fromPointEnd: PointF, toPointF: PointF, orientation: Int, branch: Int) {
        path.reset()
        setLinePaint(paint)
        when (orientation) {
            0, 1 -> {
                val halfWidth = (fromPointStart.x + toPointF.x) / 2
                path.moveTo(fromPointStart.x, fromPointStart.y)
                // The joint lies halfway between the start point and toPointF on the x axis; the
                // first stroke runs to it and then along it to toPointF's y.
                path.lineTo(halfWidth, fromPointStart.y)    //中间点
                path.lineTo(halfWidth, toPointF.y)
                canvas.drawPath(path, paint)
                // Resetting between strokes stops each drawPath call from drawing the earlier
                // segments again.
                path.reset()
                path.moveTo(halfWidth, toPointF.y)
                path.lineTo(toPointF.x, toPointF.y)
                canvas.drawPath(path, paint)
                path.reset()
                path.moveTo(halfWidth, toPointF.y)
                path.lineTo(halfWidth, fromPointEnd.y)
                path.lineTo(fromPointEnd.x, fromPointEnd.y)
                canvas.drawPath(path, paint)
            }
            2 -> {
                // Same bracket turned on its side: the joint is halfway in y, and the stub runs
                // vertically to toPointF.
                val halfHeight = (fromPointStart.y + toPointF.y) / 2
                //先画从节点点到中心点的小Path
                path.moveTo(fromPointStart.x, fromPointStart.y)
                path.lineTo(fromPointStart.x, halfHeight)
                path.lineTo(toPointF.x, halfHeight)
                canvas.drawPath(path, paint)
                path.reset()
                path.moveTo(toPointF.x, halfHeight)
                path.lineTo(toPointF.x, toPointF.y)
                canvas.drawPath(path, paint)
                path.reset()
                path.moveTo(toPointF.x, halfHeight)
                path.lineTo(fromPointEnd.x, halfHeight)
                path.lineTo(fromPointEnd.x, fromPointEnd.y)
                canvas.drawPath(path, paint)
            }
        }
    }

    /**
     * Returns a StateListDrawable whose selected state adds a blue stroke ScreenUtils.getDp(1)
     * wide. Table cells are square with a dark grey border in both states, while canvas nodes have
     * rounded corners and no border until selected. Both states share the fill from
     * getNodeBackgroundColor.
     */
    override fun getNodeBackground(context: Context, treeModel: TreeModel, nodeModel: NodeModel, isForTable: Boolean): Drawable? {
        val selectedStroke = GradientDrawable()
        val stroke = GradientDrawable()
        //两种不同的类型
        if (isForTable) {
            val backColor = getNodeBackgroundColor(context, treeModel, nodeModel)
            //表格上的直接方形的节点背景
            stroke.apply {
                cornerRadius = 0f
                setStroke(ScreenUtils.getDp(1), 0xff333333.toInt())
                setColor(backColor)
            }
            selectedStroke.apply {
                cornerRadius = 0f
                setStroke(ScreenUtils.getDp(1), 0xff0000ff.toInt())
                setColor(backColor)
            }
        } else {
            //画布上的节点使用圆角方形圆角矩形
            val backColor = getNodeBackgroundColor(context, treeModel, nodeModel)
            stroke.apply {
                cornerRadius = ScreenUtils.getDpf(4)
                setColor(backColor)
            }
            selectedStroke.apply {
                cornerRadius = ScreenUtils.getDpf(4)
                setStroke(ScreenUtils.getDp(1), 0xff0000ff.toInt())
                setColor(backColor)
            }
        }
        val background = StateListDrawable()
        // Order matters because the first matching state wins; the negated attribute matches any
        // view that is not selected.
        background.addState(intArrayOf(android.R.attr.state_selected), selectedStroke)
        background.addState(intArrayOf(-android.R.attr.state_selected), stroke)
        return background
    }

    /**
     * Summaries reuse the canvas-style background of the root node, so they get the root's fill
     * and rounded corners.
     */
    override fun getConspectusBackground(context: Context, treeModel: TreeModel, conspectusModel: ConspectusModel): Drawable? = getNodeBackground(context, treeModel, treeModel.rootNode, false)

    /**
     * Nodes for which isTierLessThan(nodeModel, 2) holds get a tinted fill. All others use
     * getBackground(), the same color this theme reports for the canvas.
     */
    override fun getNodeBackgroundColor(context: Context, treeModel: TreeModel, nodeModel: NodeModel): Int =
            if (treeModel.isTierLessThan(nodeModel, 2))
                0xffc7f0e7.toInt()
            else getBackground()


    /**
     * 配置节点样式
     * @param treeView TreeView
     * @param contentView ContentView
     * @param isForTable Boolean
     */
    override fun configNode(context: Context, treeView: TreeView, contentView: ContentView, isForTable: Boolean) {
        // Without a tree model nothing is configured, and the view keeps its previous look.
        val treeModel = treeView.treeModel ?: return
        if (contentView is NodeView) {
            contentView.apply {
                setBackground(getNodeBackground(context, treeModel, this.treeNode, isForTable))
                setBaseTextColor(getNodeTextColor(treeModel, this.treeNode))
            }
        } else if (contentView is ConspectusView) {
            contentView.apply {
                // The cast assumes a ConspectusView always carries a ConspectusModel; any other
                // treeNode type throws ClassCastException.
                setBackground(getConspectusBackground(context, treeModel, this.treeNode as ConspectusModel))
                setBaseTextColor(getConspectusTextColor(treeModel, this.treeNode as ConspectusModel))
            }
        }
    }

    override fun getShowViewBackground(context: Context): Array<Drawable> {
        // The themed wrapper lets theme attributes inside the vector resources resolve against
        // FoldViewTheme_Prairie rather than the caller's theme.
        val showWrapperContext = ContextThemeWrapper(context, R.style.FoldViewTheme_Prairie)
        val plus = VectorDrawableCompat.create(context.resources, R.drawable.ic_mind_map_fold_view_plus_bg, showWrapperContext.theme)
        val subtract = VectorDrawableCompat.create(context.resources, R.drawable.ic_mind_map_fold_view_subtract_bg, showWrapperContext.theme)
        // Callers get the plus icon first and the subtract icon second; the !! turns a null from
        // create into a NullPointerException.
        return arrayOf(plus!!, subtract!!)
    }

    override fun getShowViewTextColor(context: Context): Int {
        val array = context.obtainStyledAttributes(R.style.FoldViewTheme_Prairie, R.styleable.FoldViewColor)
        // Falls back to black when the style does not set fold_view_fg, and the array is recycled
        // once the color has been read.
        val textColor = array.getColor(R.styleable.FoldViewColor_fold_view_fg, 0xff000000.toInt())
        array.recycle()
        return textColor
    }

}
