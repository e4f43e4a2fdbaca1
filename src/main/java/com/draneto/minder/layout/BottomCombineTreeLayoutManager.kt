/*
 * Positions the nodes of a mind-map tree so the root sits at the top, its first-tier children form
 * one horizontal row beneath it, and every deeper node stacks its children in a column indented
 * under itself. onTreeLayout drives the work: it either lets each node place itself freely, or it
 * places the root at the origin, lays out the root row and each column, and then recenters every
 * first-tier branch using per-branch horizontal extents kept in branchBoxes. After that it places
 * conspectus views, pushes nested ones apart, and computes a padded bounding box of everything
 * visible. It then shifts the tree by that box's top-left, and the box is handed out by
 * onTreeLayoutCallBack. The drawing methods read the resulting bounds to route connector and
 * conspectus lines, and checkDragLocation maps a dragged rectangle to a target parent and
 * insertion index.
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

/**
 * Lays out the root's children in a row below the root, and deeper nodes in a column
 * below their parent.
 */
class BottomCombineTreeLayoutManager : TreeLayoutManager {
    /**
     * Padded bounds of the laid-out tree, refilled at the end of each onTreeLayout and returned as
     * the same instance by onTreeLayoutCallBack.
     */
    private val mViewBox = ViewBox()

    /**
     * One horizontal extent per first-tier branch, indexed by the branch number from
     * calculateBranch; only left and right are set. standardLayout2 appends entries, and
     * correctLayout and correctConspectus widen and shift them. It is cleared at the start of each
     * onTreeLayout, so it only ever reflects the current pass.
     */
    var branchBoxes = ArrayList<ViewBox>()

    /**
     * When true, the root's children are spaced by the tree view's maximum line width
     * instead of by their measured widths.
     */
    private var isConstantWidth = false

    /**
     * dx and dy go to the base class and are read back here as the gaps between nodes; this form
     * keeps constant width off.
     */
    constructor(dx: Int, dy: Int) : super(
        dx, dy
    )

    /**
     * Same gaps, but lets the caller switch the root row to spacing by the tree view's
     * lineMaxWidth.
     */
    constructor(dx: Int, dy: Int, isConstantWidth: Boolean) : super(dx, dy) {
        this.isConstantWidth = isConstantWidth
    }

    /**
     * Runs the whole layout pass; nodes must already be measured, since every placement reads
     * measuredWidth and measuredHeight.
     */
    override fun onTreeLayout(
        treeView: TreeView,
        themeManager: ThemeManager
    ) {
        // Without a model there is nothing to place, and mViewBox keeps whatever the previous pass
        // left in it.
        val mTreeModel = treeView.treeModel ?: return

        // Nodes that own conspectuses, gathered during traversal so their summaries are placed
        // only after all tree nodes have final positions.
        val conspectusParent = ArrayList<NodeModel>()
        // Must be emptied because standardLayout2 only appends when the list is shorter than
        // branch + 1; old entries would otherwise be reused as this pass's extents.
        branchBoxes.clear()

        // In free layout no row, column or branch correction runs, so branchBoxes stays empty,
        // which correctConspectus checks before shifting branches.
        if (mTreeModel.isFreeLayout) {
            mTreeModel.ergodicTreeWithoutHide { eNode ->
                eNode.layoutFree()
                if (!eNode.isHidden&&eNode.conspectuses.isNotEmpty()) conspectusParent.add(eNode)
            }
        } else {
            // first layout check. set the root point
            rootTreeViewLayout(mTreeModel.rootNode)

            // do layout
            mTreeModel.ergodicTreeWithoutHide { eNode ->
                if (mTreeModel.isRootNode(eNode)) {
                    // Only the root gets the row arrangement; each other node gets a column. Both
                    // read the visited node's own bound, so the node must already be placed when
                    // it is visited.
                    standardLayout1(treeView, eNode)
                } else {
                    // Also registers the node's branch box, which correctLayout indexes in the
                    // next traversal.
                    standardLayout2(mTreeModel, eNode)
                }
            }

            // do correct layout check.
            mTreeModel.ergodicTreeWithoutHide { eNode ->
                correctLayout(treeView, eNode)
                // Collected after correctLayout has moved the node, so conspectus placement sees
                // corrected positions.
                if (!eNode.isHidden&&eNode.conspectuses.isNotEmpty()) conspectusParent.add(eNode)
            }
        }

        if (conspectusParent.isNotEmpty()) {
            // Handled from the last collected owner back to the first. layoutConspectus reads the
            // bounds of conspectuses owned by covered descendants, so when the traversal lists a
            // node before its descendants, this order places the inner summaries first.
            for (i in conspectusParent.indices.reversed()) {
                val it=conspectusParent[i]
                layoutConspectus(mTreeModel, it)
                // Runs right after each owner's conspectuses are placed, so any branch shift it
                // makes is already applied when earlier owners are processed.
                correctConspectus(mTreeModel, it)
            }
        }

        // get drag range
        mViewBox.clear()
        // Seeded with the root's bound, so a tree holding only the root still yields a real
        // extent.
        mViewBox.left=mTreeModel.rootNode.bound.left.toInt()
        mViewBox.right=mTreeModel.rootNode.bound.right.toInt()
        mViewBox.top=mTreeModel.rootNode.bound.top.toInt()
        mViewBox.bottom=mTreeModel.rootNode.bound.bottom.toInt()
        // Conspectus views are visited too, so they widen the box. Every visited node is marked
        // isLayout, which drawLineToView1, drawLineToView and the conspectus line methods require
        // before drawing.
        mTreeModel.ergodicTreeWithConspectusWithoutHide { eNode ->
            val left=eNode.bound.left.toInt()
            val top=eNode.bound.top.toInt()
            val right=eNode.bound.right.toInt()
            val bottom=eNode.bound.bottom.toInt()

            if (left < mViewBox.left) {
                mViewBox.left =left
            }
            if (top < mViewBox.top) {
                mViewBox.top=top
            }
            if (bottom > mViewBox.bottom) {
                mViewBox.bottom = bottom
            }
            if (right > mViewBox.right) {
                mViewBox.right = right
            }

            eNode.isLayout=true
        }

        // Pads every side by the mindmap_show_view_size dimension. Example: extents -200..600 with
        // padding 40 become -240..640.
        mViewBox.left -=
            treeView.context.resources.getDimensionPixelSize(R.dimen.mindmap_show_view_size)
        mViewBox.top -=
            treeView.context.resources.getDimensionPixelSize(R.dimen.mindmap_show_view_size)
        mViewBox.right =mViewBox.right + treeView.context.resources.getDimensionPixelSize(
            R.dimen.mindmap_show_view_size)
        mViewBox.bottom = mViewBox.bottom + treeView.context.resources.getDimensionPixelSize(
            R.dimen.mindmap_show_view_size)

        // Moves from the root by the negated padded top-left; with left -240 and top -40 the
        // offset is (240, 40). mViewBox itself is not shifted, so it keeps the coordinates from
        // before the move.
        moveNodeLayout(mTreeModel.rootNode, -mViewBox.left, -mViewBox.top)
    }

