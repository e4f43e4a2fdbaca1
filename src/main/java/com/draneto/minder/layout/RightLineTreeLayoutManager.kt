/*
 * Lays out, draws and hit-tests a mind map in which the root's first-level children sit in one
 * horizontal row to the root's right, vertically centred on the root, while deeper children are
 * stacked in an indented column below their parent. onTreeLayout either places nodes freely or
 * runs three passes: standardLayout1 and standardLayout2 place children from their measured sizes,
 * correctLayout2 pushes overlapping subtrees apart, and layoutConspectus and correctConspectus
 * place summary boxes last. branchBoxes carries the horizontal extent of each first-level branch
 * between these passes, and mViewBox carries the padded bounding box that onTreeLayoutCallBack
 * returns. Drawing walks the tree recursively, and checkDragLocation picks a parent and insert
 * index for a dragged node.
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
import com.draneto.minder.core.ergodicItsSubNodeAndConspectusWithoutHide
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

class RightLineTreeLayoutManager(dx: Int, dy: Int) : TreeLayoutManager(dx, dy) {
    companion object {
        private const val TAG = "RightLineTreeLayoutMana"
    }

    /**
     * Bounding box of the last layout, returned as-is by onTreeLayoutCallBack; reused and cleared
     * on every onTreeLayout, so it keeps stale values when layout returns early.
     */
    private val mViewBox = ViewBox()
    /**
     * Left/right extent per first-level branch, indexed by calculateBranch. Only standardLayout2
     * appends to it, and only when the list is shorter than branch + 1, so a branch must be
     * reached after every lower-numbered one. In free layout it stays empty, which
     * correctConspectus checks for.
     */
    var branchBoxes = arrayListOf<ViewBox>()

    override fun onTreeLayout(treeView: TreeView, themeManager: ThemeManager) {
        // Without a model nothing is recomputed and mViewBox keeps its previous box.
        val mTreeModel = treeView.treeModel ?: return
        //有概要布局的节点（概要布局是最后的操作）
        val conspectusParent = arrayListOf<NodeModel>()
        // Boxes from an earlier layout would otherwise be widened again by standardLayout2 instead
        // of rebuilt.
        branchBoxes.clear()
        if (mTreeModel.isFreeLayout) {
            //自由布局
            mTreeModel.ergodicTreeWithoutHide {
                it.layoutFree()
                if (!it.isHidden && it.conspectuses.isNotEmpty())
                    conspectusParent.add(it)
            }
        } else {
            //结构布局
            //根节点位置布局
            rootTreeViewLayout(mTreeModel.rootNode)
            //第一步：根据各节点自己的宽高进行标准布局
            mTreeModel.ergodicTreeWithoutHide {
                //布局节点
                if (mTreeModel.isRootNode(it))
                    // standardLayout1 and standardLayout2 place a node's children from the node's
                    // own bound, so each node must already have its bound when it is visited.
                    standardLayout1(treeView, it)
                else {
                    standardLayout2(mTreeModel, it)
                }
            }
            //第二步：检查每个节点的子节点并进行修正
            mTreeModel.ergodicTreeWithoutHide {
                // Runs as a separate walk because correctLayout2 needs complete branchBoxes, which
                // exist only after the first walk has finished.
                correctLayout2(treeView, it)
                if (!it.isHidden && it.conspectuses.isNotEmpty())
                    conspectusParent.add(it)
            }
        }

        //布局有概要的父节点   第一级节点经过修正后，重新布局概要布局，如果有扩宽，变大的，修正
        if (conspectusParent.isNotEmpty())
            // Nodes are handled from last collected to first. layoutConspectus reads the bounds of
            // summaries on descendants (through ergodicItsSubNodeAndConspectusWithoutHide and the
            // conspectuses loop), so a node collected later, such as a descendant in a
            // parent-first walk, gets its summaries placed before the node that reads them.
            for (i in conspectusParent.size - 1 downTo 0) {
                val parent = conspectusParent[i]
                layoutConspectus(mTreeModel, parent)
                correctConspectus(mTreeModel, parent)
            }

        //重新设置TreeView的left，top，right，bottom组合计算
        mViewBox.clear()
        // Starts from the root's bound so the union below has a real starting value instead of
        // zeros.
        mViewBox.left = mTreeModel.rootNode.bound.left.toInt()
        mViewBox.right = mTreeModel.rootNode.bound.right.toInt()
        mViewBox.top = mTreeModel.rootNode.bound.top.toInt()
        mViewBox.bottom = mTreeModel.rootNode.bound.bottom.toInt()

        // Unions the bounds of all visible nodes and summaries; setting isLayout here is what
        // later allows drawLineToView, drawLineToView1 and the summary-line drawers to draw for
        // this node.
        mTreeModel.ergodicTreeWithConspectusWithoutHide {
            val l = it.bound.left.toInt()
            val t = it.bound.top.toInt()
            val r = it.bound.right.toInt()
            val b = it.bound.bottom.toInt()

            if (l < mViewBox.left) mViewBox.left = l
            if (t < mViewBox.top) mViewBox.top = t
            if (b > mViewBox.bottom) mViewBox.bottom = b
            if (r > mViewBox.right) mViewBox.right = r
            it.isLayout = true
        }

        //扩充，让modelView为的显示不会被遮挡
        mViewBox.left = mViewBox.left - treeView.context.resources.getDimensionPixelSize(R.dimen.mindmap_show_view_size)
        mViewBox.top = mViewBox.top - treeView.context.resources.getDimensionPixelSize(R.dimen.mindmap_show_view_size)
        mViewBox.right = mViewBox.right + treeView.context.resources.getDimensionPixelSize(R.dimen.mindmap_show_view_size)
        mViewBox.bottom = mViewBox.bottom + treeView.context.resources.getDimensionPixelSize(R.dimen.mindmap_show_view_size)

        //偏移动，让布局的左、上都不会小于零
        moveNodeLayout(mTreeModel.rootNode, -mViewBox.left, -mViewBox.top)
    }

    /**
     * Places one node relative to its parent and to siblings that are already placed; the root is
     * never moved.
     */
    override fun onFreeLayout(treeModel: TreeModel, nodeModel: NodeModel, themeManager: ThemeManager) {
        if (treeModel.isRootNode(nodeModel))
            return
        val parentNode = nodeModel.parentNode ?: return
        if (treeModel.isTierIs(nodeModel, 1)) {
            // Start value chosen so that, when no sibling's right edge lies beyond it, left =
            // parent.left - measuredWidth. Otherwise the node goes dx right of the rightmost
            // sibling, e.g. sibling rights 150 and 300 give left = 300 + dx; top is always
            // parent.bottom + dy.
            var tmpRight = parentNode.bound.left - dx - nodeModel.measuredWidth
            for (node in parentNode.childNodes) {
                if (node.bound.right > tmpRight)
                    tmpRight = node.bound.right
            }
            val left = tmpRight + dx
            val top = parentNode.bound.bottom + dy
            layout(nodeModel, left, top)
        } else {
            // Deeper nodes go dx right of the parent's left and dy below the lowest sibling, or at
            // parent.bottom + 2·dy when no sibling is lower than parent.bottom + dy.
            var tmpBottom = parentNode.bound.bottom + dy
            for (node in parentNode.childNodes) {
                if (node.bound.bottom > tmpBottom)
                    tmpBottom = node.bound.bottom
            }
            val left = parentNode.bound.left + dx
            val top = tmpBottom + dy
            layout(nodeModel, left, top)
        }
    }

    override fun onTreeLayoutCallBack(context: Context): ViewBox {
        return mViewBox
    }

    /**
     * Returns [left, top, right, bottom] of a square of side showViewSize next to the node.
     */
    override fun getShowViewLayout(treeModel: TreeModel, contentView: ContentView, showViewSize: Float, themeManager: ThemeManager): IntArray {
        val nodeModel: NodeModel = contentView.treeNode
        return when (treeModel.calculateTier(nodeModel)) {
            0 -> {
                val left = nodeModel.bound.right.toInt()
                // For the root the square sits at its right edge, vertically centred: bound top 0,
                // bottom 40 and size 20 give top 10, so the square spans 10..30.
                val top = ((nodeModel.bound.top + nodeModel.bound.bottom - showViewSize) / 2).toInt()
                intArrayOf(left, top, (left + showViewSize).toInt(), (top + showViewSize).toInt())
            }
            else -> {
                // For every other node the square is centred on x = left + dx, the x the
                // connecting lines use, and hangs directly under the node.
                val left = (nodeModel.bound.left + dx - showViewSize / 2).toInt()
                val top = nodeModel.bound.bottom.toInt()
                intArrayOf(left, top, (left + showViewSize).toInt(), (top + showViewSize).toInt())
            }
        }
    }

    override fun calculateFlexOffsetX(treeView: TreeView, widthSubtraction: Int, gravity: Int): Float {
        return 0f
    }

    override fun calculateFlexOffsetY(treeView: TreeView, heightSubtraction: Int, gravity: Int): Float {
        // No horizontal flex offset is applied; vertically it moves up by half the height
        // difference times scaleX, e.g. 200 with scaleX 1.5 gives -150.
        return -(heightSubtraction / 2f * treeView.scaleX)
    }

    /**
     * Shows summary views again once their parent is no longer hidden; this method never hides a
     * view. Every view gets start gravity.
     */
    override fun configNode(context: Context, treeView: TreeView, contentView: ContentView) {
        if (contentView is ConspectusView) {
            if (contentView.visibility != View.VISIBLE && !contentView.treeNode.isParentHide()) {
                contentView.visibility = View.VISIBLE
            }
        }
        contentView.gravity = Gravity.START
    }

    /**
     * Returns a one-entry map from the insert index to the node that would become the parent, or
     * null when the drag is over no drop zone; nodeModel is the node being dragged and is skipped
     * when indices are counted.
     */
    override fun checkDragLocation(treeView: TreeView, nodeModel: NodeModel?, dragBounds: RectF, theme: ThemeManager): Map<Int, NodeModel>? {
        val treeModel = treeView.treeModel ?: return null
        val list = mutableMapOf<Int, NodeModel>()

        val positionRect = RectF()
        treeModel.ergodicTreeInWith(nodeModel) {
            if (treeModel.isRootNode(it)) {
                // The root's drop zone runs from its right edge to 16dp past its last child's
                // right edge and spans the root's height plus 16dp above and below; the centre of
                // the dragged bounds is what gets tested.
                val scopeW = ScreenUtils.getDp(16)
                val scopeH = ScreenUtils.getDp(16)
                val srcRectCenterX = (dragBounds.left + dragBounds.right) / 2f
                val srcRectCenterY = (dragBounds.bottom + dragBounds.top) / 2f
                positionRect.top = it.bound.top - scopeH
                positionRect.bottom = it.bound.bottom + scopeH
                val size = it.childNodes.size
                positionRect.left = it.bound.right
                positionRect.right = if (size != 0 && !it.isHidden) {
                    it.childNodes[size - 1].bound.right + scopeW
                } else it.bound.right + scopeW
                // What the lambda's Boolean result does is decided by ergodicTreeInWith; a hit on
                // the root returns false and keeps any entry already in the map.
                return@ergodicTreeInWith if (positionRect.contains(srcRectCenterX, srcRectCenterY)) {
                    val index = when {
                        // A hidden node's children are collapsed, so the node is appended after
                        // all of them.
                        it.isHidden -> it.childNodes.size
                        it.childNodes.isNotEmpty() -> {
                            val listX = mutableListOf<Float>()
                            it.childNodes.forEach {
                                if (it != nodeModel)
                                    listX.add((it.bound.left + it.bound.right) / 2f)
                            }
                            // Finds the first child centre to the right of the drag point.
                            // Example: centres 100, 200, 300 and drag x 250 give index 2, drag x
                            // 350 gives 3, drag x 50 gives 0. The dragged node is left out, so
                            // indices count the remaining children, and if it was the only child
                            // the list is empty and the index stays 0.
                            var minListX = -Float.MAX_VALUE
                            var index = 0
                            for ((position, i) in listX.withIndex()) {
                                if (srcRectCenterX >= minListX && srcRectCenterX < i) {
                                    index = position
                                    break
                                }
                                if (position == listX.size - 1 && srcRectCenterX >= i) {
                                    index = position + 1
                                    break
                                }
                                minListX = i
                            }
                            index
                        }
                        else -> 0
                    }
                    list[index] = it
                    false
                } else
                    true
            }
            // Other nodes accept drops in a 60dp-wide band starting at left + dx, from the node's
            // bottom to 16dp below its last child. The test point here is the drag's left edge at
            // its vertical centre, not its centre.
            val scopeW = ScreenUtils.getDp(60)
            val scopeH = ScreenUtils.getDp(16)
            val srcRectCenterX = dragBounds.left
            val srcRectCenterY = (dragBounds.top + dragBounds.bottom) / 2f
            positionRect.top = it.bound.bottom
            positionRect.left = it.bound.left + dx
            positionRect.right = positionRect.left + scopeW
            val size = it.childNodes.size
            positionRect.bottom = if (size != 0 && !it.isHidden) {
                it.childNodes[size - 1].bound.bottom + scopeH
            } else it.bound.bottom + scopeH

            if (positionRect.contains(srcRectCenterX, srcRectCenterY)) {
                val index = when {
                    it.isHidden -> it.childNodes.size
                    it.childNodes.isNotEmpty() -> {
                        val listY = mutableListOf<Float>()
                        it.childNodes.forEach {
                            if (it != nodeModel)
                                listY.add((it.bound.top + it.bound.bottom) / 2f)
                        }
                        // Same search as for the root, but along y with the children's vertical
                        // centres.
                        var minListY = -Float.MAX_VALUE
                        var index = 0
                        for ((position, i) in listY.withIndex()) {
                            if (srcRectCenterY >= minListY && srcRectCenterY < i) {
                                index = position
                                break
                            }
                            if (position == listY.size - 1 && srcRectCenterY >= i) {
                                index = position + 1
                                break
                            }
                            minListY = i
                        }
                        index
                    }
                    else -> 0
                }
                // Clearing before putting means a later hit in the walk replaces an earlier one,
                // so at most one entry is ever returned.
                list.clear()
                list[index] = it
                true
            } else true
        }

        return if (list.isEmpty()) null else list
    }

    /**
     * Second pass: widens the row slot of a first-level node to its whole branch, and pushes nodes
     * down below a deeper node's children. Root, leaf and hidden nodes are skipped;
     * treeView.treeModel must not be null here.
     */
    private fun correctLayout2(treeView: TreeView, nodeModel: NodeModel) {
        val mTree = treeView.treeModel
        val childSize = nodeModel.childNodes.size
        val tier = mTree!!.calculateTier(nodeModel)
        if (mTree.isRootNode(nodeModel) || childSize <= 0 || nodeModel.isHidden)
            return

        // Children are indented by 1.5·dx, so a branch's box can be wider than its first-level
        // node and would run into the next node in the row.
        if (tier == 1) {
            val branch = mTree.calculateBranch(nodeModel)
            val viewBox = branchBoxes[branch]
            val width = viewBox.right - viewBox.left
            val firstViewWidth = nodeModel.measuredWidth
            if (width > firstViewWidth) {
                // Half the overhang goes to each side. Example: box width 300 and node width 120
                // give cha 90; this node, the root and the getAllPreNodes side move left by 90 and
                // the getAllLowNodes side moves right by 90, opening 180 more between the
                // neighbours.
                val cha = (width - firstViewWidth) / 2
                mTree.getAllLowNodes(nodeModel.childNodes[0]).forEach {
                    moveNodeLayout(it, cha)
                }
                mTree.getAllPreNodes(nodeModel.childNodes[0]).forEach {
                    moveNodeLayout(it, -cha)
                }
                moveNodeLayout(nodeModel, -cha)
                mTree.rootNode.translate(-cha.toFloat())
                // The boxes are moved by the same amounts as their nodes, so later corrections
                // compare against current positions.
                if (branch >= 0) {
                    for (i in 0..branch) {
                        branchBoxes[i].left -= cha
                        branchBoxes[i].right -= cha
                    }
                }
                if (branch < branchBoxes.size - 1) {
                    for (i in branch + 1 until (branchBoxes.size)) {
                        branchBoxes[i].left += cha
                        branchBoxes[i].right += cha
                    }
                }
            }
        } else if (tier > 1) {
            // standardLayout2 stacks siblings using only their own heights, so this node's
            // children overlap whatever comes after it. The distance from this node's bottom to
            // its last child's bottom is how far nodes returned by getAllLowNodesInBranch move
            // down, e.g. bottoms 100 and 180 give 80. Each deeper node applies its own push when
            // the walk reaches it.
            val bn = nodeModel.childNodes[childSize - 1]
            val bnDr = (bn.bound.bottom - nodeModel.bound.bottom).toInt()
            if (bnDr > 0) {
                mTree.getAllLowNodesInBranch(bn).forEach {
                    moveNodeLayout(it, 0, bnDr)
                }
            }
        }
    }

    /**
     * Recursively draws each node's summary lines and the lines to its children; _branch is the
     * branch number of the first subtree below lineFromNode.
     */
    override fun drawLine(canvas: Canvas, treeView: TreeView, lineFromNode: NodeModel, themeManager: ThemeManager, _branch: Int) {
        var branch = _branch
        val treeModel = treeView.treeModel ?: return
        val nodes = lineFromNode.childNodes
        val isFreeLayout = treeModel.isFreeLayout
        if (treeModel.isRootNode(lineFromNode)) {
            //画向AttachView
            drawLineToView1(canvas, themeManager, treeModel, isFreeLayout)
            //画概要连线
            drawConspectusLine1(canvas, treeModel, lineFromNode, themeManager)
        } else {
            //画概要连线
            drawConspectusLine2(canvas, treeModel, lineFromNode, themeManager)
        }
        for (n in nodes) {
            //画连线
            if (!treeModel.isRootNode(lineFromNode)) {
                drawLineToView(canvas, themeManager, treeModel, lineFromNode, n, branch)
            }
            drawLine(canvas, treeView, n, themeManager, branch)
            // Only at the root does the number go up after each child, so first-level subtrees are
            // numbered _branch, _branch + 1, …; inside a subtree every node keeps its branch
            // number.
            if (lineFromNode.parentNode == null) {
                branch += 1
            }
        }
    }

    /**
     * Draws the preview line from a candidate parent to the dragged bounds using the same anchors
     * as the normal lines.
     */
    override fun drawLineForDragging(canvas: Canvas, treeModel: TreeModel, lineFromNode: NodeModel, toBounds: RectF, themeManager: ThemeManager) {
        val formX: Float
        val formY: Float
        val toX: Float
        val toY: Float
        if (treeModel.isRootNode(lineFromNode)) {
            formX = lineFromNode.bound.right
            formY = (lineFromNode.bound.bottom + lineFromNode.bound.top) / 2f

            toX = toBounds.left
            toY = (toBounds.top + toBounds.bottom) / 2f
            themeManager.drawLinePath(canvas, formX, formY, toX, toY, treeModel, null, -1, -1, 0, lineFromNode.childNodes.size - 1)
        } else {
            formX = lineFromNode.bound.left + dx
            // Leaves from the parent's bottom edge when the target is below it, otherwise from its
            // top edge, and reaches the target's near side at its vertical centre.
            formY = if (lineFromNode.bound.bottom < toBounds.top) lineFromNode.bound.bottom else lineFromNode.bound.top

            toX = if (lineFromNode.bound.right < toBounds.left) toBounds.left else toBounds.right
            toY = (toBounds.top + toBounds.bottom) / 2f
            themeManager.drawLinePath(canvas, formX, formY, toX, toY, treeModel, null, 3, -1, 0, lineFromNode.childNodes.size - 1)
        }
    }

    /**
     * The first-level children lie on one horizontal row through the root's centre, so in
     * structured layout a single line to the last visible, laid-out child passes through all of
     * them, and the loop stops after it. In free layout nodes can be anywhere, so each child gets
     * its own line.
     */
    private fun drawLineToView1(canvas: Canvas, themeManager: ThemeManager, treeModel: TreeModel, isFreeLayout: Boolean) {
        val from = treeModel.rootNode
        if (from.childNodes.isEmpty()) return

        for (i in from.childNodes.size - 1 downTo 0) {
            val to = from.childNodes[i]
            val v = to.nodeView
            if (v == null || v.visibility != View.GONE)
                if (to.isLayout) {
                    val formY = (from.bound.bottom + from.bound.top) / 2f
                    val formX = from.bound.right
                    val toY = (to.bound.top + to.bound.bottom) / 2f
                    val toX = to.bound.left
                    themeManager.drawLinePath(canvas, formX, formY, toX, toY, treeModel, to, -1, 0, 0, from.childNodes.size - 1)
                    if (!isFreeLayout) break
                }
        }
    }

    private fun drawLineToView(canvas: Canvas, themeManager: ThemeManager, treeModel: TreeModel, from: NodeModel, to: NodeModel, count: Int) {
        val v = to.nodeView
        if (v == null || v.visibility != View.GONE) {
            if (!to.isLayout) return
            // The trunk runs at x = left + dx; it starts at the parent's bottom when the child is
            // below and at its top otherwise.
            val formY = if (from.bound.bottom < to.bound.top) from.bound.bottom else from.bound.top
            val formX = from.bound.left + dx

            val toY = to.bound.top + to.measuredHeight / 2
            // The line meets the child's left edge when the child is right of the trunk, otherwise
            // its right edge.
            val toX = if (from.bound.left + dx < to.bound.left) to.bound.left else to.bound.right

            themeManager.drawLinePath(canvas, formX, formY, toX, toY, treeModel, to, 3, count, 0, from.childNodes.size - 1)
        }
    }

    /**
     * 画根节点的概要连线
     */
    private fun drawConspectusLine1(canvas: Canvas, treeModel: TreeModel, nodeModel: NodeModel, themeManager: ThemeManager) {
        // run with return@continuing skips an ineffective summary like continue would. Although
        // named topMax and bottomMax, the two values here are x positions: the leftmost left in
        // the first child's chain and the rightmost right in the last child's subtree, forming a
        // horizontal bracket dy above the summary.
        if (nodeModel.isHidden || nodeModel.isParentHide() || !nodeModel.isLayout)
            return
        if (nodeModel.childNodes.isEmpty()) return
        nodeModel.conspectuses.forEach { conspectus ->
            run continuing@{
                if (!conspectus.isEffective())
                    return@continuing
                var topMax = Float.MAX_VALUE
                val fNode = nodeModel.childNodes[conspectus.rangeFrom]
                fNode.ergodicFirstNodeWithoutHide {
                    if (it.bound.left < topMax)
                        topMax = it.bound.left
                }
                var bottomMax = -Float.MAX_VALUE
                val iNode = nodeModel.childNodes[conspectus.rangeTo]
                iNode.ergodicItsSubNodeWithoutHide {
                    if (it.bound.right > bottomMax)
                        bottomMax = it.bound.right
                }

                val t = conspectus.bound.top - dy
                val branch = treeModel.calculateBranch(fNode)
                themeManager.drawConspectusLine(canvas,
                        PointF(topMax, t), PointF(bottomMax, t),
                        PointF((conspectus.bound.left + conspectus.bound.right) / 2, conspectus.bound.top), 2, branch)
            }
        }

    }

    /**
     * 画子节点的概要连线
     */
    private fun drawConspectusLine2(canvas: Canvas, treeModel: TreeModel, nodeModel: NodeModel, themeManager: ThemeManager) {
        // Vertical counterpart of drawConspectusLine1: a bracket at x = conspectus.left - dx from
        // the smallest top in the first child's chain to the largest bottom in the last child's
        // chain, pointing at the summary's left-middle.
        if (nodeModel.isHidden || nodeModel.isParentHide() || !nodeModel.isLayout)
            return
        if (nodeModel.childNodes.isEmpty()) return
        nodeModel.conspectuses.forEach { conspectus ->
            run continuing@{
                if (!conspectus.isEffective())
                    return@continuing

                var topMax = Float.MAX_VALUE
                val fNode = nodeModel.childNodes[conspectus.rangeFrom]
                fNode.ergodicFirstNodeWithoutHide {
                    if (it.bound.top < topMax)
                        topMax = it.bound.top
                }
                var bottomMax = -Float.MAX_VALUE
                val iNode = nodeModel.childNodes[conspectus.rangeTo]
                iNode.ergodicLastNodeWithoutHide {
                    if (it.bound.bottom > bottomMax)
                        bottomMax = it.bound.bottom
                }

                val l = conspectus.bound.left - dx
                val branch = treeModel.calculateBranch(fNode)
                themeManager.drawConspectusLine(canvas,
                        PointF(l, topMax), PointF(l, bottomMax),
                        PointF(conspectus.bound.left, (conspectus.bound.top + conspectus.bound.bottom) / 2), 0, branch)
            }
        }
    }

    /**
     * Places the root's children left to right, dx apart, each vertically centred on the root.
     * Example: root 0..40 high with right 100 and a child 60 wide, 30 high gives left 100 + dx,
     * top 5, and the next child starts at that child's right + dx.
     */
    private fun standardLayout1(treeView: TreeView, nodeModel: NodeModel) {
        val childNodes = nodeModel.childNodes
        val size = childNodes.size
        if (size == 0 || nodeModel.isHidden)
            return

        val centerTop = (nodeModel.bound.top + nodeModel.bound.bottom) / 2f
        var tmpRightX = nodeModel.bound.right
        childNodes.forEach {
            val top = centerTop - it.measuredHeight / 2f
            val left = tmpRightX + dx
            tmpRightX = left + it.measuredWidth
            val bottom = top + it.measuredHeight
            layout(it, left, top, tmpRightX, bottom)
        }
    }

    private fun standardLayout2(treeModel: TreeModel, nodeModel: NodeModel) {
        val childNodes = nodeModel.childNodes
        val size = childNodes.size
        val branch = treeModel.calculateBranch(nodeModel)
        // The box is created before the leaf and hidden check so that leaf first-level nodes still
        // get a box; correctLayout2 and correctConspectus index branchBoxes by branch number. Its
        // first extent is the node's own left and right.
        if (branchBoxes.size < branch + 1) {
            branchBoxes.add(ViewBox().apply {
                left = nodeModel.bound.left.toInt()
                right = nodeModel.bound.right.toInt()
            })
        }

        if (size <= 0 || nodeModel.isHidden)
            return
        // Children are indented 1.5·dx and stacked with dy gaps. Example: dx 20, dy 10, parent
        // left 200 and bottom 50 give left 230; a child 30 high spans 60..90 and the next starts
        // at 100.
        val left = (nodeModel.bound.left + dx * 1.5f).toInt()
        var tmpBottomY = nodeModel.bound.bottom.toInt()
        for (i in 0 until size) {
            val last = childNodes[i]
            val top = tmpBottomY + dy

            val width = last.measuredWidth
            val right = left + width
            tmpBottomY = top + last.measuredHeight
            layout(last, left, top, right, tmpBottomY)
            // Widens the branch box to the right edge of every child, which is what correctLayout2
            // compares against the first-level node's width.
            val box = branchBoxes[branch]
            if (left < box.left)
                box.left = left
            if (right > box.right)
                box.right = right
        }
    }

    /**
     * 布局概要型布局
     */
    private fun layoutConspectus(treeModel: TreeModel, nodeModel: NodeModel) {
        // Root summaries sit below the row of ranged children and span them horizontally; other
        // nodes' summaries sit to the right of the ranged children and span them vertically.
        if (treeModel.isRootNode(nodeModel)) {
            nodeModel.conspectuses.forEach {
                it.rangeBox.orientation = ConspectusRangeBox.HORIZONTAL
                val childSize = nodeModel.childNodes.size
                // A range that starts below zero, runs backwards or reaches past the last child is
                // handed to fec() before the range indices are used below.
                if (it.rangeFrom < 0
                        || childSize <= it.rangeFrom
                        || (it.rangeFrom > it.rangeTo || childSize <= it.rangeTo)) {
                    it.fec()
                }
                if (childSize > 0) {
                    val fe = nodeModel.childNodes[it.rangeFrom]
                    val sTop = fe.bound.top
                    //确定概要范围左边位置
                    var l = Float.MAX_VALUE
                    fe.ergodicFirstNodeWithoutHide {
                        if (it.bound.left < l) {
                            l = it.bound.left
                        }
                    }
                    //确定概要范围右边位置
                    val ie = nodeModel.childNodes[it.rangeTo]
                    var r = -Float.MAX_VALUE
                    ie.ergodicItsSubNodeWithoutHide {
                        if (it.bound.right > r)
                            r = it.bound.right
                    }
                    //概要水平居中于范围
                    val left = (l + r - it.measuredWidth) / 2
                    val right = it.measuredWidth + left
                    //确定范围内的最下边位置
                    var sBottom = -Float.MAX_VALUE
                    for (i in it.rangeFrom..it.rangeTo) {
                        val last = nodeModel.childNodes[i]
                        last.ergodicItsSubNodeAndConspectusWithoutHide {
                            if (it.bound.bottom > sBottom) {
                                sBottom = it.bound.bottom
                            }
                        }
                    }
                    // Goes dy below the lowest node or summary in the range, then a further dy/4
                    // lower when laid out; the range box is padded by dx/4 and dy/4 around the
                    // covered area.
                    val top = sBottom + dy
                    val bottom = it.measuredHeight + top
                    Log.d(TAG, "layoutConspectus: $left $top $right $bottom")
                    layout(it, left, top + dy / 4, right, bottom + dy / 4)
                    it.rangeBox.layout(l - dx / 4, sTop - dy / 4, r + dx / 4, sBottom + dy / 4)
                }
            }
        } else {
            nodeModel.conspectuses.forEach {
                it.rangeBox.orientation = ConspectusRangeBox.VERTICAL
                val childSize = nodeModel.childNodes.size
                if (it.rangeFrom < 0
                        || childSize <= it.rangeFrom
                        || (it.rangeFrom > it.rangeTo || childSize <= it.rangeTo)) {
                    it.fec()
                }
                if (childSize > 0) {
                    val fe = nodeModel.childNodes[it.rangeFrom]
                    val l = fe.bound.left
                    //确定概要上边位置
                    var t = Float.MAX_VALUE
                    fe.ergodicFirstNodeWithoutHide {
                        if (it.bound.top < t) {
                            t = it.bound.top
                        }
                    }
                    //确定概要下边位置
                    val ie = nodeModel.childNodes[it.rangeTo]
                    var b = -Float.MAX_VALUE
                    ie.ergodicLastNodeWithoutHide {
                        if (it.bound.bottom > b)
                            b = it.bound.bottom
                    }
                    //概要垂直居中于范围
                    val top = (t + b - it.measuredHeight) / 2
                    val bottom = it.measuredHeight + top
                    //确定范围内节点及其概要的最右边位置
                    var r = -Float.MAX_VALUE
                    var temp = -Float.MAX_VALUE
                    for (i in 0 until nodeModel.childNodes.size) {
                        val child = nodeModel.childNodes[i]
                        // Only children inside the range, their descendants and the summaries on
                        // either of them set r, so the new summary goes past nested summaries
                        // already placed.
                        if (it.rangeFrom > i || it.rangeTo < i) {
                            child.ergodicItsSubNodeWithoutHide {
                                if (it.bound.right > temp)
                                    temp = it.bound.right
                            }
                        } else {
                            child.ergodicItsSubNodeWithoutHide {
                                if (it.bound.right > r)
                                    r = it.bound.right
                                for (con in it.conspectuses) {
                                    if (con.bound.right > r)
                                        r = con.bound.right
                                }
                                if (it.bound.right > temp)
                                    temp = it.bound.right
                            }
                            for (con in child.conspectuses) {
                                if (con.bound.right > r)
                                    r = con.bound.right
                            }
                        }
                    }
                    // Placed dx, plus another dx/4, right of the rightmost ranged content.
                    val left = r + dx
                    val right = it.measuredWidth + left
                    layout(it, left + dx / 4, top, right + dx / 4, bottom)
                    it.rangeBox.layout(l - dx / 4, t - dy / 4, r + dx / 4, b + dy / 4)
                }
            }
        }
    }

    /**
     * 修正概要型布局
     */
    private fun correctConspectus(treeModel: TreeModel, nodeModel: NodeModel) {
        // Smaller ranges come first, so an enclosing summary is always pushed past every summary
        // it contains.
        val list = ArrayList<ConspectusModel>()
        list.addAll(nodeModel.conspectuses)
        list.sortBy { it.rangeSize }
        if (treeModel.isRootNode(nodeModel)) {
            for (mIndex in 0 until list.size) {
                val current = list[mIndex]
                if (mIndex == list.size - 1) break
                for (iIndex in mIndex + 1 until list.size) {
                    val parent = list[iIndex]
                    if (parent.contain(current)) {
                        // A root summary containing another must start at least 1.25·dy below the
                        // inner one's bottom, e.g. inner bottom 200 and dy 20 give 225.
                        val topH = current.bound.bottom + dy * 1.25f
                        if (parent.bound.top < topH) {
                            val dTopH = topH - parent.bound.top
                            parent.translate(0f, dTopH)
                        }
                    }
                }
            }
        } else {
            val branch = treeModel.calculateBranch(nodeModel)
            var r = -Float.MAX_VALUE
            for (mIndex in 0 until list.size) {
                val current = list[mIndex]
                // r is read when a summary becomes current; pushes only touch later list entries,
                // so r ends as the rightmost edge after all pushes.
                if (current.bound.right > r)
                    r = current.bound.right
                if (mIndex == list.size - 1) break
                for (iIndex in mIndex + 1 until list.size) {
                    val parent = list[iIndex]
                    if (parent.contain(current)) {
                        val leftH = current.bound.right + dx * 1.25f
                        if (parent.bound.left < leftH) {
                            val dLeftH = leftH - parent.bound.left
                            parent.translate(dLeftH)
                        }
                    }
                }
            }

            // Empty in free layout, where no branch boxes are built, so no branch spreading
            // happens there.
            if (branchBoxes.isEmpty())
                return
            val branchBox = branchBoxes[branch]
            val parent = treeModel.getBranchParent(nodeModel) ?: return
            if (r > branchBox.right) {
                // This local dx hides the property in this block and holds half the overhang past
                // the branch box, e.g. r 700 and box right 600 give 50; the nodes are spread the
                // same way as in correctLayout2.
                val dx = ((r - branchBox.right) / 2).toInt()
                treeModel.getAllLowNodes(parent.childNodes[0]).forEach {
                    moveNodeLayout(it, dx)
                }
                treeModel.getAllPreNodes(parent.childNodes[0]).forEach {
                    moveNodeLayout(it, -dx)
                }
                treeModel.rootNode.translate(-dx.toFloat())
                moveNodeLayout(parent, -dx)
                // The box right is set to r before the shift loops, so the branch box moves with
                // its nodes after it has been widened.
                branchBox.right = r.toInt()
                if (branch >= 0) {
                    for (mIndex in 0..branch) {
                        branchBoxes[mIndex].left -= dx
                        branchBoxes[mIndex].right -= dx
                    }
                }
                if (branch < branchBoxes.size - 1) {
                    for (mIndex in branch + 1 until branchBoxes.size) {
                        branchBoxes[mIndex].left += dx
                        branchBoxes[mIndex].right += dx
                    }
                }
            }
        }
    }

    private fun rootTreeViewLayout(rootNode: NodeModel) {
        // The root is placed at the origin with its measured size; the final shift in onTreeLayout
        // moves it into positive coordinates.
        layout(rootNode, 0f, 0f, rootNode.measuredWidth.toFloat(), rootNode.measuredHeight.toFloat())
    }

}
