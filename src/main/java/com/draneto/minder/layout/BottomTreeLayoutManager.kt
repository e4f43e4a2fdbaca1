/*
 * Lays out a mind-map tree top-down, with the root at the origin and each expanded node's children
 * in a horizontal row below it, and also draws its connectors and finds drop targets while a node
 * is dragged. onTreeLayout runs the work in order: it places the root, runs standardLayout for
 * every node, then runs correctLayout to shift sibling subtrees that overhang their parent. It
 * then places and stacks conspectus boxes, grows mViewBox to the padded extent of everything and
 * shifts the tree so that the box's corner becomes the origin. Node bounds and the isLayout flags
 * written here are read later by the drawing methods, and mViewBox is handed out through
 * onTreeLayoutCallBack.
 */
package com.draneto.minder.layout

import android.content.Context
import android.graphics.Canvas
import android.graphics.PointF
import android.graphics.RectF
import android.util.Log
import android.view.Gravity
import android.view.View
import com.draneto.minder.R
import com.draneto.minder.core.ContentView
import com.draneto.minder.core.ergodicFirstNodeWithoutHide
import com.draneto.minder.core.ergodicItsSubNodeWithoutHide
import com.draneto.minder.core.ergodicLastNodeWithoutHide
import com.draneto.minder.core.fec
import com.draneto.minder.core.isParentHide
import com.draneto.minder.core.layout
import com.draneto.minder.core.layoutFree
import com.draneto.minder.model.ConspectusModel
import com.draneto.minder.model.NodeModel
import com.draneto.minder.model.TreeModel
import com.draneto.minder.theme.ThemeManager
import com.draneto.minder.util.ScreenUtils
import com.draneto.minder.view.ConspectusRangeBox
import com.draneto.minder.view.ConspectusView
import com.draneto.minder.view.TreeView
import com.draneto.minder.view.ViewBox

/**
 * Bottom layout manager.
 * All child nodes are arranged horizontally.
 */