    /**
     * Places one node in free layout next to its siblings. A first-tier node goes right of the
     * rightmost sibling and one dy below the parent; a deeper node goes one dx in from the
     * parent's left and below the lowest sibling. The root is never moved.
     */
    override fun onFreeLayout(
        treeModel: TreeModel,
        nodeModel: NodeModel,
        themeManager: ThemeManager
    ) {
        if (treeModel.isRootNode(nodeModel)) return

        val parent = nodeModel.parentNode ?: return

        if (treeModel.isTierIs(nodeModel, 1)) {// right
            // Seeded so that, if no sibling reaches further right, left = parent.left -
            // measuredWidth. Example: parent left 100, dx 20, width 80 gives seed 0; a sibling
            // ending at 300 makes left 320 instead.
            var mostRight = (parent.bound.left - dx - nodeModel.measuredWidth)
            parent.childNodes.forEach(
                {
                    if (it.bound.right>mostRight) mostRight=it.bound.right
                }
            )
            val left = mostRight + dx
            val top = parent.bound.bottom + dy
            layout(nodeModel, left, top)
        } else {// bottom
            // With no sibling reaching below the seed, the node lands at parent.bottom + 2 * dy.
            // Example: bottom 50, dy 30 gives seed 80 and top 110.
            var mostBottom = (parent.bound.bottom + dy)
            parent.childNodes.forEach({
                if (it.bound.bottom>mostBottom) mostBottom=it.bound.bottom
            })

            val left = parent.bound.left + dx
            val top = mostBottom + dy
            layout(nodeModel, left, top)
        }
    }

    /**
     * Returns the box from the last onTreeLayout; before any layout it is the box created with
     * this manager.
     */
    override fun onTreeLayoutCallBack(context: Context): ViewBox {
        return mViewBox
    }

    /**
     * Builds a showViewSize square whose top is the node's bottom edge. It is centered under the
     * root's middle, or for deeper nodes on left + dx, the x where column connectors start.
     * Example: root spanning 0..200 with size 40 gives left 80, right 120.
     */
    override fun getShowViewLayout(
        treeModel: TreeModel,
        contentView: ContentView,
        showViewSize: Float,
        themeManager: ThemeManager
    ): IntArray {
        val left: Int
        val nodeModel = contentView.treeNode

        if (treeModel.calculateTier(nodeModel) == 0) {
            left = ((nodeModel.bound.left + nodeModel.bound.right) / 2 - showViewSize / 2).toInt()
        } else {
            left = (nodeModel.bound.left + dx - showViewSize / 2).toInt()
        }
        val right = (left + showViewSize).toInt()
        val top = nodeModel.bound.bottom.toInt()
        val bottom = (top + showViewSize).toInt()

        return intArrayOf(left, top, right, bottom)
    }

    override fun calculateFlexOffsetX(
        treeView: TreeView,
        widthSubtraction: Int,
        gravity: Int
    ): Float {
        // Horizontal flex offset is always zero for this layout.
        return 0f
    }

    override fun calculateFlexOffsetY(
        treeView: TreeView,
        heightSubtraction: Int,
        gravity: Int
    ): Float {
        // Shifts up by half the height difference times the view's scaleX. Example: difference 100
        // at scale 2 gives -100.
        return -(heightSubtraction / 2f * treeView.scaleX)
    }

    /**
     * Reveals conspectus views that are not visible unless some parent is hidden, then aligns
     * every node's content to the start edge.
     */
    override fun configNode(context: Context, treeView: TreeView, contentView: ContentView) {
        if (contentView is ConspectusView) {
            if (contentView.visibility!=View.VISIBLE && !contentView.treeNode.isParentHide()) {
                contentView.visibility = View.VISIBLE
            }
        }

        contentView.gravity = Gravity.START
    }

