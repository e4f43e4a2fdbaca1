/*
 * Lays out a mind-map tree that grows leftward from its root, draws its connecting lines and
 * resolves where a dragged node would be dropped. In onTreeLayout, the layout is either free (each
 * visible node handled by layoutFree) or runs four passes. The root goes at the origin, children
 * are stacked left of each parent per the theme mode, and correctLayout pushes neighbours apart
 * where a child span outgrows its parent. Summary (conspectus) boxes are then laid out, and the
 * whole tree is measured into mViewBox and shifted so that box starts at zero. The drawing and
 * drag methods read the node bounds left by that pass.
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
import com.draneto.minder.core.fec
import com.draneto.minder.core.ergodicFirstNodeWithoutHide
import com.draneto.minder.core.ergodicItsSubNodeWithoutHide
import com.draneto.minder.core.ergodicLastNodeWithoutHide
import com.draneto.minder.core.isParentHide
import com.draneto.minder.core.layout
import com.draneto.minder.core.layoutFree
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

import java.util.LinkedHashMap

/**
 * dx is used as the horizontal gap between a parent's left edge and its children's right edges,
 * and dy as the vertical gap between siblings.
 */
class LeftTreeLayoutManager(dx: Int, dy: Int) : TreeLayoutManager(dx, dy) {

    /**
     * Bounding box of all laid-out content from the most recent onTreeLayout call, returned by
     * onTreeLayoutCallBack.
     */
    private val mViewBox: ViewBox = ViewBox()

    override fun onTreeLayout(treeView: TreeView, themeManager: ThemeManager) {
        // With no tree model nothing is laid out and mViewBox keeps its previous value.
        treeView.treeModel?.let { mTreeModel ->
            val conspectusParent = ArrayList<NodeModel>()
            // 如果节点模式是自由布局那么就显示成自由布局，否则都按照正常布局进行显示
            if (mTreeModel.isFreeLayout) {
                // 执行一次遍历，局部自由布局运行法
                mTreeModel.ergodicTreeWithoutHide {
                    it.layoutFree()
                    if (!it.isHidden&&it.conspectuses.isNotEmpty()){
                        // Only visible nodes that own summaries are collected; they are laid out
                        // after every node has its final position.
                        conspectusParent.add(it)
                    }
                }
            } else {
                // The root must have a bound first, because both standard layouts place children
                // relative to the parent's bound.
                rootTreeViewLayout(mTreeModel.rootNode)

                // Each call reads its parent's bound, so this depends on every parent being placed
                // before its children in the traversal.
                mTreeModel.ergodicTreeWithoutHide {
                    // Modes other than 0 and 1 place no children here.
                    if (themeManager.getMode() == 0) standardLayout(it)
                    else if (themeManager.getMode() == 1) standardLayout2(mTreeModel, it)
                }
                // A separate pass, so correctLayout compares each parent against children whose
                // positions are all final.
                mTreeModel.ergodicTreeWithoutHide {
                    correctLayout(mTreeModel, it)
                    if (!it.isHidden&&it.conspectuses.isNotEmpty()){
                        conspectusParent.add(it)
                    }
                }
            }
            // Runs in reverse of collection order. When parents are collected before descendants,
            // deeper summaries are placed first, and layoutConspectus reads their left edges when
            // finding how far left a parent's summary must sit.
            if (conspectusParent.isNotEmpty()) {
                // 从底到顶排列
                for (i in conspectusParent.size-1 downTo 0){
                    val nodeModel = conspectusParent[i]
                    layoutConspectus(nodeModel)
                    correctConspectus(nodeModel)
                }
            }
            // The box is seeded with the root's bound, then widened by every visible node and
            // summary.
            mViewBox.clear()

            mViewBox.left = mTreeModel.rootNode.bound.left.toInt()
            mViewBox.right = mTreeModel.rootNode.bound.right.toInt()
            mViewBox.top = mTreeModel.rootNode.bound.top.toInt()
            mViewBox.bottom = mTreeModel.rootNode.bound.bottom.toInt()
            // 遍历一遍所有的节点，来获取所有节点的 总大小尺寸
            mTreeModel.ergodicTreeWithConspectusWithoutHide { contentView ->
                val left = contentView.bound.left.toInt()
                val top = contentView.bound.top.toInt()
                val bottom = contentView.bound.bottom.toInt()
                val right = contentView.bound.right.toInt()

                if (left < mViewBox.left) mViewBox.left = left
                if (top < mViewBox.top) mViewBox.top = top
                if (bottom > mViewBox.bottom) mViewBox.bottom = bottom
                if (right > mViewBox.right) mViewBox.right = right
                // Drawing methods skip nodes whose isLayout is false, so only nodes reached here
                // get lines.
                contentView.isLayout = true
            }

            // Each side is padded by the same dimension. The tree is then shifted by minus the
            // padded left and top so the box's corner lands at (0,0). Example: a box left of -500
            // moves every node 500 to the right.
            mViewBox.apply {
                top -= treeView.context.resources.getDimensionPixelSize(R.dimen.mindmap_show_view_size)
                left -= treeView.context.resources.getDimensionPixelSize(R.dimen.mindmap_show_view_size)
                right += treeView.context.resources.getDimensionPixelSize(R.dimen.mindmap_show_view_size)
                bottom += treeView.context.resources.getDimensionPixelSize(R.dimen.mindmap_show_view_size)
            }

            // 移动节点进行调整
            moveNodeLayout(mTreeModel.rootNode, -mViewBox.left, -mViewBox.top)
        }
    }

