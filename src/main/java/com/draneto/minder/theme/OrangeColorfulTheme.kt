/*
 * Implements ThemeManager for a mind-map tree: it picks node fills, strokes and text colors, and
 * draws the connector and conspectus curves. colorStyle 0 uses textColors for text and lines and
 * fills tier-1 nodes from bgLineColor. Any other style uses bgLineColor for lines, strokes, tier-1
 * fills and deeper text. A node's branch index from TreeModel.checkBranch picks a palette entry,
 * wrapping modulo the palette size; a negative branch gets a fixed fallback color. The draw
 * methods reuse one Paint and one Path held in fields, so calls must not overlap; each call resets
 * both before drawing.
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

class OrangeColorfulTheme @JvmOverloads constructor(private val colorStyle: Int = 0) : ThemeManager {
    /**
     * Holds seven ARGB entries indexed by branch. Under style 0 it supplies both text colors and
     * connector line colors.
     */
    private val textColors: Array<Int> = when (colorStyle) {
        0 -> arrayOf(0xfff7932c.toInt(), 0xff77c779.toInt(), 0xff4bb3e4.toInt(),
                0xffff6581.toInt(), 0xff7e49fa.toInt(), 0xffed3c28.toInt(), 0xff5f9afc.toInt())
        else -> arrayOf<Int>(0xffffffff.toInt(), 0xffffffff.toInt(),
                0xffffffff.toInt(), 0xffffffff.toInt(), 0xffffffff.toInt(),
                0xffffffff.toInt(), 0xffffffff.toInt())
    }
    /**
     * Holds seven ARGB entries. It always fills tier-1 nodes, and under any non-zero style it also
     * supplies line, stroke and deep-tier text colors.
     */
    private val bgLineColor: Array<Int> = when (colorStyle) {
        0 -> arrayOf(0xfffeefd0.toInt(), 0xffe7f2de.toInt(), 0xffb9e5fa.toInt(),
                0xffffcae0.toInt(), 0xffd8c8ff.toInt(), 0xfff5beb8.toInt(), 0xffbfd0f4.toInt())
        else -> arrayOf(0xffffad3f.toInt(), 0xff87be56.toInt(), 0xff11aef8.toInt(),
                0xfffd4a94.toInt(), 0xff7944f4.toInt(), 0xfff93d28.toInt(), 0xff2468fc.toInt())
    }
    /**
     * Shared by drawLinePath and drawConspectusLine; setLinePaint fully reconfigures it on each
     * call.
     */
    private val paint: Paint = Paint()
    /**
     * Reused across draw calls; each caller resets it first, so segments from an earlier connector
     * never carry over.
     */
    private val path: Path = Path()
    /**
     * The checks run in a fixed order: the isRoot flag wins over branch, then exactly -1 gets a
     * fixed color, then the branch wraps into the palette. For example, branch 9 with seven colors
     * gives 9 % 7 = 2, the third entry.
     */
    private fun setLinePaint(paint: Paint, branch: Int, isRoot: Boolean) {
        // reset() clears any state left by an earlier caller before anti-aliasing, style and width
        // are set again.
        paint.reset()
        paint.isAntiAlias = true
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = ScreenUtils.getDpf(1)
        val lineColor = when (colorStyle) {
            0 -> textColors
            else -> bgLineColor
        }
        // drawLinePath passes true here for lines ending at a tier-1 node, and drawConspectusLine
        // always passes true, so both use the palette's first entry.
        if (isRoot) {
            paint.color = lineColor[0]
        } else if (branch == -1) {
            paint.color = 0xff000000.toInt()
        } else {
            paint.color = if (branch < lineColor.size)
                lineColor[branch]
            else
                lineColor[branch % lineColor.size]
        }
    }

    override fun getMode(): Int {
        return 0
    }

    /**
     * Builds one connector into the shared path and strokes it. Orientation -1 draws a straight
     * segment, 0 and 1 draw an elbow through xCenter, 2 draws an elbow through yCenter, and 3 runs
     * a trunk along fromX. Any other value leaves the path empty, so nothing is drawn. For
     * orientations 0 and 1, groupForm..groupTo is the inclusive range of childNodes indices that
     * share the trunk.
     */
    override fun drawLinePath(canvas: Canvas,
                              fromX: Float, fromY: Float,
                              toX: Float, toY: Float,
                              treeModel: TreeModel,
                              toNode: NodeModel?,
                              orientation: Int, branch: Int, groupForm: Int, groupTo: Int) {
        val paint = this.paint
        // A null toNode counts as not tier 1, so the line takes its color from branch.
        setLinePaint(paint, branch, toNode?.let { treeModel.isTierIs(it, 1) } ?: false)
        val xCenter = (fromX + toX) / 2
        // Takes the absolute value of the vertical midpoint, so a negative midpoint is mirrored to
        // a positive one.
        val yCenter = Math.abs((fromY + toY) / 2)
        path.reset()
        // This 8dp value is both the corner size and the offset used when a line starts from a
        // sibling.
        val defaultRoundCorner: Float = ScreenUtils.getDpf(8)

        when (orientation) {
            //直线连接
            -1 -> {
                path.moveTo(fromX, fromY)
                path.lineTo(toX, toY)
            }
            0, 1 -> {
                // Runs from the current point along x = xCenter to within roundCorner of toY. It
                // bends with a quadratic curve whose control point is (xCenter, toY) and ends
                // defaultRoundCorner sideways toward toX, then runs straight to the target. The
                // vertical leg is clamped: with a 3dp gap and toY < fromY, it ends at toY + 3,
                // which is fromY itself.
                val drawEnd = {
                    val roundCorner = if (Math.abs(toY - fromY) >= defaultRoundCorner) defaultRoundCorner else Math.abs(toY - fromY);

                    if (toY < fromY) {
                        path.lineTo(xCenter, toY + roundCorner)
                    } else {
                        path.lineTo(xCenter, toY - roundCorner)
                    }

                    if (toX > fromX) {
                        path.quadTo(xCenter, toY, xCenter + defaultRoundCorner, toY)
                    } else {
                        path.quadTo(xCenter, toY, xCenter - defaultRoundCorner, toY)
                    }
                    path.lineTo(toX, toY)
                }

                // This start runs horizontally from the source to the elbow column.
                val normalDrawStart = {
                    path.moveTo(fromX, fromY)
                    path.lineTo(xCenter, fromY)
                }

                //当前分组内的子节点数量
                val childrenSize = groupTo - groupForm + 1
                // Each line is drawn whole from the source when there is no target node, free
                // layout is on, or the group has at most two children. Otherwise only the middle
                // child draws from the source, and the others begin next to the neighbor that lies
                // toward the middle.
                if (toNode == null || childrenSize <= 2 || treeModel.isFreeLayout) {
                    normalDrawStart()
                    drawEnd()
                } else {
                    // toNode must have a parent on this path; !! throws otherwise. toNodeIndex
                    // comes from the full child list, so groupForm and groupTo must be indices
                    // into that same list.
                    val fromNode = toNode.parentNode!!
                    val toNodeIndex = fromNode.childNodes.indexOf(toNode)
                    val specialIndex_1: Int
                    val specialIndex_2: Int
                    //偶数
                    if (childrenSize % 2 == 0) {
                        // Worked example for an even group: groupForm 0 and groupTo 3 give
                        // childrenSize 4, so the middle indices are 1 and 2.
                        specialIndex_1 = childrenSize / 2 - 1 + groupForm
                        specialIndex_2 = childrenSize / 2 + groupForm
                    } else {
                        //单独为1的时候还是原先初始位置,不偏移
                        if (childrenSize == 1) {
                            specialIndex_1 = 0
                        } else {
                            // Worked example for an odd group: groupForm 2 and groupTo 6 give
                            // childrenSize 5, so the middle index is 5 / 2 + 2 = 4. Child 3 then
                            // starts from child 4, and child 5 also starts from child 4.
                            specialIndex_1 = childrenSize / 2 + groupForm
                        }

                        //此时不会测试到
                        specialIndex_2 = -2
                    }

                    //没有进入偏移处理
                    if (toNodeIndex == specialIndex_1 || toNodeIndex == specialIndex_2) {
                        normalDrawStart()
                        drawEnd()
                    } else {
                        if (toNodeIndex < specialIndex_1) {
                            // A child before the middle starts on the elbow column at the next
                            // sibling's vertical center plus 8dp. Its line therefore covers only
                            // the span from that neighbor, not the whole way back to the source.
                            val tempNode = fromNode.childNodes[toNodeIndex + 1]

                            //下偏移
                            path.moveTo(xCenter, (tempNode.bound.top + tempNode.bound.bottom) / 2.0f + defaultRoundCorner)
                        } else {
                            // A child after the middle starts at the previous sibling's vertical
                            // center minus 8dp.
                            val tempNode = fromNode.childNodes[toNodeIndex - 1]

                            //上偏移
                            path.moveTo(xCenter, (tempNode.bound.top + tempNode.bound.bottom) / 2.0f - defaultRoundCorner)
                        }

                        drawEnd()
                    }
                }
            }
            // This case mirrors the 0/1 elbow with the axes swapped: vertical to yCenter,
            // horizontal to near toX, a curve whose control point is (toX, yCenter), then vertical
            // to toY.
            2 -> {
                val drawEnd = {
                    val roundCorner = if (Math.abs(toX - fromX) >= defaultRoundCorner) defaultRoundCorner else Math.abs(toX - fromX)

                    if (toX < fromX) {
                        path.lineTo(toX + roundCorner, yCenter)
                    } else {
                        path.lineTo(toX - roundCorner, yCenter)
                    }

                    if (toY > fromY) {
                        path.quadTo(toX, yCenter, toX, yCenter + defaultRoundCorner)
                    } else {
                        path.quadTo(toX, yCenter, toX, yCenter - defaultRoundCorner)
                    }
                    path.lineTo(toX, toY)
                }
                val normalDrawStart = {
                    path.moveTo(fromX, fromY)
                    path.lineTo(fromX, yCenter)
                }

                // Unlike orientations 0/1, grouping here uses the parent's whole child list.
                // Because || evaluates left to right, parentNode!! runs for any non-null toNode
                // before isFreeLayout is checked, so the target must have a parent even in free
                // layout.
                if (toNode == null || toNode.parentNode!!.childNodes.size <= 2 || treeModel.isFreeLayout) {
                    normalDrawStart()
                    drawEnd()
                } else {
                    val fromNode = toNode.parentNode!!
                    val toNodeIndex = fromNode.childNodes.indexOf(toNode)
                    val specialIndex_1: Int
                    val specialIndex_2: Int
                    //偶数
                    if (fromNode.childNodes.size % 2 == 0) {
                        // Worked example: six children give middle indices 2 and 3, and seven
                        // children give 3 via the odd branch.
                        specialIndex_1 = fromNode.childNodes.size / 2 - 1
                        specialIndex_2 = fromNode.childNodes.size / 2 - 0
                    } else {
                        //单独为1的时候还是原先初始位置,不偏移
                        if (fromNode.childNodes.size == 1) {
                            specialIndex_1 = 0
                        } else {
                            specialIndex_1 = fromNode.childNodes.size / 2
                        }

                        //此时不会测试到
                        specialIndex_2 = -2
                    }

                    //没有进入偏移处理
                    if (toNodeIndex == specialIndex_1 || toNodeIndex == specialIndex_2) {
                        normalDrawStart()
                        drawEnd()
                    } else {
                        if (toNodeIndex < specialIndex_1) {
                            val tempNode = fromNode.childNodes[toNodeIndex + 1]

                            //右偏移
                            path.moveTo((tempNode.bound.left + tempNode.bound.right) / 2.0f + defaultRoundCorner, yCenter)
                        } else {
                            val tempNode = fromNode.childNodes[toNodeIndex - 1]

                            //左偏移
                            path.moveTo((tempNode.bound.left + tempNode.bound.right) / 2.0f - defaultRoundCorner, yCenter)
                        }

                        drawEnd()
                    }
                }
            }
            // Orientation 3 draws a trunk straight down x = fromX and turns into each child with a
            // quadratic curve at (fromX, toY). The straight part is added only when the vertical
            // gap is at least 8dp; otherwise the curve starts at the current point.
            3 -> {
                val drawEnd = {
                    if (Math.abs(toY - fromY) >= defaultRoundCorner) {
                        val q1Y = if (toY > fromY) toY - defaultRoundCorner else toY + defaultRoundCorner
                        path.lineTo(fromX, q1Y)
                    }
                    val q2X = if (toX > fromX) fromX + defaultRoundCorner else fromX - defaultRoundCorner
                    path.quadTo(fromX, toY, q2X, toY)
                    path.lineTo(toX, toY)
                }
                val normalDrawStart = {
                    path.moveTo(fromX, fromY)
                }

                if (toNode == null || toNode.parentNode!!.childNodes.size <= 2 || treeModel.isFreeLayout) {
                    normalDrawStart()
                    drawEnd()
                } else {
                    val fromNode = toNode.parentNode!!
                    val toNodeIndex = fromNode.childNodes.indexOf(toNode)
                    // After the first child, each line starts on the trunk 8dp before the previous
                    // sibling's vertical center, so it adds only the stretch from that sibling
                    // down to this child. The first child draws from the source.
                    if (toNodeIndex > 0) {
                        //从上一个兄弟节点处接续连线
                        val tempNode = fromNode.childNodes[toNodeIndex - 1]
                        path.moveTo(fromX, (tempNode.bound.top + tempNode.bound.bottom) / 2.0f - defaultRoundCorner)
                        drawEnd()
                    } else {
                        normalDrawStart()
                        drawEnd()
                    }
                }
            }
        }
        // The path is stroked with the paint that setLinePaint configured at the top of this call.
        canvas.drawPath(path, this.paint)
    }

    /**
     * Draws two curved arms, one from each end of the covered span, meeting at toPointF like a
     * brace. They always use the first line color. Any orientation other than 0, 1 or 2 draws
     * nothing.
     */
    override fun drawConspectusLine(canvas: Canvas,
                                    fromPointStart: PointF, fromPointEnd: PointF,
                                    toPointF: PointF, orientation: Int, branch: Int) {
        path.reset()
        setLinePaint(paint, 0, true)
        when (orientation) {
            0, 1 ->{
                val centerX: Float = (fromPointStart.x + toPointF.x) / 2
                // Both arms use a radius of 13% of the start-to-tip distance along the span's
                // axis. For example, fromPointStart.y = 100 and toPointF.y = 300 give 26px. The
                // first arm turns in the +radius direction and the second in the -radius
                // direction.
                val radius: Float = Math.abs(fromPointStart.y - toPointF.y) * 0.13f
                path.moveTo(fromPointStart.x, fromPointStart.y)
                path.quadTo(centerX, fromPointStart.y, centerX, fromPointStart.y + radius)
                path.lineTo(centerX, toPointF.y - radius)
                path.quadTo(centerX, toPointF.y, toPointF.x, toPointF.y)
                canvas.drawPath(path, paint)

                path.reset()
                path.moveTo(fromPointEnd.x, fromPointEnd.y)
                path.quadTo(centerX, fromPointEnd.y, centerX, fromPointEnd.y - radius)
                path.lineTo(centerX, toPointF.y + radius)
                path.quadTo(centerX, toPointF.y, toPointF.x, toPointF.y)
                canvas.drawPath(path, paint)
            }
            2 -> {
                val centerY: Float = (fromPointStart.y + toPointF.y) / 2
                val radius: Float = Math.abs(fromPointStart.x - toPointF.x) * 0.13f
                path.moveTo(fromPointStart.x, fromPointStart.y)
                path.quadTo(fromPointStart.x, centerY, fromPointStart.x + radius, centerY)
                path.lineTo(toPointF.x - radius, centerY)
                path.quadTo(toPointF.x, centerY, toPointF.x, toPointF.y)
                canvas.drawPath(path, paint)

                path.reset()
                path.moveTo(fromPointEnd.x, fromPointEnd.y)
                path.quadTo(fromPointEnd.x, centerY, fromPointEnd.x - radius, centerY)
                path.lineTo(toPointF.x + radius, centerY)
                path.quadTo(toPointF.x, centerY, toPointF.x, toPointF.y)
                canvas.drawPath(path, paint)
            }
        }
    }

    /**
     * Fills the node by tier. Tier 0 gets a fixed fill and tier 1 gets bgLineColor by branch.
     * Deeper tiers get getBackground() as the fill plus a 1dp stroke from the style's palette.
     * Corners are rounded 8dp except for table rendering. A selected-state copy with a different
     * stroke is then paired with this drawable in a state list.
     */
    override fun getNodeBackground(context: Context,
                                   treeModel: TreeModel, nodeModel: NodeModel,
                                   isForTable: Boolean): Drawable? {
        val normalDrawable = GradientDrawable()
        val tier = treeModel.calculateTier(nodeModel)
        val branch = treeModel.checkBranch(nodeModel)

        //变成圆角设置
        normalDrawable.cornerRadius = if (isForTable) 0f else ScreenUtils.getDpf(8)

        when (tier) {
            0 -> {
                normalDrawable.setColor(0xfff58650.toInt())
            }
            1 -> {
                if (branch < 0) {
                    normalDrawable.setColor(0xff000000.toInt())
                } else {
                    if (branch < bgLineColor.size) {
                        normalDrawable.setColor(bgLineColor[branch])
                    } else if (branch >= bgLineColor.size) {
                        normalDrawable.setColor(bgLineColor[branch % bgLineColor.size])
                    }
                }
            }
            else -> {
                val strokeColors = when (colorStyle) {
                    0 -> textColors
                    else -> bgLineColor
                }
                if (branch < 0) {
                    normalDrawable.setStroke(ScreenUtils.getDp(1), 0xff000000.toInt())
                } else {
                    if (branch < strokeColors.size) {
                        normalDrawable.setStroke(ScreenUtils.getDp(1), strokeColors[branch])
                    } else if (branch >= strokeColors.size) {
                        normalDrawable.setStroke(ScreenUtils.getDp(1), strokeColors[branch % strokeColors.size])
                    }
                }

                normalDrawable.setColor(getBackground())
            }
        }

        // newDrawable() shares constant state with normalDrawable, so mutate() is needed before
        // setStroke. Without it, the selected stroke could also change the unselected drawable.
        val pressedDrawable = normalDrawable.constantState!!.newDrawable() as GradientDrawable
        pressedDrawable.mutate()
        pressedDrawable.setStroke(ScreenUtils.getDp(1), 0xff0000ff.toInt())
        val stateListDrawable = StateListDrawable()
        // The two states are complements, so every view state matches exactly one entry.
        stateListDrawable.addState(intArrayOf(android.R.attr.state_selected), pressedDrawable)
        stateListDrawable.addState(intArrayOf(-android.R.attr.state_selected), normalDrawable)

        return stateListDrawable
    }

    /**
     * A conspectus gets the same background as the tree's root node.
     */
    override fun getConspectusBackground(context: Context, treeModel: TreeModel, conspectusModel: ConspectusModel): Drawable? {
        return getNodeBackground(context, treeModel, treeModel.rootNode, false)
    }

    override fun getConspectusTextColor(treeView: TreeModel, conspectusModel: ConspectusModel): Int {
        return 0xffffffff.toInt()
    }

    /**
     * Matches the fill rules of getNodeBackground without building a drawable. A ConspectusModel
     * gets the tier-0 fill before any tier is checked, and tiers are tested with isTierIs rather
     * than calculateTier.
     */
    override fun getNodeBackgroundColor(context: Context, treeModel: TreeModel, nodeModel: NodeModel): Int {
        var backgroundColor: Int
        if (nodeModel is ConspectusModel) {
            backgroundColor = 0xfff58650.toInt()
        } else {
            val branch = treeModel.checkBranch(nodeModel)
            when {
                treeModel.isTierIs(nodeModel, 0) -> {
                    backgroundColor = 0xfff58650.toInt()
                }
                treeModel.isTierIs(nodeModel, 1) -> {
                    backgroundColor = if (branch < 0) {
                        0xff000000.toInt()
                    } else {
                        if (branch < bgLineColor.size) {
                            bgLineColor[branch]
                        } else {
                            bgLineColor[branch % bgLineColor.size]
                        }
                    }
                }
                else -> {
                    backgroundColor = getBackground()
                }
            }
        }
        return backgroundColor
    }

    /**
     * Sets both background and base text color. It does nothing when the tree has no model or the
     * view is neither kind. For a ConspectusView the casts throw if its treeNode is not a
     * ConspectusModel.
     */
    override fun configNode(context: Context,
                            treeView: TreeView, contentView: ContentView, isForTable: Boolean) {
        val treeModel: TreeModel? = treeView.treeModel
        if (treeModel != null) {
            if (contentView is NodeView) {
                contentView.background = getNodeBackground(context, treeModel, contentView.treeNode, isForTable)
                contentView.setBaseTextColor(getNodeTextColor(treeModel, contentView.treeNode))
            } else if (contentView is ConspectusView) {
                contentView.background = getConspectusBackground(context, treeModel, contentView.treeNode as ConspectusModel)
                contentView.setBaseTextColor(getConspectusTextColor(treeModel, contentView.treeNode as ConspectusModel))
            }
        }
    }

    /**
     * Under style 0 text follows textColors by branch; for example, branch 8 wraps to 8 % 7 = 1.
     * Other styles give tiers 0 and 1 the same value as getBackground(), and deeper tiers use
     * bgLineColor by branch, so text matches the stroke color.
     */
    override fun getNodeTextColor(treeView: TreeModel, nodeModel: NodeModel): Int {
        var textColor: Int = 0xffffffff.toInt()
        val branch = treeView.checkBranch(nodeModel)
        when (colorStyle) {
            0 -> {
                textColor = if (branch >= 0) {
                    if (branch < textColors.size) {
                        textColors[branch]
                    } else {
                        textColors[branch % textColors.size]
                    }
                } else {
                    0xffffffff.toInt()
                }
            }
            else -> {
                textColor = when {
                    treeView.isTierLessThan(nodeModel, 2) -> {
                        0xffffffff.toInt()
                    }
                    branch < 0 -> {
                        0xff000000.toInt()
                    }
                    else -> {
                        if (branch < bgLineColor.size) {
                            bgLineColor[branch]
                        } else {
                            bgLineColor[branch % bgLineColor.size]
                        }
                    }
                }
            }
        }
        return textColor
    }

    /**
     * Returns two drawables in order, ic_mind_map_fold_view_plus_stroke_bg then
     * ic_mind_map_fold_view_subtract_stroke_bg. Both are inflated against
     * FoldViewTheme_OrangeColorful so their theme attributes resolve there. !! throws if either
     * resource fails to load.
     */
    override fun getShowViewBackground(context: Context): Array<Drawable> {
        val foldViewTheme = ContextThemeWrapper(context, R.style.FoldViewTheme_OrangeColorful)
        val foldViewPlusBg = VectorDrawableCompat.create(context.resources, R.drawable.ic_mind_map_fold_view_plus_stroke_bg, foldViewTheme.theme)!!
        val foldViewSubtractBg = VectorDrawableCompat.create(context.resources, R.drawable.ic_mind_map_fold_view_subtract_stroke_bg, foldViewTheme.theme)!!
        return arrayOf(foldViewPlusBg, foldViewSubtractBg)
    }

    override fun getShowViewTextColor(context: Context): Int {
        // Reads fold_view_fg from the style; the second argument to getColor is the fallback when
        // the attribute is absent. The TypedArray must be recycled after reading.
        val foldViewColor = context.obtainStyledAttributes(R.style.FoldViewTheme_OrangeColorful, R.styleable.FoldViewColor)
        val foldViewFg = foldViewColor.getColor(R.styleable.FoldViewColor_fold_view_fg, 0xff000000.toInt())
        foldViewColor.recycle()
        return foldViewFg
    }

    /**
     * Tier-2+ nodes use this as their fill, and under non-zero styles tier-0 and tier-1 text uses
     * the same value.
     */
    override fun getBackground(): Int = 0xffffffff.toInt()

}