    /**
     * Finds where a dragged node would be dropped and returns a one-entry map from insertion index
     * to new parent, or null when no target area holds the drag point. The root's target is a band
     * below it spanning its child row, tested with the drag rect's bottom center. Any other node's
     * target is a narrow strip under its left + dx, tested with the rect's left edge at
     * mid-height.
     */
    override fun checkDragLocation(
        treeView: TreeView,
        nodeModel: NodeModel?,
        dragBounds: RectF,
        theme: ThemeManager
    ): MutableMap<Int,NodeModel>? {
        val treeModel= treeView.treeModel ?: return null

        val commit= mutableMapOf<Int,NodeModel>()

        // Reset for every visited node, so an index never carries over from another node.
        var position = 0
        val targetRect= RectF()

        treeModel.ergodicTreeInWith(nodeModel) { eNode ->
            position = 0

            if (treeModel.isRootNode(eNode)) {
                // Root band: 16dp margin left and right, 60dp tall below the root.
                val hPadding=ScreenUtils.getDp(16)
                val vPadding=ScreenUtils.getDp(60)

                val x=(dragBounds.left+dragBounds.right)/2
                val y=dragBounds.bottom

                // Spans from the first child's left to the last child's right, or the root alone
                // when it has no children or is hidden.
                targetRect.top = eNode.bound.bottom
                targetRect.bottom = targetRect.top+vPadding

                val children = eNode.childNodes
                targetRect.left =
                    if (children.size != 0 && !eNode.isHidden) children[0].bound.left - hPadding else eNode.bound.left - hPadding

                targetRect.right =
                    if (children.size != 0 && !eNode.isHidden) children[children.size - 1].bound.right + hPadding else eNode.bound.right + hPadding

                if (targetRect.contains(x, y)) {
                    if (eNode.isHidden) {
                        // A hidden child list takes the drop at the end.
                        position = children.size
                    } else {
                        if (children.size > 0) {
                            // Midpoints of the other children; the dragged node is skipped so its
                            // own slot is not counted.
                            val floorLine=ArrayList<Float>()
                            for (child in children) {
                                if (child===nodeModel) continue

                                floorLine.add((child.bound.left+child.bound.right)/2f)
                            }

                            // The index equals the number of midlines left of x. Example: midlines
                            // 100, 250, 400 give position 0 for x 50, 2 for x 300 and 3 for x 450.
                            var preLine = -Float.MAX_VALUE
                            for (i in floorLine.indices) {
                                if (x >= preLine && x < floorLine[i]) {
                                    position = i
                                    break
                                }
                                if (i == floorLine.size - 1 && x >= floorLine[i]) {
                                    position = i + 1
                                    break
                                }
                                preLine = floorLine[i]
                            }

                        }
                    }
                    // This path adds its entry without clearing earlier ones.
                    commit[position]=eNode

                    // Returning false here and true on every other path is what ergodicTreeInWith
                    // receives to decide on further visits.
                    return@ergodicTreeInWith false
                }
            } else {
                // Column strip: 60dp wide, reaching 16dp below the last child.
                val hPadding=ScreenUtils.getDp(60)
                val vPadding=ScreenUtils.getDp(16)

                // Tested with the drag rect's left edge at its vertical middle, matching the
                // left-edge entry of column connectors.
                val x=dragBounds.left
                val y=(dragBounds.top+dragBounds.bottom)/2f

                // Starts at the node's bottom and at left + dx, the x where drawLineToView begins
                // its connectors.
                targetRect.top = eNode.bound.bottom
                targetRect.left = eNode.bound.left + dx
                targetRect.right = targetRect.left + hPadding

                val children = eNode.childNodes
                targetRect.bottom =
                    if (children.size != 0 && !eNode.isHidden) children[children.size - 1].bound.bottom + vPadding else eNode.bound.bottom + vPadding

                if (targetRect.contains(x, y)) {
                    if (eNode.isHidden) {
                        position = children.size
                    } else {
                        if (children.size > 0) {
                            val floorLine=ArrayList<Float>()
                            for (child in children) {
                                if (child===nodeModel) continue

                                // Vertical midpoints; counted the same way as the root row.
                                // Example: midlines 120 and 200 give position 1 for y 150.
                                floorLine.add((child.bound.top+child.bound.bottom)/2f)
                            }

                            var preLine = -Float.MAX_VALUE
                            for (i in floorLine.indices) {
                                if (y >= preLine && y < floorLine[i]) {
                                    position = i
                                    break
                                }
                                if (i == floorLine.size - 1 && y >= floorLine[i]) {
                                    position = i + 1
                                    break
                                }
                                preLine = floorLine[i]
                            }

                        }
                    }

                    // Clears earlier entries, so after a column hit the map holds only this node's
                    // slot, and a later hit replaces it.
                    commit.clear()
                    commit[position]=eNode

                    return@ergodicTreeInWith true
                }
            }
            return@ergodicTreeInWith true
        }

        // null means no node's area contained the drag point.
        return commit.ifEmpty { null }
    }

