/*
 * Lays out a mind map as a fishbone: the root sits at the origin, first-tier branches alternate
 * above and below a horizontal spine through the root's vertical centre, each branch leans on a
 * stem of slope ±2, and deeper tiers stack to the right of their parents. onTreeLayout places
 * children tier by tier, shifts subtrees that overflow their parents, places conspectuses, packs
 * the branches along the spine, then measures a padded view box and moves everything so that box
 * starts at the origin. onTreeLayoutCallBack hands back that box, so it is meaningful only after
 * onTreeLayout. Line drawing, show-view placement, drag targets and range updates all reuse one
 * rule: an even index among the root's children means the branch is above the spine.
 */
package com.draneto.minder.layout

import android.content.Context
import android.graphics.Canvas
import android.graphics.PointF
import android.graphics.RectF
import android.view.Gravity
import android.view.View
import com.draneto.minder.R
import com.draneto.minder.core.BtnState
import com.draneto.minder.core.ContentView
import com.draneto.minder.core.ergodicFirstNodeWithoutHide
import com.draneto.minder.core.ergodicItsSubNodeAndConspectusWithoutHide
import com.draneto.minder.core.ergodicItsSubNodeWithoutHide
import com.draneto.minder.core.ergodicLastNodeWithoutHide
import com.draneto.minder.core.fec
import com.draneto.minder.core.isParentHide
import com.draneto.minder.core.isSameConspectusExist
import com.draneto.minder.core.layout
import com.draneto.minder.model.ConspectusModel
import com.draneto.minder.model.NodeModel
import com.draneto.minder.model.TreeModel
import com.draneto.minder.theme.ColorfulTheme
import com.draneto.minder.theme.ThemeManager
import com.draneto.minder.util.ScreenUtils
import com.draneto.minder.view.ConspectusRangeBox
import com.draneto.minder.view.ConspectusView
import com.draneto.minder.view.TreeView
import com.draneto.minder.view.ViewBox
import com.draneto.minder.view.ViewBoxF
import kotlin.jvm.internal.Ref

/**
 * The dx and dy gaps passed to the superclass set the spacing used throughout: dx horizontally
 * between a parent and its children, and dy vertically between siblings and between the spine and
 * its branches.
 */
class FishTreeLayoutManager : TreeLayoutManager {

    private var isConstantWidth = false
    /**
     * Holds the bounds of the last onTreeLayout, padded on every side; it is reset at the start of
     * each measurement and returned unchanged by onTreeLayoutCallBack.
     */
    private val mViewBox = ViewBox()
    /**
     * Cleared at the start of every onTreeLayout; in the fishbone pass it receives one box per
     * tier-one node, in iteration order and in post-packing coordinates, while in free layout it
     * stays empty.
     */
    var branchBoxes = ArrayList<ViewBoxF>()

    constructor(dx: Int, dy: Int) : super(dx, dy)

    constructor(dx: Int, dy: Int, isConstantWidth: Boolean) : super(dx, dy) {
        this.isConstantWidth = isConstantWidth
    }

