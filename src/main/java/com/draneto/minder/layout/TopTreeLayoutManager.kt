/*
 * Lays out a mind-map tree that grows upward: the root is placed at the origin, each visible
 * node's children are set in one row above it, rows that overhang their parent are pushed outward,
 * and conspectuses are placed above the children they range over. onTreeLayout runs that sequence,
 * then fills mViewBox with the padded union of all bounds and shifts the tree so the box's
 * top-left corner lands at the origin. In free layout, layoutFree and onFreeLayout replace the
 * standard placement passes. Line drawing, the show-view square and drag hit testing all read the
 * node bounds that the layout wrote.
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

class TopTreeLayoutManager
/**
 * Top tree view layout manager
 * 
 * 顶部树视图布局管理器
 * 
 * @param dx
 * the x dir distance between node
 * 
 * 节点x轴方向的距离
 * 
 * @param dy
 * the y dir distance between node
 * 
 * 节点y轴方向的距离
 */
(dx: Int, dy: Int) : TreeLayoutManager(dx, dy) {

    // Holds the bounds of the most recent layout. The same instance is cleared and refilled by
    // every onTreeLayout call and is returned as is by onTreeLayoutCallBack, so its contents
    // change on the next layout.
    private val mViewBox = ViewBox()

    /**
     *
     * 执行布局的操作
     */
    override fun onTreeLayout(treeView: TreeView, themeManager: ThemeManager) {
        val mTree = treeView.treeModel
        if (mTree != null) {
            // Collects visible nodes that own conspectuses during whichever pass runs, so
            // conspectuses are placed only after every node has its final position.
            val conspectusParent = ArrayList<NodeModel>()
            // In free layout, each node is placed through layoutFree, and neither standardLayout
            // nor correctLayout runs.
            if (mTree.isFreeLayout) {
                mTree.ergodicTreeWithoutHide { nodeModel ->
                    nodeModel.layoutFree()
                    if (!nodeModel.isHidden && !nodeModel.conspectuses.isEmpty()) {
                        conspectusParent.add(nodeModel)
                    }
                }
            } else {
                // 根节点树控件布局
                rootTreeViewLayout(mTree.rootNode)
                // first standard layout
                mTree.ergodicTreeWithoutHide { nodeModel -> standardLayout(nodeModel) }
                // This is a second full walk. Corrections run only after every row has been placed
                // by standardLayout, because correctLayout compares a node's bound with its
                // children's bounds.
                mTree.ergodicTreeWithoutHide { nodeModel ->
                    // 修正节点
                    correctLayout(mTree, nodeModel)
                    if (!nodeModel.isHidden && !nodeModel.conspectuses.isEmpty()) {
                        conspectusParent.add(nodeModel)
                    }
                }
            }
            // layout the conspectuses
            if (!conspectusParent.isEmpty()) {
                // Walks the collected nodes from last to first. layoutConspectus reads the tops of
                // conspectuses in the ranged subtrees, so when the walk lists ancestors before
                // descendants, inner conspectuses already have bounds when an outer one is placed.
                for (i in conspectusParent.indices.reversed()) {
                    val conspectusPar = conspectusParent[i]
                    layoutConspectus(conspectusPar)
                    correctConspectus(conspectusPar)
                }
            }
            // Starts the box from the root's bound and widens it with every visible node and
            // conspectus, so it becomes the union of all their rectangles.
            mViewBox.clear()
            mViewBox.left = mTree.rootNode.bound.left.toInt()
            mViewBox.right = mTree.rootNode.bound.right.toInt()
            mViewBox.top = mTree.rootNode.bound.top.toInt()
            mViewBox.bottom = mTree.rootNode.bound.bottom.toInt()

            mTree.ergodicTreeWithConspectusWithoutHide { nodeModel ->
                val left = nodeModel.bound.left.toInt()
                val top = nodeModel.bound.top.toInt()
                val bottom = nodeModel.bound.bottom.toInt()
                val right = nodeModel.bound.right.toInt()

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
                // Marks the node as laid out. drawLineToView and drawConspectusLine skip any node
                // without this flag.
                nodeModel.isLayout = true
            }
            val mContext = treeView.context
            // Pads each side by the mindmap_show_view_size dimension, leaving room around the
            // outermost nodes.
            mViewBox.top -= mContext.resources
                    .getDimensionPixelSize(R.dimen.mindmap_show_view_size)
            mViewBox.left -= mContext.resources
                    .getDimensionPixelSize(R.dimen.mindmap_show_view_size)
            mViewBox.right += mContext.resources
                    .getDimensionPixelSize(R.dimen.mindmap_show_view_size)
            mViewBox.bottom += mContext.resources
                    .getDimensionPixelSize(R.dimen.mindmap_show_view_size)
            // 将所有的子节点进行移动到原点
            moveNodeLayout(mTree.rootNode, -mViewBox.left, -mViewBox.top)
        }
    }

    // Places a node in free layout one dy below its parent and to the right of its siblings. l
    // starts at parent.left - dx - width, is raised to the largest right edge among the parent's
    // children, and then gets dx added. With parent left 100, dx 20, width 80 and siblings
    // reaching 250, the node lands at x 270. The root is never moved.
    override fun onFreeLayout(treeModel: TreeModel, nodeModel: NodeModel, themeManager: ThemeManager) {
        if (treeModel.isRootNode(nodeModel)) { // root node
            return
        }
        val parent = nodeModel.parentNode
        if (parent != null) {
            var l = parent.bound.left - dx - nodeModel.measuredWidth
            for (sub in parent.childNodes) {
                if (sub.bound.right > l) {
                    l = sub.bound.right
                }
            }
            l += dx
            val t = parent.bound.bottom + dy
            layout(nodeModel, l, t)
        }
    }

    // Returns the shared box itself, as filled by the last onTreeLayout.
    override fun onTreeLayoutCallBack(context: Context): ViewBox = mViewBox

    /**
     * get show view layout
     *
     * @param treeModel              树节点模型
     * @param contentView 最后一个选中的控件
     * @return ${LEFT, TOP, RIGHT, DOWN}
     */
    override fun getShowViewLayout(treeModel: TreeModel, contentView: ContentView, showViewSize: Float, themeManager: ThemeManager): IntArray {
        // Centers a square of showViewSize horizontally on the content view and sets it directly
        // on top of that view. With left 100, right 200 and size 40, the square spans x 130 to 170
        // and ends at the view's top.
        val left = ((contentView.left + contentView.right) / 2 - showViewSize / 2).toInt()
        val right = (left + showViewSize).toInt()

        val down = contentView.top
        val top = (down - showViewSize).toInt()
        return intArrayOf(left, top, right, down)
    }

    override fun calculateFlexOffsetX(treeView: TreeView, widthSubtraction: Int, gravity: Int): Float {
        // No horizontal flex offset is applied in this layout.
        return 0.0f
    }

    override fun calculateFlexOffsetY(treeView: TreeView, heightSubtraction: Int, gravity: Int): Float {
        // Shifts upward by half the height difference, scaled by the view's scaleX. A difference
        // of 200 at scale 1 gives -100.
        return -(heightSubtraction / 2.0f * treeView.scaleX)
    }

    override fun configNode(context: Context, treeView: TreeView, contentView: ContentView) {

        // A conspectus view that is not visible is shown again once its node has no hidden parent.
        // If the parent is hidden, the view is left as it is.
        if (contentView is ConspectusView) {
            if (contentView.getVisibility() != View.VISIBLE && !contentView.treeNode.isParentHide()) {
                contentView.setVisibility(View.VISIBLE)
            }
        }

        // Every content view, conspectus or not, gets start gravity.
        contentView.setGravity(Gravity.START)
    }

    // Finds where a dragged node would drop. For each node visited by ergodicTreeInWith, it builds
    // a zone above the node, tests the drag point against it, and computes an insertion index
    // among that node's children. The map holds at most one entry, keyed by index with the target
    // parent as value. The result is null when no zone contains the point.
    override fun checkDragLocation(treeView: TreeView, nodeModel: NodeModel?,
                                   dragBounds: RectF, theme: ThemeManager): MutableMap<Int, NodeModel>? {
        val mTree = treeView.treeModel
        if (mTree != null) {
            // Zones extend 16 dp past the outer children on each side and 60 dp upward from the
            // node's top.
            val subSize = ScreenUtils.getDp(16)
            var finSize = ScreenUtils.getDp(60)
            // The drag point is the horizontal center of the dragged bounds, taken at their top
            // edge.
            val dragCentX = (dragBounds.left + dragBounds.right) / 2
            val dragCentY = dragBounds.top
            var outMap: MutableMap<Int, NodeModel> = LinkedHashMap()
            mTree.ergodicTreeInWith(nodeModel) { node ->
                val inRect = RectF()
                inRect.bottom = node.bound.top
                inRect.top = inRect.bottom - finSize
                val childSize = node.childNodes.size
                // A hidden or childless node's zone spans only its own width. Otherwise the zone
                // spans the row of children above it.
                inRect.left = if (childSize == 0 || node.isHidden) {
                    node.bound.left - subSize
                } else {
                    node.childNodes[0].bound.left - subSize
                }
                inRect.right = if (childSize == 0 || node.isHidden) {
                    node.bound.right + subSize
                } else {
                    node.childNodes[childSize - 1].bound.right + subSize
                }
                if (inRect.contains(dragCentX, dragCentY)) {
                    var inPut = 0
                    // A hidden node takes the dragged node at the end of its child list.
                    if (node.isHidden) {
                        inPut = childSize
                    } else if (childSize > 0) {
                        var lastLine = -Float.MAX_VALUE
                        // Holds the midlines of all children except the dragged node, so indexes
                        // count positions in the list without it.
                        val lineCheck = ArrayList<Float>()
                        for (nm in node.childNodes) {
                            if (nm !== nodeModel) {
                                lineCheck.add((nm.bound.left + nm.bound.right) / 2.0f)
                            }
                        }
                        var i = 0
                        val size = lineCheck.size
                        // Picks the first child whose midline lies right of the point, or one past
                        // the last when the point is at or beyond the last midline. With midlines
                        // 100, 200 and 300, a point at 250 gives 2 and a point at 350 gives 3. An
                        // empty list leaves the index at 0.
                        for (line in lineCheck) {
                            if (dragCentX >= lastLine && dragCentX < line) {
                                inPut = i
                                break
                            }
                            if (i == size - 1 && dragCentX >= line) {
                                inPut = i + 1
                                break
                            }
                            lastLine = line
                            i++
                        }
                    }
                    // Clearing keeps only the latest matching node.
                    outMap.clear()
                    outMap[inPut] = node
                }
                true
            }
            if (!outMap.isEmpty()) {
                return outMap
            }
        }
        return null
    }

    /**
     * correct the layout
     */
    private fun correctLayout(mTree: TreeModel, nodeView: NodeModel) {
        // Only a non-root, visible node with children is corrected. leftDr is negative when the
        // first child starts left of the node, and bottomDr is positive when the last child ends
        // right of it. For a node spanning 100..200 with children spanning 60..260, leftDr is -40
        // and bottomDr is 60. Both are truncated to Int.
        val size = nodeView.childNodes.size
        if (!mTree.isRootNode(nodeView) && size > 0 && !nodeView.isHidden) {
            val ln = nodeView.childNodes[0]
            val rn = nodeView.childNodes[size - 1]
            val leftDr = (ln.bound.left - nodeView.bound.left).toInt()
            /* calculate how far the last child sticks out on the right */
            val bottomDr = (rn.bound.right - nodeView.bound.right).toInt()
            // If either side overhangs, both moves run, each with its own raw difference. The
            // nodes from getAllLowNodes of the last child get the right difference, and those from
            // getAllPreNodes of the first child get the left one.
            if (leftDr < 0 || bottomDr > 0) {
                // correct
                val lowNodeViews = mTree.getAllLowNodes(rn)
                val preNodeViews = mTree.getAllPreNodes(ln)
                // move the node
                for (lowNodeView in lowNodeViews) {
                    moveNodeLayout(lowNodeView, bottomDr)
                }
                for (preNodeView in preNodeViews) {
                    moveNodeLayout(preNodeView, leftDr)
                }
            }
        }
    }

    /**
     * draw the lines.
     * 画线
     *
     * @param canvas
     * the canvas
     * @param treeView
     * the tree view
     * @param lineFromNode
     * the node where the line start
     * @param themeManager
     * the theme manager
     * @param branch
     * the count for calculate the line type...
     */
    override fun drawLine(canvas: Canvas, treeView: TreeView, lineFromNode: NodeModel, themeManager: ThemeManager, branch: Int) {
        // A local copy lets the branch counter advance. It grows only while iterating the root's
        // children, so each root subtree gets its own branch value, and deeper lines reuse their
        // subtree's value.
        var branch = branch
        val treeModel = treeView.treeModel
        if (treeModel != null) {
            val childNodes = lineFromNode.childNodes
            for (subNode in childNodes) {
                drawLineToView(canvas, themeManager, treeModel, lineFromNode,
                        subNode, branch)
                drawConspectusLine(canvas, treeModel, lineFromNode, themeManager)
                // The recursion descends through every child, so a call on the root draws the
                // whole tree.
                drawLine(canvas, treeView, subNode, themeManager, branch)
                if (lineFromNode.parentNode == null) {
                    branch++
                }
            }
        }
    }

    /**
     * draw line for dragging.
     * 用于绘制拖动过程中，该如何渲染理线
     *
     * @param canvas
     * the canvas
     * @param treeModel
     * the tree model
     * @param lineFromNode
     * the node where the line start
     * @param toBounds
     * the end of the line
     * @param themeManager
     * theme manager
     */
    override fun drawLineForDragging(canvas: Canvas, treeModel: TreeModel, lineFromNode: NodeModel,
                                     toBounds: RectF, themeManager: ThemeManager) {
        val startX: Float
        val startY: Float
        var taX: Float
        var taY: Float
        // The line starts at the horizontal middle of the source node's measured width.
        startX = lineFromNode.bound.left + lineFromNode.measuredWidth / 2
        // When the source lies wholly above the target, the line runs from its bottom to the
        // target's top. Otherwise it runs from its top to the target's bottom.
        startY = if (lineFromNode.bound.bottom < toBounds.top) {
            lineFromNode.bound.bottom
        } else {
            lineFromNode.bound.top
        }
        taX = (toBounds.left + toBounds.right) / 2.0f
        taY = if (lineFromNode.bound.bottom < toBounds.top) {
            toBounds.top
        } else {
            toBounds.bottom
        }
        // slot is the index of the last child, or -1 for a childless node.
        val slot = lineFromNode.childNodes.size - 1
        themeManager.drawLinePath(canvas, startX, startY, taX, taY, treeModel, null, 2, -1, 0,
                slot)
    }

    /**
     * draw line to node view
     *
     * @param canvas
     * the canvas
     * @param themeManager
     * the theme manager
     * @param treeModel
     * the tree model which contain informations
     * @param lineFromNode
     * the node where the line start
     * @param lineToNode
     * the node where the line stop
     * @param count
     * count for line type
     */
    private fun drawLineToView(canvas: Canvas, themeManager: ThemeManager, treeModel: TreeModel,
                               lineFromNode: NodeModel, lineToNode: NodeModel, count: Int) {
        val lineToView = lineToNode.nodeView
        /* calculate the line where the node start */
        var startX: Float
        var startY: Float
        // 计算结束点坐标
        var endX: Float
        var endY: Float
        // Skips children whose view is gone or that the current layout pass has not marked as laid
        // out.
        if (lineToView != null && lineToView.visibility == View.GONE) {
            return
        }
        if (!lineToNode.isLayout) {
            return
        }
        // Follows the same vertical rule as drawLineForDragging. In a standard layout the child
        // sits above, so the line goes from the parent's top to the child's bottom.
        startY = if (lineFromNode.bound.bottom < lineToNode.bound.top) {
            lineFromNode.bound.bottom
        } else {
            lineFromNode.bound.top
        }
        startX = (lineFromNode.bound.left + lineFromNode.measuredWidth / 2.0f)
        endY = if (lineFromNode.bound.bottom < lineToNode.bound.top) {
            lineToNode.bound.top
        } else {
            lineToNode.bound.bottom
        }
        // Both ends use left plus half the measured width, not the center of the bound.
        endX = lineToNode.bound.left + lineToNode.measuredWidth / 2.0f
        val slot = lineFromNode.childNodes.size - 1
        themeManager.drawLinePath(canvas, startX, startY, endX, endY, treeModel, lineToNode, 2, count, 0,
                slot)
    }

    /**
     * draw conspectus line
     *
     * @param canvas
     * the canvas
     * @param treeModel
     * the tree model which contain informations
     * @param nodeModel
     * the draw start node
     * @param themeManager
     * theme manager
     */
    private fun drawConspectusLine(canvas: Canvas, treeModel: TreeModel, nodeModel: NodeModel,
                                   themeManager: ThemeManager) {
        // Nothing is drawn for a hidden node, a node under a hidden parent, a node not laid out,
        // or a node without children, since ranged children are indexed below.
        if (nodeModel.isHidden || nodeModel.isParentHide()) {
            return
        }
        // the node should be layout
        if (!nodeModel.isLayout) {
            return
        }
        if (nodeModel.childNodes.isEmpty()) {
            return
        }
        for (conspectusModel in nodeModel.conspectuses) {
            if (!conspectusModel.isEffective()) {
                continue
            }
            // The bracket runs dy below each conspectus's bottom. It spans from the leftmost edge
            // in the first ranged child's walk to the rightmost edge in the last ranged child's
            // walk, with its third point at the conspectus's bottom center.
            var startX = Float.MAX_VALUE
            var endX = -Float.MAX_VALUE
            val startY = conspectusModel.bound.bottom + dy
            /* calculate the left of rects */
            val from = nodeModel.childNodes[conspectusModel.rangeFrom]
            from.ergodicFirstNodeWithoutHide { nodeModel -> if (nodeModel.bound.left < startX) {
                startX = nodeModel.bound.left
            } }
            val to = nodeModel.childNodes[conspectusModel.rangeTo]
            to.ergodicLastNodeWithoutHide { nodeModel -> if (nodeModel.bound.right > endX) {
                endX = nodeModel.bound.right
            } }
            // The branch count of the first ranged child is passed to the theme as the line count.
            val count = treeModel.calculateBranch(from)
            themeManager.drawConspectusLine(canvas, PointF(startX, startY), PointF(endX, startY),
                    PointF((conspectusModel.bound.left + conspectusModel.bound.right) / 2, conspectusModel.bound.bottom), 2,
                    count)
        }
    }

    // Places a visible node's children in one row above it, about the parent's center line. Every
    // child's bottom sits at parent.top - dy, so children of different heights are bottom-aligned.
    private fun standardLayout(treeNode: NodeModel?) {
        var treeNode = treeNode ?: return
        val subs = treeNode.childNodes
        val countSub = subs.size
        if (countSub == 0 || treeNode.isHidden) {
            return
        }
        /* center line X*/
        val centX = (treeNode.bound.left + treeNode.measuredWidth / 2.0f).toInt()
        // A lone child is centered on the parent's center line.
        if (countSub == 1) { // if there are only one node
            val sub = subs[0]
            val l = centX - sub.measuredWidth / 2
            val r = sub.measuredWidth + l
            val b = (treeNode.bound.top - dy).toInt()
            val t = b - sub.measuredHeight
            layout(sub, l, t, r, b)
        } else {
            // children are placed in pairs, spreading outwards from the center line
            var topLeft = 0
            var topTop = treeNode.bound.top.toInt()
            var topBottom = 0
            var bottomTop = treeNode.bound.top.toInt()
            var bottomRight = 0
            var bottomBottom = 0
            // For example, take centX 50, dx 40, dy 30, parent top 0, and children of 60x20 and
            // 80x20. The left child spans x -30..30 and the right child spans 70..150, both at y
            // -50..-30.
            if (countSub and 0x1 == 0) { // the count of children nodes is even
                for (i in countSub / 2 - 1 downTo 0) {
                    val subLeft = subs[i]
                    val subRight = subs[countSub - i - 1]
                    val topRight: Int
                    val bottomLeft: Int
                    // The inner pair sits dx/2 on either side of the center line, leaving a dx gap
                    // between them.
                    if (i == countSub / 2 - 1) {
                        // the pair next to the center line
                        topRight = centX - dx / 2
                        topLeft = topRight - subLeft.measuredWidth
                        topBottom = topTop - dy
                        topTop = topBottom - subLeft.measuredHeight
                        bottomBottom = bottomTop - dy
                        bottomTop = bottomBottom - subRight.measuredHeight
                        bottomLeft = centX + dx / 2
                        bottomRight = bottomLeft + subRight.measuredWidth
                    } else {
                        // Outer pairs are spaced dy horizontally from the previous child and reuse
                        // the row's bottom.
                        topRight = topLeft - dy
                        topLeft = topRight - subLeft.measuredWidth
                        topTop = topBottom - subLeft.measuredHeight
                        bottomLeft = bottomRight + dy
                        bottomRight = subRight.measuredWidth + bottomLeft
                        bottomTop = bottomBottom - subRight.measuredHeight
                    }
                    layout(subLeft, topLeft, topTop, topRight, topBottom)
                    layout(subRight, bottomLeft, bottomTop, bottomRight, bottomBottom)
                }
            } else { // if the count of sub node is odd
                // The middle child is centered, and the remaining children pair outward from its
                // edges with a dy gap.
                val middle = subs[countSub / 2]
                // the middle node sits on the center line
                val midLeft = centX - middle.measuredWidth / 2
                val midRight = middle.measuredWidth + midLeft
                val midBottom = (treeNode.bound.top - dy).toInt()
                val midTop = midBottom - middle.measuredHeight
                layout(middle, midLeft, midTop, midRight, midBottom)
                topBottom = midBottom
                topLeft = midLeft
                bottomBottom = midBottom
                bottomRight = midRight
                for (i in countSub / 2 - 1 downTo 0) {
                    /* the node on the left */
                    val subLeft = subs[i]
                    /* the node on the right */
                    val subRight = subs[countSub - i - 1]
                    val topRight = topLeft - dy
                    topLeft = topRight - subLeft.measuredWidth
                    topTop = topBottom - subLeft.measuredHeight
                    val bottomLeft = bottomRight + dy
                    bottomRight = bottomLeft + subRight.measuredWidth
                    bottomTop = bottomBottom - subRight.measuredHeight

                    layout(subLeft, topLeft, topTop, topRight, topBottom)
                    layout(subRight, bottomLeft, bottomTop, bottomRight, bottomBottom)
                }
            }
        }
    }

    // For each conspectus, centers it over the span of its ranged children, places it above
    // everything in that range, and sizes its range box to enclose the range.
    private fun layoutConspectus(treeNode: NodeModel) {
        for (conspectusModel in treeNode.conspectuses) {
            Log.d("NodeExt", "layoutConspectus: ${treeNode.value}")
            conspectusModel.rangeBox.orientation = ConspectusRangeBox.HORIZONTAL

            val subSize = treeNode.childNodes.size
            // A range that is out of bounds or reversed is passed to fec before use.
            if (conspectusModel.rangeFrom < 0 || subSize <= conspectusModel.rangeFrom
                    || conspectusModel.rangeTo < conspectusModel.rangeFrom || subSize <= conspectusModel.rangeTo) {
                conspectusModel.fec()
            }
            // only lay out when there are children to range over
            if (subSize > 0) {
                val topFrom = treeNode.childNodes[conspectusModel.rangeFrom]
                // bottom of the first ranged child
                val nodeBottom = topFrom.bound.bottom
                // minLeft is the leftmost edge reached by the first ranged child's
                // ergodicFirstNodeWithoutHide walk. maxRight is the rightmost edge from the last
                // ranged child's ergodicLastNodeWithoutHide walk.
                var minLeft = Float.MAX_VALUE
                var maxRight = -Float.MAX_VALUE
                topFrom.ergodicFirstNodeWithoutHide { nodeModel ->
                    minLeft = if (nodeModel.bound.left < minLeft) {
                        nodeModel.bound.left
                    } else {
                        minLeft
                    }
                }
                val toTo = treeNode.childNodes[conspectusModel.rangeTo]
                toTo.ergodicLastNodeWithoutHide { nodeModel ->
                    maxRight = if (nodeModel.bound.right > maxRight) {
                        nodeModel.bound.right
                    } else {
                        maxRight
                    }
                }
                // Centers the conspectus between those edges. For example, minLeft 0, maxRight 300
                // and width 100 give left 100 and right 200.
                var left = (minLeft + maxRight - conspectusModel.measuredWidth.toFloat()) / 2.0f
                var right = left + conspectusModel.measuredWidth.toFloat()
                // minTop becomes the highest top among every ranged child's visible subtree nodes,
                // their conspectuses, and the ranged children's own conspectuses, so the new box
                // clears all of them.
                var minTop = Float.MAX_VALUE
                for (i in conspectusModel.rangeFrom..conspectusModel.rangeTo) {
                    val rangedNode = treeNode.childNodes[i]
                    rangedNode.ergodicItsSubNodeWithoutHide { nodeModel ->
                        minTop = if (nodeModel.bound.top < minTop) {
                            nodeModel.bound.top
                        } else {
                            minTop
                        }
                        for (subCon in nodeModel.conspectuses) {
                            minTop = if (subCon.bound.top < minTop) {
                                subCon.bound.top
                            } else {
                                minTop
                            }
                        }
                    }
                    for (con in rangedNode.conspectuses) {
                        minTop = if (con.bound.top < minTop) {
                            con.bound.top
                        } else {
                            minTop
                        }
                    }
                }

                // The box ends dy above that top and is then raised a further dy/4. With minTop
                // -200, dy 40 and height 30, it spans y -280..-250.
                var bottom = minTop - dy
                var top = bottom - conspectusModel.measuredHeight.toFloat()
                Log.d("NodeExt", "layoutConspectus: $left $top $right $bottom")
                layout(conspectusModel, left, top - dy / 4, right, bottom - dy / 4)
                // The range box pads the span by dx/4 sideways and dy/4 vertically, reaching down
                // to the first ranged child's bottom.
                conspectusModel.rangeBox.layout(minLeft - dx / 4, minTop - dy / 4, maxRight + dx / 4, nodeBottom + dy / 4)
            }
        }
    }

    /**
     * moves each conspectus above the smaller conspectuses it contains.
     */
    private fun correctConspectus(treeNode: NodeModel) {

        // Works on a sorted copy, so the node's own list order is kept. Ascending rangeSize means
        // each conspectus is compared only with later ones of equal or larger range.
        val list = ArrayList<ConspectusModel>()
        list.addAll(treeNode.conspectuses)
        // 根据范围的大小进行compare。
        list.sortWith(Comparator{ o1, o2 ->
            o1.rangeSize.compareTo(o2.rangeSize) })

        for (cm in list.indices) {
            if (cm != list.size - 1) {
                for (im in cm + 1 until list.size) {
                    val up = list[im]
                    // A container's bottom must sit at least 1.25 dy above the contained
                    // conspectus's top. With that top at -300 and dy 40, a container ending at
                    // -320 is moved up by 30 to -350. Smaller ones are handled first, so a lifted
                    // container is checked against larger ones at its new place.
                    if (up.contain(list[cm])) {
                        val upperNewBottom = list[cm].bound.top - dy * 1.25f
                        if (up.bound.bottom > upperNewBottom) {
                            val trY = upperNewBottom - up.bound.bottom
                            up.translate(0.0f, trY)
                        }
                    }
                }
            }
        }
    }

    /**
     * 将根节点布局在原点。
     */
    private fun rootTreeViewLayout(rootNode: NodeModel) {
        // The root takes its measured size at the origin, and children are then stacked above it
        // at negative y until the final shift.
        val l = 0
        val t = 0
        val r = rootNode.measuredWidth  + l
        val b = rootNode.measuredHeight  + t
        layout(rootNode, l, t, r, b)
    }
}