    /**
     * Correction run after the standard layout. A first-tier node is centered over its branch's
     * column width and the branch extents are shifted to match. A deeper node with children moves
     * the nodes from getAllLowNodesInBranch of its last child down by how far that child ends
     * below the node.
     */
    private fun correctLayout(treeView: TreeView, nodeModel: NodeModel) {
        val mTree= treeView.treeModel ?: return

        val childSize = nodeModel.childNodes.size
        val tier = mTree.calculateTier(nodeModel)
        // The root, leaves and collapsed nodes need no correction.
        if (mTree.isRootNode(nodeModel) ||  childSize<=0 || nodeModel.isHidden) return

        if (tier == 1) {
            //correct the x center line. translate x of all sub node on its branch
            if (isConstantWidth) return

            // The branch box covers the first-tier node and every column placed under it, so its
            // width is the whole branch's width.
            val branch = mTree.calculateBranch(nodeModel)
            val branchNodeBox = branchBoxes[branch]
            val branchNodeWidth = branchNodeBox.right - branchNodeBox.left
            val firstViewWidth = nodeModel.measuredWidth
            // When the column is no wider than the node itself, there is nothing to center.
            if (branchNodeWidth <= firstViewWidth) return
                //find out how far to move.
            val cha = (branchNodeWidth - firstViewWidth) / 2

            //move all node for center line is right
            val allLowNodes = mTree.getAllLowNodes(nodeModel.childNodes[0])
            // Example: branch width 300 and node width 100 give cha 100. Nodes from getAllLowNodes
            // move right 100, while getAllPreNodes and this node move left 100.
            allLowNodes.forEach {
                moveNodeLayout(it, cha)
            }

            val allPreNodes = mTree.getAllPreNodes(nodeModel.childNodes[0])
            allPreNodes.forEach {
                moveNodeLayout(it, -cha)
            }

            moveNodeLayout(nodeModel, -cha)

            //record this value for correct conspectus
            var i =branch
            // Applies the same shift to branchBoxes: this branch and every earlier one move left
            // by cha, every later one moves right, so later correctConspectus calls compare
            // against current positions.
            while ( i >= 0) {
                val box=branchBoxes[i]
                box.left -= cha
                box.right -= cha
                i--
            }

            for (i in (branch + 1) until branchBoxes.size) {
                branchBoxes[i].left += cha
                branchBoxes[i].right += cha
            }
        } else if (tier > 1) {
            //bottom branch node in the end position
            val childTier2 = nodeModel.childNodes[childSize - 1]
            // Example: node bottom 400 and last child bottom 520 give a move of 120; zero or
            // negative distances move nothing.
            val mov = childTier2.bound.bottom - nodeModel.bound.bottom
            if (mov.toInt() > 0) {
                val allLowNodes = mTree.getAllLowNodesInBranch(childTier2)
                allLowNodes.forEach {
                    moveNodeLayout(it, 0, mov.toInt())
                }
            }
        }
    }

    /**
     * Draws connectors recursively, first from a node to each child and then from that child into
     * its own subtree. branch counts the root's children so each first-tier subtree passes its own
     * index to the theme.
     */
    override fun drawLine(
        canvas: Canvas,
        treeView: TreeView,
        lineFromNode: NodeModel,
        themeManager: ThemeManager,
        branch: Int
    ) {
        // Local copy so the counter can advance while iterating the root's children.
        var branch = branch
        val treeModel= treeView.treeModel ?: return

        val children = lineFromNode.childNodes
        children.forEach {
            if (treeModel.isRootNode(lineFromNode)) {
                drawLineToView1(
                    canvas,
                    themeManager,
                    treeModel,
                    lineFromNode,
                    it,
                    branch
                )

                // Sits inside the child loop, so the root's conspectus lines are drawn once per
                // child.
                drawConspectusLine1(canvas, treeModel, lineFromNode, themeManager)
            } else {
                drawLineToView(
                    canvas,
                    themeManager,
                    treeModel,
                    lineFromNode,
                    it,
                    branch
                )

                drawConspectusLine2(canvas, treeModel, lineFromNode, themeManager)
            }

            drawLine(canvas, treeView, it, themeManager, branch)

            // Only the root has no parent, so only the root's loop advances the index, after a
            // child's whole subtree is drawn; deeper calls pass the same value down.
            if (lineFromNode.parentNode == null) branch++
        }
    }

    /**
     * Draws the preview connector from a prospective parent to the dragged rect: style 2 for the
     * root, from its center, and style 3 for other nodes, from left + dx. When the rect lies above
     * the parent, the line starts at the parent's top and ends at the rect's bottom.
     */
    override fun drawLineForDragging(
        canvas: Canvas,
        treeModel: TreeModel,
        lineFromNode: NodeModel,
        toBounds: RectF,
        themeManager: ThemeManager
    ) {
        if (treeModel.isRootNode(lineFromNode)) {
            val formX = (lineFromNode.bound.left + lineFromNode.measuredWidth / 2)
            val formY = if (lineFromNode.bound.bottom < toBounds.top) lineFromNode.bound.bottom else lineFromNode.bound.top

            val toX = (toBounds.left + toBounds.right) / 2f
            val toY = if (lineFromNode.bound.bottom < toBounds.top) toBounds.top else toBounds.bottom

            themeManager.drawLinePath(
                canvas,
                formX,
                formY,
                toX,
                toY,
                treeModel,
                null,
                2,
                -1,
                0,
                lineFromNode.childNodes.size - 1
            )
        } else {
            val formX = lineFromNode.bound.left + dx
            val formY = if (lineFromNode.bound.bottom < toBounds.top) lineFromNode.bound.bottom else lineFromNode.bound.top

            // Ends on the rect's left edge when the parent's right lies left of it, otherwise on
            // the rect's right edge.
            val toX = if (lineFromNode.bound.right < toBounds.left) toBounds.left else toBounds.right
            val toY = (toBounds.top+toBounds.bottom)/2f

            themeManager.drawLinePath(
                canvas,
                formX,
                formY,
                toX,
                toY,
                treeModel,
                null,
                3,
                -1,
                0,
                lineFromNode.childNodes.size - 1
            )
        }
    }