    /**
     * 实现自由布局
     */
    override fun onFreeLayout(treeModel: TreeModel, nodeModel: NodeModel, themeManager: ThemeManager){
        // The root is never moved by free layout.
        if (treeModel.isRootNode(nodeModel)){
            return
        }
        // The start value makes a node with no lower siblings end up with its bottom on the
        // parent's top. Example: parent top 100, dy 20, height 40 gives mostBottom 40 and top 60.
        nodeModel.let { current ->
            current.parentNode?.let {  parent ->
                // 确保当前节点的顶部，无压线
                var mostBottom = parent.bound.top - dy - current.measuredHeight
                // Takes the lowest bottom among the parent's children, so the node lands dy below
                // them.
                parent.childNodes.forEach {
                    if (it.bound.bottom > mostBottom) mostBottom = it.bound.bottom
                }
                // Right edge sits dx left of the parent's left edge.
                val left = parent.bound.left-dx - current.measuredWidth
                val top = mostBottom + dy
                layout(current,left,top)
            }
        }
    }
    /**
     * The context is not used; the box is whatever the last onTreeLayout produced.
     */
    override fun onTreeLayoutCallBack(context: Context): ViewBox = mViewBox


    /**
     * Returns [left, top, right, bottom] for a square of showViewSize placed directly left of the
     * node. Example in mode 0: node top 100, bottom 140, size 20 gives top 110, bottom 130.
     */
    override fun getShowViewLayout(treeModel: TreeModel, contentView: ContentView, showViewSize: Float, themeManager: ThemeManager): IntArray {

        val right: Int = contentView.left
        val left: Int = (contentView.left - showViewSize).toInt()
        val top: Int
        val bottom: Int

        if (themeManager.getMode() == 0) {
            top = ((contentView.bottom + contentView.top) / 2 - showViewSize / 2).toInt()
            bottom = ((contentView.bottom + contentView.top) / 2 + showViewSize / 2).toInt()
        } else {
            // Outside mode 0, non-root nodes get the square centred on their bottom edge, matching
            // lines drawn from node bottoms; the root stays vertically centred.
            if (!treeModel.isRootNode(contentView.treeNode)) {
                top = ((contentView.bottom - showViewSize / 2).toInt())
                bottom = ((contentView.bottom + showViewSize / 2).toInt())
            } else {
                top = ((contentView.bottom + contentView.top) / 2 - showViewSize / 2).toInt()
                bottom = ((contentView.bottom + contentView.top) / 2 + showViewSize / 2).toInt()
            }
        }

        return intArrayOf(left, top, right, bottom)
    }

    /**
     * Half the width difference, scaled by the view's horizontal scale; gravity is ignored.
     */
    override fun calculateFlexOffsetX(treeView: TreeView, widthSubtraction: Int, gravity: Int): Float =
            widthSubtraction / 2.toFloat() * treeView.scaleX