class BottomTreeLayoutManager(
    dx: Int,
    dy: Int
) : TreeLayoutManager(dx, dy) {

    /**
     * One ViewBox is reused by every layout pass and returned as the same instance, so a caller
     * that keeps it sees the values from the latest pass.
     */
    private val mViewBox = ViewBox()

    override fun onTreeLayout(
        treeView: TreeView,
        themeManager: ThemeManager
    ) {
        // With no tree model the method does nothing, and mViewBox keeps its previous values.
        val treeModel = treeView.treeModel ?: return
        // Collects expanded nodes that own conspectuses, in traversal order, so their boxes can be
        // placed after every node has its final position.
        val conspectusParent = ArrayList<NodeModel>()
        if (treeModel.isFreeLayout) {
            // In free layout each node keeps its own free position, and standardLayout and
            // correctLayout are skipped.
            treeModel.ergodicTreeWithoutHide(ergodic = {
                it.layoutFree()
                if (!it.isHidden && it.conspectuses.isNotEmpty()) {
                    conspectusParent.add(it)
                }
            })
        } else {
            // standardLayout places a node's children from that node's current bound, so the root
            // needs a bound first.
            rootTreeViewLayout(treeModel.rootNode)
            treeModel.ergodicTreeWithoutHide(ergodic = {
                standardLayout(it)
            })
            // This is a separate pass because correctLayout reads the child bounds that
            // standardLayout writes for the whole tree.
            treeModel.ergodicTreeWithoutHide(ergodic = {
                correctLayout(treeModel, it)
                if (!it.isHidden && it.conspectuses.isNotEmpty()) {
                    conspectusParent.add(it)
                }
            })
        }
        if (conspectusParent.isNotEmpty()) {
            // Walks the list backwards so that conspectuses collected later are placed before
            // earlier ones; layoutConspectus reads the bottoms of conspectuses lying below a
            // node's range.
            for (i in conspectusParent.size - 1 downTo 0) {
                val nodeModel = conspectusParent[i]
                layoutConspectus(nodeModel)
                correctConspectus(nodeModel)
            }
        }

        //更新整个布局使其充满边界触发回调
        mViewBox.clear()
        // Starts the box at the root's bound; the walk below only ever widens it.
        mViewBox.left = treeModel.rootNode.bound.left.toInt()
        mViewBox.right = treeModel.rootNode.bound.right.toInt()
        mViewBox.top = treeModel.rootNode.bound.top.toInt()
        mViewBox.bottom = treeModel.rootNode.bound.bottom.toInt()
        // Also marks each visited node as laid out, and drawLineToView skips any target that lacks
        // this flag.
        treeModel.ergodicTreeWithConspectusWithoutHide(ergodic = {
            val left = it.bound.left.toInt()
            val top = it.bound.top.toInt()
            val bottom = it.bound.bottom.toInt()
            val right = it.bound.right.toInt()
            if (left < mViewBox.left) {
                mViewBox.left = left
            }
            if (top < mViewBox.top) {
                mViewBox.top = top
            }
            if (bottom > mViewBox.bottom) {
                mViewBox.bottom = bottom
            }
            if (right > mViewBox.right) {
                mViewBox.right = right
            }
            it.isLayout = true
        })
        //判断负坐标，置为0,对应结构调整
        // 顶部增加一些视图
        mViewBox.top -= treeView.context.resources
            .getDimensionPixelSize(R.dimen.mindmap_show_view_size)
        // 左侧增加一些视图
        mViewBox.left -= treeView.context.resources
            .getDimensionPixelSize(R.dimen.mindmap_show_view_size)
        // 右侧增加一些视图
        mViewBox.right += treeView.context.resources
            .getDimensionPixelSize(R.dimen.mindmap_show_view_size)
        // 底部增加一些
        mViewBox.bottom += treeView.context.resources
            .getDimensionPixelSize(R.dimen.mindmap_show_view_size)
        // Shifts the tree by the padded box's left and top, so that corner maps to (0,0). mViewBox
        // itself is not shifted and keeps the coordinates it had before the shift.
        moveNodeLayout(treeModel.rootNode, -mViewBox.left, -mViewBox.top)
    }

    override fun onTreeLayoutCallBack(context: Context): ViewBox {
        // Returns the box filled in by the last onTreeLayout call.
        return mViewBox
    }

    override fun getShowViewLayout(
        treeModel: TreeModel,
        contentView: ContentView,
        showViewSize: Float,
        themeManager: ThemeManager
    ): IntArray {
        // Gives a square of side showViewSize, centred horizontally under the content view and
        // touching its bottom. For example, left 100, right 300 and size 40 give left 180 and
        // right 220.
        val half = showViewSize / 2
        val left = ((contentView.left + contentView.right) / 2 - half).toInt()
        val right = (left + showViewSize).toInt()
        val top = contentView.bottom
        val bottom = (top + showViewSize).toInt()
        return intArrayOf(left, top, right, bottom)
    }

    override fun calculateFlexOffsetX(
        treeView: TreeView,
        widthSubtraction: Int,
        gravity: Int
    ) = 0f

    /**
     * Centres the tree vertically by moving it up half of the spare height, scaled by scaleX; for
     * example, 200 spare pixels at scale 1.5 give -150.
     */
    override fun calculateFlexOffsetY(
        treeView: TreeView,
        heightSubtraction: Int,
        gravity: Int
    ): Float {
        // 头部根节点按照居中对齐
        return -((heightSubtraction / 2f) * treeView.scaleX)
    }

    override fun configNode(
        context: Context,
        treeView: TreeView,
        contentView: ContentView
    ) {
        // Shows a conspectus view again once it is hidden but its node's parent is not hidden.
        if (contentView is ConspectusView && contentView.visibility != View.VISIBLE && !contentView.treeNode.isParentHide()) {
            contentView.visibility = View.VISIBLE
        }
        contentView.setGravity(Gravity.START)
    }

    /**
     * Returns a one-entry map of insertion index to the parent node under which the dragged bounds
     * would be dropped, or null when no drop zone holds the drag point.
     */
    override fun checkDragLocation(
        treeView: TreeView,
        nodeModel: NodeModel?,
        dragBounds: RectF,
        theme: ThemeManager
    ): Map<Int, NodeModel>? {
        val treeModel = treeView.treeModel ?: return null
        val rectRange = ScreenUtils.getDp(16)
        val rectHeight = ScreenUtils.getDp(60)
        // The drag point is the horizontal centre of the dragged bounds at their bottom edge.
        val fx = (dragBounds.left + dragBounds.right) / 2
        val fy = dragBounds.bottom
        val result = LinkedHashMap<Int, NodeModel>()
        // Every node whose zone holds the point replaces the previous result, so the last match in
        // traversal order wins.
        treeModel.ergodicTreeInWith(nodeModel) { node ->
            val nodeRect = RectF()
            nodeRect.top = node.bound.bottom
            nodeRect.bottom = nodeRect.top + rectHeight
            //计算出最左侧子节点位置
            val size = node.childNodes.size
            // The zone is a band 60 dp tall under the node. Its width spans the children's outer
            // edges plus 16 dp on each side, or the node's own width plus 16 dp when it is
            // collapsed or childless.
            nodeRect.left = if (size == 0 || node.isHidden) {
                //没有子节点
                node.bound.left - rectRange
            } else {
                node.childNodes[0].bound.left - rectRange
            }
            nodeRect.right = if (size == 0 || node.isHidden) {
                node.bound.right + rectRange
            } else {
                node.childNodes[size - 1].bound.right + rectRange
            }
            if (!nodeRect.contains(fx, fy)) {
                //不在目标投放区域内直接进入下一个检查
                return@ergodicTreeInWith true
            }
            var tag = 0
            if (!node.isHidden) {
                if (size > 0) {
                    //计算分析分隔线
                    val floorLines = ArrayList<Float>()
                    for (child in node.childNodes) {
                        // The dragged node is left out, so the index counts only the remaining
                        // siblings.
                        if (child === nodeModel) continue
                        floorLines.add((child.bound.left + child.bound.right) / 2f)
                    }
                    //比较
                    var lastLine = -Float.MAX_VALUE
                    // The index is the number of sibling midlines at or left of the point. With
                    // midlines 100 and 200, x 150 gives 1 and x 250 gives 2. When no midlines
                    // remain, the index stays 0.
                    for ((index, line) in floorLines.withIndex()) {
                        if (fx >= lastLine && fx < line) {
                            //满足区间要求+
                            tag = index
                            break
                        }
                        if (index == floorLines.size - 1) {
                            //补充判断最后一个
                            if (fx >= line) {
                                tag = index + 1
                                break
                            }
                        }
                        lastLine = line
                    }
                }
            } else {
                // A collapsed parent always takes the drop at the end of its children.
                tag = size
            }
            result.clear()
            result[tag] = node
            return@ergodicTreeInWith true
        }
        if (result.isNotEmpty()) {
            return result
        }
        return null
    }

    /**
     * Fixes a non-root expanded node whose first child starts left of it or whose last child ends
     * right of it.
     */
    private fun correctLayout(mTree: TreeModel, nodeView: NodeModel) {
        val childSize = nodeView.childNodes.size
        if (!mTree.isRootNode(nodeView) && childSize > 0 && !nodeView.isHidden) {
            val ln = nodeView.childNodes[0]
            val rn = nodeView.childNodes[childSize - 1]
            // Negative leftDr means the row overhangs the parent on the left; positive bottomDr
            // means it overhangs on the right. For example, -40 and 40 move the pre nodes 40 left
            // and the low nodes 40 right.
            val leftDr = (ln.bound.left - nodeView.bound.left).toInt()
            val bottomDr = (rn.bound.right - nodeView.bound.right).toInt()
            // Both moves run when either side overhangs, each by its own signed amount.
            if (leftDr < 0 || bottomDr > 0) {
                val allLowNodes = mTree.getAllLowNodes(rn)
                val allPreNodes = mTree.getAllPreNodes(ln)
                for (low in allLowNodes) {
                    moveNodeLayout(low, bottomDr)
                }
                for (pre in allPreNodes) {
                    moveNodeLayout(pre, leftDr)
                }
            }
        }
    }

    /**
     * Draws a node's child connectors and conspectus lines recursively, depth-first.
     */
    override fun drawLine(
        canvas: Canvas,
        treeView: TreeView,
        lineFromNode: NodeModel,
        themeManager: ThemeManager,
        branch: Int,
    ) {
        // Only the root's children increase the branch, so each top-level subtree and all of its
        // descendants share one branch number.
        var branch = branch
        val treeModel = treeView.treeModel ?: return
        val childNodes = lineFromNode.childNodes
        for (node in childNodes) {
            drawLineToView(canvas, themeManager, treeModel, lineFromNode, node, branch)
            // This runs once for every child, so the node's conspectus lines are drawn as many
            // times as it has children.
            drawConspectusLine(canvas, treeModel, lineFromNode, themeManager)
            drawLine(canvas, treeView, node, themeManager, branch)
            //其他全部是使用同一个分支
            if (lineFromNode.parentNode == null) {
                //只有第一层中心节点需要计数
                branch++
            }
        }
    }

    /**
     * Draws a preview line from the parent's horizontal centre to the middle of the dragged
     * bounds.
     */
    override fun drawLineForDragging(
        canvas: Canvas,
        treeModel: TreeModel,
        lineFromNode: NodeModel,
        toBounds: RectF,
        themeManager: ThemeManager
    ) {
        // When the target is below the parent, the line runs from the parent's bottom to the
        // target's top; otherwise it runs from the parent's top to the target's bottom.
        val formX = lineFromNode.bound.left + lineFromNode.measuredWidth / 2
        val formY =
            if (lineFromNode.bound.bottom < toBounds.top) lineFromNode.bound.bottom else lineFromNode.bound.top
        val toX = (toBounds.left + toBounds.right) / 2
        val toY = if (lineFromNode.bound.bottom < toBounds.top) toBounds.top else toBounds.bottom
        themeManager.drawLinePath(
            canvas, formX, formY, toX, toY, treeModel, null,
            2, -0x1, 0, lineFromNode.childNodes.size - 1
        )
    }

    /**
     * 绘制节点横向连线
     *
     * @param canvas Canvas
     * @param from   连接线起始节点
     * @param to     连接线结束节点(必须是子节点)
     */
    private fun drawLineToView(
        canvas: Canvas,
        themeManager: ThemeManager,
        treeModel: TreeModel,
        from: NodeModel,
        to: NodeModel,
        count: Int
    ) {
        // By precedence this reads as (view present and GONE) or not laid out.
        if (to.nodeView != null && (to.nodeView!!.visibility == View.GONE) ||
            !to.isLayout
        ) {
            //不可视的节点不做绘制
            return
        }
        // Same vertical rule as the dragging line, joining the horizontal centres of parent and
        // child.
        val formY = if (from.bound.bottom < to.bound.top) from.bound.bottom else from.bound.top
        val formX = (from.bound.left + from.measuredWidth / 2f)
        val toY = if (from.bound.bottom < to.bound.top) to.bound.top else to.bound.bottom
        val toX = (to.bound.left + to.measuredWidth / 2f)
        themeManager.drawLinePath(
            canvas, formX, formY, toX, toY, treeModel, to,
            2, count, 0, from.childNodes.size - 1
        )
    }

    private fun drawConspectusLine(
        canvas: Canvas,
        treeModel: TreeModel,
        nodeModel: NodeModel,
        themeManager: ThemeManager
    ) {
        // Conspectus lines are drawn only for visible, laid-out parents that have children.
        if (nodeModel.isHidden || nodeModel.isParentHide() || !nodeModel.isLayout) {
            return
        }
        if (nodeModel.childNodes.isEmpty()) {
            //出现总结必须有内容
            return
        }
        for (conspectus in nodeModel.conspectuses) {
            if (!conspectus.isEffective()) {
                continue
            }
            // The bracket's left end is the smallest left edge among the nodes that
            // ergodicFirstNodeWithoutHide visits from the first child in the range; the right end
            // is found the same way from the last child.
            var left = Float.MAX_VALUE
            val leftChild = nodeModel.childNodes[conspectus.rangeFrom]
            leftChild.ergodicFirstNodeWithoutHide {
                if (it.bound.left < left) {
                    left = it.bound.left
                }
            }
            var right = -Float.MAX_VALUE
            val rightChild = nodeModel.childNodes[conspectus.rangeTo]
            rightChild.ergodicLastNodeWithoutHide {
                if (it.bound.right > right) {
                    right = it.bound.right
                }
            }
            // The bracket runs a distance dy above the conspectus, with its apex at the
            // conspectus's top centre.
            val top = conspectus.bound.top - dy
            val branch = treeModel.calculateBranch(leftChild)
            themeManager.drawConspectusLine(
                canvas,
                PointF(left, top),
                PointF(right, top),
                PointF((conspectus.bound.left + conspectus.bound.right) / 2, conspectus.bound.top),
                2,
                branch
            )
        }
    }

    /**
     * Places the children of one expanded node in a row whose top is dy below the parent, centred
     * on the parent's vertical centre line.
     */
    private fun standardLayout(treeNode: NodeModel?) {
        treeNode ?: return
        val childNodes = treeNode.childNodes
        val size = childNodes.size
        if (size == 0 || treeNode.isHidden) return
        // The 'top' variables hold the child placed left of centre and the 'bottom' variables the
        // one placed right of it; children are paired from the middle outwards as i and size - i -
        // 1.
        val mid = size / 2
        val r = size % 2
        val verticalCenterLine = (treeNode.bound.left + treeNode.measuredWidth / 2f).toInt()
        if (size == 1) {
            val midChildNodeView = childNodes[0]
            val top = treeNode.bound.bottom + dy
            val left = verticalCenterLine - midChildNodeView.measuredWidth / 2
            val right = left + midChildNodeView.measuredWidth
            val bottom = top + midChildNodeView.measuredHeight
            layout(midChildNodeView, left, top.toInt(), right, bottom.toInt())
        } else {
            var topLeft = 0
            var topTop = 0
            var topRight: Int
            var topBottom = treeNode.bound.bottom.toInt()
            var bottomLeft: Int
            var bottomTop = 0
            var bottomRight = 0
            var bottomBottom = treeNode.bound.bottom.toInt()
            var i = mid - 1
            // Even count: the two middle children sit dx apart, each dx/2 from the centre line.
            // With centre 50, dx 20 and dy 30, child 1 ends at 40 and child 2 starts at 60; child
            // 0 then ends 30 left of child 1.
            if (r == 0) {
                //双数则不剧中
                while (i >= 0) {
                    //i为左分支，节点数直接正反比例关系
                    val topView = childNodes[i]
                    val bottomView = childNodes[size - i - 1]
                    if (i == mid - 1) {
                        topTop = topBottom + dy
                        topRight =
                            verticalCenterLine - dx / 2
                        topLeft = topRight - topView.measuredWidth
                        topBottom = topTop + topView.measuredHeight
                        bottomTop =
                            bottomBottom + dy
                        bottomLeft =
                            verticalCenterLine + dx / 2
                        bottomBottom = bottomTop + bottomView.measuredHeight
                        bottomRight = bottomLeft + bottomView.measuredWidth
                    } else {
                        // Gaps after the first pair are dy wide, measured from the edge placed on
                        // the previous step.
                        topRight = topLeft - dy
                        topLeft = topRight - topView.measuredWidth
                        topBottom = topTop + topView.measuredHeight
                        bottomLeft = bottomRight + dy
                        bottomRight = bottomLeft + bottomView.measuredWidth
                        bottomBottom = bottomTop + bottomView.measuredHeight
                    }
                    layout(topView, topLeft, topTop, topRight, topBottom)
                    layout(bottomView, bottomLeft, bottomTop, bottomRight, bottomBottom)
                    i--
                }
            } else {
                // Odd count: the middle child is centred on the line, and each pair is added dy
                // beyond the previous left and right edges.
                val midView = childNodes[mid]
                val midLeft = verticalCenterLine - midView.measuredWidth / 2
                val midRight = midLeft + midView.measuredWidth
                var midTop = (treeNode.bound.bottom + dy).toInt()
                val midBottom = midTop + midView.measuredHeight
                layout(midView, midLeft, midTop, midRight, midBottom)
                var bottomTopO = midTop
                var topLeftO = midLeft
                topTop = midTop
                bottomRight = midRight
                bottomTop = midTop
                while (i >= 0) {
                    //i为左分支，节点数直接正反比例关系
                    val topView = childNodes[i]
                    val bottomView = childNodes[size - i - 1]
                    topRight = topLeftO - dy
                    topLeft = topRight - topView.measuredWidth
                    topBottom = topTop + topView.measuredHeight
                    bottomLeft = bottomRight + dy
                    bottomRight = bottomLeft + bottomView.measuredWidth
                    bottomBottom = bottomTopO + bottomView.measuredHeight
                    // Every child in the row shares midTop.
                    topTop = midTop
                    layout(topView, topLeft, topTop, topRight, topBottom)
                    layout(bottomView, bottomLeft, bottomTopO, bottomRight, bottomBottom)
                    i--
                    topLeftO = topLeft
                    bottomTopO = bottomTop
                }
            }
        }
    }

    /**
     * Places each conspectus of a node under the deepest visible content of its child range and
     * sizes the rectangle that encloses the range.
     */
    private fun layoutConspectus(nodeModel: NodeModel) {

        for (conspectus in nodeModel.conspectuses) {
            Log.d("NodeExt", "layoutConspectus: " + nodeModel.value)
            conspectus.rangeBox.orientation = ConspectusRangeBox.HORIZONTAL
            val childSize = nodeModel.childNodes.size
            // An out-of-bounds or reversed range is passed to fec before the children are indexed.
            if (conspectus.rangeFrom !in 0 until childSize ||
                conspectus.rangeFrom > conspectus.rangeTo ||
                childSize <= conspectus.rangeTo
            ) {
                conspectus.fec()
            }
            if (childSize > 0) {
                val topChild = nodeModel.childNodes[conspectus.rangeFrom]
                val top = topChild.bound.top
                var left = Float.MAX_VALUE
                topChild.ergodicFirstNodeWithoutHide {
                    if (it.bound.left < left) {
                        left = it.bound.left
                    }
                }
                val bottomChild = nodeModel.childNodes[conspectus.rangeTo]
                var right = -Float.MAX_VALUE
                bottomChild.ergodicLastNodeWithoutHide {
                    if (it.bound.right > right) {
                        right = it.bound.right
                    }
                }
                // The conspectus is centred between the range's outer left and right edges.
                val l =
                    ((left + right) - conspectus.measuredWidth) / 2
                val r = l + conspectus.measuredWidth

                var bottom = -Float.MAX_VALUE
                //计算底部高度是取节点中最深部分，而不是两侧，因为节点分布会形成内折情况，这会影响折叠包含框大小
                for (j in conspectus.rangeFrom..conspectus.rangeTo) {
                    val child = nodeModel.childNodes[j]
                    child.ergodicItsSubNodeWithoutHide {
                        if (it.bound.bottom > bottom) {
                            bottom = it.bound.bottom
                        }
                        for (cm in it.conspectuses) {
                            if (cm.bound.bottom > bottom) {
                                bottom = cm.bound.bottom
                            }
                        }
                    }
                    for (cm in child.conspectuses) {
                        if (cm.bound.bottom > bottom) {
                            bottom = cm.bound.bottom
                        }
                    }
                }
                // The box starts dy plus dy/4 below the deepest bottom; for example, bottom 500
                // and dy 40 give a top of 550.
                val nodeTop = bottom + dy
                val nodeBottom = nodeTop + conspectus.measuredHeight
                Log.d(
                    "NodeExt",
                    "layoutConspectus: " + l
                            + " " + nodeTop
                            + " " + r
                            + " " + nodeBottom
                )
                conspectus.layout(l, nodeTop + dy / 4, r, nodeBottom + dy / 4)
                //计算包含框的边界在加上一些偏移
                conspectus.rangeBox.layout(
                    left - dx / 4,
                    top - dy / 4,
                    right + dx / 4,
                    bottom + dy / 4
                )
            }
        }
    }

    /**
     * Stacks nested conspectuses of one node so that a wider one sits below every narrower one it
     * contains.
     */
    private fun correctConspectus(nodeModel: NodeModel) {
        val list = ArrayList<ConspectusModel>(nodeModel.conspectuses)
        // Sorting by range size puts contained conspectuses first, so each one has already been
        // moved before larger ones are measured against it.
        list.sortWith { o1, o2 ->
            o1.rangeSize.compareTo(
                o2.rangeSize
            )
        }
        for ((i, cm) in list.withIndex()) {
            for (i1 in i + 1 until list.size) {
                val up = list[i1]
                if (up.contain(cm)) {
                    // The outer box must start at least 1.25 dy below the inner one; an inner
                    // bottom of 600 with dy 40 pushes an outer top of 620 down by 30.
                    val upNewTop = cm.bound.bottom + dy * 1.25f
                    if (up.bound.top < upNewTop) {
                        val moveY = upNewTop - up.bound.top
                        up.translate(0f, moveY)
                    }
                }
            }
        }
    }

    /**
     * In free layout this places a non-root node one dx to the right of the rightmost right edge
     * among its parent's children, at dy below the parent.
     */
    override fun onFreeLayout(
        treeModel: TreeModel,
        nodeModel: NodeModel,
        themeManager: ThemeManager
    ) {
        if (treeModel.isRootNode(nodeModel)) {
            //根节点位置忽略
            return
        }
        val parent = nodeModel.parentNode ?: return
        //检查所有节点的右侧位置,寻找最右侧的位置
        var mostRight = parent.bound.left - dx - nodeModel.measuredWidth
        for (child in parent.childNodes) {
            if (child.bound.right > mostRight) mostRight = child.bound.right
        }
        //如果右侧没有节点,mostRight应该时与父节点居于同一x轴线上,那么再走一个dx空白
        val l: Float = mostRight + dx
        //竖排列放
        val top: Float = parent.bound.bottom + dy
        layout(nodeModel, l, top)
    }

    private fun rootTreeViewLayout(
        rootNode: NodeModel
    ) {
        // The root is placed at the origin at its measured size; onTreeLayout later shifts the
        // whole tree.
        val lr = 0
        val tr = 0
        val rr = lr + rootNode.measuredWidth
        val br = tr + rootNode.measuredHeight
        layout(rootNode, lr, tr, rr, br)
    }

}