    /**
     * Root-to-child connector from the root's horizontal center to the child's horizontal center.
     * The vertical ends depend on whether the child starts below the root.
     */
    private fun drawLineToView1(
        canvas: Canvas,
        themeManager: ThemeManager,
        treeModel: TreeModel,
        from: NodeModel,
        to: NodeModel,
        count: Int
    ) {
        val nodeView = to.nodeView
        // Views set to GONE and nodes not yet marked isLayout by onTreeLayout get no line.
        if (nodeView != null && nodeView.visibility == View.GONE) return

        if (!to.isLayout) return

        val formY = (if (from.bound.bottom < to.bound.top) from.bound.bottom else from.bound.top)
        val formX = (from.bound.left + from.measuredWidth / 2)
        val toY = if (from.bound.bottom < to.bound.top) to.bound.top else to.bound.bottom
        val toX = to.bound.left + to.measuredWidth / 2

        themeManager.drawLinePath(
            canvas,
            formX,
            formY,
            toX,
            toY,
            treeModel,
            to,
            2,
            count,
            0,
            from.childNodes.size - 1
        )
    }

    /**
     * Column connector from the parent's left + dx to the child's vertical middle.
     */
    private fun drawLineToView(
        canvas: Canvas,
        themeManager: ThemeManager,
        treeModel: TreeModel,
        from: NodeModel,
        to: NodeModel,
        count: Int
    ) {
        val nodeView = to.nodeView
        if (nodeView != null && nodeView.visibility == View.GONE) return

        if (!to.isLayout) return

        val formY = (if (from.bound.bottom < to.bound.top) from.bound.bottom else from.bound.top)
        val formX = from.bound.left + dx
        val toY = to.bound.top+to.measuredHeight/2
        // Joins the child's near edge. Example: parent left 100 and dx 20 give x 120; a child
        // starting at 130 is met at its left, one starting at 110 at its right.
        val toX = if (from.bound.left + dx < to.bound.left) to.bound.left else to.bound.right


        themeManager.drawLinePath(
            canvas,
            formX,
            formY,
            toX,
            toY,
            treeModel,
            to,
            3,
            count,
            0,
            from.childNodes.size - 1
        )
    }

    /**
     * For each conspectus of the root that isEffective accepts, draws a horizontal bracket dy
     * above the conspectus. It spans from the leftmost visible node under the first covered child
     * to the rightmost under the last, with a tip at the conspectus's top center. The branch index
     * of the first covered child is passed to the theme.
     */
    private fun drawConspectusLine1(
        canvas: Canvas,
        treeModel: TreeModel,
        nodeModel: NodeModel,
        themeManager: ThemeManager
    ) {
        // Nothing is drawn for a hidden or unplaced root or one under a hidden parent.
        if (nodeModel.isHidden ||  nodeModel.isParentHide() || !nodeModel.isLayout) return

        // Without children the range indices cannot be read.
        if (nodeModel.childNodes.isEmpty()) return

        nodeModel.conspectuses.forEach {
            if (!it.isEffective()) return@forEach

            var left = Float.MAX_VALUE
            val child1 = nodeModel.childNodes[it.rangeFrom]
            child1.ergodicFirstNodeWithoutHide { subNode ->
                if (subNode.bound.left < left) left = subNode.bound.left
            }

            var right = -Float.MAX_VALUE
            val child2 = nodeModel.childNodes[it.rangeTo]
            child2.ergodicItsSubNodeWithoutHide { subNode ->
                if (subNode.bound.right > right) right = subNode.bound.right
            }

            val y = it.bound.top -dy
            val branch = treeModel.calculateBranch(child1)
            themeManager.drawConspectusLine(
                canvas,
                PointF(left, y),
                PointF(right, y),
                PointF((it.bound.left + it.bound.right) / 2, it.bound.top),
                2,
                branch
            )
        }
    }

    /**
     * Vertical counterpart for non-root nodes: a line dx left of the conspectus, from the top of
     * the first covered subtree to the bottom of the last, with a tip at the conspectus's left
     * middle.
     */
    private fun drawConspectusLine2(
        canvas: Canvas,
        treeModel: TreeModel,
        nodeModel: NodeModel,
        themeManager: ThemeManager
    ) {
        if (nodeModel.isHidden ||  nodeModel.isParentHide() || !nodeModel.isLayout) return

        val children = nodeModel.childNodes
        if (children.isEmpty()) return

        nodeModel.conspectuses.forEach {
            if (!it.isEffective()) return@forEach

            var top = Float.MAX_VALUE
            val child1 = nodeModel.childNodes[it.rangeFrom]
            child1.ergodicFirstNodeWithoutHide { node ->
                if (node.bound.top < top) top = node.bound.top
            }

            var bottom = -Float.MAX_VALUE
            val child2 = nodeModel.childNodes[it.rangeTo]
            child2.ergodicLastNodeWithoutHide { node ->
                if (node.bound.bottom > bottom) bottom = node.bound.bottom
            }

            val x =it.bound.left -dx
            val branch = treeModel.calculateBranch(child1)
            themeManager.drawConspectusLine(
                canvas,
                PointF(x, top),
                PointF(x, bottom),
                PointF(it.bound.left, (it.bound.top + it.bound.bottom) / 2),
                0,
                branch
            )
        }
    }

