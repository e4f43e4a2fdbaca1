/*
 * Lays out a mind map that grows to the right: the root sits at the origin and each visible node's
 * children are stacked in a column dx to its right. Subtrees are then pushed apart, conspectus
 * labels are placed, and the whole tree is shifted so its padded bounding box starts at zero.
 * onTreeLayout drives the pass. In tree mode it calls rootTreeViewLayout, then standardLayout2
 * under ColorfulTheme (children anchored on a bottom line) or standardLayout (children centred on
 * the parent's midline), then correctLayout, layoutConspectus and correctConspectus. correctMap is
 * scratch state shared by correctLayout calls and is cleared around that step, while the drawing
 * and drag methods only read the bounds written here.
 */
package com.draneto.minder.layout

import android.annotation.SuppressLint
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
import com.draneto.minder.theme.ColorfulTheme
import com.draneto.minder.theme.ThemeManager
import com.draneto.minder.util.ScreenUtils
import com.draneto.minder.view.ConspectusRangeBox
import com.draneto.minder.view.ConspectusView
import com.draneto.minder.view.TreeView
import com.draneto.minder.view.ViewBox
import java.util.LinkedHashMap

/**
 * [RightTreeLayoutManager] 是 [TreeLayoutManager] 的一种具体实现，用于管理
 * 思维导图从左侧向右侧展开的布局逻辑。
 *
 * 此布局模式将根节点放置在视图的最左侧，其主要子节点则向右展开。
 *
 * @param dx 在布局树形结构时节点之间的水平间距。
 * @param dy 在布局树形结构时节点之间的垂直间距。
 */
class RightTreeLayoutManager(dx: Int, dy: Int) : TreeLayoutManager(dx, dy) {

    /**
     * Bounding box of every visible node and conspectus after the last onTreeLayout, padded on
     * each side; onTreeLayoutCallBack hands out this same instance.
     */
    private val mViewBox = ViewBox()

    // 左上角/右下角view的真实移动量
    private val correctMap = LinkedHashMap<NodeModel, FloatArray>()

    override fun onTreeLayout(treeView: TreeView, themeManager: ThemeManager) {
        // Without a tree model nothing is laid out and mViewBox keeps its previous value.
        val mTreeModel = treeView.treeModel ?: return
        val conspectusParent = ArrayList<NodeModel>()
        // Free layout hands each visible node to layoutFree instead of the column layout; only
        // conspectuses are recomputed afterwards.
        if (mTreeModel.isFreeLayout) {
            // 自由布局
            mTreeModel.ergodicTreeWithoutHide {
                it.layoutFree()
                if (!it.isHidden && it.conspectuses.isNotEmpty()) {
                    // 树形结构不变，只有概要可能移动
                    conspectusParent.add(it)
                }
            }
        } else {
            // The root is fixed first because every child column is derived from its parent's
            // bound, so the walk relies on a parent being placed before its children are stacked.
            rootTreeViewLayout(mTreeModel.rootNode)
            mTreeModel.ergodicTreeWithoutHide { tn: NodeModel ->
                if (themeManager is ColorfulTheme) {
                    standardLayout2(mTreeModel, tn)
                } else {
                    standardLayout(tn)
                }
            }
            // correctMap holds, per node, a two-slot array: slot 0 is spare room above (positive,
            // first child's top below the parent's top), slot 1 spare room below (negative); it is
            // only meaningful during this walk, so it is cleared on both sides.
            correctMap.clear()
            mTreeModel.ergodicTreeWithoutHide {
                correctLayout(mTreeModel,it)
                if (!it.isHidden && it.conspectuses.isNotEmpty()) {
                    // 树形结构不变，只有概要可能移动
                    conspectusParent.add(it)
                }
            }
            correctMap.clear()
        }
        // 概要布局
        if (conspectusParent.isNotEmpty()) {
            // Parents are processed from last collected to first; layoutConspectus reads the right
            // edges of conspectuses on descendant nodes, so those need their bounds from this pass
            // before an enclosing one is placed.
            for (i in conspectusParent.size - 1 downTo 0) {
                val next = conspectusParent[i]
                this.layoutConspectus(next)
                // 本层的修正
                this.correctConspectus(next)
            }
        }
        // 计算越界范围
        mViewBox.clear()
        // The box starts from the root's bound and only grows, so it always contains the root.
        mViewBox.left = mTreeModel.rootNode.bound.left.toInt()
        mViewBox.right = mTreeModel.rootNode.bound.right.toInt()
        mViewBox.top = mTreeModel.rootNode.bound.top.toInt()
        mViewBox.bottom = mTreeModel.rootNode.bound.bottom.toInt()

        mTreeModel.ergodicTreeWithConspectusWithoutHide { tn ->
            val left = tn.bound.left.toInt()
            val top = tn.bound.top.toInt()
            val bottom = tn.bound.bottom.toInt()
            val right = tn.bound.right.toInt()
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
            // Marks the node as placed; drawLineToView and drawConspectusLine skip nodes without
            // this flag.
            tn.isLayout = true
        }
        // 以最左、上的点为基准，做全局修正
        // 画多几个像素节点框被裁剪，不好看
        mViewBox.top -= treeView.context.resources.getDimensionPixelSize(R.dimen.mindmap_show_view_size)
        mViewBox.left -= treeView.context.resources.getDimensionPixelSize(R.dimen.mindmap_show_view_size)
        mViewBox.right += treeView.context.resources.getDimensionPixelSize(R.dimen.mindmap_show_view_size)
        mViewBox.bottom += treeView.context.resources.getDimensionPixelSize(R.dimen.mindmap_show_view_size)
        // Shifts the whole tree by the negated padded corner so that corner maps to (0,0); with
        // left -50 and top 10 every node moves by (+50, -10). mViewBox itself is not shifted.
        moveNodeLayout(mTreeModel.rootNode, -mViewBox.left, -mViewBox.top)
    }