    /**
     * No vertical flex offset is applied for this layout.
     */
    override fun calculateFlexOffsetY(treeView: TreeView, heightSubtraction: Int, gravity: Int): Float =
            0.toFloat()

    override fun configNode(context: Context, treeView: TreeView, contentView: ContentView) {
        // A summary view is made visible again unless isParentHide reports a hidden ancestor.
        if (contentView is ConspectusView) {
            if (contentView.visibility != View.VISIBLE && !contentView.treeNode.isParentHide()) contentView.visibility = View.VISIBLE
        }
        contentView.gravity = Gravity.START
    }

    // 查找拖拽位置对应的父节点及插入位置
    override fun checkDragLocation(treeView: TreeView, nodeModel: NodeModel?, dragBounds: RectF, theme: ThemeManager): Map<Int, NodeModel>? {
        // Returns a single-entry map of insertion index to new parent, or null when there is no
        // tree or no drop zone is hit.
        val mTree = treeView.treeModel ?: return null

        // Each candidate parent's drop zone is 72dp wide, to the left of the node, with 16dp of
        // extra height above and below.
        val horizontalScope = ScreenUtils.getDp(72)
        val verticalScope = ScreenUtils.getDp(16)

        val x = dragBounds.right
        // The probe point mirrors drawLineForDragging: the bottom-right corner for ColorfulTheme,
        // otherwise the right-edge midpoint.
        val y = if (theme is ColorfulTheme) dragBounds.bottom else (dragBounds.top + dragBounds.bottom) / 2

        val map = LinkedHashMap<Int, NodeModel>()

        mTree.ergodicTreeInWith(nodeModel){
            val rectF = RectF()
            rectF.right = it.bound.left
            rectF.left = rectF.right - horizontalScope
            // An expanded node with children gets a zone spanning from its first child's top to
            // its last child's bottom; otherwise the zone spans just the node.
            rectF.top = if (it.childNodes.isEmpty() || it.isHidden) it.bound.top - verticalScope else it.childNodes.first.bound.top - verticalScope
            rectF.bottom = if (it.childNodes.isEmpty() || it.isHidden) it.bound.bottom + verticalScope else it.childNodes.last.bound.bottom + verticalScope

            if (rectF.contains(x, y)) {
                var index = 0
                when {
                    // Dropping on a collapsed node appends after its existing children.
                    it.isHidden->index = it.childNodes.size

                    it.childNodes.size > 0 ->{
                        // Midlines of the siblings, excluding the dragged node, so the index
                        // counts positions among the remaining children.
                        val lines = ArrayList<Float>()
                        it.childNodes.forEach { contentView ->
                            if (contentView !== nodeModel){
                                val floorLine = (contentView.bound.top + contentView.bound.bottom) / 2
                                lines.add(floorLine)
                            }
                        }
                        // Index is the number of midlines above y. Example: midlines 100, 200, 300
                        // give 0 for y=50, 1 for y=150 and 3 for y=350. With no midlines it stays
                        // 0.
                        var floor = -Float.MAX_VALUE
                        for ((i, line) in lines.withIndex()){
                            if (y >= floor && y < line) index = i
                            if (i == lines.size - 1 && y >= line) index = i + 1
                            floor = line
                        }
                    }

                    //其他情况
                    else->index = 0
                }

                // Only the last matching node in traversal order is kept.
                map.clear()
                map[index] = it
            }
            true
        }
        return if (map.isEmpty()) null else map
    }



