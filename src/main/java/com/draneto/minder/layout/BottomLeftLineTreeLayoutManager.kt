/*
 * Lays out a mind map that grows downward, draws its connector and summary (conspectus) lines, and
 * finds drop targets while a node is dragged. Each child is stacked below its parent and
 * right-aligned 1.5·dx inside the parent's right edge. onTreeLayout either calls layoutFree on
 * each visible node, or places the root at the origin and then runs standardLayout and
 * correctLayout over the tree. It then positions the conspectuses, computes a padded bounding box
 * and moves the tree from the root by the negated box origin. The mViewBox field is filled by
 * onTreeLayout and returned by onTreeLayoutCallBack. The isLayout flags set in that pass gate the
 * drawing methods.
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

class BottomLeftLineTreeLayoutManager : TreeLayoutManager {
    /**
     * Reused across passes: it is cleared and refilled by onTreeLayout, then handed out as-is by
     * onTreeLayoutCallBack.
     */
    private val mViewBox = ViewBox()
    /**
     * When true, rootTreeViewLayout makes the root as wide as the tree view's lineMaxWidth instead
     * of its measured width.
     */
    private var isConstantWidth = false
    constructor(dx: Int, dy: Int) : super(dx, dy)
    constructor(dx: Int, dy: Int, isConstantWidth: Boolean) : super(dx, dy) {
        this.isConstantWidth = isConstantWidth
    }
    override fun onTreeLayout(treeView: TreeView, themeManager: ThemeManager) {
        // Without a model there is nothing to lay out, and mViewBox keeps its previous values.
        val mTreeModel: TreeModel = treeView.treeModel ?: return
        // Gathers visible nodes that own conspectuses so their summaries can be placed after every
        // node has a position.
        val conspectusParent: MutableList<NodeModel> = ArrayList()
        // In free mode each node keeps its own placement via layoutFree, and the stacking and
        // correction passes are skipped.
        if (mTreeModel.isFreeLayout) {
            mTreeModel.ergodicTreeWithoutHide { e ->
                e.layoutFree()
                if (!e.isHidden && e.conspectuses.isNotEmpty()) {
                    conspectusParent.add(e)
                }
            }
        } else {
            // 先处理根节点的位置
            rootTreeViewLayout(treeView.lineMaxWidth, mTreeModel.rootNode)
            // standardLayout reads each node's own bound to place its children, so this pass
            // depends on parents being reached before their children.
            mTreeModel.ergodicTreeWithoutHide { e ->
                standardLayout(e)
            }
            //修正布局
            mTreeModel.ergodicTreeWithoutHide { e ->
                correctLayout(mTreeModel, e)
                if (!e.isHidden && e.conspectuses.isNotEmpty()) {
                    conspectusParent.add(e)
                }
            }
        }
        // 先处理子节点的大纲后父节点的大纲
        if (conspectusParent.isNotEmpty()) {
            // Walking backwards handles later-collected nodes first; layoutConspectus reads nested
            // conspectus bounds, so inner summaries need their positions before enclosing ones
            // measure them.
            var i = conspectusParent.size - 1
            while (i >= 0) {
                val e = conspectusParent[i]
                layoutConspectus(e)
                correctConspectus(e)
                i--
            }
        }
        // Seeding the box with the root's bound lets the min/max scan below only ever grow it.
        mViewBox.clear()
        mViewBox.left = mTreeModel.rootNode.bound.left.toInt()
        mViewBox.right = mTreeModel.rootNode.bound.right.toInt()
        mViewBox.top = mTreeModel.rootNode.bound.top.toInt()
        mViewBox.bottom = mTreeModel.rootNode.bound.bottom.toInt()

        // Each visible node and conspectus widens the box and is flagged isLayout, which
        // drawLineToView and drawConspectusLine check before drawing.
        mTreeModel.ergodicTreeWithConspectusWithoutHide { e ->
            val left = e.bound.left.toInt()
            val top = e.bound.top.toInt()
            val right = e.bound.right.toInt()
            val bottom = e.bound.bottom.toInt()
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
            e.isLayout = true
        }
        val context: Context = treeView.context
        // Pads every side by mindmap_show_view_size; a leftmost bound of -300 with 20 px padding
        // gives left -320.
        mViewBox.left = mViewBox.left - context.resources.getDimensionPixelSize(R.dimen.mindmap_show_view_size)
        mViewBox.top = mViewBox.top - context.resources.getDimensionPixelSize(R.dimen.mindmap_show_view_size)
        mViewBox.right = mViewBox.right + context.resources.getDimensionPixelSize(R.dimen.mindmap_show_view_size)
        mViewBox.bottom = mViewBox.bottom + context.resources.getDimensionPixelSize(R.dimen.mindmap_show_view_size)
        // Moves by the negated padded origin, so in that example the leftmost bound lands at x =
        // 20.
        moveNodeLayout(mTreeModel.rootNode, -mViewBox.left, -mViewBox.top)
    }

    override fun onFreeLayout(treeModel: TreeModel, nodeModel: NodeModel, themeManager: ThemeManager) {
        // The root has no parent to anchor to, so it is left where it is.
        if (treeModel.isRootNode(nodeModel)) {
            return
        }
        val parent = nodeModel.parentNode ?: return
        // Takes the lowest bottom among the parent and its children; parent bottom 100, dy 20 and
        // a child bottom of 150 give mostBottom 150 and a new top of 170.
        var mostBottom = parent.bound.bottom + dy
        for (child in parent.childNodes) {
            if (child.bound.bottom > mostBottom) {
                mostBottom = child.bound.bottom
            }
        }
        // The new node is indented dx to the right of the parent's left edge.
        val left = parent.bound.left + dx
        val top = mostBottom + dy
        layout(nodeModel, left, top)
    }

    override fun onTreeLayoutCallBack(context: Context): ViewBox {
        return mViewBox
    }

    override fun getShowViewLayout(treeModel: TreeModel, contentView: ContentView, showViewSize: Float, themeManager: ThemeManager): IntArray {
        // Centres a square of showViewSize on x = right - dx, just under the content view; right
        // 200, dx 40 and size 20 give left 150 and right 170.
        val left = (contentView.right - dx - showViewSize / 2).toInt()
        val right = (left + showViewSize).toInt()
        val top = contentView.bottom
        val bottom = (top + showViewSize).toInt()
        return intArrayOf(left, top, right, bottom)
    }

    override fun calculateFlexOffsetX(treeView: TreeView, widthSubtraction: Int, gravity: Int): Float {
        // BottomLeftLineTreeLayoutManager: 停靠在底部左侧
        // 水平方向：由于默认就在左边，不需要偏移，保持 0
        return 0f
    }

    override fun calculateFlexOffsetY(treeView: TreeView, heightSubtraction: Int, gravity: Int): Float {
        // 垂直方向：顶部对齐时不偏移，否则按高度差的一半（乘以缩放）向上偏移
        return if (gravity == Gravity.TOP) 0f else -(heightSubtraction / 2f * treeView.scaleX)
    }

    override fun configNode(context: Context, treeView: TreeView, contentView: ContentView) {
        // A hidden conspectus view is shown again unless an ancestor is collapsed; every content
        // view is then start-aligned.
        if (contentView is ConspectusView) {
            val conspectusView = contentView
            if (conspectusView.visibility != View.VISIBLE) {
                if (!conspectusView.treeNode.isParentHide()) {
                    conspectusView.visibility = View.VISIBLE
                }
            }
        }
        contentView.setGravity(Gravity.START)
    }

    /**
     * 检测节点移动的位置是否满足: 在图层之间, 在树的边上等
     * @param treeView 树视图
     * @param nodeModel 需要被忽略的节点，当前正在被拖动的节点
     * @param dragBounds 拖动节点的边界位置
     */
    override fun checkDragLocation(treeView: TreeView, nodeModel: NodeModel?, dragBounds: RectF, theme: ThemeManager): Map<Int, NodeModel>? {
        val treeModel = treeView.treeModel ?: return null
        // Hit-zone sizes: 60 dp wide to the left of the connector column, extending 16 dp below
        // the last child.
        val horizontalScope = ScreenUtils.getDp(60)
        val verticalScope = ScreenUtils.getDp(16)
        // The drag is probed at its right edge, halfway down.
        val location = PointF(dragBounds.right, ((dragBounds.top + dragBounds.bottom) / 2.0f))
        val selectNode: MutableMap<Int, NodeModel> = LinkedHashMap()
        // For each candidate parent, a strip runs from its bottom down past its last child, or
        // past its own bottom when it has no children or is collapsed. The strip ends at right -
        // dx, the column where drawLineToView starts connectors.
        treeModel.ergodicTreeInWith(nodeModel) { eNode ->
            val verticalPoint = RectF()
            verticalPoint.top = eNode.bound.bottom
            verticalPoint.right = eNode.bound.right - dx
            verticalPoint.left = verticalPoint.right - horizontalScope
            val childSize = eNode.childNodes.size
            verticalPoint.bottom = if (childSize == 0 || eNode.isHidden) {
                eNode.bound.bottom + verticalScope
            } else {
                eNode.childNodes[childSize - 1].bound.bottom + verticalScope
            }
            if (verticalPoint.contains(location.x, location.y)) {
                var which = 0
                // A collapsed node gets the drop appended after all its children.
                if (eNode.isHidden) {
                    which = childSize
                } else if (childSize > 0) {
                    // The dragged node is left out of the midpoints so its own slot does not
                    // count; if it is the only child the list stays empty and which stays 0.
                    val separates: MutableList<Float> = ArrayList()
                    for (child in eNode.childNodes) {
                        if (child === nodeModel) {
                            continue
                        }
                        val separate = (child.bound.top + child.bound.bottom) / 2.0f
                        separates.add(separate)
                    }
                    var preSeparate = -Float.MAX_VALUE
                    // Picks the first gap whose lower midpoint lies below the pointer; with
                    // midpoints 100 and 160, y = 130 gives which = 1 and y = 200 gives which = 2.
                    for (i in separates.indices) {
                        val separate = separates[i]
                        if (location.y >= preSeparate && location.y < separate) {
                            which = i
                            break
                        } else if (i == separates.size - 1 && location.y >= separate) {
                            which = i+1
                            break
                        }
                        preSeparate = separate
                    }
                }
                // Only one entry is kept, so a later node whose strip also contains the point
                // replaces an earlier match.
                selectNode.clear()
                selectNode[which] = eNode
            }
            true
        }
        // Null means no drop target; otherwise the single key is the child index at which to
        // insert under the mapped node.
        return if (selectNode.isEmpty()) {
            null
        } else {
            selectNode
        }
    }

    /**
     * When a node's last child reaches below the node itself, the nodes from getAllLowNodes for
     * that child are pushed down by that overhang; the root and collapsed nodes are skipped.
     */
    private fun correctLayout(mTree: TreeModel, nodeModel: NodeModel) {
        val childSize = nodeModel.childNodes.size
        if (mTree.isRootNode(nodeModel)) {
            return
        }
        if (childSize > 0) {
            if (nodeModel.isHidden) {
                return
            }
            val bn = nodeModel.childNodes[childSize - 1]
            // Node bottom 100 and last-child bottom 180 give a shift of 80; the Int conversion
            // drops any fraction.
            val bnDr = (bn.bound.bottom - nodeModel.bound.bottom).toInt()
            if (bnDr > 0) {
                val allLowNodes = mTree.getAllLowNodes(bn)
                for (low in allLowNodes) {
                    moveNodeLayout(low, dy = bnDr)
                }
            }
        }
    }

    override fun drawLine(canvas: Canvas, treeView: TreeView, lineFromNode: NodeModel, themeManager: ThemeManager, branch: Int) {
        var branch = branch
        val treeModel = treeView.treeModel ?: return
        val childNodes = lineFromNode.childNodes
        for (node in childNodes) {
            drawLineToView(canvas, themeManager, treeModel, lineFromNode, node, branch)
            drawConspectusLine(canvas, treeModel, lineFromNode, themeManager)
            drawLine(canvas, treeView, node, themeManager, branch)
            // Only the root's children advance the branch number, so each top-level subtree and
            // all its descendants share one branch value.
            if (lineFromNode.parentNode == null) {
                branch++
            }
        }
    }

    override fun drawLineForDragging(canvas: Canvas, treeModel: TreeModel, lineFromNode: NodeModel, toBounds: RectF, themeManager: ThemeManager) {
        // The line leaves the connector column dx inside the node's right edge: from the bottom
        // when the target lies below, otherwise from the top.
        val fromX = lineFromNode.bound.right - dx
        val fromY = if (lineFromNode.bound.bottom < toBounds.top) {
            lineFromNode.bound.bottom
        } else {
            lineFromNode.bound.top
        }
        // It ends at mid-height on whichever side of the target faces the node.
        val toPointX = if (lineFromNode.bound.right < toBounds.left) toBounds.left else {
            toBounds.right
        }
        val toPointY = (toBounds.top + toBounds.bottom) / 2.0f
        themeManager.drawLinePath(canvas, fromX, fromY, toPointX, toPointY, treeModel, null, 3, -1, 0, lineFromNode.childNodes.size - 1)
    }

    private fun drawLineToView(canvas: Canvas, themeManager: ThemeManager, treeModel: TreeModel, from: NodeModel, to: NodeModel, count: Int) {
        val nodeView = to.nodeView
        // Nodes whose view is GONE, or that were not flagged in the last layout pass, get no
        // connector.
        if (nodeView != null && nodeView.visibility == View.GONE) {
            return
        }
        if (!to.isLayout) {
            return
        }
        val fromY = if (from.bound.bottom < to.bound.top) {
            from.bound.bottom
        } else from.bound.top
        val fromX = from.bound.right - dx
        val toPointY = to.bound.top + (to.measuredHeight / 2.0f)
        // Under standardLayout children end 1.5·dx inside the parent's right edge, so from.right -
        // dx lies to their right and the line meets the child's right edge; a child reaching past
        // that column is met at its left edge.
        val toPointX = if (from.bound.right - dx > to.bound.right) to.bound.right else to.bound.left
        themeManager.drawLinePath(canvas, fromX, fromY, toPointX, toPointY, treeModel, to, 3, count, 0, from.childNodes.size - 1)
    }

    private fun drawConspectusLine(canvas: Canvas, treeModel: TreeModel, nodeModel: NodeModel, themeManager: ThemeManager) {
        // No summary is drawn for collapsed, ancestor-collapsed or unplaced nodes, or for nodes
        // without children.
        if (nodeModel.isHidden || nodeModel.isParentHide() || !nodeModel.isLayout) {
            return
        }
        if (nodeModel.childNodes.isEmpty()) {
            return
        }
        for (cm in nodeModel.conspectuses) {
            // Ineffective conspectuses are skipped before their range values index childNodes.
            if (!cm.isEffective()) continue
            var top = Float.MAX_VALUE
            val topChild = nodeModel.childNodes[cm.rangeFrom]
            // The bracket spans from the smallest top under the rangeFrom child to the largest
            // bottom under the rangeTo child, as found by the two walkers.
            topChild.ergodicFirstNodeWithoutHide { l ->
                    if (l.bound.top < top) {
                        top = l.bound.top
                    }
            }
            var bottom = -Float.MAX_VALUE
            val bottomChild = nodeModel.childNodes[cm.rangeTo]
            bottomChild.ergodicLastNodeWithoutHide { l ->
                    if (l.bound.bottom > bottom) {
                        bottom = l.bound.bottom
                    }
            }
            // The vertical bracket sits dx right of the conspectus, and the third point joins it
            // at the conspectus's right-edge midpoint.
            val cmLineCenterX = cm.bound.right + dx
            // The branch comes from the first child in range, so the bracket is styled like that
            // subtree.
            val branch = treeModel.calculateBranch(topChild)
            themeManager.drawConspectusLine(canvas,
                PointF(cmLineCenterX, top),
                PointF(cmLineCenterX, bottom),
                PointF(cm.bound.right, (cm.bound.top + cm.bound.bottom) / 2),
                1,
                branch
            )
        }
    }

    private fun standardLayout(treeNode: NodeModel?) {
        if (treeNode == null) {
            return
        }
        val childNodes = treeNode.childNodes
        val size = childNodes.size
        if (size > 0) {
            // A collapsed node's children are not repositioned.
            if (treeNode.isHidden) {
                return
            }
            // Parent right 300, bottom 50, dx 40, dy 20 and child heights 30 and 40 give a shared
            // right of 240 and tops of 70 and 120.
            val right = (treeNode.bound.right - dx * 1.5f).toInt()
            var bottom = treeNode.bound.bottom.toInt()
            for (i in 0 until size) {
                val childView = childNodes[i]
                val top = bottom + dy
                var left = right - childView.measuredWidth
                layout(childView, left, top, right, top + childView.measuredHeight)
                bottom = top + childView.measuredHeight
            }
        }
    }

    private fun layoutConspectus(nodeModel: NodeModel) {
        for (conspectus in nodeModel.conspectuses) {
            Log.d("NodeExt", "layoutConspectus: " + nodeModel.value)
            conspectus.rangeBox.orientation = ConspectusRangeBox.VERTICAL
            val childSize = nodeModel.childNodes.size
            val rangeFrom = conspectus.rangeFrom
            // Out-of-range bounds are handed to fec before either value is used to index
            // childNodes.
            if (rangeFrom < 0 || childSize <= rangeFrom) {
                conspectus.fec()
            } else {
                val rangeTo = conspectus.rangeTo
                if (rangeFrom > rangeTo || childSize <= rangeTo) {
                    conspectus.fec()
                }
            }
            // A node with no children gives the conspectus nothing to span, so its placement is
            // skipped.
            if (childSize <= 0) {
                continue
            }

            val sTopNode = nodeModel.childNodes[conspectus.rangeFrom]
            val sRight = sTopNode.bound.right
            var sTop = Float.MAX_VALUE
            sTopNode.ergodicFirstNodeWithoutHide { e->
                    val top = e.bound.top
                    if (top < sTop) {
                        sTop = top
                    }
            }
            val sBottomNode = nodeModel.childNodes[conspectus.rangeTo]
            var sBottom = -Float.MAX_VALUE
            sBottomNode.ergodicLastNodeWithoutHide { e->
                    Log.d("NodeExt", "遍历底部" + e.value + " " + e.bound.bottom)
                    val bottom = e.bound.bottom
                    if (bottom > sBottom) {
                        sBottom = bottom
                        Log.d("NodeExt", "遍历底部赋值：$sBottom")
                    } else {
                        Log.e("NodeExt", "遍历底部不符合")
                    }
            }
            // Centres the conspectus on the span; sTop 100, sBottom 300 and height 40 give top 180
            // and bottom 220.
            val top = (sTop + sBottom - conspectus.measuredHeight) / 2
            val bottom = top + conspectus.measuredHeight
            // sLeft becomes the leftmost edge among all visible nodes in the range and their
            // conspectuses, so the summary clears them all.
            var sLeft = Float.MAX_VALUE
            var i = conspectus.rangeFrom
            while (i <= conspectus.rangeTo) {
                val child = nodeModel.childNodes[i]
                child.ergodicItsSubNodeWithoutHide { e ->
                    if (e.bound.left < sLeft) {
                        sLeft = e.bound.left
                    }
                    // 判断嵌套大纲的位置
                    for (it in e.conspectuses) {
                        if (it.bound.left < sLeft) {
                            sLeft = it.bound.left
                        }
                    }
                }
                for (m in child.conspectuses) {
                    if (m.bound.left < sLeft) {
                        sLeft = m.bound.left
                    }
                }
                i++
            }
            // The conspectus ends dx left of that edge, and both sides are then nudged a further
            // dx/4 left.
            val right = sLeft - dx
            val left = right - conspectus.measuredWidth
            // layout大纲
            Log.d("NodeExt", "layoutConspectus: $left $top $right $bottom")
            layout(conspectus as NodeModel, left - dx / 4, top, right - dx / 4, bottom)
            // layout周围的大纲范围框
            val cb = conspectus.rangeBox
            // The range box wraps the span with quarter-gap margins; its right edge follows the
            // rangeFrom child, because siblings share a right edge under standardLayout.
            cb.layout(
                sLeft - dx / 4,
                sTop - dy / 4,
                sRight + dx / 4,
                sBottom + dy / 4
            )
        }
    }

    private fun correctConspectus(nodeModel: NodeModel) {
        val cmList: MutableList<ConspectusModel> = ArrayList()
        cmList.addAll(nodeModel.conspectuses)
        // Sorting ascending means each conspectus is compared only against larger ones that may
        // enclose it.
        cmList.sortWith { o1, o2 ->
            // 范围小的大纲排在前面, 范围大的大纲排在后面
            o1.rangeSize.compareTo(o2.rangeSize)
        }
        for (i in cmList.indices) {
            val cm = cmList[i]
            if (i == cmList.size - 1) {
                continue
            }
            // 防止嵌套的大纲重叠
            for (j in i + 1 until cmList.size) {
                val up = cmList[j]
                if (up.contain(cm)) {
                    // An enclosing conspectus must end 1.25·dx left of the one it contains; inner
                    // left 100 with dx 40 gives 50, so an outer right of 80 is moved by -30.
                    val upNewRight = cm.bound.left - dx * 1.25f
                    // 实际大纲右边界大于新右边界 则需要修改
                    if (up.bound.right > upNewRight) {
                        val moveX = upNewRight - up.bound.right
                        (up as NodeModel).translate(moveX)
                    }
                }
            }
        }
    }

    /**
     * Pins the root at the origin; onTreeLayout later moves everything by the padded view-box
     * origin.
     */
    private fun rootTreeViewLayout(lineMaxWidth: Int, rootView: NodeModel) {
        val lr = 0f
        val tr = 0f
        val rr = if (isConstantWidth) {
            lr + lineMaxWidth
        } else {
            lr + rootView.measuredWidth
        }
        val br = tr + rootView.measuredHeight
        layout(rootView, lr, tr, rr, br)
    }
}