    override fun onFreeLayout(treeModel: TreeModel, nodeModel: NodeModel, themeManager:ThemeManager) {
        // The root is never moved in free layout.
        if (treeModel.isRootNode(nodeModel)) {
            // 根节点不参与自由布局
        } else {
            // 自由换父时，布局到父节点的右侧，如果右侧已有记录，那么放到最下方
            val parent = nodeModel.parentNode
            if (parent != null) {
                // Seed for the lowest bottom: if no child's bottom is greater, top becomes
                // parent.top minus the node's height, so the node ends at the parent's top edge.
                // Example: parent top 100, dy 20, height 40 gives seed 40; a child ending at 150
                // raises it and the node is placed at top 170.
                var mostBottom = parent.bound.top - dy - nodeModel.measuredHeight
                parent.childNodes.forEach {
                    if (it.bound.bottom > mostBottom) {
                        mostBottom = it.bound.bottom
                    }
                }
                // A re-parented node goes one dx right of the parent and one dy below the lowest
                // child bottom found.
                val left = parent.bound.right + dx
                val top = mostBottom + dy
                nodeModel.layout(left, top)
            }
        }
    }

    override fun onTreeLayoutCallBack(context: Context): ViewBox {
        return mViewBox
    }

    override fun getShowViewLayout(
        treeModel: TreeModel,
        contentView: ContentView,
        showViewSize: Float,
        themeManager: ThemeManager
    ):IntArray {
        // Returns [left, top, right, bottom] of a box of side showViewSize placed just right of
        // the content view.
        val left = contentView.right
        val right = (contentView.right + showViewSize).toInt()
        val top:Int
        val bottom:Int
        // Mode 0 centres the box on the view; in other modes only the root is centred, other nodes
        // centre it on their bottom edge. Example: top 100, bottom 140, size 20 gives 110..130
        // centred and 130..150 on the bottom edge.
        if (themeManager.getMode() == 0) {
            top =
                (((contentView.bottom + contentView.top) / 2) - (showViewSize / 2)).toInt()
            bottom =
                (((contentView.bottom + contentView.top) / 2) + (showViewSize / 2)).toInt()
        } else {
            if (treeModel.isRootNode(contentView.treeNode)) {
                top =
                    (((contentView.bottom + contentView.top) / 2) - (showViewSize / 2)).toInt()
                bottom =
                    (((contentView.bottom + contentView.top) / 2) + (showViewSize / 2)).toInt()
            } else {
                top =
                    (contentView.bottom.toFloat() - showViewSize / 2.0f).toInt()
                bottom =
                    (contentView.bottom.toFloat() + showViewSize / 2.0f).toInt()
            }
        }
        return intArrayOf(left,top,right,bottom)
    }