    /**
     * Both modes end with the same bounding-box measurement and the same final shift, so the view
     * box and node coordinates always agree when this returns.
     */
    override fun onTreeLayout(treeView: TreeView, themeManager: ThemeManager) {
        val mTreeModel = treeView.treeModel
        mTreeModel?.let {
            // Nodes are gathered in traversal order and processed later from last to first, so
            // nodes met later are given conspectus positions earlier; layoutConspectus reads the
            // bounds of conspectuses already set on children in range.
            val conspectusParent = ArrayList<NodeModel>()
            branchBoxes.clear()

            // In free layout the node positions are kept as they stand and only the conspectus
            // boxes are recomputed.
            if (mTreeModel.isFreeLayout) {
                //自由布局：只收集带概要的节点并布局概要
                mTreeModel.ergodicTreeWithoutHide { next ->
                    if (!mTreeModel.isRootNode(next) && !next.isHidden && next.conspectuses.isNotEmpty()) {
                        conspectusParent.add(next)
                    }
                }

                if (conspectusParent.isNotEmpty()) {
                    // Reverse order, as explained where the list is declared; correctConspectus
                    // must run after layoutConspectus for the same node because it only pushes
                    // already placed boxes apart.
                    for (i in conspectusParent.size - 1 downTo 0) {
                        val next = conspectusParent[i]
                        layoutConspectus(mTreeModel, next)
                        correctConspectus(mTreeModel, next)
                    }
                }
            } else {
                //rootNode layout
                rootTreeViewLayout(mTreeModel.rootNode)
                // Each standardLayout call positions a node's children from that node's bound, so
                // this pass relies on the traversal reaching a parent before its children.
                mTreeModel.ergodicTreeWithoutHide { n ->
                    if (mTreeModel.isRootNode(n)) {
                        //定位标准
                        standardLayout1(n)
                    } else if (mTreeModel.isTierIs(n, 1)) {
                        if (!n.isHidden && n.conspectuses.isNotEmpty()) {
                            conspectusParent.add(n)
                        }
                        // Tier-one nodes put their children along the diagonal stem rather than in
                        // a column.
                        standardLayout2(n)
                    } else {
                        if (!n.isHidden && n.conspectuses.isNotEmpty()) {
                            conspectusParent.add(n)
                        }
                        // The colourful theme anchors children on a shared bottom line instead of
                        // on centres, and the line drawing and show-view code follow the same
                        // choice.
                        if (themeManager is ColorfulTheme) {
                            standardLayout3ForColorful(mTreeModel, n)
                        } else {
                            standardLayout3(n)
                        }
                    }
                }

                //修正右侧树的排列顺序
                mTreeModel.ergodicTreeWithoutHide { n ->
                    if (mTreeModel.isTierMoreThan(n, 1)) {
                        // Runs only after every node has a first position, because it compares a
                        // node's first and last children with the node itself and then shifts
                        // neighbours in the same branch.
                        rightTreeCorrectLayout(mTreeModel, n)
                    }
                }

                //move tier two nodes right by half of their subtree height
                for (n in mTreeModel.getTierTwoNodes()) {
                    // Each tier-two node sits on a stem of slope 2, so moving a subtree along it
                    // by its own height needs a horizontal shift of half that height; for example,
                    // a 120px tall subtree is moved 60px right.
                    val subBox = ViewBoxF()
                    n.ergodicItsSubNodeWithoutHide {
                        if (it.bound.left < subBox.left) subBox.left = it.bound.left
                        if (it.bound.top < subBox.top) subBox.top = it.bound.top
                        if (it.bound.right > subBox.right) subBox.right = it.bound.right
                        if (it.bound.bottom > subBox.bottom) subBox.bottom = it.bound.bottom
                    }
                    // The single-argument moveNodeLayout applies the horizontal shift only.
                    val moveRight = subBox.height / 2.0f
                    moveNodeLayout(n, moveRight.toInt())
                }

                // Conspectuses are placed after all node moves but before packing, so the branch
                // boxes built below already include them.
                if (conspectusParent.isNotEmpty()) {
                    for (i in conspectusParent.size - 1 downTo 0) {
                        val next = conspectusParent[i]
                        layoutConspectus(mTreeModel, next)
                        correctConspectus(mTreeModel, next)
                    }
                }

                // Packs the branches along the spine from left to right, with above and below
                // branches interleaved.
                val tierOne = mTreeModel.getTierOneNodes()
                // Left edge of the most recent above-spine branch after its move; the next
                // below-spine branch starts half a gap to its right.
                var topLastLeft = 0.0f
                // Rightmost x reached so far by any packed branch; it starts at the root's right
                // edge so the first branch clears the root.
                var lastGroupLine = mTreeModel.rootNode.bound.right
                var i = 0
                for (tn in tierOne) {
                    val boxF = ViewBoxF()
                    branchBoxes.add(boxF)

                    // i counts tier-one nodes in the order getTierOneNodes returns them, and its
                    // parity picks the side: even goes above the spine, odd below.
                    val top = i % 2 == 0
                    tn.ergodicItsSubNodeAndConspectusWithoutHide {
                        if (it.bound.left < boxF.left) boxF.left = it.bound.left
                        if (it.bound.top < boxF.top) boxF.top = it.bound.top
                        if (it.bound.right > boxF.right) boxF.right = it.bound.right
                        if (it.bound.bottom > boxF.bottom) boxF.bottom = it.bound.bottom
                    }

                    val rootCenterY = (mTreeModel.rootNode.bound.top + mTreeModel.rootNode.bound.bottom) / 2.0f
                    if (top) {
                        // Moves the branch so its bottom sits dy above the spine; e.g. root centre
                        // 40, box bottom 300, dy 20 gives moveDown = 40 - 320 = -280, leaving the
                        // bottom at 20.
                        val moveDown = (rootCenterY) - (boxF.bottom + dy)
                        val k = -2.0f
                        // Line y = kx + b through the tier-one node's bottom centre after the
                        // move; with centre x 100 and moved bottom 20, b = 20 + 2·100 = 220.
                        val b = tn.bound.bottom + moveDown - k * (tn.bound.left + tn.bound.right) / 2.0f
                        // x where the stem meets the spine; continuing the example, (40 - 220) /
                        // -2 = 90.
                        val mostLeft = (rootCenterY - b) / k
                        // The stem's foot on the spine belongs to the branch, so the box is
                        // widened left to it when needed.
                        if (boxF.left > mostLeft) boxF.left = mostLeft
                        // A 64dp gap is kept between this branch's left edge and whatever was
                        // packed before it.
                        val moveRight = ScreenUtils.getDpf(64) + lastGroupLine - boxF.left
                        moveNodeLayout(tn, moveRight.toInt(), moveDown.toInt())
                        topLastLeft = boxF.left + moveRight
                        lastGroupLine = boxF.right + moveRight
                        boxF.translate(moveRight, moveDown)
                    } else {
                        // Mirror case: the box top is placed dy below the spine; e.g. centre 40,
                        // top -200, dy 20 gives moveUp = 260, leaving the top at 60.
                        val moveUp = rootCenterY - (boxF.top - dy)
                        val k = 2.0f
                        // For a below branch the stem rises through the node's top centre with
                        // slope +2.
                        val b = tn.bound.top + moveUp - k * (tn.bound.left + tn.bound.right) / 2.0f
                        val mostLeft = (rootCenterY - b) / k
                        if (boxF.left > mostLeft) boxF.left = mostLeft
                        // Starting half a gap right of the previous above branch lets below
                        // branches sit under the gaps between above ones.
                        val moveRight = ScreenUtils.getDpf(64) / 2 + topLastLeft - boxF.left
                        moveNodeLayout(tn, moveRight.toInt(), moveUp.toInt())
                        val tmpGroupRight = boxF.right + moveRight
                        // lastGroupLine only grows, so a narrow below branch never pulls the next
                        // above branch back to the left.
                        if (lastGroupLine < tmpGroupRight) lastGroupLine = tmpGroupRight
                        boxF.translate(moveRight, moveUp)
                    }
                    i++
                }
            }

            //caculate boundaries of mind map size
            mViewBox.reset()
            // Measures only nodes and conspectuses whose view exists and is visible, and flags
            // those as laid out; drawLine draws connectors only to nodes carrying that flag.
            mTreeModel.ergodicTreeWithConspectusWithoutHide { n ->
                val view = n.nodeView
                if (view != null && view.visibility == View.VISIBLE) {
                    // l, r, t and b hold left, top, right and bottom in that order, and each is
                    // compared with the matching side of the box below.
                    val l = n.bound.left.toInt()
                    val r = n.bound.top.toInt()
                    val t = n.bound.right.toInt()
                    val b = n.bound.bottom.toInt()

                    if (l < mViewBox.left) {
                        mViewBox.left = l
                    }

                    if (r < mViewBox.top) {
                        mViewBox.top = r
                    }

                    if (b > mViewBox.bottom) {
                        mViewBox.bottom = b
                    }

                    if (t > mViewBox.right) {
                        mViewBox.right = t
                    }

                    n.isLayout = true
                }
            }

            //四周加上 show view 尺寸的边距
            mViewBox.left -= treeView.context.resources.getDimensionPixelSize(R.dimen.mindmap_show_view_size)
            // The same margin, the mindmap_show_view_size dimension, is added on all four sides.
            mViewBox.top -= treeView.context.resources.getDimensionPixelSize(R.dimen.mindmap_show_view_size)
            mViewBox.right += treeView.context.resources.getDimensionPixelSize(R.dimen.mindmap_show_view_size)
            mViewBox.bottom += treeView.context.resources.getDimensionPixelSize(R.dimen.mindmap_show_view_size)
        }
        // Shifts the whole tree by the negated box origin; e.g. a box left of -30 moves every node
        // 30px right so the box starts at x = 0.
        mTreeModel?.let {
            //move all nodes so the view box starts at the origin
            moveNodeLayout(mTreeModel.rootNode, -mViewBox.left, -mViewBox.top)
        }

    }

    /**
     * Gives one node its first position in free layout, relative to its parent and siblings; the
     * root keeps its own position.
     */
    override fun onFreeLayout(treeModel: TreeModel, nodeModel: NodeModel, themeManager: ThemeManager) {
        if (treeModel.isRootNode(nodeModel)) {
            return
        }

        val parent = nodeModel.parentNode
        parent?.let {
            // Tier-one nodes go one row below the root, to the right of the rightmost sibling.
            if (treeModel.isTierIs(nodeModel, 1)) {
                // Starting value chosen so that with no sibling further right, left = dx +
                // maxtRight lands the node's right edge exactly on the parent's left edge.
                var maxtRight = parent.bound.left - dx - nodeModel.measuredWidth
                for (n in parent.childNodes) {
                    if (n.bound.right > maxtRight) {
                        maxtRight = n.bound.right
                    }
                }
                val left = dx + maxtRight
                val top = parent.bound.bottom + dy
                nodeModel.layout(left, top)
            } else {
                // Deeper nodes stack under the lowest sibling, indented dx from the parent; the
                // starting value keeps the first one at least 2·dy below the parent.
                var maxBottom = parent.bound.bottom + dy
                for (n in parent.childNodes) {
                    if (n.bound.bottom > maxBottom) {
                        maxBottom = n.bound.bottom
                    }
                }
                val left = parent.bound.left + dx
                val top = maxBottom + dy
                nodeModel.layout(left, top)
            }
        }

    }