    /**
     * Standard layouts place children using only their own heights. This pass makes room when a
     * child block reaches above or below its parent. Example: first child top 80 and parent top
     * 100 give topDr -20, so the nodes from getAllPreNodes move up 20. The differences are
     * truncated to Int.
     */
    private fun correctLayout(mTree: TreeModel, nodeModel: NodeModel){

        val size = nodeModel.childNodes.size
        if (mTree.isRootNode(nodeModel)) return
        if (size <= 0) return
        if (nodeModel.isHidden) return

        val tn = nodeModel.childNodes[0]
        val bn = nodeModel.childNodes[size - 1]

        val topDr = (tn.bound.top - nodeModel.bound.top).toInt()
        val bnDr = (bn.bound.bottom - nodeModel.bound.bottom).toInt()


        if (topDr < 0) {
            val allPreNodes = mTree.getAllPreNodes(tn)
            for (pre in allPreNodes) moveNodeLayout(pre,dy = topDr)
        }

        if (bnDr > 0) {
            val allLowNodes = mTree.getAllLowNodes(bn)
            for (low in allLowNodes) moveNodeLayout(low,dy = bnDr)
        }
    }
    // 连接线path 的绘制
    override fun drawLine(canvas: Canvas, treeView: TreeView, lineFromNode: NodeModel, themeManager: ThemeManager, branch: Int) {
        // count is the branch number passed to drawLinePath.
        var count = branch
        treeView.treeModel?.let { mTree ->
            lineFromNode.childNodes.forEach { node ->
                // 连接我的子节点
                if (themeManager.getMode() == 0) drawLineToView(canvas, themeManager,mTree, lineFromNode, node, count)
                else if (themeManager.getMode() == 1) drawLineToView2(canvas, themeManager, mTree, lineFromNode, node, count)
                // 绘制概要连接线
                drawConspectusLine(canvas, mTree, lineFromNode, themeManager)
                // The subtree is drawn with the same branch number as the line leading into it.
                drawLine(canvas, treeView, node, themeManager, count)
                // Only the root's children advance the number, so each top-level branch and all
                // its descendants share one value.
                if (lineFromNode.parentNode == null) count++
            }
        }
    }

    // 拖拽中指示线的绘制
    override fun drawLineForDragging(canvas: Canvas, treeModel: TreeModel, lineFromNode: NodeModel, toBounds: RectF, themeManager: ThemeManager) {
        // The preview line uses branch -1 and no target node.
        val fromY: Float
        val fromX: Float
        val toY: Float
        val toX: Float
        // 左侧显示按照左下连线
        if (themeManager is ColorfulTheme) {
            // 有效区域的是右下节点
            fromY = if (treeModel.isRootNode(lineFromNode)) {
                // For the root the start point is its vertical middle; other nodes start at their
                // bottom-left corner.
                lineFromNode.bound.bottom - lineFromNode.measuredHeight / 2
            } else {
                lineFromNode.bound.bottom
            }
            fromX = lineFromNode.bound.left
            toY = toBounds.bottom
            toX = toBounds.right
        } else {
            // 右边展示按照左边开始连线
            fromY = lineFromNode.bound.top + lineFromNode.measuredHeight / 2
            fromX = lineFromNode.bound.left
            toY = toBounds.top + (toBounds.bottom - toBounds.top) / 2
            toX = toBounds.right
        }
        // The last argument is the index of the parent's last child.
        themeManager.drawLinePath(canvas, fromX, fromY, toX, toY, treeModel,null,1,-1, 0, lineFromNode.childNodes.size - 1)
    }

    private fun drawLineToView(canvas: Canvas, themeManager: ThemeManager, treeModel: TreeModel, from: NodeModel, to: NodeModel, count: Int) {
        // Children that are GONE or not laid out in the last pass get no line.
        if (to.nodeView?.visibility == View.GONE || !to.isLayout) return
        // Mode 0 runs from the parent's left-edge midpoint to the child's right-edge midpoint.
        val formY: Float = from.bound.top + from.measuredHeight / 2
        val formX: Float = from.bound.left
        val toY: Float = to.bound.top + to.measuredHeight / 2
        val toX: Float = to.bound.right
        themeManager.drawLinePath(canvas, formX, formY, toX, toY, treeModel,to,1, count,0,from.childNodes.size - 1)
    }

    // 画下级的线
    private fun drawLineToView2(canvas: Canvas, themeManager: ThemeManager, treeModel: TreeModel, from: NodeModel, to: NodeModel, count: Int) {
        if (to.nodeView?.visibility == View.GONE || !to.isLayout) return

        // Mode 1 runs from the parent's bottom-left corner (the root's left-edge middle) to the
        // child's bottom-right corner. Start coordinates are truncated to Int.
        val formY: Int
        val formX: Int
        if (treeModel.isRootNode(from)) {
            formY = (from.bound.bottom - from.measuredHeight / 2).toInt()
            formX = from.bound.left.toInt()
        } else {
            formY = from.bound.bottom.toInt()
            formX = from.bound.left.toInt()
        }
        val toY: Float = to.bound.bottom
        val toX: Float = to.bound.right
        themeManager.drawLinePath(canvas,formX.toFloat(),formY.toFloat(),toX,toY,treeModel,to,1,count,0,from.childNodes.size - 1)
    }