    /**
     * Gravity is ignored; e.g. a width change of 100 at scaleX 0.5 gives an offset of -25.
     */
    override fun calculateFlexOffsetX(
        treeView: TreeView,
        widthSubtraction: Int,
        gravity: Int
    ): Float {
        // 当布局尺寸变化时，水平方向移动变化量的一半。
        return -(widthSubtraction / 2.0f * treeView.scaleX)
    }

    override fun calculateFlexOffsetY(
        treeView: TreeView,
        heightSubtraction: Int,
        gravity: Int
    ): Float {
        // Vertical size changes never shift the view in this layout.
        return 0.0f
    }

    @SuppressLint("RtlHardcoded")
    override fun configNode(context: Context, treeView: TreeView, contentView: ContentView) {
        // A conspectus view that is not visible is shown again once isParentHide reports no hidden
        // ancestor.
        if (contentView is ConspectusView) {
            if (contentView.visibility != View.VISIBLE && !contentView.treeNode.isParentHide()) {
                contentView.visibility = View.VISIBLE
            }
        }
        // Every node's text is start-aligned, conspectus or not.
        contentView.gravity = Gravity.START
    }

    override fun checkDragLocation(
        treeView: TreeView,
        nodeModel:NodeModel?,
        dragBounds: RectF,
        theme:ThemeManager
    ): Map<Int,NodeModel>? {
        val treeModel = treeView.treeModel
        if (treeModel != null) {
            // Each candidate parent's hit zone extends 72dp right of its right edge and 16dp
            // beyond its children vertically.
            val left = ScreenUtils.getDp(72)
            val top = ScreenUtils.getDp(16)
            val dragLeft = dragBounds.left
            val dragY:Float
            // The probe point is the dragged box's left edge at its bottom under ColorfulTheme,
            // matching bottom-anchored lines, otherwise at its vertical centre.
            if (theme is ColorfulTheme) {
                dragY = dragBounds.bottom
            } else {
                dragY = (dragBounds.top + dragBounds.bottom) / 2
            }
            // Holds at most one entry, insert index to new parent; clearing before each put means
            // the last matching node in the walk wins.
            var insertPosition: MutableMap<Int,NodeModel> = LinkedHashMap()
            // 拖动点是否在某个节点上
            treeModel.ergodicTreeInWith(nodeModel) { eNode: NodeModel ->
                val rectF = RectF()
                rectF.left = eNode.bound.right
                rectF.right = rectF.left + left
                val mySize = eNode.childNodes.size
                // A leaf or collapsed node uses its own height; an expanded one spans from its
                // first child's top to its last child's bottom.
                if (mySize == 0 || eNode.isHidden) {
                    rectF.top = eNode.bound.top - top
                } else {
                    rectF.top = eNode.childNodes[0].bound.top - top
                }
                if (mySize == 0 || eNode.isHidden) {
                    rectF.bottom = eNode.bound.bottom + top
                } else {
                    rectF.bottom = eNode.childNodes[eNode.childNodes.size - 1].bound.bottom + top
                }
                if (rectF.contains(dragLeft, dragY)) {
                    // 落在这个范围
                    var insertIndex = 0
                    // 处理要插入的位置
                    if (eNode.isHidden) {
                        // 隐藏情况下，暂不考虑中间部分
                        insertIndex = mySize
                    } else if (mySize > 0) {
                        // 有子节点，插入子节点列表中间
                        val yLine = ArrayList<Float>()
                        // Midlines of the children other than the dragged node, so the returned
                        // index refers to the child list without it.
                        eNode.childNodes.forEach { tempNode ->
                            if (tempNode !== nodeModel) {
                                yLine.add((tempNode.bound.top + tempNode.bound.bottom) / 2)
                            }
                        }
                        // The index becomes the count of midlines not greater than dragY. Example:
                        // midlines 50, 100, 150 and dragY 120 fall in [100, 150) at i 2, giving 2;
                        // dragY 160 gives 3 through the last-element check.
                        var top = -Float.MAX_VALUE
                        for (i in yLine.indices) {
                            val t = yLine[i]
                            if (dragY >= top && dragY < t) {
                                insertIndex = i
                            }
                            if (i == yLine.size - 1 && dragY >= t) {
                                insertIndex = i + 1
                            }
                            top = t
                        }
                    }
                    insertPosition.clear()
                    insertPosition.put(insertIndex,eNode)
                    return@ergodicTreeInWith true
                }
                true
            }
            // Null means no hit zone contained the probe point.
            if (insertPosition.isNotEmpty()) {
                return insertPosition;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * 修正:单个节点在层级间时的位置
     */
    private fun correctLayout(mTree:TreeModel, nodeModel:NodeModel) {
        val childSize = nodeModel.childNodes.size
        // Only non-root expanded nodes with children are corrected; a negative topDr means the
        // child column sticks out above the parent, a positive bnDr that it sticks out below.
        if (!mTree.isRootNode(nodeModel) && childSize > 0 && !nodeModel.isHidden) {
            val tn = nodeModel.childNodes[0]
            val bn = nodeModel.childNodes[childSize - 1]
            var topDr = tn.bound.top - nodeModel.bound.top
            var bnDr = bn.bound.bottom - nodeModel.bound.bottom
            if (topDr < 0) {
                // Upward overflow: getAllPreNodes supplies groups of targets with their parent,
                // and each callback either shifts the targets up or lets room recorded on that
                // parent absorb the overflow.
                mTree.getAllPreNodes(tn) { targets, parent ->
                    var sTopDr = 0f
                    var sDr :FloatArray? = null
                    var flag:Boolean = false
                    if (correctMap.get(parent)!=null) {
                        sDr = correctMap.get(parent)!!
                        sTopDr = sDr[0]
                    }
                    // No room recorded for this parent, so the targets move by the full overflow.
                    if (sDr == null || sTopDr == 0f) {
                        // 第一次被修正
                        for (tempNode in targets) {
                            moveNodeLayout(tempNode, 0, topDr.toInt())
                        }
                        flag = true
                    } else {
                        // Room is positive and overflow negative: room 30 with overflow -10 keeps
                        // room 20 and moves nothing, while overflow -50 leaves -20, so room is
                        // zeroed and targets move up 20.
                        val temp = (topDr + sTopDr)
                        if (temp >= 0) {
                            sDr[0] = temp
                        } else {
                            // 归0了
                            sDr[0] = 0f
                            // Later callbacks only have to cover what this parent's room could not
                            // absorb.
                            topDr = temp
                            // 向上移动
                            for (tempNode in targets) {
                                moveNodeLayout(tempNode, 0, temp.toInt())
                            }
                            flag = true
                        }
                    }
                    // The flag is true exactly when this group of targets was moved.
                    return@getAllPreNodes flag
                }
            } else if (topDr > 0) {
                // The column starts below the parent's top, leaving room above that later upward
                // overflows in this pass can consume; an existing array for the node is reused.
                var dr = correctMap.get(nodeModel)
                if (dr == null) {
                    dr = floatArrayOf(0f, 0f);
                }
                dr[0] = topDr
                correctMap.put(nodeModel, dr)
            }
            if (bnDr > 0) {
                // Mirror of the upward case: overflow is positive, room is negative, and targets
                // move down.
                mTree.getAllLowNodes(bn) { targets, parent ->
                    var sBnDr = 0f
                    var sDr: FloatArray? = null
                    var flag:Boolean = false
                    if (correctMap.get(parent) != null) {
                        sDr = correctMap.get(parent)!!;
                        sBnDr = sDr[1];
                    }
                    if (sDr == null || sBnDr == 0f) {
                        // 第一次被修正
                        for (tempNode in targets) {
                            moveNodeLayout(tempNode, 0, bnDr.toInt())
                        }
                        flag = true
                    } else {
                        // Example: room -30 with overflow 10 keeps room -20; overflow 50 gives 20,
                        // so room is zeroed and the targets move down 20.
                        val temp = (bnDr + sBnDr)
                        if (temp <= 0) {
                            sDr[1] = temp
                        } else {
                            // 归0了
                            sDr[1] = 0f
                            bnDr = temp
                            // 向下移动
                            for (tempNode in targets) {
                                moveNodeLayout(tempNode, 0, temp.toInt())
                            }
                            flag = true
                        }
                    }
                    return@getAllLowNodes flag
                }
            } else if (bnDr < 0) {
                // Room below is stored as the negative gap between the last child's bottom and the
                // parent's bottom.
                var dr = correctMap.get(nodeModel)
                if (dr == null) {
                    dr = floatArrayOf(0f, 0f);
                }
                dr[1] = bnDr
                correctMap.put(nodeModel, dr)
            }
        }
    }

    override fun drawLine(
        canvas: Canvas,
        treeView: TreeView,
        lineFromNode: NodeModel,
        themeManager: ThemeManager,
        branch: Int
    ) {
        val treeModel = treeView.treeModel
        if (treeModel != null) {
            var branch:Int = branch
            val childNodes = lineFromNode.childNodes
            // For each child: its connector, this node's conspectus brackets, then the child's
            // whole subtree, depth first.
            for (tn in childNodes) {
                drawLineToView(canvas, themeManager, treeModel, lineFromNode, tn, branch)
                drawConspectusLine(canvas, treeModel, lineFromNode, themeManager)
                this.drawLine(canvas, treeView, tn, themeManager, branch)
                // 根节点在Colorful的分支段层级需要特殊处理
                if (lineFromNode.parentNode == null) {
                    // Only children of a parentless node advance the branch, so three root
                    // children get branch, branch+1, branch+2 and all their descendants reuse
                    // their subtree's value.
                    branch ++
                }
            }
        }
    }

    override fun drawLineForDragging(
        canvas: Canvas,
        treeModel: TreeModel,
        lineFromNode: NodeModel,
        toBounds: RectF,
        themeManager: ThemeManager
    ) {
        // The preview line runs from the parent's right edge to the dragged box's left edge.
        val fromX = lineFromNode.bound.right
        val fromY :Float
        val toX = toBounds.left
        val toY :Float
        // Under ColorfulTheme both ends sit on bottom edges, except a root parent, which starts
        // half its measured height above its bottom; otherwise both ends use vertical centres.
        if (themeManager is ColorfulTheme) {
            if (treeModel.isRootNode(lineFromNode)) {
                fromY = lineFromNode.bound.bottom -  (lineFromNode.measuredHeight / 2)
            } else {
                fromY = lineFromNode.bound.bottom
            }
            toY = toBounds.bottom
        } else {
            fromY = lineFromNode.bound.top + (lineFromNode.measuredHeight / 2)
            toY = toBounds.top + (toBounds.bottom - toBounds.top) / 2
        }
        // The preview line passes no target node and branch -1.
        themeManager.drawLinePath(canvas, fromX, fromY, toX, toY, treeModel, null, 0, -1, 0, lineFromNode.childNodes.size - 1)
    }

    companion object {
        private const val TAG = "RightTreeLayoutManager"
    }

    /**
     * 绘制从父节点到子节点的连线
     */
    private fun drawLineToView(canvas: Canvas, themeManager: ThemeManager, treeModel: TreeModel, from: NodeModel, to: NodeModel, count: Int) {
        // Children whose view is gone or that were not placed in the latest pass get no connector.
        if (to.nodeView?.visibility == View.GONE) {
            // view隐藏
            return
        }
        if (!to.isLayout) {
            // 未布局
            return
        }
        var fromX: Int
        var fromY: Int = 0
        var toX: Int
        var toY: Int = 0

        // Same anchor rules as drawLineForDragging, with coordinates truncated to whole pixels.
        if (themeManager is ColorfulTheme) {
            if (treeModel.isRootNode(from)) {
                fromY = (from.bound.bottom - (from.measuredHeight / 2)).toInt()
                fromX = from.bound.right.toInt()
            } else {
                fromY = from.bound.bottom.toInt()
                fromX = from.bound.right.toInt()
            }
            toY = to.bound.bottom.toInt()
            toX = to.bound.left.toInt()
        } else {
            fromY = (from.bound.top + (from.measuredHeight / 2)).toInt()
            fromX = from.bound.right.toInt()
            toY = (to.bound.top + (to.measuredHeight / 2)).toInt()
            toX = to.bound.left.toInt()
        }
        // count is forwarded as the branch together with the parent's last child index.
        themeManager.drawLinePath(canvas, fromX.toFloat(), fromY.toFloat(), toX.toFloat(), toY.toFloat(), treeModel, to, 0, count, 0, (from.childNodes.size - 1))
    }

    /**
     * CONSPECTUS: 绘制概要线
     */
    private fun drawConspectusLine(
        canvas: Canvas,
        treeModel: TreeModel,
        nodeModel: NodeModel,
        themeManager: ThemeManager
    ) {
        // Nothing is drawn for hidden nodes, nodes under a hidden ancestor, unplaced nodes or
        // nodes without children, since ranges index into the child list.
        if (nodeModel.isHidden || nodeModel.isParentHide() || !nodeModel.isLayout) {
            return
        }
        if (nodeModel.childNodes.isEmpty()) {
            return
        }
        // 绘制概要线
        for (conspectus in nodeModel.conspectuses) {
            // Conspectuses that isEffective rejects get no bracket.
            if (!conspectus.isEffective()) {
                continue
            }
            // 左侧那条线
            var top: Float = Float.MAX_VALUE
            val topChild = nodeModel.childNodes[conspectus.rangeFrom];
            // The bracket's top is the smallest top reached by ergodicFirstNodeWithoutHide from
            // the range's first child; its bottom the largest bottom reached by
            // ergodicLastNodeWithoutHide from the range's last child.
            topChild.ergodicFirstNodeWithoutHide { tn ->
                if (tn.bound.top < top) {
                    top = tn.bound.top
                }
            }
            var bottom:Float = -Float.MAX_VALUE
            val bottomChild = nodeModel.childNodes[conspectus.rangeTo];
            bottomChild.ergodicLastNodeWithoutHide { tn ->
                if (tn.bound.bottom > bottom) {
                    bottom = tn.bound.bottom
                }
            }
            // The bracket stands one dx left of the conspectus and points at the conspectus's left
            // edge at its vertical centre.
            val left = conspectus.bound.left - dx;
            // The colour branch comes from the range's first child.
            var branch: Int = treeModel.calculateBranch(topChild)
            themeManager.drawConspectusLine(canvas,PointF(left, top),PointF(left,bottom),PointF(conspectus.bound.left, (conspectus.bound.top + conspectus.bound.bottom) / 2),0,branch);
        }
    }

    // region 内部方法、继承方法
    // ===============================内部方法、继承方法=================================

    /**
     * 标准节点布局
     */
    private fun standardLayout(treeNode: NodeModel) {
        val childNodes = treeNode.childNodes
        val mySize =childNodes.size
        // Leaves and collapsed nodes place no children.
        if (mySize == 0 || treeNode.isHidden) {
            return
        }
        // mInt counts mirrored pairs and rInt tells whether a middle child exists; every child
        // shares left = parent right + dx, and top starts at the parent's midline.
        var mInt = mySize / 2
        var rInt = mySize % 2
        val left = (treeNode.bound.right + dx).toInt()
        var top = (treeNode.bound.top + treeNode.measuredHeight / 2).toInt()
        if (mySize == 1) {
            // 只有一个子节点，直接排下来
            val mid = childNodes[0]
            // A single child is centred on the parent's midline.
            top -= (mid.measuredHeight / 2.0f).toInt()
            val right = left + mid.measuredWidth
            val bottom = top + mid.measuredHeight
            mid.layout(left, top, right, bottom)
        } else {
            //  上下一定是一个节点做父线
            // 检查上下边界
            var allTop = top
            var allBottom = 0
            // 上半部分的条数
            if (rInt == 0) {
                // 偶数个节点,不需要算上中间那条线
                for (i in mInt - 1 downTo 0) {
                    // 负责最小子节点的上下两个节点的管理，和调整
                    val topModel = childNodes[i]
                    // Children i and mySize-i-1 form a mirrored pair, placed outward from the
                    // middle.
                    val bottomModel = childNodes[mySize - i - 1]
                    var topBottom: Int
                    var topRight: Int
                    var bottomRight: Int
                    // The innermost pair sits dy/2 above and below the midline. Example: midline
                    // 100, dy 20, heights 40 give 50..90 and 110..150.
                    if (i == mInt - 1) {
                        // 最小节点
                        allTop = allTop - dy / 2 - topModel.measuredHeight
                        // 上半部分的节点
                        topRight = left + topModel.measuredWidth
                        topBottom = allTop + topModel.measuredHeight

                        top += dy / 2
                        // 下半部分的节点
                        bottomRight = left + bottomModel.measuredWidth
                        allBottom = top + bottomModel.measuredHeight
                    } else {
                        // Outer pairs stack one dy beyond the previous top and bottom children.
                        allTop = allTop - dy - topModel.measuredHeight
                        // 上半部分的节点
                        topRight = left + topModel.measuredWidth
                        topBottom = allTop + topModel.measuredHeight

                        top = allBottom + dy
                        // 下半部分的节点
                        bottomRight = left + bottomModel.measuredWidth
                        allBottom = top + bottomModel.measuredHeight
                    }
                    topModel.layout(left, allTop, topRight, topBottom)
                    bottomModel.layout(left, top, bottomRight, allBottom)
                }
            } else {
                // 奇数个节点
                // 中间节点与父节点中线对齐
                val topModel = childNodes[mInt]
                // Odd count: the middle child is centred on the midline. Example: midline 100, dy
                // 20, heights 40 give 80..120, then 20..60 above and 140..180 below.
                topModel.layout(
                    left.toFloat(),
                    (top - topModel.measuredHeight / 2.0f), (left + topModel.measuredWidth).toFloat(),
                    (top - topModel.measuredHeight / 2.0f) + topModel.measuredHeight
                )
                top = topModel.bound.top.toInt()
                allBottom = topModel.bound.bottom.toInt()

                for (i in mInt-1 downTo 0) {
                    val topModel = childNodes[i];
                    val bottomModel = childNodes[mySize - i - 1];
                    top = top - dy - topModel.measuredHeight
                    // 上半部分的节点
                    val topRight = left + topModel.measuredWidth;
                    var topBottom = top + topModel.measuredHeight;

                    allBottom = allBottom + dy
                    // 下半部分的节点
                    val bottomRight = left + bottomModel.measuredWidth
                    val bottomBottom: Int = allBottom + bottomModel.measuredHeight;

                    topModel.layout(left, top, topRight, topBottom)
                    bottomModel.layout(left, allBottom, bottomRight, bottomBottom);

                    // The next pair starts from the bottom read back from the placed bound.
                    allBottom = bottomModel.bound.bottom.toInt();
                }
            }
        }
    }


    /**
     * 以父节点底部为基准的子节点布局
     * @param treeNode
     */
    private fun standardLayout2(treeModel: TreeModel,treeNode: NodeModel) {
        val childNodes = treeNode.childNodes
        val mySize = childNodes.size

        if (mySize == 0 || treeNode.isHidden) {
            return
        }

        val left = (treeNode.bound.right + dx).toInt()

        var myTop = 0
        var myBottom:Int = 0
        var myButtom:Int
        // Anchor line: for the root half its measured height above its bottom, for any other node
        // its bottom edge.
        if (treeModel.isRootNode(treeNode)) {
            myButtom = (treeNode.bound.bottom - treeNode.measuredHeight / 2).toInt()
        } else {
            myButtom = treeNode.bound.bottom.toInt() ;
        }

        if (mySize == 1) {
            // 只有一个子节点，直接排下来
            val midChildNodeView = childNodes[0]
            // A single child sits with its bottom on the anchor.
            myTop = myButtom - midChildNodeView.measuredHeight
            myBottom = myTop + midChildNodeView.measuredHeight
            val right = left + midChildNodeView.measuredWidth
            midChildNodeView.layout(left, myTop, right, myBottom)
        } else if (mySize > 1) {
            // 底部开始布局
            var hTemp = 0
            // 求除第一个外子节点的总高度
            for (i in 1 until mySize) {
                // hTemp sums the height plus dy of every child after the first, which is the
                // distance from the first child's bottom to the last child's bottom.
                val tempChildNode = childNodes[i]
                hTemp += tempChildNode.measuredHeight
                hTemp += dy
            }
            for (i in 0 until mySize) {
                val mNode = childNodes[i]
                if (i == 0) {
                    // The first child's bottom goes hTemp/2 above the anchor, so first and last
                    // bottoms are symmetric about it. Example: anchor 200, dy 20, three heights
                    // 40: hTemp 120, children at 100..140, 160..200, 220..260.
                    myBottom = myButtom - hTemp / 2
                    myTop = myBottom - mNode.measuredHeight
                } else {
                    myTop = dy + myBottom
                    myBottom = myTop + mNode.measuredHeight
                }
                val right = left + mNode.measuredWidth
                mNode.layout(left, myTop, right, myBottom)
            }
        }
    }

    /**
     * 概要布局
     * @param nodeModel
     */
    private fun layoutConspectus(nodeModel: NodeModel) {
        for (conspectus in nodeModel.conspectuses) {
            Log.d(TAG,"layoutConspectus: "+nodeModel.value)
            conspectus.rangeBox.orientation = ConspectusRangeBox.VERTICAL
            // 概要布局
            val childSize = nodeModel.childNodes.size
            // A valid range satisfies 0 <= rangeFrom <= rangeTo < childSize; otherwise fec() is
            // called on the conspectus before its range is read.
            if (conspectus.rangeFrom < 0 || childSize <= conspectus.rangeFrom || conspectus.rangeFrom > conspectus.rangeTo || childSize <= conspectus.rangeTo) {
                // 数据有误
                conspectus.fec()
            }
            var  left = 0f
            var top = 0f
            var right = 0f
            var bottom = 0f
            // Without children the conspectus keeps its previous bounds; only the box orientation
            // is set.
            if (childSize > 0) {
                // 左侧：以起始子节点为基准线
                val topChild = nodeModel.childNodes[conspectus.rangeFrom]
                val sLeft = topChild.bound.left
                var sTop = Float.MAX_VALUE

                topChild.ergodicFirstNodeWithoutHide {
                    if (it.bound.top < sTop) {
                        sTop = it.bound.top
                    }
                }

                var sBottom = -Float.MAX_VALUE
                val bottomChild = nodeModel.childNodes[conspectus.rangeTo]
                bottomChild.ergodicLastNodeWithoutHide {
                    Log.d(TAG,"遍历底部"+it.value+" "+it.bound.bottom)
                    if (it.bound.bottom > sBottom) {
                        sBottom = it.bound.bottom
                        Log.d(TAG,"遍历底部赋值："+sBottom)
                    }
                }
                // Centres the conspectus on the covered span. Example: sTop 100, sBottom 300,
                // height 40 give 180..220.
                top = (sTop + sBottom - conspectus.measuredHeight) / 2
                bottom = top + conspectus.measuredHeight
                // 右侧：以范围内最靠右的节点或概要为基准线
                var sRight = -Float.MAX_VALUE
                // sRight is the rightmost edge among nodes reached by ergodicItsSubNodeWithoutHide
                // from each covered child, their conspectuses and the child's own conspectuses, so
                // the label clears everything it spans.
                for (i in conspectus.rangeFrom..conspectus.rangeTo) {
                    val tempNode = nodeModel.childNodes[i]
                    tempNode.ergodicItsSubNodeWithoutHide {
                        if (it.bound.right > sRight) {
                            sRight = it.bound.right
                        }
                        for (nestedConspectus in it.conspectuses) {
                            if (nestedConspectus.bound.right > sRight) {
                                sRight = nestedConspectus.bound.right
                            }
                        }
                    }
                    for (element in tempNode.conspectuses) {
                        if (element.bound.right > sRight) {
                            sRight = element.bound.right
                        }
                    }
                }
                left = sRight + dx
                right = left + conspectus.measuredWidth
                Log.d(TAG,"layoutConspectus: "+left+" "+top+" "+right+" "+bottom)
                // The label is laid out a further dx/4 to the right of the computed left and
                // right.
                conspectus.layout(left + dx/4, top, right + dx/4, bottom)

                // 概要合并框
                conspectus.rangeBox.layout(
                    sLeft - dx/4, sTop - dy/4, sRight + dx/4,
                    sBottom + dy/4
                )
            }
        }
    }

    /**
     * 修正:概要层级间时的位置
     * @param nodeModel
     */
    private fun correctConspectus(nodeModel: NodeModel) {
        val list = ArrayList<ConspectusModel>()
        list.addAll(nodeModel.conspectuses)
        // Sorted by rangeSize ascending so narrower conspectuses settle before any wider one that
        // contains them, letting moves cascade outward.
        list.sortWith { o1, o2 -> o1.rangeSize.compareTo(o2.rangeSize) }
        for (i in list.indices) {
            val cm = list[i]
            if (i == list.size - 1) {
                // 最后一个不用处理,其他的都是往右移动。
                continue
            }
            for (j in i + 1 until list.size) {
                val up = list[j]
                // Example: dx 40 and an inner right edge of 500 require the container's left at
                // 550 or more; a left of 520 is translated by 30. Containers only move right.
                if (up.contain(cm)) {
                    // 这个大纲包含本大纲，需要往右移动。距离：本大纲右侧的1.25倍dx。
                    val upNewLeft = cm.bound.right + dx * 1.25f
                    if (up.bound.left < upNewLeft) {
                        val moveX = upNewLeft - up.bound.left
                        up.translate(moveX)
                    }
                }
            }
        }
    }

    /**
     * 根节点的初始化
     */
    private fun rootTreeViewLayout(rootNode: NodeModel) {
        // The origin is provisional: onTreeLayout later shifts the whole tree by the padded
        // bounding box.
        val lr = 0
        val tr:Int = 0
        // 根节点布局在原点
        rootNode.layout(
            lr,
            tr,
            lr + rootNode.measuredWidth,
            tr + rootNode.measuredHeight
        )
    }

    // endregion
}
