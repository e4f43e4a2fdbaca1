/*
 * Lays out a mind-map tree as an indented outline, with the root at the origin and each visible
 * child stacked below its parent and shifted right. onTreeLayout drives the pass: it either
 * free-lays each node, or places the root, stacks children and then runs a correction pass that
 * moves nodes below grown subtrees downward. Conspectuses (bracketed summaries) are then placed
 * right of the children they cover, and enclosing ones are pushed clear of nested ones. Last, a
 * padded ViewBox is grown over every node, handed out by onTreeLayoutCallBack, and the root is
 * moved by the negated box corner. Line drawing and drag lookup read the bounds and isLayout flags
 * this pass leaves.
 */
package com.draneto.minder.layout

import android.content.Context
import android.graphics.Canvas
import android.graphics.PointF
import android.graphics.RectF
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
import com.draneto.minder.model.NodeModel
import com.draneto.minder.model.TreeModel
import com.draneto.minder.theme.ThemeManager
import com.draneto.minder.util.ScreenUtils
import com.draneto.minder.view.ConspectusRangeBox
import com.draneto.minder.view.ConspectusView
import com.draneto.minder.view.TreeView
import com.draneto.minder.view.ViewBox

class BottomLineTreeLayoutManager : TreeLayoutManager {
    /**
     * Reused on every layout pass. It is cleared and refilled in onTreeLayout, and
     * onTreeLayoutCallBack returns the same instance.
     */
    private val mViewBox = ViewBox()
    /**
     * When true, the root is given the tree view's lineMaxWidth instead of its own measured width.
     */
    private var isConstantWidth = false

    constructor(dx: Int, dy: Int) : super(dx, dy)
    constructor(dx: Int, dy: Int, isConstantWidth: Boolean) : super(dx, dy) {
        this.isConstantWidth = isConstantWidth
    }

    /**
     * Conspectus parents are gathered during the final traversal so their summaries are placed
     * only after all node positions are settled.
     */
    override fun onTreeLayout(treeView: TreeView, themeManager: ThemeManager) {
        treeView.treeModel?.also { mTree ->
            val conspectusParent = arrayListOf<NodeModel>()
            if (mTree.isFreeLayout) {
                mTree.ergodicTreeWithoutHide {
                    it.layoutFree()
                    if (!it.isHidden && it.conspectuses.isNotEmpty()) conspectusParent.add(it)
                }
            } else {
                // Standard stacking places children from their parent's bound, so the root must
                // get its bound before the traversal starts.
                rootTreeViewLayout(treeView.lineMaxWidth, mTree.rootNode)
                mTree.ergodicTreeWithoutHide {
                    standardLayout(it)
                }
                // Runs as a separate traversal so every node already has its stacked position
                // before any subtree is pushed down.
                mTree.ergodicTreeWithoutHide {
                    correctLayout(mTree, it)
                    if (!it.isHidden && it.conspectuses.isNotEmpty()) conspectusParent.add(it)
                }
            }
            if (conspectusParent.isNotEmpty()) {
                (conspectusParent.size - 1 downTo 0).forEach {
                    layoutConspectus(conspectusParent[it])
                    correctConspectus(conspectusParent[it])
                }


            }
            // The box starts at the root bound and is widened by every visited node, conspectuses
            // included. Each visited node is also flagged isLayout, which drawLineToView requires
            // before drawing.
            mViewBox.clear()
            mViewBox.left = mTree.rootNode.bound.left.toInt()
            mViewBox.right = mTree.rootNode.bound.right.toInt()
            mViewBox.top = mTree.rootNode.bound.top.toInt()
            mViewBox.bottom = mTree.rootNode.bound.bottom.toInt()
            mTree.ergodicTreeWithConspectusWithoutHide {
                var l = it.bound.left.toInt()
                var t = it.bound.top.toInt()
                var r = it.bound.right.toInt()
                var b = it.bound.bottom.toInt()
                if (l < mViewBox.left) mViewBox.left = l
                if (t < mViewBox.top) mViewBox.top = t
                if (b > mViewBox.bottom) mViewBox.bottom = b
                if (r > mViewBox.right) mViewBox.right = r
                it.isLayout = true
            }

            val context = treeView.context
            // Pads all four sides by the show-view size. For example, a leftmost node at x = 0
            // with a 20 px size gives left = -20, so the root is moved by +20 and that node ends
            // up at x = 20.
            mViewBox.left -= context.resources.getDimensionPixelSize(R.dimen.mindmap_show_view_size)
            mViewBox.top -= context.resources.getDimensionPixelSize(R.dimen.mindmap_show_view_size)
            mViewBox.right += context.resources.getDimensionPixelSize(R.dimen.mindmap_show_view_size)
            mViewBox.bottom += context.resources.getDimensionPixelSize(R.dimen.mindmap_show_view_size)
            moveNodeLayout(mTree.rootNode, -mViewBox.left, -mViewBox.top)
        }
    }

