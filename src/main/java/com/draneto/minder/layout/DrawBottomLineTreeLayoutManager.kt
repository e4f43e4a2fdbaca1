package com.draneto.minder.layout

import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import android.view.View

import com.draneto.minder.R
import com.draneto.minder.core.ContentView
import com.draneto.minder.core.layout
import com.draneto.minder.core.layoutFree
import com.draneto.minder.model.NodeModel
import com.draneto.minder.model.TreeModel
import com.draneto.minder.theme.ThemeManager
import com.draneto.minder.view.TreeView
import com.draneto.minder.view.ViewBox

/**
 * The class for the layout of tree
 */
class DrawBottomLineTreeLayoutManager(dx: Int, dy: Int) :
    TreeLayoutManager(dx, dy) {

    /**
     * This box is reused on every layout and returned by onTreeLayoutCallBack.
     */
    private val mViewBox = ViewBox()

    /**
     * Tree layout
     * @param treeView The tree view
     * @param themeManager Theme manager
     */
    override fun onTreeLayout(treeView: TreeView, themeManager: ThemeManager) {
        val mTree = treeView.treeModel ?: return

        if (mTree.isFreeLayout) {
            mTree.ergodicTreeWithoutHide { nodeModel ->
                nodeModel.layoutFree()
            }
        } else {
            rootTreeViewLayout(mTree.rootNode)
            // Child positions come from the parent's bound, so each parent must already be placed
            // when its children are laid out.
            mTree.ergodicTreeWithoutHide { inner ->
                standardLayout(mTree, inner)
            }

            // Push lower nodes down where a subtree reaches below its parent
            mTree.ergodicTreeWithoutHide { inner ->
                correctLayout(mTree, inner)
            }
        }

        // Calculate the bound of the view box
        mViewBox.clear()
        // Seed the box with the root bound, then grow it over every visible node.
        mViewBox.left = mTree.rootNode.bound.left.toInt()
        mViewBox.right = mTree.rootNode.bound.right.toInt()
        mViewBox.top = mTree.rootNode.bound.top.toInt()
        mViewBox.bottom = mTree.rootNode.bound.bottom.toInt()

        // Loop through the tree
        mTree.ergodicTreeWithoutHide { inner ->
            val cLeft: Int = inner.bound.left.toInt()
            val cTop: Int = inner.bound.top.toInt()
            val cRight: Int = inner.bound.right.toInt()
            val cBottom: Int = inner.bound.bottom.toInt()

            // Compare the result of each node
            if (cLeft < mViewBox.left) {
                mViewBox.left = cLeft
            }
            if (cTop < mViewBox.top) {
                mViewBox.top = cTop
            }
            if (cBottom > mViewBox.bottom) {
                mViewBox.bottom = cBottom
            }
            if (cRight > mViewBox.right) {
                mViewBox.right = cRight
            }

            // Set the layout state
            inner.isLayout = true
        }

        // Add a margin for bottom
        mViewBox.bottom += treeView.context.resources.getDimensionPixelSize(R.dimen.mindmap_show_view_size)
        // Shift by the topmost bound so it lands at y = 0. For example, top -40 moves nodes down
        // by 40.
        moveNodeLayout(mTree.rootNode, dy = -mViewBox.top)
    }

    /**
     * Free layout, not used by this layout
     * @param treeModel The tree model
     * @param nodeModel The node model
     * @param themeManager Theme manager
     */
    override fun onFreeLayout(treeModel: TreeModel, nodeModel: NodeModel, themeManager: ThemeManager) {
    }

    /**
     * Shift the nodes below the last child down by the amount it reaches below its parent
     * @param mTree The tree model
     * @param nodeModel The node model
     */
    private fun correctLayout(mTree: TreeModel, nodeModel: NodeModel) {
        nodeModel.childNodes.apply {
            val size = size
            // The root, leaf nodes and hidden nodes cause no shift.
            if (mTree.rootNode == nodeModel || size <= 0 || nodeModel.isHidden) return@apply
            val bottomChild = get(size - 1)
            // This is how far the last child reaches below its parent. In the example above, 190 -
            // 100 = 90, so nodes from getAllLowNodes(bottomChild) move down 90. The value is
            // truncated to Int.
            val differenceHeight = (bottomChild.bound.bottom - nodeModel.bound.bottom).toInt()
            if (differenceHeight <= 0) return@apply
            mTree.getAllLowNodes(bottomChild).forEach { node ->
                moveNodeLayout(nodeModel = node, dy = differenceHeight)
            }
        }
    }

    /**
     * Draw line
     * @param canvas The canvas
     * @param treeView The tree view
     * @param lineFromNode The line from node
     * @param themeManager Theme manager
     * @param branch The branch index
     */
    override fun drawLine(
        canvas: Canvas,
        treeView: TreeView,
        lineFromNode: NodeModel,
        themeManager: ThemeManager,
        branch: Int,
    ) {
        var count = branch
        val mTree = treeView.treeModel
        if (mTree != null) {
            lineFromNode.childNodes.forEach { node ->
                drawLineToView(
                    canvas = canvas,
                    themeManager = themeManager,
                    mTree = mTree,
                    from = lineFromNode,
                    to = node,
                    count = count,
                )
                drawLine(canvas, treeView, node, themeManager, count)
                // count only advances for children of a node without a parent, so every line in a
                // branch shares its top-level ancestor's index.
                if (lineFromNode.parentNode == null) count++
            }
        }
    }

    /**
     * Get the layout of show view
     * @param treeModel The tree model
     * @param contentView The node view
     * @param showViewSize The size of show view
     * @param themeManager Theme manager
     * @return The layout of show view
     */
    override fun getShowViewLayout(
        treeModel: TreeModel,
        contentView: ContentView,
        showViewSize: Float,
        themeManager: ThemeManager,
    ): IntArray {
        // Calculate the layout
        val left = (contentView.left + this.dx - showViewSize / 2).toInt()
        // The show view is centred on contentView.left + dx, directly below the content view. For
        // example, left 100, dx 20 and size 16 give 102 to 118.
        val right = (left + showViewSize).toInt()
        val top = contentView.bottom
        val bottom = (top + showViewSize).toInt()
        return intArrayOf(left, top, right, bottom)
    }

    override fun calculateFlexOffsetX(treeView: TreeView, widthSubtraction: Int, gravity: Int): Float {
        // This layout applies no horizontal flex offset.
        return 0f
    }

    override fun calculateFlexOffsetY(treeView: TreeView, heightSubtraction: Int, gravity: Int): Float {
        // The offset is half the height difference, scaled by scaleX. For example, 200 and 0.5
        // give -50.
        return -(heightSubtraction / 2f * treeView.scaleX)
    }

    /**
     * Draw line for dragging
     * @param canvas The canvas
     * @param treeModel The tree model
     * @param lineFromNode The line from node
     * @param toBounds The bounds of the node
     * @param themeManager Theme manager
     */
    override fun drawLineForDragging(
        canvas: Canvas,
        treeModel: TreeModel,
        lineFromNode: NodeModel,
        toBounds: RectF,
        themeManager: ThemeManager,
    ) {
        // No line is drawn for dragging in this layout
    }

    /**
     * Draw line to view
     * @param canvas The canvas
     * @param themeManager Theme manager
     * @param mTree The tree model
     * @param from The line from node
     * @param to The line to node
     * @param count The node index offset
     */
    private fun drawLineToView(
        canvas: Canvas,
        themeManager: ThemeManager,
        mTree: TreeModel, from: NodeModel, to: NodeModel, count: Int,
    ) {
        // Skip children whose view is GONE or that have not been laid out yet.
        if (to.nodeView != null && to.nodeView!!.visibility == View.GONE ||
            !to.isLayout) {
            return
        }
        // The root has zero height and no lines are drawn from it.
        if (mTree.isRootNode(from)) return
        // The line runs from dx inside the parent's bottom-left corner to the vertical middle of
        // the child's left edge. With dx = 20 it starts at parent left + 20, while children sit at
        // parent left + 30.
        val formY = from.bound.bottom
        val formX = from.bound.left + dx
        val toY = to.bound.top + (to.measuredHeight) / 2
        val toX = to.bound.left
        themeManager.drawLinePath(
            canvas = canvas, fromX = formX, fromY = formY, toX = toX, toY = toY, treeModel = mTree,
            toNode = to, orientation = 3, branch = count, groupForm = 0,
            groupTo = from.childNodes.size - 1
        )
    }

    /**
     * Configure the node
     * @param context The context
     * @param treeView The tree view
     * @param contentView The node view
     */
    override fun configNode(context: Context, treeView: TreeView, contentView: ContentView) {
    }

    /**
     * Tree layout callback
     * @param context The context
     */
    override fun onTreeLayoutCallBack(context: Context): ViewBox {
        return mViewBox
    }

    /**
     * Check the drag location, not supported by this layout
     * @param treeView The tree view
     * @param nodeModel The dragging node
     * @param dragBounds The bounds of the dragging node
     * @param theme Theme manager
     * @return Always null
     */
    override fun checkDragLocation(
        treeView: TreeView,
        nodeModel: NodeModel?,
        dragBounds: RectF,
        theme: ThemeManager,
    ): Map<Int, NodeModel>? {
        // Dragging onto a new parent is not supported here.
        return null
    }

    /**
     * Standard layout
     * @param treeNode The tree node
     */
    private fun standardLayout(mTree: TreeModel, treeNode: NodeModel?) {
        if (treeNode == null) return
        treeNode.childNodes.apply {
            val size = size
            if (size <= 0 || treeNode.isHidden) return@apply
            val left = (treeNode.bound.left + dx * 1.5f).toInt()
            val r = treeNode.bound.bottom
            var top = r.toInt()
            var right: Int
            var bottom: Int
            forEachIndexed { _, node ->
                top = if (mTree.rootNode == node) top else top + dy
                right = left + node.measuredWidth
                bottom = top + node.measuredHeight
                node.layout(left = left, top = top, right = right, bottom = bottom)
                // The next sibling starts at this node's own bottom, ignoring its subtree, so
                // correctLayout has to push later nodes down afterwards.
                top = bottom
            }
        }
    }

    /**
     * Root tree view layout
     * @param rootModel The root model
     */
    private fun rootTreeViewLayout(rootModel: NodeModel) {
        // The root sits 1.5 * dx left of x = 0 and has zero height, so its children start at x = 0
        // and y = 0. For example, dx = 20 puts the root at left -30.
        val l: Float = -dx * 1.5f
        val t: Float = 0f
        val r: Float = l + rootModel.measuredWidth
        val b: Float = t + 0f
        rootModel.layout(l, t, r, b)
    }
}