    /**
     * The context is not consulted; the result is whatever the last onTreeLayout left in mViewBox.
     */
    override fun onTreeLayoutCallBack(context: Context): ViewBox {
        return mViewBox
    }

    /**
     * Returns left, top, right, bottom of a showViewSize square beside the content view, on the
     * side where that node's children are drawn.
     */
    override fun getShowViewLayout(treeModel: TreeModel, contentView: ContentView, showViewSize: Float, themeManager: ThemeManager): IntArray {
        val treeNode = contentView.treeNode
        var left = 0
        var top = 0
        var right = 0
        var bottom = 0
        if (treeModel.isRootNode(treeNode)) {
            left = contentView.right
            top = ((contentView.top + contentView.bottom) / 2f - showViewSize / 2).toInt()
            right = (left + showViewSize).toInt()
            bottom = (top + showViewSize).toInt()
        } else if (treeModel.isTierIs(treeNode, 1)) {
            // Even-index branches have their children below them (standardLayout2), so the square
            // goes under the node; odd ones get it above.
            val isTop = treeModel.rootNode.childNodes.indexOf(treeNode) % 2 == 0
            if (isTop) {
                top = contentView.bottom
                bottom = (top + showViewSize).toInt()
            } else {
                bottom = contentView.top
                top = (bottom - showViewSize).toInt()
            }

            // The square is centred horizontally on the tier-one node; e.g. left 100, right 200,
            // size 20 gives 140..160.
            left = ((contentView.left + contentView.right) / 2f - showViewSize / 2).toInt()

            right = (left + showViewSize).toInt()
        } else {
            // Colourful children hang from the parent's bottom line, so the square is centred on
            // that line; otherwise it is centred on the node's vertical middle.
            if (themeManager is ColorfulTheme) {
                left = contentView.right
                top = (contentView.bottom - showViewSize / 2f).toInt()
                right = (left + showViewSize).toInt()
                bottom = (top + showViewSize).toInt()
            } else {
                left = contentView.right
                top = ((contentView.top + contentView.bottom) / 2f - showViewSize / 2).toInt()
                right = (left + showViewSize).toInt()
                bottom = (top + showViewSize).toInt()
            }
        }
        return intArrayOf(left, top, right, bottom)
    }

    /**
     * The fishbone grows to the right from a root at x = 0, so no horizontal offset is applied for
     * gravity.
     */
    override fun calculateFlexOffsetX(treeView: TreeView, widthSubtraction: Int, gravity: Int): Float {
        return 0.0f
    }

    /**
     * Centres the content vertically; e.g. a difference of 200 at scale 1.5 gives -150.
     */
    override fun calculateFlexOffsetY(treeView: TreeView, heightSubtraction: Int, gravity: Int): Float {
        return -(heightSubtraction / 2.0f * treeView.scaleX)
    }

    @Suppress("DuplicatedCode")
    override fun configNode(context: Context, treeView: TreeView, contentView: ContentView) {
        val treeModel = treeView.treeModel
        treeModel?.let {
            if (contentView is ConspectusView) {
                val parentNode = contentView.treeNode.parentNode ?: return
                if (treeModel.isRootNode(parentNode)) {
                    if (contentView.visibility != View.GONE) {
                        contentView.visibility = View.GONE
                    }
                } else {
                    if (contentView.visibility != View.VISIBLE && !contentView.treeNode.isParentHide()) {
                        contentView.visibility = View.VISIBLE
                    }
                }
            }
            // Every content view is start-aligned, whatever its type.
            contentView.gravity = Gravity.START
        }
    }

    /**
     * Returns null when the view has no tree model; with no selection, adding a conspectus is
     * disabled.
     */
    override fun getBtnState(treeView: TreeView, selectedNode: NodeModel?): BtnState? {
        return treeView.treeModel?.let {
            val btnState = BtnState()
            if (selectedNode == null) {
                btnState.addConspectus = false
                return btnState
            }

            // True for nodes at tier two or deeper that are not themselves conspectuses, so
            // tier-one nodes, the root and conspectuses cannot get one.
            val isTier1Node = !it.isTierLessThan(selectedNode, 2) && selectedNode !is ConspectusModel
            btnState.addConspectus = isTier1Node

            return btnState
        }
    }

    /**
     * Finds a new parent for a dragged node by testing drop zones around each visible node; the
     * map key is the new parent's current child count, so the node would be appended last.
     */
    override fun checkDragLocation(treeView: TreeView, nodeModel: NodeModel?, dragBounds: RectF, theme: ThemeManager): Map<Int, NodeModel>? {
        val treeModel = treeView.treeModel
        treeModel?.let {
            // Zone sizes in dp: 72 to the right of deep nodes, 16 of vertical slack for them, 32
            // around the spine, and 16 of horizontal slack around tier-one nodes.
            val horizontalScope = ScreenUtils.getDp(72)
            val verticalScope = ScreenUtils.getDp(16)
            // 0-1层之间
            val tierZeroVerticalScope = ScreenUtils.getDp(32)
            // 1-2层之间
            val tierOneHorizontalScope = ScreenUtils.getDp(16)

            val map = LinkedHashMap<Int, NodeModel>()

            // key: insert index among the children, value: new parent
            treeModel.ergodicTreeInWith(nodeModel) { next ->
                val view = next.nodeView
                // Once one target is found, the rest of the walk is skipped, so the map holds at
                // most one entry; the dragged node and invisible nodes are never targets.
                if (map.isNotEmpty() || next === nodeModel || view == null || view.visibility != View.VISIBLE) {
                    return@ergodicTreeInWith true
                }
                val bound = next.bound
                val inScope = when {
                    // Root: the drag must start right of the root and have its centre within 32dp
                    // of the spine.
                    treeModel.isRootNode(next) -> dragBounds.left > bound.right &&
                            Math.abs(dragBounds.centerY() - bound.centerY()) < tierZeroVerticalScope
                    // Tier one: the drag's centre must be within half the node's width plus 16dp
                    // of its centre, and the drag must lie wholly above or wholly below the node.
                    treeModel.isTierIs(next, 1) ->
                        Math.abs(dragBounds.centerX() - bound.centerX()) < bound.width() / 2f + tierOneHorizontalScope &&
                                (dragBounds.top > bound.bottom || dragBounds.bottom < bound.top)
                    else -> {
                        // Deep nodes: the drag's left edge must fall within 72dp past the node's
                        // right edge, and its centre near the node's anchor line, which is the
                        // bottom for the colourful theme.
                        val anchorY = if (theme is ColorfulTheme) bound.bottom else bound.centerY()
                        dragBounds.left > bound.right && dragBounds.left < bound.right + horizontalScope &&
                                Math.abs(dragBounds.centerY() - anchorY) < bound.height() / 2f + verticalScope
                    }
                }
                if (inScope) {
                    // Returning true from the block lets the walk continue; the early check above
                    // then skips everything after this hit.
                    map[next.childNodes.size] = next
                }
                true
            }

            // An empty map is turned into null, meaning no valid drop target.
            return if (map.isNotEmpty()) map else null
        }
        return null
    }