    // 画下级连接线的操作
    private fun drawConspectusLine(canvas: Canvas, treeModel: TreeModel, nodeModel: NodeModel, themeManager: ThemeManager) {
        // No bracket is drawn for hidden nodes, nodes under a hidden ancestor, nodes not laid out,
        // or nodes without children.
        if (nodeModel.isHidden || nodeModel.isParentHide() || !nodeModel.isLayout) return
        // 无子节点 不绘制连接线
        if (nodeModel.childNodes.isEmpty()) return

        nodeModel.conspectuses.forEach { conspectus ->
            if (!conspectus.isEffective()) return@forEach
            // The bracket's vertical line sits dx right of the summary's right edge.
            val x = (conspectus.bound.right + dx)
            var sT: Float = Float.MAX_VALUE
            // The bracket's top is the highest top found through ergodicFirstNodeWithoutHide from
            // the first child in range.
            val topChild = nodeModel.childNodes[conspectus.rangeFrom]
            topChild.ergodicFirstNodeWithoutHide {
                if (it.bound.top < sT){
                    sT = it.bound.top
                }
            }
            var sB: Float = -Float.MAX_VALUE
            // Likewise, the bottom is the lowest bottom found from the last child in range.
            val bottomChild = nodeModel.childNodes[conspectus.rangeTo]
            bottomChild.ergodicLastNodeWithoutHide {
                if (it.bound.bottom > sB){
                    sB = it.bound.bottom
                }
            }
            // Arguments are the bracket's top and bottom ends, the midpoint of the summary's right
            // edge, and the branch number of the first child in range.
            themeManager.drawConspectusLine(
                canvas,
                PointF(x, sT),
                PointF(x, sB),
                PointF(conspectus.bound.right, (conspectus.bound.top + conspectus.bound.bottom) / 2),
                1,
                treeModel.calculateBranch(topChild)
            )
        }
    }
    // 标准布局
    private fun standardLayout(treeNode: NodeModel) {
        // Children are right-aligned dx left of the parent and stacked symmetrically about the
        // parent's vertical centre line.
        val childNodes = treeNode.childNodes
        val size = childNodes.size
        if (size == 0) return
        if (treeNode.isHidden) return

        val mid = size / 2
        val r = size % 2
        val right = (treeNode.bound.left - dx).toInt()
        var top = (treeNode.bound.top + treeNode.measuredHeight / 2).toInt()
        // 如果只有一个
        if (size == 1) {
            val midChildNodeView = childNodes[0]
            // A single child is centred on the parent's centre line.
            top -= midChildNodeView.measuredHeight / 2
            val left = right - midChildNodeView.measuredWidth
            val bottom = top + midChildNodeView.measuredHeight
            layout(midChildNodeView,left,top,right,bottom)
        } else {
            var top1 = top
            var top2 = top
            var bottom2 = 0
            var left2 = 0
            // 如果是偶数,不存在中点
            if (r == 0) {
                // Works outward from the middle pair. top1 tracks the top of the last upper child;
                // top2 tracks the bottom of the last lower child.
                for (i in mid - 1 downTo 0) {
                    val topView = childNodes[i]
                    val bottomView = childNodes[size - i - 1]
                    var left1 = 0
                    var bottom1 = 0
                    // 最靠近中线的一对节点，只间隔半个dy
                    if (i == mid - 1) {
                        top1 = top1 - dy / 2 - topView.measuredHeight
                        left1 = right - topView.measuredWidth
                        bottom1 = top1 + topView.measuredHeight
                        top2 = top2 + dy / 2
                        left2 = right - bottomView.measuredWidth
                        bottom2 = top2 + bottomView.measuredHeight
                    } else {
                        top1 = top1 - dy - topView.measuredHeight
                        left1 = right - topView.measuredWidth
                        bottom1 = top1 + topView.measuredHeight
                        top2 = top2 + dy
                        left2 = right - bottomView.measuredWidth
                        bottom2 = top2 + bottomView.measuredHeight
                    }

                    layout(topView,left1,top1,right,bottom1)
                    layout(bottomView,left2,top2,right,bottom2)
                    // The next lower child starts below this one's actual bound bottom.
                    top2 = bottomView.bound.bottom.toInt()
                }
            }else {
                // 如果是奇数，存在中点系
                val midView = childNodes[mid]
                // With an odd count, the middle child is centred on the line and the pairs grow
                // outward from its edges with full dy gaps.
                layout(midView,(right - midView.measuredWidth).toFloat(),top - midView.measuredHeight / 2f,right.toFloat(),top - midView.measuredHeight / 2f + midView.measuredHeight)
                top1 = midView.bound.top.toInt()
                top2 = midView.bound.bottom.toInt()

                for (i in mid - 1 downTo 0) {
                    val topView = childNodes[i]
                    val bottomView = childNodes[size - i - 1]

                    top1 = top1 - dy - topView.measuredHeight
                    val left1 = right - topView.measuredWidth
                    val bottom1 = top1 + topView.measuredHeight

                    top2 = top2 + dy
                    left2 = right - bottomView.measuredWidth
                    bottom2 = top2 + bottomView.measuredHeight

                    layout(topView,left1,top1,right,bottom1)
                    layout(bottomView,left2,top2,right,bottom2)
                    top2 = bottomView.bound.bottom.toInt()
                }
            }
        }
    }