    /**
     * Puts a newly added node dx right of its parent's left edge and dy below the lowest bottom
     * among the parent and its current children. The root is left where it is.
     */
    override fun onFreeLayout(treeModel: TreeModel, nodeModel: NodeModel, themeManager: ThemeManager) {
        if (treeModel.isRootNode(nodeModel)) return
        nodeModel.parentNode?.also { parent ->
            var maxY = parent.bound.bottom
            parent.childNodes.forEach {
                if (it.bound.bottom > maxY) {
                    maxY = it.bound.bottom
                }
            }
            layout(nodeModel, parent.bound.left + dx, maxY + dy)
        }
    }

    override fun onTreeLayoutCallBack(context: Context): ViewBox {
        return mViewBox
    }

    /**
     * Returns a square of showViewSize as [left, top, right, bottom]. It is centred horizontally
     * on the connector x (contentView.left + dx) and starts at the view's bottom. With left 100,
     * dx 40 and size 20, the result is [130, bottom, 150, bottom + 20].
     */
    override fun getShowViewLayout(treeModel: TreeModel, contentView: ContentView, showViewSize: Float, themeManager: ThemeManager): IntArray {
        val layout = IntArray(4)
        layout[0] = (contentView.left + dx - showViewSize / 2).toInt()
        layout[2] = (layout[0] + showViewSize).toInt()
        layout[1] = contentView.bottom
        layout[3] = (layout[1] + showViewSize).toInt()
        return layout
    }

    override fun calculateFlexOffsetX(treeView: TreeView, widthSubtraction: Int, gravity: Int): Float {
        return 0f
    }

    /**
     * Any gravity other than TOP shifts up by half the height difference times the view's scale. A
     * difference of 200 at scale 1.5 gives -150.
     */
    override fun calculateFlexOffsetY(treeView: TreeView, heightSubtraction: Int, gravity: Int): Float {
        return when (gravity) {
            Gravity.TOP -> {
                0f
            }
            else -> {
                -((heightSubtraction / 2.toFloat()) * treeView.scaleX)
            }
        }
    }

    override fun configNode(context: Context, treeView: TreeView, contentView: ContentView) {
        // Conspectus views that were hidden are shown again once no ancestor is hidden; every node
        // view is left-aligned.
        if (contentView is ConspectusView && contentView.visibility != View.VISIBLE && !contentView.treeNode.isParentHide()) {
            contentView.visibility = View.VISIBLE
        }
        contentView.gravity = Gravity.START
    }