    /**
     * Places the root's children in one row a dy below the root, centered on the root's center
     * line. Pairs (j, size - 1 - j) are placed outward from the innermost pair, with left-hand
     * children growing leftward and right-hand ones rightward. All children share the same top,
     * since that value is set once and never advanced.
     */
    private fun standardLayout1(
        treeView: TreeView,
        nodeModel: NodeModel
    ) {
        val children = nodeModel.childNodes

        val size = children.size
        if (size == 0 || nodeModel.isHidden) return

        //center tier
        val i = size / 2
        // Parity of the child count picks the even or odd arrangement.
        val yu = size % 2

        // The root's horizontal middle, which every arrangement below is built around.
        val currentCenterLine = (nodeModel.bound.left + nodeModel.measuredWidth / 2).toInt()

        // Single child centered. Example: a root at left 0 with width 200 gives center 100; a
        // child of width 80 spans 60..140.
        if (size == 1) {
            val childView = children[0]
            val mT = (nodeModel.bound.bottom + dy).toInt()
            val mL = currentCenterLine - childView.measuredWidth / 2
            val mR = mL + childView.measuredWidth
            val mB = mT + childView.measuredHeight
            layout(childView, mL, mT, mR, mB)
        } else if (size > 1) {
            var topChildRight = 0
            var topChildLeft = 0
            var bottomChildLeft = 0
            var topChildTop = 0
            var bottomChildTop = 0
            var topChildBottom = nodeModel.bound.bottom.toInt()
            var bottomChildBottom = nodeModel.bound.bottom.toInt()
            var bottomChildRight = 0

            // Example with four children of width 60, center 100, dx 20: children[1] spans 30..90
            // and children[2] spans 110..170; then children[0] ends at 10 and starts at -50.
            if (yu == 0) {//even count: pairs spread out to the left and right of the center line
                for (j in i - 1 downTo 0) {
                    val childViewLeft = children[j]
                    val childViewRight = children[size - j - 1]

                    // The innermost pair is placed against the center line, half a gap from it on
                    // each side; every later pair starts from the previous pair's outer edge.
                    if (j == i - 1) {
                        topChildTop = topChildBottom + dy
                        topChildBottom = topChildTop + childViewLeft.measuredHeight
                        // Constant width: the inner left child starts lineMaxWidth beyond the half
                        // gap, so every slot is as wide as the widest line regardless of the
                        // measured width.
                        if (isConstantWidth) {
                            topChildLeft =
                                currentCenterLine - dx / 2 - treeView.lineMaxWidth
                            topChildRight = topChildLeft + childViewLeft.measuredWidth
                        } else {
                            topChildRight = currentCenterLine - dx / 2
                            topChildLeft = topChildRight - childViewLeft.measuredWidth
                        }
                        bottomChildTop = bottomChildBottom + dy
                        bottomChildLeft = currentCenterLine + dx / 2
                        bottomChildBottom = bottomChildTop + childViewRight.measuredHeight
                        bottomChildRight = bottomChildLeft + childViewRight.measuredWidth
                    } else {
                        if (isConstantWidth) {
                            topChildLeft = topChildLeft - dx - treeView.lineMaxWidth
                            topChildRight = topChildLeft + childViewLeft.measuredWidth
                            bottomChildLeft = bottomChildLeft + dy + treeView.lineMaxWidth
                        } else {
                            topChildRight = topChildLeft - dx
                            topChildLeft = topChildRight - childViewLeft.measuredWidth
                            bottomChildLeft = bottomChildRight + dy
                        }
                        topChildBottom = topChildTop + childViewLeft.measuredHeight
                        bottomChildRight = bottomChildLeft + childViewRight.measuredWidth
                        bottomChildBottom = bottomChildTop + childViewRight.measuredHeight
                    }

                    layout(childViewLeft, topChildLeft, topChildTop, topChildRight, topChildBottom)
                    layout(
                        childViewRight,
                        bottomChildLeft,
                        bottomChildTop,
                        bottomChildRight,
                        bottomChildBottom
                    )
                }
            } else {//odd count: the middle child is centered below the node, the others spread out beside it
                // Example: center 100 and a middle child of width 80 give 60..140, one dy below
                // the root.
                val middleChildView = children[i]
                topChildLeft = if (isConstantWidth) currentCenterLine - treeView.lineMaxWidth / 2 - dx / 2 else currentCenterLine - middleChildView.measuredWidth / 2
                topChildRight = topChildLeft + middleChildView.measuredWidth
                topChildTop = (nodeModel.bound.bottom + dy).toInt()
                topChildBottom = topChildTop + middleChildView.measuredHeight

                layout(middleChildView, topChildLeft, topChildTop, topChildRight, topChildBottom)

                //set all other child view
                bottomChildLeft = topChildLeft
                // The right-hand cursor starts at the middle child, so the first right neighbor is
                // placed after it, just as the left cursor continues from its left edge.
                bottomChildTop = topChildTop
                bottomChildRight = topChildRight
                for (j in i - 1 downTo 0) {
                    val childViewLeft = children[j]
                    val childViewRight = children[size - j - 1]

                    if (isConstantWidth) { //for fix link line max same width.
                        topChildLeft = topChildLeft - treeView.lineMaxWidth - dx
                        topChildRight = topChildLeft + childViewLeft.measuredWidth

                        bottomChildLeft =
                            bottomChildLeft + treeView.lineMaxWidth + dy
                    } else {
                        topChildRight = topChildLeft - dy
                        topChildLeft = topChildRight - childViewLeft.measuredWidth

                        bottomChildLeft = bottomChildRight + dy
                    }

                    topChildBottom = topChildTop + childViewLeft.measuredHeight
                    bottomChildRight = bottomChildLeft + childViewRight.measuredWidth
                    bottomChildBottom = bottomChildTop + childViewRight.measuredHeight
                    layout(childViewLeft, topChildLeft, topChildTop, topChildRight, topChildBottom)
                    layout(
                        childViewRight,
                        bottomChildLeft,
                        bottomChildTop,
                        bottomChildRight,
                        bottomChildBottom
                    )
                }
            }
        }
    }