    // 偏中间布局
    private fun standardLayout2(treeModel: TreeModel,treeNode: NodeModel?) {
        // Children are right-aligned dx left of the parent and anchored to the parent's bottom
        // edge (the root uses its vertical middle).
        if (treeNode == null) return
        val childNodes = treeNode.childNodes
        val size = childNodes.size
        if (size == 0) return
        if (treeNode.isHidden) return

        val mid = size / 2
        val r = size % 2
        val right = (treeNode.bound.left - dx).toInt()
        var bottom: Int
        if (treeModel.isRootNode(treeNode)) bottom = (treeNode.bound.bottom - treeNode.measuredHeight / 2).toInt()
        else bottom = treeNode.bound.bottom.toInt()

        if (size == 1) {
            val midChildNodeView = childNodes[0]
            // A single child has its bottom on the anchor.
            val top = bottom - midChildNodeView.measuredHeight
            val left = right - midChildNodeView.measuredWidth
            layout(midChildNodeView,left,top,right,bottom)
        } else {
            var top = 0
            // Sums the heights plus dy of every child except the first. The first child's bottom
            // is then raised by half that total, and the rest follow dy apart. Example: anchor
            // 200, dy 20, three children 40 high give 100..140, 160..200 and 220..260.
            for (i in 1 until size) {
                val child = childNodes[i]
                top += child.measuredHeight
                top += dy
            }
            for (i in 0 until size) {
                val child = childNodes[i]
                if (i == 0) {
                    bottom = bottom - top / 2
                    top = bottom - child.measuredHeight
                } else {
                    top = bottom + dy
                    bottom = top + child.measuredHeight
                }
                val left = right - child.measuredWidth
                layout(child,left,top,right,bottom)
            }
        }
    }