    /**
     * Finds the node a dragged view would be dropped under and the child index to insert at. Each
     * visited node gets a 60 dp wide hit strip that starts at its connector x and its bottom. The
     * strip runs down to 16 dp past its last child, or past the node itself when it is collapsed
     * or childless. The result maps the index to the node, or is null when no strip holds the drag
     * point.
     */
    override fun checkDragLocation(treeView: TreeView, nodeModel: NodeModel?, dragBounds: RectF, theme: ThemeManager): Map<Int, NodeModel>? {
        treeView.treeModel?.also { tree ->
            val width = ScreenUtils.getDp(60)
            val height = ScreenUtils.getDp(16)
            val dragLeft = dragBounds.left
            val dragCenterY = (dragBounds.top + dragBounds.bottom) / 2f
            val checkList = mutableMapOf<Int, NodeModel>()
            tree.ergodicTreeInWith(nodeModel) {
                val checkBox = RectF()
                checkBox.top = it.bound.bottom
                checkBox.left = it.bound.left + dx
                checkBox.right = checkBox.left + width
                val childNodes = it.childNodes
                checkBox.bottom = if (childNodes.isNotEmpty() && !it.isHidden) it.childNodes[childNodes.size - 1].bound.bottom + height else it.bound.bottom + height
                if (checkBox.contains(dragLeft, dragCenterY)) {
                    val centers = mutableListOf<Float>()
                    var position = 0
                    // A collapsed node always takes the drop at the end of its children.
                    if (it.isHidden) {
                        position = childNodes.size
                    } else {
                        // The dragged node is left out of the centres, so positions are counted as
                        // if it were already removed.
                        childNodes.forEach { child ->
                            if (child !== nodeModel) centers.add((child.bound.top + child.bound.bottom) / 2f)
                        }
                        if (childNodes.size > 0) {
                            var top = -Float.MAX_VALUE
                            // Takes the index of the first child centre below the drag point, or
                            // the count when the point is past the last centre. With centres 50,
                            // 90, 130 and a drag centre of 100, the result is position 2. If the
                            // only child is the dragged node, the list is empty and position stays
                            // 0.
                            for ((index, value) in centers.withIndex()) {
                                if (dragCenterY >= top && dragCenterY < value) {
                                    position = index
                                    break
                                }
                                if (index == centers.size - 1 && dragCenterY >= value) {
                                    position = index + 1
                                    break
                                }
                                top = value
                            }
                        }
                    }
                    // Only one entry is kept, so a later matching node in the traversal replaces
                    // an earlier one.
                    checkList.clear()
                    checkList[position] = it
                }
                true
            }
            return if (checkList.isNotEmpty()) return checkList else null
        }
        return null
    }

    /**
     * A visible, non-root node whose last child ends below the node itself has the nodes from
     * getAllLowNodes(bn) moved down by that overlap, in whole pixels. For example, a child bottom
     * of 260 under a node bottom of 200 moves them by 60.
     */
    private fun correctLayout(mTree: TreeModel, nodeModel: NodeModel) {
        val childSize = nodeModel.childNodes.size
        if (!mTree.isRootNode(nodeModel) && childSize > 0 && !nodeModel.isHidden) {
            val bn = nodeModel.childNodes[childSize - 1]
            val biggerDeviation = (bn.bound.bottom - nodeModel.bound.bottom).toInt()
            if (biggerDeviation > 0) {
                for (low in mTree.getAllLowNodes(bn)) {
                    moveNodeLayout(low, dy = biggerDeviation)
                }
            }
        }
    }

    /**
     * Recursively draws a connector from each child to its parent, the parent's conspectus
     * brackets, and then the child's own subtree. The branch index goes up only for children of a
     * parentless node. Starting from 0, the root's children therefore get branches 0, 1, 2, and
     * every descendant inherits its top-level ancestor's branch.
     */
    override fun drawLine(canvas: Canvas, treeView: TreeView, lineFromNode: NodeModel, themeManager: ThemeManager, branch: Int) {
        treeView.treeModel?.also { treeModel ->
            var newBranch = branch
            lineFromNode.childNodes.forEach {
                drawLineToView(canvas, themeManager, treeModel, lineFromNode, it, newBranch)
                drawConspectusLine(canvas, treeModel, lineFromNode, themeManager)
                drawLine(canvas, treeView, it, themeManager, newBranch)
                lineFromNode.parentNode ?: newBranch++
            }
        }
    }