    /**
     * Stacks a non-root node's children in a column starting 1.5 * dx right of the node's left,
     * each one dy below the previous one's bottom, and widens the branch box to cover them.
     */
    private fun standardLayout2(treeModel: TreeModel, treeNode: NodeModel) {
        val children = treeNode.childNodes
        val size = children.size

        val branch = treeModel.calculateBranch(treeNode)
        // The first node seen for a branch creates its box from its own bound. The add only lands
        // at index branch when branches 0 to branch - 1 already have entries.
        if (branchBoxes.size < branch + 1) {
            val branchNodeBox = ViewBox()
            branchNodeBox.left = treeNode.bound.left.toInt()
            branchNodeBox.right = treeNode.bound.right.toInt()
            branchBoxes.add(branchNodeBox)
        }

        // The box is registered even for leaves and collapsed nodes, so every branch reached gets
        // an entry.
        if (size <= 0 || treeNode.isHidden) return

        // Example: node left 100, bottom 50, dx 20, dy 10, child heights 40: children start at x
        // 130 with tops 60 and 110.
        val left = (treeNode.bound.left+ dx * 1.5f).toInt()
        var top = (treeNode.bound.bottom).toInt()

        for (i in 0 until size) {
            val childView = children[i]
            top += dy
            val ll = left
            val rr = left + childView.measuredWidth
            val bb = top + childView.measuredHeight

            layout(childView, ll, top, rr, bb)

            top = bb

            val branchNodeBox = branchBoxes[branch]
            if (ll < branchNodeBox.left) branchNodeBox.left = ll
            if (rr > branchNodeBox.right) branchNodeBox.right = rr
        }
    }

    /**
     * Places each conspectus of a node and its range box. On the root the range box is horizontal
     * and the conspectus is centered under the covered children, below the lowest covered node or
     * nested conspectus. Elsewhere it is vertical and the conspectus sits right of the rightmost
     * covered node or nested conspectus, centered on the covered span's vertical middle.
     */
    private fun layoutConspectus(treeModel: TreeModel, nodeModel: NodeModel) {
        if (treeModel.isRootNode(nodeModel)) {
            if (nodeModel.conspectuses.isEmpty()) return

            nodeModel.conspectuses.forEach {
                Log.d(BottomCombineTreeLayoutManager.TAG, ("layoutConspectus: "+nodeModel.value))
                it.rangeBox.orientation = ConspectusRangeBox.HORIZONTAL

                val size = nodeModel.childNodes.size

                // A range outside the children, or reversed, gets fec called on the conspectus
                // before the indices are used.
                if (it.rangeFrom < 0 || size <= it.rangeFrom || it.rangeFrom > it.rangeTo || size <= it.rangeTo) {
                    it.fec()
                }

                var top: Float
                var bottom: Float
                var left: Float
                var right: Float
                var sLeft = Float.MAX_VALUE
                var sRight = -Float.MAX_VALUE
                var sTop: Float
                var sBottom = -Float.MAX_VALUE

                // Nothing is placed when the node has no children.
                if (size > 0) {
                    val child1 = nodeModel.childNodes[it.rangeFrom]
                    sTop = child1.bound.top
                    child1.ergodicFirstNodeWithoutHide { node ->
                        if (node.bound.left < sLeft) {
                            sLeft = node.bound.left
                        }
                    }
                    val child2 = nodeModel.childNodes[it.rangeTo]
                    child2.ergodicItsSubNodeWithoutHide { node ->
                        if (node.bound.right > sRight) {
                            sRight = node.bound.right
                        }
                    }
                    // Example: sLeft 0, sRight 400 and width 100 give left 150, right 250.
                    left = (sLeft + sRight - it.measuredWidth) / 2
                    right = left + it.measuredWidth

                    for (j in it.rangeFrom..it.rangeTo) {
                        val child = nodeModel.childNodes[j]
                        child.ergodicItsSubNodeAndConspectusWithoutHide { node ->
                            if (node.bound.bottom > sBottom) {
                                sBottom = node.bound.bottom
                            }
                        }
                    }

                    // Example: lowest covered bottom 500 and dy 40 give top 540, laid out at 550
                    // after the quarter-gap offset; the range box extends a quarter gap around the
                    // covered area.
                    top = sBottom + dy
                    bottom = top + it.measuredHeight

                    layout(
                        it,
                        left,
                        top + dy / 4,
                        right,
                        bottom + dy / 4
                    )

                    it.rangeBox.layout(
                        sLeft - dx / 4,
                        sTop - dy / 4,
                        sRight + dx / 4,
                        sBottom + dy / 4
                    )
                }
            }
        } else {
            if (nodeModel.conspectuses.isEmpty()) return

            nodeModel.conspectuses.forEach {
                it.rangeBox.orientation = ConspectusRangeBox.VERTICAL

                val size = nodeModel.childNodes.size

                if (it.rangeFrom < 0 || size <= it.rangeFrom || it.rangeFrom > it.rangeTo || size <= it.rangeTo) {
                    it.fec()
                }

                var top: Float
                var bottom: Float
                var left: Float
                var right: Float
                var sLeft: Float
                var sBottom: Float
                var sTop = Float.MAX_VALUE

                if (size > 0) {
                    val child1 = nodeModel.childNodes[it.rangeFrom]
                    sLeft = child1.bound.left
                    child1.ergodicFirstNodeWithoutHide { node ->
                        if (node.bound.top < sTop) {
                            sTop = node.bound.top
                        }
                    }

                    val child2 = nodeModel.childNodes[it.rangeTo]
                    sBottom = -Float.MAX_VALUE
                    child2.ergodicLastNodeWithoutHide { node ->
                        if (node.bound.bottom > sBottom) {
                            sBottom = node.bound.bottom
                        }
                    }

                    // Example: sTop 100, sBottom 300 and height 40 give top 180.
                    top = (sTop + sBottom - it.measuredHeight) / 2
                    bottom = top + it.measuredHeight

                    // conspectusRight covers covered subtrees and the conspectuses they own, so a
                    // new summary clears any nested one.
                    var conspectusRight = -Float.MAX_VALUE
                    var maxRight: Float
                    maxRight = conspectusRight

                    for (j in 0 until nodeModel.childNodes.size) {
                        val child = nodeModel.childNodes[j]

                        if (it.rangeFrom > j || it.rangeTo < j) {
                            child.ergodicItsSubNodeWithoutHide { node->
                                if (node.bound.right > maxRight) {
                                    maxRight = node.bound.right
                                }
                            }

                        } else {
                            child.ergodicItsSubNodeWithoutHide {node->
                                if (node.bound.right > conspectusRight) {
                                    conspectusRight = node.bound.right
                                }
                                node.conspectuses.forEach({ sub ->
                                    if (sub.bound.right > conspectusRight) {
                                        conspectusRight = sub.bound.right
                                    }
                                })
                                if (node.bound.right > maxRight) {
                                    maxRight = node.bound.right
                                }
                            }

                            child.conspectuses.forEach({ node ->
                                if (node.bound.right > conspectusRight) {
                                    conspectusRight = node.bound.right
                                }
                            })
                        }
                    }

                    // One dx beyond the rightmost covered item, then offset a further dx/4 when
                    // laid out.
                    left = conspectusRight + dx
                    right = left + it.measuredWidth

                    layout(
                        it,
                        left + dx / 4,
                        top,
                        right + dx / 4,
                        bottom
                    )

                    it.rangeBox.layout(
                        sLeft - dx / 4,
                        sTop - dy / 4,
                        conspectusRight + dx / 4,
                        sBottom + dy / 4
                    )
                }
            }
        }
    }