    /**
     * 针对附属连接线的优化处理
     **/
    private fun layoutConspectus(nodeModel: NodeModel){
        // Places each summary left of the leftmost content in its child range, vertically centred
        // on that range, with its range box around the covered children.
        nodeModel.conspectuses.forEach { conspectus ->

            conspectus.rangeBox.orientation = ConspectusRangeBox.VERTICAL
            val childSize = nodeModel.childNodes.size
            // fec is called when rangeFrom or rangeTo falls outside the child list, or when from
            // exceeds to.
            if (conspectus.rangeFrom < 0 || childSize <= conspectus.rangeFrom) conspectus.fec()
            else if (conspectus.rangeFrom > conspectus.rangeTo || childSize <= conspectus.rangeTo) conspectus.fec()
            if (childSize<=0){
                return@forEach
            }
            val x: Float
            // The range box's right edge comes from the first child in range.
            val sR = nodeModel.childNodes[conspectus.rangeFrom].bound.right
            val sT: Float = nodeModel.childNodes[conspectus.rangeFrom].run {
                var sT = Float.MAX_VALUE
                this.ergodicFirstNodeWithoutHide {
                    if (it.bound.top < sT) {
                        sT = it.bound.top
                    }
                }
                sT
            }
            val sB: Float = nodeModel.childNodes[conspectus.rangeTo].run {
                var sB: Float = -Float.MAX_VALUE
                this.ergodicLastNodeWithoutHide {
                    Log.d("NodeExt", "遍历底部" + it.value + " " + it.bound.bottom)
                    if (it.bound.bottom > sB) {
                        sB = it.bound.bottom
                        Log.d("NodeExt", "遍历底部赋值：$sB")
                    } else {
                        Log.e("NodeExt", "遍历底部不符合")
                    }
                }
                sB
            }
            // Centres the summary on the span. Example: sT 100, sB 300 and height 40 give top 180,
            // bottom 220.
            val top = (sT + sB - conspectus.measuredHeight) / 2
            val bottom = top + conspectus.measuredHeight

            // Leftmost edge among the range children's visible descendants, their summaries and
            // the range children's own summaries. This is why deeper summaries must be laid out
            // first.
            val sl: Float = run {
                var sL = Float.MAX_VALUE
                for (i in conspectus.rangeFrom..conspectus.rangeTo) {
                    val contentView = nodeModel.childNodes[i]
                    // 在子节点中寻找
                    contentView.ergodicItsSubNodeWithoutHide {
                        if (it.bound.left < sL) sL = it.bound.left

                        // 对下层级进行优化
                        it.conspectuses.forEach { conspectus ->
                            if (conspectus.bound.left < sL) sL = conspectus.bound.left
                        }
                    }
                    // 对数据进行判断
                    contentView.conspectuses.forEach { conspectus ->
                        if (conspectus.bound.left < sL) sL = conspectus.bound.left
                    }

                }
                sL
            }

            //进行位置的排布
            x = sl - dx
            // The summary's right edge is dx left of that edge. The layout call below shifts it a
            // further dx/4 left.
            val left = x - conspectus.measuredWidth

            Log.d("NodeExt",  "layoutConspectus: $left $top $x $bottom")

            conspectus.layout(left - dx / 4, top, x - dx / 4, bottom)
            // The range box spans from the leftmost edge to the range's right edge, padded by dx/4
            // horizontally and dy/4 vertically.
            conspectus.rangeBox.layout(sl - dx / 4, sT - dy / 4, sR + dx / 4, sB + dy / 4)
        }



    }

    /**
     * Moves nested summaries left so that a wider summary does not overlap a narrower one it
     * encloses.
     */
    private fun correctConspectus(nodeModel: NodeModel) {

        // 需要注意避让，出现重叠问题
        val list = ArrayList<ConspectusModel>()
        list.addAll(nodeModel.conspectuses)
        // 升序排列取出
        list.sortBy {
            // Ascending range size, so each summary is only compared against larger ones that may
            // enclose it.
            it.rangeSize
        }

        // 按顺序排列 去除一次位差
        list.forEachIndexed { index, current ->
            if (index != list.size - 1) {
                for (i in index + 1 until list.size){
                    val up = list[i]
                    // An enclosing summary must keep its right edge at least 1.25 dx left of the
                    // inner one's left edge. Example: inner left 400, dx 80 gives a limit of 300;
                    // a right edge at 350 moves it by -50 through translate.
                    val upNewRight =  current.bound.left - dx*1.25f
                    // 如果外层连接线包含当前连接线且右侧越过界限，则左移至当前连接线左侧1.25个dx处
                    if (up.contain(current)&&up.bound.right > upNewRight) {
                        // 宽度位移场
                        val moveX = upNewRight - up.bound.right
                        // 交由节点自己处理
                        (up as NodeModel).translate(moveX)
                    }
                }
            }
        }
    }


    /**
     * Puts the root's right edge at x=0 and top at y=0, so the tree grows into negative x.
     * onTreeLayout later shifts everything back into positive coordinates.
     */
    private fun rootTreeViewLayout(rootView: NodeModel) {
        val rr = 0
        val tr = 0

        val lr = rr - rootView.measuredWidth
        val br = tr + rootView.measuredHeight

        layout(rootView,lr,tr,rr,br)
    }
}