    override fun drawLineForDragging(canvas: Canvas, treeModel: TreeModel, lineFromNode: NodeModel, toBounds: RectF, themeManager: ThemeManager) {
        val fromX = lineFromNode.bound.left + dx
        // The line leaves the node's bottom when the target lies below it, and its top otherwise.
        // It ends at the nearer vertical edge of the target, at the target's vertical centre.
        val fromY = if (lineFromNode.bound.bottom < toBounds.top) lineFromNode.bound.bottom else lineFromNode.bound.top
        val toX = if (lineFromNode.bound.right < toBounds.left) toBounds.left else toBounds.right
        val toY = (toBounds.top + toBounds.bottom) / 2f
        themeManager.drawLinePath(canvas, fromX, fromY, toX, toY, treeModel, null, 3, -1, 0, lineFromNode.childNodes.size - 1)
    }

    private fun drawLineToView(canvas: Canvas, themeManager: ThemeManager, treeModel: TreeModel, from: NodeModel, to: NodeModel, count: Int) {
        val toV = to.nodeView
        // By operator precedence, this returns when the view exists and is GONE, or when the node
        // was not flagged isLayout in the last pass.
        if (toV != null && toV.visibility == View.GONE || !to.isLayout) {
            return
        }
        // Mirrors the dragging line: it starts on the connector x at the parent edge facing the
        // child and ends at the child's vertical middle, using measuredHeight rather than the
        // bound's height.
        val fY = if (from.bound.bottom < to.bound.top) from.bound.bottom else from.bound.top
        val fX = from.bound.left + dx
        val tY = to.bound.top + to.measuredHeight / 2f
        val tX: Float = if (from.bound.left + dx < to.bound.left) to.bound.left else to.bound.right
        themeManager.drawLinePath(canvas, fX, fY, tX, tY, treeModel, to, 3, count, 0, from.childNodes.size - 1)
    }

    /**
     * Draws the bracket line of each effective conspectus spanning the children of [nodeModel].
     */
    private fun drawConspectusLine(canvas: Canvas, treeModel: TreeModel, nodeModel: NodeModel, themeManager: ThemeManager) {
        if (nodeModel.isHidden || nodeModel.isParentHide() || !nodeModel.isLayout) return
        if (nodeModel.childNodes.isEmpty()) return
        nodeModel.conspectuses.forEach { conspectus ->
            if (!conspectus.isEffective()) return@forEach
            // The bracket spans from the top of the first-descendant chain of the first covered
            // child to the bottom of the last-descendant chain of the last covered child.
            var top = Float.MAX_VALUE
            nodeModel.childNodes[conspectus.rangeFrom].ergodicFirstNodeWithoutHide {
                if (it.bound.top < top) top = it.bound.top
            }
            var bottom = -Float.MAX_VALUE
            nodeModel.childNodes[conspectus.rangeTo].ergodicLastNodeWithoutHide {
                if (it.bound.bottom > bottom) bottom = it.bound.bottom
            }
            // The bracket stands dx left of the conspectus and points at its vertical centre. It
            // uses the branch of the first covered child.
            val left = conspectus.bound.left - dx
            val branch = treeModel.calculateBranch(nodeModel.childNodes[conspectus.rangeFrom])
            themeManager.drawConspectusLine(canvas, PointF(left, top), PointF(left, bottom), PointF(conspectus.bound.left, (conspectus.bound.top + conspectus.bound.bottom) / 2), 0, branch)
        }
    }

    /**
     * Stacks visible children of an expanded node in one column indented 1.5 dx from the parent's
     * left. Each child starts dy below the previous bottom, with the first starting dy below the
     * parent, at its measured size. The parent's bound must already be set, and it is truncated to
     * whole pixels.
     */
    private fun standardLayout(treeNode: NodeModel?) {
        treeNode ?: return
        val childNodes = treeNode.childNodes
        val size = childNodes.size
        if (size > 0 && !treeNode.isHidden) {
            val l = (treeNode.bound.left + dx * 1.5f).toInt()
            var b = treeNode.bound.bottom.toInt()
            var v: NodeModel
            var t: Int
            var r: Int
            for (i in 0 until size) {
                v = childNodes[i]
                t = b + dy
                r = l + v.measuredWidth
                b = t + v.measuredHeight
                layout(v, l, t, r, b)
            }
        }
    }