    /**
     * Pushes apart nested conspectuses of one node: a larger one that contains a smaller one is
     * moved to start 1.25 gaps beyond it, downward on the root and rightward elsewhere. On
     * non-root nodes, a summary reaching past the branch box shifts the branch left by half the
     * overflow and later branches right, as correctLayout does.
     */
    private fun correctConspectus(treeModel: TreeModel, nodeModel: NodeModel) {
        val conspectuses= ArrayList<ConspectusModel>()
        conspectuses.addAll(nodeModel.conspectuses)
        // Smallest ranges first, so each containing summary is adjusted after the ones it
        // contains. Example on the root: inner bottom 500 and dy 40 need the outer top at 550 or
        // more; an outer top of 540 moves down 10.
        conspectuses.sortBy({ it.rangeSize })

        if (treeModel.isRootNode(nodeModel)) {
            for (i in conspectuses.indices) {
                val it=conspectuses[i]

                if (i == conspectuses.size - 1) break

                for (j in i + 1 until conspectuses.size) {
                    val another= conspectuses[j]

                    if (another.contain(it)) {
                        val newTop = it.bound.bottom + dy * 1.25f
                        if (another.bound.top < newTop) {
                            val mov=newTop -another.bound.top
                            another.translate(0f,mov)
                        }
                    }
                }
            }
        } else {
            var maxRight = -Float.MAX_VALUE

            for (i in conspectuses.indices) {
                val it=conspectuses[i]

                // Read when this summary is reached as it, after any moves from smaller summaries
                // it contains.
                if (it.bound.right > maxRight) maxRight = it.bound.right
                if (i == conspectuses.size - 1) continue
                for (j in i + 1 until conspectuses.size) {
                    val another=conspectuses[j]
                    if (another.contain(it)) {
                        val newLeft = it.bound.right + dx * 1.25f
                        if (another.bound.left < newLeft) {
                            val mov= newLeft -another.bound.left
                            another.translate(mov)
                        }
                    }
                }
            }

            // Free layout leaves branchBoxes empty, so no branch shift is possible.
            if (branchBoxes.isEmpty()) return

            val branch = treeModel.calculateBranch(nodeModel)
            val branchNodeBox = branchBoxes[branch]
            val parent = treeModel.getBranchParent(nodeModel) ?: return

            if (maxRight > branchNodeBox.right) {
                // Example: branch right 500 and maxRight 560 give mov 30. The right is set to 560,
                // then the loop below shifts it left to 530.
                val mov = ((maxRight - branchNodeBox.right) / 2).toInt().toFloat()
                val allLowNodes = treeModel.getAllLowNodes(parent.childNodes[0])
                allLowNodes.forEach {
                    moveNodeLayout(it, mov.toInt())
                }

                val allPreNodes = treeModel.getAllPreNodes(parent.childNodes[0])
                allPreNodes.forEach {
                    moveNodeLayout(it, -mov.toInt())
                }

                moveNodeLayout(parent, -mov.toInt())

                branchNodeBox.right = maxRight.toInt()

                // This branch and every earlier one move left by mov, every later one moves right,
                // keeping the boxes in step with the moved nodes.
                var s=0
                while (s<=branch) {
                    branchBoxes[s].left -= mov.toInt()
                    branchBoxes[s].right -= mov.toInt()
                    s++
                }

                for (q in branch + 1 until branchBoxes.size) {
                    branchBoxes[q].left += mov.toInt()
                    branchBoxes[q].right += mov.toInt()
                }
            }
        }
    }

    /**
     * Root at the origin with its measured size; onTreeLayout's final move shifts it along with
     * the rest.
     */
    private fun rootTreeViewLayout(rootNode: NodeModel) {
        layout(rootNode, 0f, 0f, rootNode.measuredWidth.toFloat(), rootNode.measuredHeight.toFloat())
    }

    companion object {
        /**
         * Log tag for the layoutConspectus debug output.
         */
        private const val TAG="BottomCombineTreeLayout"
    }
}