    /**
     * 右侧树排列顺序修正
     */
    private fun rightTreeCorrectLayout(mTree: TreeModel, n: NodeModel) {
        // If a node's children reach above its top (topDr < 0) or below its bottom (bottomDr > 0),
        // neighbours in the same branch are moved by that overflow so they stay clear; tier-two
        // neighbours move along the stem, deeper ones only vertically.
        val size = n.childNodes.size
        if (!mTree.isRootNode(n) && size > 0) {
            if (!n.isHidden) {
                val tn = n.childNodes[0]
                val bn = n.childNodes[size - 1]

                val topDr = tn.bound.top - n.bound.top
                val bottomDr = bn.bound.bottom - n.bound.bottom
                if (topDr < 0) {
                    // The !! requires every non-root node that has children to have a branch
                    // parent.
                    val parent = mTree.getBranchParent(tn)!!
                    // Parity decides which way the stem leans, and so the sign of the horizontal
                    // half-shift.
                    val top = mTree.rootNode.childNodes.indexOf(parent) % 2 == 0
                    if (top) {
                        val allPreNodes = mTree.getAllPreNodesInBranch(tn)
                        // Above-spine stem has slope -2: for topDr = -40 the tier-one node moves
                        // 20 right and 40 up, staying on the same line.
                        parent.translate(-topDr / 2f, topDr)
                        allPreNodes.forEach { p ->
                            if (mTree.isTierIs(p, 2)) {
                                moveNodeLayout(p, -(topDr / 2f).toInt(), topDr.toInt())
                            } else {
                                moveNodeLayout(p, 0, topDr.toInt())
                            }
                        }
                    } else {
                        // Below the spine, tier-two nodes are stacked upward, so the nodes before
                        // and after in index order swap sides; the reversal helpers account for
                        // that.
                        val allPreNodes = getAllPreNodesInBranchReversal(mTree, tn)
                        allPreNodes.forEach { p ->
                            if (mTree.isTierIs(p, 2)) {
                                // Slope +2 stem: for topDr = -40 a tier-two node moves 20 left and
                                // 40 up.
                                moveNodeLayout(p, (topDr / 2f).toInt(), topDr.toInt())
                            } else {
                                moveNodeLayout(p, 0, topDr.toInt())
                            }
                        }
                    }
                }

                if (bottomDr > 0) {
                    // Same as above for the bottom overflow; e.g. bottomDr = 40 on an above branch
                    // moves tier-two neighbours 20 left and 40 down.
                    val parent = mTree.getBranchParent(bn)!!
                    val top = mTree.rootNode.childNodes.indexOf(parent) % 2 == 0
                    if (top) {
                        val allLowNodes = mTree.getAllLowNodesInBranch(bn)

                        allLowNodes.forEach { p ->
                            if (mTree.isTierIs(p, 2)) {
                                moveNodeLayout(p, -(bottomDr / 2f).toInt(), bottomDr.toInt())
                            } else {
                                moveNodeLayout(p, 0, bottomDr.toInt())
                            }
                        }
                    } else {
                        // Below branch: the tier-one node moves 20 right and 40 down for bottomDr
                        // = 40, following its slope +2 stem.
                        parent.translate(bottomDr / 2f, bottomDr)
                        val allLowNodes = getAllLowNodesInBranchReversal(mTree, bn)

                        allLowNodes.forEach { p ->
                            if (mTree.isTierIs(p, 2)) {
                                moveNodeLayout(p, (bottomDr / 2f).toInt(), bottomDr.toInt())
                            } else {
                                moveNodeLayout(p, 0, bottomDr.toInt())
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Recurses through every child whether or not it is visible, but draws a connector only to
     * visible, laid-out children; conspectus brackets are drawn while walking tier-one and deeper
     * parents.
     */
    override fun drawLine(canvas: Canvas, treeView: TreeView, lineFromNode: NodeModel, themeManager: ThemeManager, branch: Int) {
        var branchParent = branch
        val treeModel = treeView.treeModel
        treeModel?.let {
            val toNodes = lineFromNode.childNodes

            if (treeModel.isRootNode(lineFromNode)) {

                // The spine runs from the root's right edge to the full view width at the root's
                // vertical centre.
                themeManager.drawLinePath(canvas, lineFromNode.bound.right, (lineFromNode.bound.top + lineFromNode.bound.bottom) / 2f, treeView.width.toFloat(),
                        (lineFromNode.bound.top + lineFromNode.bound.bottom) / 2f, treeModel, null, -1, branchParent,
                        -1, -1)

                for (toNode in toNodes) {
                    val view = toNode.nodeView
                    if (view != null && view.visibility == View.VISIBLE) {
                        if (toNode.isLayout) {
                            drawLineToTier1(canvas, themeManager, treeModel, lineFromNode, toNode.bound, toNode, branchParent)
                        }
                    }
                    drawLine(canvas, treeView, toNode, themeManager, branchParent)
                    // The branch index grows by one per root child and is passed unchanged to
                    // everything below it, so each branch keeps one index for theming.
                    branchParent++
                }
            } else if (treeModel.isTierIs(lineFromNode, 1)) {
                for (toNode in toNodes) {
                    val view = toNode.nodeView
                    if (view != null && view.visibility == View.VISIBLE) {
                        if (toNode.isLayout) {
                            drawLineToTier2(canvas, themeManager, treeModel, lineFromNode, toNode.bound, toNode, branchParent)
                            // Invoked for each drawn child, so a parent's brackets are drawn as
                            // many times as it has visible laid-out children.
                            drawConspectusLine(canvas, treeModel, lineFromNode, themeManager)
                        }
                    }

                    drawLine(canvas, treeView, toNode, themeManager, branchParent)
                }

            } else {
                for (toNode in toNodes) {
                    val view = toNode.nodeView
                    if (view != null && view.visibility == View.VISIBLE) {
                        if (toNode.isLayout) {
                            drawLineToTier3(canvas, themeManager, treeModel, lineFromNode, toNode.bound, toNode, branchParent)
                            drawConspectusLine(canvas, treeModel, lineFromNode, themeManager)
                        }
                    }

                    drawLine(canvas, treeView, toNode, themeManager, branchParent)
                }
            }
        }
    }

    /**
     * Draws a preview connector to a dragged box using the same per-tier geometry, with no target
     * node and branch index 0.
     */
    override fun drawLineForDragging(canvas: Canvas, treeModel: TreeModel, lineFromNode: NodeModel, toBounds: RectF, themeManager: ThemeManager) {
        if (treeModel.isRootNode(lineFromNode)) {
            drawLineToTier1(canvas, themeManager, treeModel, lineFromNode, toBounds, null, 0)
        } else if (treeModel.isTierIs(lineFromNode, 1)) {
            drawLineToTier2(canvas, themeManager, treeModel, lineFromNode, toBounds, null, 0)
        } else {
            drawLineToTier3(canvas, themeManager, treeModel, lineFromNode, toBounds, null, 0)
        }
    }

    private fun drawLineToTier1(canvas: Canvas, themeManager: ThemeManager, treeModel: TreeModel, lineFromNode: NodeModel, toBounds: RectF, toNode: NodeModel?, count: Int) {
        val center = (lineFromNode.bound.top + lineFromNode.bound.bottom) / 2f
        // A target whose bottom lies above the root's centre belongs to an above branch, so the
        // line leaves its bottom edge; otherwise it leaves its top edge.
        val top = toBounds.bottom < center

        val xFrom = (toBounds.left + toBounds.right) / 2f
        val yFrom = if (top) {
            toBounds.bottom
        } else {
            toBounds.top
        }

        val yTo = (lineFromNode.bound.top + lineFromNode.bound.bottom) / 2f
        // Runs the stem at slope 2 toward the spine; e.g. xFrom 200, yFrom 20, spine y 100 gives
        // xTo = 200 - 40 = 160.
        val xTo = xFrom - Math.abs(yFrom - yTo) / 2f
        themeManager.drawLinePath(canvas, xFrom, yFrom, xTo, yTo, treeModel, toNode, -1, count, -1, -1)
    }

    private fun drawLineToTier2(canvas: Canvas, themeManager: ThemeManager, treeModel: TreeModel, lineFromNode: NodeModel, toBounds: RectF, toNode: NodeModel?, count: Int) {
        // Parity of the tier-one node among the root's children picks the stem's slope, matching
        // the packing in onTreeLayout.
        val top = treeModel.rootNode.childNodes.indexOf(lineFromNode) % 2 == 0
        val centerX = (lineFromNode.bound.left + lineFromNode.bound.right) / 2f
        val k = if (top) {
            -2.0f
        } else {
            2.0f
        }
        // b is fixed so the stem passes through the tier-one node's bottom centre (above) or top
        // centre (below).
        val b = if (top) {
            lineFromNode.bound.bottom - k * centerX
        } else {
            lineFromNode.bound.top - k * centerX
        }

        val x1 = toBounds.left

        val y1 = (toBounds.top + toBounds.bottom) / 2f

        // Start point on the stem at the child's middle height; e.g. centre x 100, bottom 60 gives
        // b = 260, and at y1 = 120, xFrom = (120 - 260) / -2 = 70.
        val xFrom = ((y1 - b) / k)


        themeManager.drawLinePath(canvas, xFrom, y1, x1, y1, treeModel, toNode, -1, count, -1, -1)
    }

    private fun drawLineToTier3(canvas: Canvas, themeManager: ThemeManager, treeModel: TreeModel, lineFromNode: NodeModel, boundF: RectF, toNode: NodeModel?, count: Int) {
        val x1: Float
        val y1: Float
        val x2: Float
        val y2: Float


        // Colourful connectors end on the child's bottom line, matching
        // standardLayout3ForColorful; they start at mid-height for a tier-two parent and at the
        // parent's bottom otherwise.
        if (themeManager is ColorfulTheme) {
            if (treeModel.isTierIs(lineFromNode, 2)) {
                y1 = (lineFromNode.bound.bottom - lineFromNode.measuredHeight / 2f).toInt().toFloat()
                x1 = lineFromNode.bound.right.toInt().toFloat()
                y2 = boundF.bottom.toInt().toFloat()
                x2 = boundF.left.toInt().toFloat()
            } else {
                y1 = lineFromNode.bound.bottom.toInt().toFloat()
                x1 = lineFromNode.bound.right.toInt().toFloat()
                y2 = boundF.bottom.toInt().toFloat()
                x2 = boundF.left.toInt().toFloat()
            }
        } else {
            // Other themes join the parent's right edge at mid-height to the child's vertical
            // centre.
            y1 = (lineFromNode.bound.top + lineFromNode.measuredHeight / 2f).toInt().toFloat()
            x1 = lineFromNode.bound.right.toInt().toFloat()

            y2 = ((boundF.top + boundF.bottom) / 2f).toInt().toFloat()
            x2 = boundF.left.toInt().toFloat()
        }


        // Coordinates are truncated to whole pixels before drawing; the parent's last child index
        // is passed along with the branch index.
        themeManager.drawLinePath(canvas, x1, y1, x2, y2, treeModel, toNode, 0, count,
                0, lineFromNode.childNodes.size - 1)
    }

    private fun drawConspectusLine(canvas: Canvas, treeModel: TreeModel, n: NodeModel, themeManager: ThemeManager) {
        // No brackets for hidden nodes, nodes under a hidden ancestor, nodes not yet measured, or
        // nodes without children.
        if (n.isHidden || n.isParentHide() || !n.isLayout) {
            return
        }

        if (n.childNodes.isEmpty()) {
            return
        }
        // Odd tier-one nodes stack their children upward, so rangeTo is the topmost child and
        // rangeFrom the lowest; the ends are swapped to keep top and bottom straight.
        val tierOneleft = treeModel.isTierIs(n, 1) && treeModel.rootNode.childNodes.indexOf(n) % 2 != 0

        for (conspectus in n.conspectuses) {
            if (!conspectus.isEffective()) continue

            // Starts at the float extremes so the first visited bound replaces it.
            var rangeTop = Float.MAX_VALUE // 先假定一个很大值
            var needF: NodeModel
            var needL: NodeModel
            if (tierOneleft) {
                needF = n.childNodes[conspectus.rangeTo]
                needL = n.childNodes[conspectus.rangeFrom]
            } else {
                needF = n.childNodes[conspectus.rangeFrom]
                needL = n.childNodes[conspectus.rangeTo]
            }

            // rangeTop is the smallest top among the nodes ergodicFirstNodeWithoutHide visits from
            // the top-end child, and rangeBottom the largest bottom from the bottom-end child.
            needF.ergodicFirstNodeWithoutHide {
                if (it.bound.top < rangeTop) {
                    rangeTop = it.bound.top
                }
            }

            var rangeBottom = -Float.MAX_VALUE
            needL.ergodicLastNodeWithoutHide {
                if (it.bound.bottom > rangeBottom) {
                    rangeBottom = it.bound.bottom
                }
            }

            // The bracket stands dx left of the conspectus box and points at its vertical middle.
            val toX = conspectus.bound.left - dx
            // The bracket is coloured by the branch of its first covered child.
            val value = treeModel.calculateBranch(needF)
            themeManager.drawConspectusLine(canvas, PointF(toX, rangeTop), PointF(toX, rangeBottom), PointF(conspectus.bound.left, (conspectus.bound.top + conspectus.bound.bottom) / 2.0f), 0, value)
        }
    }


    /**
     * 定位标准1（1阶节点）
     */
    private fun standardLayout1(n: NodeModel) {
        // Places the root's children in provisional positions: even indexes sit with their bottoms
        // dy above the spine, odd ones with their tops dy below; packing later moves them again.
        val nodes = n.childNodes
        val size = nodes.size
        if (size == 0 || n.isHidden) return

        // ty and by are the lines dy above and dy below the root's centre.
        val vCenter = (n.bound.top + n.bound.bottom) / 2.0f
        val ty = vCenter - dy

        var tl = 0.0f
        var tr = n.bound.right
        val bCenter = (n.bound.top + n.bound.bottom) / 2.0f
        val by = bCenter + dy

        var br = n.bound.right

        for ((i, nodeView) in nodes.withIndex()) {
            val isOneStep = i % 2 == 0

            if (isOneStep) {

                val top: Float = ty - nodeView.measuredHeight
                // Each above node starts right of both the previous above and previous below node;
                // e.g. root right 100, dx 40, dy 20 gives tl = 40 + 100 + 20 = 160.
                tl = (if (br > tr) dx + br else dx + tr) + dy
                tr = nodeView.measuredWidth + tl

                nodeView.layout(tl, top, tr, ty)
            } else {

                // A below node starts near the middle of the preceding above node; with that one
                // at 160..240, left = 200 - 20 + 20 = 200 (dx / 2 is integer division).
                val bottom: Float = nodeView.measuredHeight + by
                val left = (tl + tr) / 2.0f - dy + dx / 2

                br = nodeView.measuredWidth + left
                nodeView.layout(left, by, br, bottom)
            }
        }
    }

    /**
     * 定位标准2（2阶节点）
     */
    private fun standardLayout2(n: NodeModel) {
        // Lays a tier-one node's children in a diagonal column: even-index branches grow downward
        // from the node's bottom, odd ones upward from its top, each step moving left by half the
        // vertical step.
        val nodes = n.childNodes
        val parent = n.parentNode ?: return
        // index is this node's position among its parent's children, used only for its parity.
        val index = parent.childNodes.indexOf(n)

        if (nodes.size <= 0 || n.isHidden) {
            return
        }

        val isOneStep = index % 2 == 0

        if (isOneStep) {
            var left = (n.bound.left + n.bound.right) / 2.0f
            var top = n.bound.bottom
            var bottom = n.bound.bottom


            for (nodeView in nodes) {
                // lastHeight is the previous child's height, 0 for the first, so the horizontal
                // step covers the gap plus that height.
                val lastHeight = bottom - top

                top = bottom + dy
                bottom = top + nodeView.measuredHeight

                // Keeps children on a slope of 2; e.g. start 150, dy 20: first child at 140, then
                // after a 30px tall child the next is 25 further left at 115.
                left -= (dy + lastHeight) / 2.0f
                val right = left + nodeView.measuredWidth

                nodeView.layout(left, top, right, bottom)
            }
        } else {
            var left = (n.bound.left + n.bound.right) / 2.0f
            var top = n.bound.top
            var bottom = n.bound.top

            for (nodeView in nodes) {
                val lastHeight = bottom - top
                // Mirror of the downward case: each child's bottom sits dy above the previous
                // child's top.
                bottom = top - dy
                top = bottom - nodeView.measuredHeight

                left -= (dy + lastHeight) / 2.0f
                val right = left + nodeView.measuredWidth

                nodeView.layout(left, top, right, bottom)
            }
        }
    }

    /**
     * 定位标准3（3阶及以上节点）
     */
    private fun standardLayout3(n: NodeModel) {
        // Places children dx to the right of the node and centres the column on the node's middle,
        // using integer arithmetic, filling pairs from the middle outward.
        val nodes = n.childNodes
        val size = nodes.size
        if (size == 0 || n.isHidden) {
            return
        }

        // center is the index of the middle child for odd sizes and of the first lower-half child
        // for even sizes.
        val center = size / 2
        val remainder = size % 2  // 0-双数，1-单数

        val left = (n.bound.right + dx).toInt()
        var top = (n.bound.top + n.measuredHeight / 2).toInt()

        // A single child is centred on the parent's middle.
        if (size == 1) {
            val nodeView = nodes[0]
            top -= nodeView.measuredHeight / 2

            val right = left + nodeView.measuredWidth
            val bottom = top + nodeView.measuredHeight

            nodeView.layout(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat())
        } else {
            var topTop = top
            var bottomBottom = 0

            if (remainder == 0) { //双数
                // Pairs run from the middle outward; for size 4 the loop visits (1, 2) then (0,
                // 3).
                for (i in center - 1 downTo 0) {
                    val nodeView = nodes[i]
                    val nodeView2 = nodes[size - i - 1]
                    if (i == center - 1) {
                        // The innermost pair is split around the centre by dy / 2 each way; e.g.
                        // centre 100, heights 20, dy 10 gives 75..95 and 105..125, then 45..65 and
                        // 135..155.
                        topTop = topTop - dy / 2 - nodeView.measuredHeight
                        top += dy / 2
                    } else {
                        topTop = topTop - dy - nodeView.measuredHeight
                        top = dy + bottomBottom
                    }
                    val topRight = left + nodeView.measuredWidth
                    val topBottom = topTop + nodeView.measuredHeight
                    val bottomRight = left + nodeView2.measuredWidth
                    bottomBottom = top + nodeView2.measuredHeight

                    nodeView.layout(left.toFloat(), topTop.toFloat(), topRight.toFloat(), topBottom.toFloat())
                    nodeView2.layout(left.toFloat(), top.toFloat(), bottomRight.toFloat(), bottomBottom.toFloat())
                }
            } else {
                //单数
                val midView = nodes[center]
                // Odd count: the middle child is centred on the parent's middle, then each pair
                // goes dy beyond the previous top and bottom children.
                midView.layout(left.toFloat(), top - midView.measuredHeight / 2f, (left + midView.measuredWidth).toFloat(),
                        top - midView.measuredHeight / 2f + midView.measuredHeight)
                topTop = midView.bound.top.toInt()
                var bottomTop = midView.bound.bottom.toInt()

                for (i in center - 1 downTo 0) {
                    val nodeView = nodes[i]
                    val nodeView2 = nodes[size - i - 1]
                    topTop = topTop - dy - nodeView.measuredHeight
                    val topRight = left + nodeView.measuredWidth
                    val topBottom = topTop + nodeView.measuredHeight
                    bottomTop += dy
                    val bottomRight = left + nodeView2.measuredWidth
                    bottomBottom = bottomTop + nodeView2.measuredHeight

                    nodeView.layout(left.toFloat(), topTop.toFloat(), topRight.toFloat(), topBottom.toFloat())
                    nodeView2.layout(left.toFloat(), bottomTop.toFloat(), bottomRight.toFloat(), bottomBottom.toFloat())
                    // Carried forward so the next lower child starts dy below this one.
                    bottomTop = nodeView2.bound.bottom.toInt()
                }
            }
        }
    }

    /**
     * Colourful variant: the children's bottom edges are spread on lines centred on the parent's
     * anchor line.
     */
    private fun standardLayout3ForColorful(treeModel: TreeModel, n: NodeModel) {
        val nodes = n.childNodes
        val size = nodes.size
        if (size == 0 || n.isHidden) return

        val left: Int = (n.bound.right + dx).toInt()
        // The anchor is the vertical middle for a tier-two parent, otherwise the parent's bottom,
        // matching where drawLineToTier3 starts the connector.
        var center2 = if (treeModel.isTierIs(n, 2)) {
            (n.bound.bottom - n.measuredHeight / 2).toInt()
        } else {
            n.bound.bottom.toInt()
        }


        if (size == 1) {
            val nodeView = nodes[0]
            val top = center2 - nodeView.measuredHeight
            val right = left + nodeView.measuredWidth
            nodeView.layout(left.toFloat(), top.toFloat(), right.toFloat(), center2.toFloat())
        } else if (size > 1) {
            var top: Int
            var hs = 0
            // hs sums height plus dy for every child except the first, which is the span between
            // the first and last children's bottoms.
            for (index in 1 until size) {
                val p = nodes[index]
                hs += p.measuredHeight
                hs += dy
            }
            for (index in 0 until size) {
                val p = nodes[index]
                if (index == 0) {
                    // The first child's bottom is raised by half that span; e.g. anchor 200, three
                    // 30px children, dy 10: hs = 80, so bottoms land at 160, 200 and 240.
                    center2 -= hs / 2
                    top = center2 - p.measuredHeight
                } else {
                    // Each later child starts dy below the previous bottom, and center2 becomes
                    // its own bottom.
                    top = center2 + dy
                    center2 = top + p.measuredHeight
                }
                p.layout(left.toFloat(), top.toFloat(), (left + p.measuredWidth).toFloat(), center2.toFloat())
            }
        }
    }

    /**
     * Places each conspectus of a node beside the children it covers: vertically centred on their
     * extent and right of the widest covered subtree or nested conspectus, with a padded range box
     * around the covered area.
     */
    private fun layoutConspectus(treeModel: TreeModel, n: NodeModel) {
        val nodes = n.childNodes
        val tierOneleft = treeModel.isTierIs(n, 1) && treeModel.rootNode.childNodes.indexOf(n) % 2 != 0

        val size = nodes.size
        if (size == 0) return
        for (c in n.conspectuses) {
            // This layout uses only vertical range boxes, which updateRange reads to pick its
            // branch.
            c.rangeBox.orientation = ConspectusRangeBox.VERTICAL
            // When the range is outside the child list or reversed, c.fec() is called before the
            // range is read.
            if (c.rangeFrom < 0 || size <= c.rangeFrom || c.rangeFrom > c.rangeTo || size <= c.rangeTo) {
                c.fec()
            }

            // conspectus rangeBound.left
            var rangeLeft = Float.MAX_VALUE // 先假定一个很大值
            // rangeLeft is the leftmost left edge among the covered children themselves.
            for (i in c.rangeFrom..c.rangeTo) {
                val nodeItem = n.childNodes[i]
                if (nodeItem.bound.left < rangeLeft) {
                    rangeLeft = nodeItem.bound.left
                }
            }

            // conspectus range top
            val needF: NodeModel = if (tierOneleft) {
                // Same end swap as in drawConspectusLine, because odd tier-one nodes stack their
                // children upward.
                n.childNodes[c.rangeTo]
            } else {
                n.childNodes[c.rangeFrom]
            }
            // A mutable float holder so the lambda can update the running minimum.
            val rangeTop = Ref.FloatRef()
            rangeTop.element = Float.MAX_VALUE
            needF.ergodicFirstNodeWithoutHide {
                if (it.bound.top < rangeTop.element) {
                    rangeTop.element = it.bound.top
                }
            }

            // conspectus range bottom
            val needL: NodeModel = if (tierOneleft) {
                n.childNodes[c.rangeFrom]
            } else {
                n.childNodes[c.rangeTo]
            }

            val rangeBottom = Ref.FloatRef()
            rangeBottom.element = -Float.MAX_VALUE
            needL.ergodicLastNodeWithoutHide {
                if (it.bound.bottom > rangeBottom.element) {
                    rangeBottom.element = it.bound.bottom
                }
            }

            // conspectus top and bottom
            val conspectusTop = ((rangeTop.element + rangeBottom.element) - c.measuredHeight) / 2
            // The box is centred on the covered extent; e.g. top 100, bottom 300, height 40 gives
            // 180..220.
            var cBottom = conspectusTop + c.measuredHeight

            // conspectus left
            var rangeRight = Ref.FloatRef()
            rangeRight.element = -Float.MAX_VALUE
            val rangeRightInterior = Ref.FloatRef()
            rangeRightInterior.element = -Float.MAX_VALUE
            // rangeRight takes the right edges of covered children's subtrees and of conspectuses
            // already on those children.
            for ((i, nodeView) in n.childNodes.withIndex()) {
                if (c.rangeFrom > i || c.rangeTo < i) {
                    nodeView.ergodicItsSubNodeWithoutHide {
                        if (it.bound.right > rangeRightInterior.element) {
                            rangeRightInterior.element = it.bound.right
                        }
                    }
                } else {
                    nodeView.ergodicItsSubNodeWithoutHide {
                        if (it.bound.right > rangeRight.element) {
                            rangeRight.element = it.bound.right
                        }
                        if (it.bound.right > rangeRightInterior.element) {
                            rangeRightInterior.element = it.bound.right
                        }
                    }
                    for (cc in nodeView.conspectuses) {
                        if (cc.bound.right > rangeRight.element) {
                            rangeRight.element = cc.bound.right
                        }
                    }
                }

            }
            // The box sits dx right of that extent plus a further dx / 4, and its range box is
            // padded by dx / 4 and dy / 4 around the covered area.
            val conspectusLeft = rangeRight.element + dx
            val conspectusRight = conspectusLeft + c.measuredWidth
            val conspectusBottom = cBottom

            c.layout(conspectusLeft + dx / 4, conspectusTop, conspectusRight + dx / 4, conspectusBottom)
            c.rangeBox.layout(rangeLeft - dx / 4, rangeTop.element - dy / 4, rangeRight.element + dx / 4, rangeBottom.element + dy / 4)
        }
    }

    /**
     * Pushes conspectuses that contain others far enough right that nested boxes do not overlap.
     */
    private fun correctConspectus(treeModel: TreeModel, n: NodeModel) {
        val cList = ArrayList<ConspectusModel>()
        cList.addAll(n.conspectuses)
        // Ascending by span, so each box is settled before any box that contains it is compared
        // with it.
        cList.sortWith(conspectusOrder)
        if (!treeModel.isRootNode(n)) {
            treeModel.calculateBranch(n)
            // conspectus correct
            var maxRight = 0f
            for (i in cList.indices) {
                val cm = cList[i]
                if (cm.bound.right > maxRight) {
                    maxRight = cm.bound.right
                }

                if (i != cList.size - 1) {
                    for (j in i + 1 until cList.size) {
                        val up = cList[j]
                        if (up.contain(cm)) {
                            // A containing box must start 1.25·dx right of a contained one; e.g.
                            // right 300, dx 40 needs left ≥ 350, so a box at 320 moves 30 right.
                            val upNewLeft = cm.bound.right + dx * 1.25f
                            if (up.bound.left < upNewLeft) {
                                val moveX = upNewLeft - up.bound.left
                                up.translate(moveX)
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * 根节点定位
     */
    private fun rootTreeViewLayout(rootNode: NodeModel) {
        // Root at the origin with its measured size; everything else is positioned from this
        // bound.
        val left = 0F
        val top = 0F
        val right = rootNode.measuredWidth.toFloat()
        val bottom = rootNode.measuredHeight.toFloat()
        rootNode.layout(left, top, right, bottom)
    }

    /**
     * Turns a resized range box back into child indexes, returning null when no valid, new range
     * results.
     */
    override fun updateRange(treeModel: TreeModel, conspectusModel: ConspectusModel): IntArray? {
        val parent = conspectusModel.parentNode ?: return null
        // Odd tier-one parents stack children upward, so index 0 is the lowest and the scans below
        // trade top for bottom.
        val left = treeModel.isTierIs(parent, 1) && treeModel.rootNode.childNodes.indexOf(parent) % 2 != 0
        val subNodes = parent.childNodes
        // Vertical boxes compare tops and bottoms; other orientations compare lefts and rights.
        if (conspectusModel.rangeBox.orientation == ConspectusRangeBox.VERTICAL) {
            var rangeFrom = -1
            var rangeTo = -1
            if (left) {
                var flag = Float.MAX_VALUE
                // rangeFrom becomes the first child, by index, whose top lies above the box's
                // bottom, since low indexes are lowest on screen here.
                for ((index, subNode) in subNodes.withIndex()) {
                    if (conspectusModel.rangeBox.bounds.bottom < flag && conspectusModel.rangeBox.bounds.bottom > subNode.bound.top) {
                        if (rangeFrom == -1) {
                            rangeFrom = index
                        }
                    } else {
                        flag = subNode.bound.top
                    }

                }

                // rangeTo, scanning from the last index, is the first child whose bottom lies
                // below the box's top.
                flag = -Float.MAX_VALUE
                for (i in subNodes.size - 1 downTo 0) {
                    val subNode = subNodes[i]
                    if (conspectusModel.rangeBox.bounds.top > flag && conspectusModel.rangeBox.bounds.top < subNode.bound.bottom) {
                        if (rangeTo == -1) {
                            rangeTo = i
                        }
                    } else {
                        flag = subNode.bound.bottom
                    }

                }

            } else {
                // Normal order: rangeFrom is the first child whose bottom lies below the box's
                // top; e.g. children at 0..30, 40..70, 80..110 with box top 35 give index 1.
                var flag = -Float.MAX_VALUE
                for ((index, subNode) in subNodes.withIndex()) {
                    if (conspectusModel.rangeBox.bounds.top > flag && conspectusModel.rangeBox.bounds.top < subNode.bound.bottom) {
                        if (rangeFrom == -1) {
                            rangeFrom = index
                        }
                    } else {
                        flag = subNode.bound.bottom
                    }

                }

                // rangeTo is the last child whose top lies above the box's bottom; in the example
                // a box bottom of 75 skips index 2 (top 80) and picks 1.
                flag = Float.MAX_VALUE
                for (i in subNodes.size - 1 downTo 0) {
                    val subNode = subNodes[i]
                    if (conspectusModel.rangeBox.bounds.bottom < flag && conspectusModel.rangeBox.bounds.bottom > subNode.bound.top) {
                        if (rangeTo == -1) {
                            rangeTo = i
                        }
                    } else {
                        flag = subNode.bound.top
                    }

                }

            }
            // Rejected when either end was not found, the ends are reversed, or
            // isSameConspectusExist is true for the pair.
            return if (rangeFrom >= 0 && rangeTo >= 0 && rangeTo >= rangeFrom && !parent.isSameConspectusExist(rangeFrom, rangeTo)) {
                intArrayOf(rangeFrom, rangeTo)
            } else {
                null
            }

        } else {
            // Horizontal case: the first child whose right edge passes the box's left, and the
            // last whose left edge is before the box's right.
            var flag = -Float.MAX_VALUE
            var flag1 = Float.MAX_VALUE
            var rangeFrom = -1
            var rangeTo = -1
            for ((index, subNode) in subNodes.withIndex()) {
                if (conspectusModel.rangeBox.bounds.left > flag && conspectusModel.rangeBox.bounds.left < subNode.bound.right) {
                    if (rangeFrom == -1) {
                        rangeFrom = index
                    }
                } else {
                    flag = subNode.bound.right
                }

            }
            for (i in subNodes.size - 1 downTo 0) {
                val subNode = subNodes[i]
                if (conspectusModel.rangeBox.bounds.right < flag1 && conspectusModel.rangeBox.bounds.right > subNode.bound.left) {
                    if (rangeTo == -1) {
                        rangeTo = i
                    }
                } else {
                    flag1 = subNode.bound.left
                }

            }
            return if (rangeFrom >= 0 && rangeTo >= 0 && rangeTo >= rangeFrom && !parent.isSameConspectusExist(rangeFrom, rangeTo)) {
                intArrayOf(rangeFrom, rangeTo)
            } else {
                null
            }
        }

    }

    // 反向分支：逐级收集父节点的前序节点（2阶父节点则收集其后序节点）
    private fun getAllPreNodesInBranchReversal(mTree: TreeModel, n: NodeModel): ArrayList<NodeModel> {
        // For below-spine branches: walks up from n and, for each ancestor at tier two or deeper,
        // collects the chain from getLowNode when that ancestor is tier two and from getPreNode
        // otherwise.
        val array = ArrayList<NodeModel>()
        var thisNode: NodeModel? = n
        // The breaks stop before a tier-one ancestor, so only tier-two and deeper ancestors are
        // used.
        while (thisNode !== mTree.rootNode && thisNode?.parentNode != null && thisNode.parentNode !== mTree.rootNode) {
            if (thisNode.parentNode?.parentNode == null)
                break
            if (thisNode.parentNode?.parentNode === mTree.rootNode)
                break
            if (thisNode.parentNode?.parentNode?.parentNode == null)
                break

            val p = thisNode.parentNode!!

            // Tier-two nodes of below branches are stacked upward, so their neighbours in index
            // order have swapped sides on screen.
            if (mTree.isTierIs(p, 2)) {
                var preNode: NodeModel? = mTree.getLowNode(p)
                while (preNode != null) {
                    array.add(preNode)
                    preNode = mTree.getLowNode(preNode)
                }
            } else {
                var preNode: NodeModel? = mTree.getPreNode(p)
                while (preNode != null) {
                    array.add(preNode)
                    preNode = mTree.getPreNode(preNode)
                }
            }
            thisNode = p
        }
        return array
    }

    // 反向分支：逐级收集父节点的后序节点（2阶父节点则收集其前序节点）
    private fun getAllLowNodesInBranchReversal(mTree: TreeModel, n: NodeModel): ArrayList<NodeModel> {
        // Counterpart of the above for overflow at the bottom: getPreNode chains at tier two,
        // getLowNode chains deeper.
        val array = ArrayList<NodeModel>()
        var thisNode: NodeModel? = n
        while (thisNode !== mTree.rootNode && thisNode?.parentNode != null && thisNode.parentNode !== mTree.rootNode) {
            if (thisNode.parentNode?.parentNode == null)
                break
            if (thisNode.parentNode?.parentNode === mTree.rootNode)
                break
            if (thisNode.parentNode?.parentNode?.parentNode == null)
                break

            val p = thisNode.parentNode!!

            // Same tier-two swap as in getAllPreNodesInBranchReversal.
            if (mTree.isTierIs(p, 2)) {
                var preNode: NodeModel? = mTree.getPreNode(p)
                while (preNode != null) {
                    array.add(preNode)
                    preNode = mTree.getPreNode(preNode)
                }
            } else {
                var preNode: NodeModel? = mTree.getLowNode(p)
                while (preNode != null) {
                    array.add(preNode)
                    preNode = mTree.getLowNode(preNode)
                }
            }
            thisNode = p
        }
        return array
    }


    /**
     * For example, ranges 0..1 (span 1) sort before 0..3 (span 3).
     */
    companion object {
        private const val TAG = "FishTreeLayoutManager"
        private const val FISH_DX = 64

        // smaller ranges first, so containing conspectuses come after the ones they contain
        private val conspectusOrder = Comparator<ConspectusModel> { a, b ->
            (a.rangeTo - a.rangeFrom) - (b.rangeTo - b.rangeFrom)
        }
    }


}
