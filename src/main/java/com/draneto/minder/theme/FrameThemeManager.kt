/*
 * Supplies the framed look of the mind map: a light grey canvas colour, thin black connector lines
 * with rounded 4dp bends, green summary brackets, and node backgrounds that switch to a blue
 * outline when selected. Tree views call drawLinePath once per parent-child link and
 * drawConspectusLine once per summary. Both reuse the single paint and path fields and reset them
 * on each call, so overlapping calls from several threads would corrupt each other's lines. The
 * orientation value picks the connector shape, and the private helpers append to the shared path;
 * each route first gets a start helper or an explicit moveTo, then an end helper. configNode ties
 * the drawable and colour getters to a NodeView or ConspectusView.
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

class FrameThemeManager : ThemeManager {
    override fun getMode(): Int = 0


    /**
     * Shared by both drawing methods; setLinePaint resets it before every use, so no style carries
     * over from one line to the next.
     */
    private val paint: Paint = Paint()
    /**
     * Reused buffer: drawLinePath resets it once per call, and drawConspectusLine resets it before
     * each of its three segments.
     */
    private val path: Path = Path()

    /**
     * Clears every paint property first, so each call starts from defaults, then sets an
     * anti-aliased 1dp stroke in the given colour.
     */
    private fun setLinePaint(paint: Paint, color: Int) {
        paint.reset()
        paint.isAntiAlias = true
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = ScreenUtils.getDpf(1)
        paint.color = color
    }


    /**
     * Light grey canvas colour, also used as the fill of ordinary nodes, so nodes without a border
     * blend into the canvas.
     */
    override fun getBackground(): Int = 0xFFF1F2F3.toInt()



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
        setLinePaint(paint, 0xFF000000.toInt())
        // Turning points of the connector: orientations 0 and 1 bend at midX, orientation 2 at
        // midY. For example, from (100, 40) to (300, 120) gives midX 200 and midY 80.
        val midY = abs((fromY + toY) / 2)
        val midX = (fromX + toX) / 2
        path.reset()
        // Radius of every bend, and also how far a trimmed route starts past a neighbouring
        // sibling's centre.
        val roundCorner = ScreenUtils.getDpf(4)
        when (orientation) {
            // Elbow shape with a vertical trunk along fromX. With more than two siblings in a
            // fixed layout, each child after the first starts its trunk just above the previous
            // sibling's centre, so consecutive children share one trunk and each adds only its own
            // stretch. The first child draws from the parent point, and the parentNode!! throws
            // for a node without a parent.
            3 -> {
                // parent
                //    |____node
                if (toNode != null && toNode.parentNode!!.childNodes.size > 2 && !treeModel.isFreeLayout) {
                    val index = toNode.parentNode!!.childNodes.indexOf(toNode)
                    if (index > 0) {
                        val before: NodeModel = toNode.parentNode!!.childNodes[index - 1]
                        path.moveTo(
                            fromX,
                            (before.bound.top + before.bound.bottom) / 2 - roundCorner
                        )
                        drawEndLineElbow(
                            path,
                            fromY,
                            fromX,
                            toX,
                            toY,
                            roundCorner
                        )
                    } else {
                        normalDrawStartElbow(path, fromX, fromY)
                        drawEndLineElbow(
                            path,
                            fromY,
                            fromX,
                            toX,
                            toY,
                            roundCorner
                        )
                    }
                } else {
                    normalDrawStartElbow(path, fromX, fromY)
                    drawEndLineElbow(path, fromY, fromX, toX, toY, roundCorner)
                }
            }

            0, 1 -> {
                // horizontal to the middle, vertical, then horizontal into the node
                val size = groupTo - groupForm + 1
                // 当前分组的子节点数
                if (toNode != null && size > 2 && !treeModel.isFreeLayout) {
                    val index: Int = toNode.parentNode?.childNodes?.indexOf(toNode)!!
                    // 边界点的位置
                    var start1 = -2
                    var end1 = -2
                    // 偶数个点时,要取中心切开
                    if (size % 2 == 0) {
                        // The one or two children at the centre of the group act as boundary
                        // points and draw the whole route from the parent. With groupForm 3 and
                        // size 4 (indices 3 to 6), start1 is 4 and end1 is 5. With size 5 (indices
                        // 3 to 7), start1 is 5 and end1 stays -2, which no index matches.
                        start1 = size / 2 - 1 + groupForm
                        end1 = size / 2 + groupForm
                    } else if (size != 1) {
                        // 奇数个点时,取中间下标处切开
                        start1 = size / 2 + groupForm
                    }
                    // Boundary children get the full route: horizontally out to midX, then along
                    // midX and round into the node.
                    if (index == start1 || index == end1) {
                        normalDrawStartHorizontal(path, fromX, fromY, midX, midY)
                        drawEndLineHorizontal(path, fromY, fromX, toX, toY, roundCorner, midX)
                    } else {
                        // 排除边界点
                        if (index < start1) {
                            // A child before the centre starts on midX just past the next
                            // sibling's centre (plus roundCorner), so it adds only the stretch
                            // between that sibling and itself. The stretch closer to the centre
                            // comes from that sibling's own call, and so on inward.
                            val target: NodeModel? =
                                toNode.parentNode?.childNodes?.get(index + 1)
                            path.moveTo(
                                midX,
                                (target?.bound!!.top + target.bound.bottom) / 2 + roundCorner
                            )
                            drawEndLineHorizontal(
                                path,
                                fromY,
                                fromX,
                                toX,
                                toY,
                                roundCorner,
                                midX
                            )
                        } else {
                            // Children after the centre mirror this, starting just before the
                            // previous sibling's centre (minus roundCorner).
                            val target: NodeModel? =
                                toNode.parentNode?.childNodes?.get(index - 1)
                            path.moveTo(
                                midX,
                                (target?.bound!!.top + target.bound.bottom) / 2 - roundCorner
                            )
                            drawEndLineHorizontal(
                                path,
                                fromY,
                                fromX,
                                toX,
                                toY,
                                roundCorner,
                                midX
                            )
                        }
                    }
                } else {
                    // Small groups, free layout or a null toNode: every child draws the full route
                    // from the parent.
                    normalDrawStartHorizontal(
                        path,
                        fromX,
                        fromY,
                        midX,
                        midY
                    )
                    drawEndLineHorizontal(path, fromY, fromX, toX, toY, roundCorner, midX)
                }
            }

            // Rotated form of the orientation 0/1 logic. Here the centre is taken over all of the
            // parent's children rather than one group, the shared trunk runs horizontally at midY,
            // and neighbours are placed by their horizontal centres. With six children, indices 2
            // and 3 draw from the parent, 0 and 1 chain from the next sibling, and 4 and 5 chain
            // from the previous one.
            2 -> {
                // vertical to the middle, horizontal, then vertical into the node
                if (toNode != null && toNode.parentNode!!.childNodes.size > 2 && !treeModel.isFreeLayout) {
                    val index: Int = toNode.parentNode?.childNodes?.indexOf(toNode)!!
                    var start = -2
                    var end = -2
                    if (toNode.parentNode?.childNodes?.size!! % 2 == 0) {
                        start = toNode.parentNode?.childNodes?.size!! / 2 - 1
                        end = toNode.parentNode?.childNodes?.size!! / 2
                    } else if (toNode.parentNode?.childNodes?.size != 1) {
                        start = toNode.parentNode?.childNodes?.size!! / 2
                    }
                    if (index == start || index == end) {
                        normalDrawStartVertical(path, fromX, fromY, midY)
                        drawEndLineVertical(path, fromX, fromY, toX, toY, midY, roundCorner)
                    } else {
                        if (index < start) {
                            val target: NodeModel? =
                                toNode.parentNode?.childNodes?.get(index + 1)
                            path.moveTo(
                                (target?.bound!!.left + target.bound.right) / 2 + roundCorner,
                                midY
                            )
                            drawEndLineVertical(path, fromX, fromY, toX, toY, midY, roundCorner)
                        } else {
                            val target: NodeModel? =
                                toNode.parentNode?.childNodes?.get(index - 1)
                            path.moveTo(
                                (target?.bound!!.left + target.bound.right) / 2 - roundCorner,
                                midY
                            )
                            drawEndLineVertical(path, fromX, fromY, toX, toY, midY, roundCorner)
                        }
                    }
                } else {
                    normalDrawStartVertical(path, fromX, fromY, midY)
                    drawEndLineVertical(path, fromX, fromY, toX, toY, midY, roundCorner)
                }
            }

            -1 -> {
                // Plain straight segment with no bends.
                path.moveTo(fromX, fromY)
                path.lineTo(toX, toY)
            }
        }
        // For an orientation not listed above, the path stays empty, so nothing is drawn.
        canvas.drawPath(path, paint)
    }

    // 水平线条颜色和概览边框颜色一样
    override fun drawConspectusLine(
        canvas: Canvas,
        fromPointStart: PointF,
        fromPointEnd: PointF,
        toPointF: PointF,
        orientation: Int,
        branch: Int
    ) {
        path.reset()
        setLinePaint(paint, 0xFF36B891.toInt())

        // Only orientations 0, 1 and 2 draw anything; any other value leaves the canvas untouched.
        when (orientation) {
            0, 1 -> {
                // Bracket over a run of nodes: fromPointStart and fromPointEnd are its two ends
                // and toPointF is the summary. The spine runs at endX, halfway horizontally
                // between the start point and the summary, and each of the three segments is
                // stroked as its own path.
                val endX = (fromPointStart.x + toPointF.x) / 2f
                // 左边的点
                path.moveTo(fromPointStart.x, fromPointStart.y)
                path.lineTo(endX, fromPointStart.y)
                path.lineTo(endX, toPointF.y)
                canvas.drawPath(path, paint)
                // 连接点到节点
                path.reset()
                path.moveTo(endX, toPointF.y)
                path.lineTo(toPointF.x, toPointF.y)
                canvas.drawPath(path, paint)

                // 再次连接到右下角节点
                path.reset()
                path.moveTo(endX, toPointF.y)
                path.lineTo(endX, fromPointEnd.y)
                path.lineTo(fromPointEnd.x, fromPointEnd.y)
                canvas.drawPath(path, paint)

            }

            2 -> {
                // Rotated bracket: the spine runs horizontally at endY, halfway vertically between
                // the start point and the summary.
                val endY = (fromPointStart.y + toPointF.y).div(2f)
                // parent主节点的起点
                path.moveTo(fromPointStart.x, fromPointStart.y)
                path.lineTo(fromPointStart.x, endY)
                path.lineTo(toPointF.x, endY)
                canvas.drawPath(path, paint)
                // 连接点到节点
                path.reset()
                path.moveTo(toPointF.x, endY)
                path.lineTo(toPointF.x, toPointF.y)
                canvas.drawPath(path, paint)

                // 连接到终点节点
                path.reset()
                path.moveTo(toPointF.x, endY)
                path.lineTo(fromPointEnd.x, endY)
                path.lineTo(fromPointEnd.x, fromPointEnd.y)
                canvas.drawPath(path, paint)

            }
        }
    }


    /**
     * Appends the end of a horizontal-style route, so the current point must already lie on the
     * vertical line at midX. The path runs along midX toward nodeY and stops dx short, where dx is
     * the smaller of the vertical gap and roundCorner. It then curves around the corner (midX,
     * nodeY) and runs into the node. With roundCorner 8 and startY 100, nodeY 160 ends the
     * straight part at 152, while nodeY 103 ends it at 100.
     */
    private fun drawEndLineHorizontal(
        path: Path,
        startY: Float,
        startX: Float,
        nodeX: Float,
        nodeY: Float,
        roundCorner: Float,
        midX: Float
    ) {
        var offset = abs(nodeY - startY)
        // 节点间y距离是否小于圆角半径
        val dx = if (offset < roundCorner) {
            abs(nodeY - startY)
        } else {
            offset = roundCorner
            offset
        }

        //       _ node
        //      |
        //  ___|
        if (nodeY < startY) {
            path.lineTo(midX, nodeY + dx)
        } else {
            path.lineTo(midX, nodeY - dx)
        }
        // The curve ends a full roundCorner to the node's side of midX: to the right when nodeX is
        // greater than startX, otherwise to the left.
        if (nodeX > startX) {
            path.quadTo(midX, nodeY, midX + roundCorner, nodeY)
        } else {
            path.quadTo(midX, nodeY, midX - roundCorner, nodeY)
        }
        path.lineTo(nodeX, nodeY)
    }

    /**
     * Begins a full route at the parent point and runs horizontally to midX, leaving the current
     * point where drawEndLineHorizontal expects it.
     */
    private fun normalDrawStartHorizontal(
        path: Path,
        startX: Float,
        startY: Float,
        midX: Float,
        midY: Float
    ) {
        // 未出现穿插时，直接画折线
        path.moveTo(startX, startY)
        path.lineTo(midX, startY)
    }

    /**
     * Rotated counterpart of drawEndLineHorizontal, so the current point must already lie on the
     * horizontal line y. The path runs along y to within d of toX, where d is the smaller of the
     * horizontal gap and roundCorner, then curves around (toX, y) and runs vertically to (toX,
     * toY). With roundCorner 8, fromX 50 and toX 53, the straight part ends at x 50.
     */
    private fun drawEndLineVertical(
        path: Path,
        fromX: Float,
        fromY: Float,
        toX: Float,
        toY: Float,
        y: Float,
        roundCorner: Float
    ) {
        val d = if (abs(toX - fromX) < roundCorner) {
            abs(toX - fromX)
        } else {
            roundCorner
        }
        if (toX < fromX) {
            path.lineTo(toX + d, y)
        } else {
            path.lineTo(toX - d, y)
        }
        if (toY > fromY) {
            path.quadTo(toX, y, toX, y + roundCorner)
        } else {
            path.quadTo(toX, y, toX, y - roundCorner)
        }
        path.lineTo(toX, toY)
    }

    /**
     * Moves to the parent point and runs vertically to midY, so drawEndLineVertical continues from
     * (startX, midY).
     */
    private fun normalDrawStartVertical(
        path: Path,
        startX: Float,
        startY: Float,
        midY: Float
    ) {
        // 未出现穿插节点，直接画折线
        path.moveTo(startX, startY)
        path.lineTo(startX, midY)
    }

    /**
     * Appends the trunk and corner of an orientation 3 elbow, continuing from the current point on
     * fromX. For example, with roundCorner 8, fromY 0 and toY 50, it lines to (fromX, 42), curves
     * to (fromX + 8, 50) when toX lies to the right, then lines to (toX, 50).
     */
    private fun drawEndLineElbow(
        path: Path,
        fromY: Float,
        fromX: Float,
        toX: Float,
        toY: Float,
        roundCorner: Float
    ) {
        // the straight vertical part is only drawn when the gap can hold the rounded corner
        if (abs(toY - fromY) >= roundCorner) {
            if (toY > fromY) {
                path.lineTo(fromX, toY - roundCorner)
            } else {
                path.lineTo(fromX, toY + roundCorner)
            }
        }
        if (toX > fromX) {
            path.quadTo(fromX, toY, fromX + roundCorner, toY)
        } else {
            path.quadTo(fromX, toY, fromX - roundCorner, toY)
        }
        path.lineTo(toX, toY)
    }

    /**
     * Only places the pen at the parent point; the whole elbow is added by drawEndLineElbow.
     */
    private fun normalDrawStartElbow(path: Path, startX: Float, startY: Float) {
        path.moveTo(startX, startY)
    }


    // -- 折叠按钮展开/收起 图标
    override fun getShowViewBackground(context: Context): Array<Drawable> {
        // Wrapping the context in FoldViewTheme_Frame lets both vector icons resolve their theme
        // attributes against the frame style.
        val contextThemeWrapper =
            ContextThemeWrapper(context, R.style.FoldViewTheme_Frame)
        val plu = VectorDrawableCompat.create(
            context.resources,
            R.drawable.ic_mind_map_fold_view_plus_stroke_bg,
            contextThemeWrapper.theme
        )
        val sub = VectorDrawableCompat.create(
            context.resources,
            R.drawable.ic_mind_map_fold_view_subtract_stroke_bg,
            contextThemeWrapper.theme
        )
        // Fixed order: index 0 is the plus icon and index 1 the subtract icon. The !! throws if
        // either drawable fails to load.
        return arrayOf<Drawable>(plu!!, sub!!)
    }

    override fun getShowViewTextColor(context: Context): Int {
        // Reads fold_view_fg from the same frame style and falls back to black when the style does
        // not set it.
        val typedArray =
            context.obtainStyledAttributes(R.style.FoldViewTheme_Frame, R.styleable.FoldViewColor)
        val color = typedArray.getColor(
            R.styleable.FoldViewColor_fold_view_fg,
            Color.BLACK
        )
        typedArray.recycle()
        return color
    }

    override fun getConspectusTextColor(
        treeView: TreeModel,
        conspectusModel: ConspectusModel
    ): Int {
        // White for every summary, to contrast with the green fill from getConspectusBackground.
        return Color.WHITE
    }

    //节点的Shape
    override fun getNodeBackground(
        context: Context,
        treeModel: TreeModel,
        nodeModel: NodeModel,
        isForTable: Boolean,
    ): Drawable? {
        var normalGD = GradientDrawable()
        var selectedGD = GradientDrawable()

        var tier = treeModel.calculateTier(nodeModel)
        normalGD.setColor(getBackground())
        // Table cells are square and always outlined in black. Other nodes get 4dp corners, but a
        // black outline only when calculateTier returns less than 2, so deeper nodes show no
        // border until selected.
        if (isForTable) {
            normalGD.cornerRadius = ScreenUtils.getDpf(0)
            normalGD.setStroke(ScreenUtils.getDp(1), Color.BLACK)
        } else {
            normalGD.cornerRadius = ScreenUtils.getDpf(4)
            if (tier < 2) {
                normalGD.setStroke(ScreenUtils.getDp(1), Color.BLACK)
            }
        }
        selectedGD.cornerRadius = if (isForTable) 0f else ScreenUtils.getDpf(4)

        // Selection always adds a 1dp blue outline, whatever the tier.
        selectedGD.setStroke(ScreenUtils.getDp(1), Color.BLUE)
        selectedGD.setColor(getBackground())

        val stateListDrawable = StateListDrawable()
        // The selected entry must come first, because StateListDrawable uses the first entry whose
        // states match; the negated entry matches every unselected view.
        stateListDrawable.addState(intArrayOf(android.R.attr.state_selected), selectedGD)  // selected state background
        stateListDrawable.addState(intArrayOf(-android.R.attr.state_selected), normalGD)  // unselected state background
        return stateListDrawable
    }

    override fun getNodeBackgroundColor(
        context: Context,
        treeModel: TreeModel,
        nodeModel: NodeModel
    ): Int {
        // Summary nodes report the green of their bracket and fill; all other nodes report the
        // canvas colour.
        return if (nodeModel is ConspectusModel) 0xFF36B891.toInt() else getBackground()
    }

    override fun configNode(
        context: Context,
        treeView: TreeView,
        contentView: ContentView,
        isForTable: Boolean
    ) {
        // Does nothing when the tree view has no model yet, or when the view is neither a NodeView
        // nor a ConspectusView.
        var treeModel = treeView.treeModel
        if (treeModel != null) {
            if (contentView is NodeView) {
                contentView.background = getNodeBackground(context, treeModel, contentView.treeNode, isForTable)
                contentView.setBaseTextColor(getNodeTextColor(treeModel, contentView.treeNode))
            } else if (contentView is ConspectusView) {
                // These casts throw if a ConspectusView's treeNode is not a ConspectusModel.
                contentView.background =
                    getConspectusBackground(context, treeModel,
                        contentView.treeNode as ConspectusModel
                    )
                contentView.setBaseTextColor(getConspectusTextColor(treeModel,
                        contentView.treeNode as ConspectusModel
                    ))
            }
        }
    }




    override fun getNodeTextColor(treeView: TreeModel, nodeModel: NodeModel): Int {
        // Black text for every node, readable on the light grey fill.
        return Color.BLACK
    }

    override fun getConspectusBackground(
        context: Context,
        treeModel: TreeModel,
        conspectusModel: ConspectusModel
    ): Drawable {


        // Same two-state scheme as getNodeBackground, but filled green with no border until
        // selection adds a 1dp blue outline; the selected entry again comes first so it takes
        // precedence.
        var normalGD = GradientDrawable()
        var selectedGD = GradientDrawable()
        normalGD.cornerRadius = ScreenUtils.getDpf(4)
        normalGD.setColor(0xFF36B891.toInt())

        selectedGD.cornerRadius = ScreenUtils.getDpf(4)
        selectedGD.setStroke(ScreenUtils.getDp(1), Color.BLUE)
        selectedGD.setColor(0xFF36B891.toInt())

        val stateListDrawable = StateListDrawable()
        stateListDrawable.addState(intArrayOf(android.R.attr.state_selected), selectedGD)  // selected state background
        stateListDrawable.addState(intArrayOf(-android.R.attr.state_selected), normalGD)  // unselected state background
        return stateListDrawable
    }

}