    private fun layoutConspectus(nodeModel: NodeModel) {
        nodeModel.conspectuses.forEach { conspectus ->
            conspectus.rangeBox.orientation = ConspectusRangeBox.VERTICAL
            val childSize = nodeModel.childNodes.size
            // A range that starts below 0, is reversed, or points past the children is passed to
            // fec before any child is indexed.
            if (conspectus.rangeFrom < 0 || childSize <= conspectus.rangeFrom || (conspectus.rangeFrom > conspectus.rangeTo || childSize <= conspectus.rangeTo)) conspectus.fec()
            if (childSize > 0) {
                val topChild = nodeModel.childNodes[conspectus.rangeFrom]
                val sLeft = topChild.bound.left
                var sTop = Float.MAX_VALUE
                topChild.ergodicFirstNodeWithoutHide {
                    if (it.bound.top < sTop) sTop = it.bound.top
                }
                val bottomChild = nodeModel.childNodes[conspectus.rangeTo]
                var sBottom = -Float.MAX_VALUE
                bottomChild.ergodicLastNodeWithoutHide {
                    if (it.bound.bottom > sBottom) sBottom = it.bound.bottom
                }
                // Vertically center the conspectus against the covered children.
                val top = (sTop + sBottom - conspectus.measuredHeight) / 2
                var left: Float
                var right: Float
                val bottom = top + conspectus.measuredHeight
                var sRight = -Float.MAX_VALUE
                // sRight is the furthest right edge over the covered children's subtrees and any
                // conspectuses attached to them, so the bracket clears everything it spans.
                for (childIndex in conspectus.rangeFrom..conspectus.rangeTo) {
                    val child = nodeModel.childNodes[childIndex]
                    child.ergodicItsSubNodeWithoutHide {
                        if (it.bound.right > sRight) sRight = it.bound.right
                        it.conspectuses.forEach { conspectus ->
                            if (conspectus.bound.right > sRight) sRight = conspectus.bound.right
                        }
                    }
                    child.conspectuses.forEach {
                        if (it.bound.right > sRight) sRight = it.bound.right
                    }
                }
                left = sRight + dx
                right = (left + conspectus.measuredWidth)
                // The view sits 1.25 dx past sRight. With sRight 300 and dx 40, left is 350. The
                // range box is padded by a quarter of dx and dy on each side.
                layout(conspectus, left + dx / 4, top, right + dx / 4, bottom)
                conspectus.rangeBox.layout(sLeft - dx / 4, sTop - dy / 4, sRight + dx / 4, sBottom + dy / 4)
            }
        }
    }

    /**
     * Sorts a node's conspectuses by range size so each one is checked against every larger one
     * after it. Any larger conspectus that contains a smaller one is moved right until its left
     * edge is at least 1.25 dx past the smaller one's right edge. That gap matches the one
     * layoutConspectus leaves after covered content.
     */
    private fun correctConspectus(nodeModel: NodeModel) {
        val conspectuses = ArrayList(nodeModel.conspectuses)
        conspectuses.sortWith { o1, o2 -> o1.rangeSize.compareTo(o2.rangeSize) }
        conspectuses.forEachIndexed { index, conspectusModel ->
            if (index != conspectuses.size - 1) {

                ((index + 1) until conspectuses.size).forEach {
                    val up = conspectuses[it]
                    if (up.contain(conspectusModel)) {
                        val upNewLeft = conspectusModel.bound.right + dx * 1.25f
                        if (up.bound.left < upNewLeft) {
                            val moveX = upNewLeft - up.bound.left
                            (up as NodeModel).translate(moveX)

                        }
                    }
                }

            }
        }
    }

    /**
     * Pins the root's top-left corner at (0, 0). Later passes and the final view-box shift are
     * measured from there.
     */
    private fun rootTreeViewLayout(lineMaxWidth: Int, rootView: NodeModel) {
        val lr = 0f
        val tr = 0f
        val rr = (if (isConstantWidth) lineMaxWidth + lr else rootView.measuredWidth + lr)
        val br = rootView.measuredHeight + tr
        layout(rootView, lr, tr, rr, br)
    }

}
