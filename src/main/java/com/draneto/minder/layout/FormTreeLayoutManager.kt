/*
 * Lays out a mind map as a table in which each visible tier is a column as wide as its widest
 * node: the root's children stack below the root, and every other node's children stack to its
 * right from its top edge. onTreeLayout places the nodes and then corrects their heights in
 * passes, so that parents reach their last child and children fill their parent. It widens the
 * root to the rightmost edge, remeasures the views and shifts everything to the origin of a padded
 * view box. drawLine paints filler blocks from leaf or collapsed nodes out to the root's right
 * edge and records them in brockMap, which click and checkClick then hit-test, so they only find
 * blocks drawn since the last layout.
 */
package com.draneto.minder.layout

import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.Gravity
import android.view.View
import com.draneto.minder.R
import com.draneto.minder.command.AddNode
import com.draneto.minder.command.base.MindMapCommand
import com.draneto.minder.core.BtnState
import com.draneto.minder.core.ContentView
import com.draneto.minder.core.ergodicItsSubNodeWithoutHide
import com.draneto.minder.core.layout
import com.draneto.minder.model.NodeModel
import com.draneto.minder.model.TreeModel
import com.draneto.minder.theme.ThemeManager
import com.draneto.minder.util.ScreenUtils
import com.draneto.minder.view.ConspectusView
import com.draneto.minder.view.TreeView
import com.draneto.minder.view.ViewBox

/**
 * 表格形式的树布局
 */
class FormTreeLayoutManager constructor(dx: Int, dy: Int) : TreeLayoutManager(dx, dy) {

    companion object {
        private const val TAG = "FormTreeLayoutManager"
    }

    /**
     * Maps each filler block drawn by drawLine to the node it extends; cleared at the start of
     * every onTreeLayout and read by click and checkClick.
     */
    private val brockMap = mutableMapOf<Drawable, NodeModel>()
    /**
     * Padded bounds of all visible nodes from the last onTreeLayout; returned by
     * onTreeLayoutCallBack and used as the right limit of drop areas in checkDragLocation.
     */
    private val mViewBox = ViewBox()

    /**
     * Per-node slack for the first correction pass: index 1 holds a negative distance by which the
     * node's bottom lies below its last child's bottom, which later overflow may consume instead
     * of pushing nodes down.
     */
    private val correctMap = mutableMapOf<NodeModel, FloatArray>()

    override fun onTreeLayout(treeView: TreeView, themeManager: ThemeManager) {
        val mTreeModel = treeView.treeModel ?: return
        brockMap.clear()
        // The root is placed at (0,0) at its measured size; all other positions are derived from
        // it.
        rootTreeViewLayout(mTreeModel.rootNode)
        // 1. 完成左上坐标即左右的布局
        // 1.1 读取每层内最大的宽度
        val tierWidth = arrayListOf<Int>()
        // The list grows by at most one entry per visit, so a node's tier may be at most one
        // deeper than any tier seen so far; e.g. tier-1 widths 80 and 120 give that column 120.
        mTreeModel.ergodicTreeWithoutHide { nodeModel, tier ->
            val tierSize = tierWidth.size
            if (tierSize - 1 < tier) tierWidth.add(0)
            if (tierWidth[tier] < nodeModel.measuredWidth) tierWidth[tier] = nodeModel.measuredWidth
            return@ergodicTreeWithoutHide Unit
        }
        // 1.2 按照最大宽度设置布局左右坐标
        mTreeModel.ergodicTreeWithoutHide { nodeModel, tier ->
            val reWidth = tierWidth[tier]
            // Needs the node's left already set, which the parent's call does when it stacks its
            // children.
            standardLayout(mTreeModel, nodeModel, reWidth)
            return@ergodicTreeWithoutHide Unit
        }

        // 2. 按照内容完成左上坐标的布局与校正
        // 2.1 一次纠正 根据子元素将父元素的bottom拉伸至子元素 过程中如有拉伸的布局需更新 间接更新布局时用map记录因纠正能拉伸的区域
        var sRight = -Float.MAX_VALUE
        correctMap.clear()
        // Overflowing children may push lower nodes down here and extend ancestors' bottoms.
        mTreeModel.ergodicTreeWithoutHide{ nodeModel ->
            correctLayout(mTreeModel, nodeModel)
            if (nodeModel.bound.right > sRight) {
                sRight = nodeModel.bound.right
            }
            return@ergodicTreeWithoutHide
        }
        // Slack is only meaningful within the first pass, so it is discarded before the next one.
        correctMap.clear()
        // 2.2 二次纠正 由叶子节点进行整理 主要考虑由于拉生形成的空间区域
        mTreeModel.ergodicTreeWithoutHide{ nodeModel ->
            correctChildBottom(mTreeModel, nodeModel)
        }
        // 2.3 三次纠正 将根节点的 right 拉伸至最右侧
        //因为前面过程用到了测量的width 需要更新因调整导致的高
        mTreeModel.ergodicTreeWithoutHide{ nodeModel ->
            if (nodeModel === mTreeModel.rootNode) {
                // The root spans the full table width, and drawLine uses this edge as the end of
                // every filler block.
                nodeModel.bound.right = sRight
            }
            val contentView = nodeModel.nodeView
            if (contentView != null) {
                val newHeight = (nodeModel.bound.bottom - nodeModel.bound.top).toInt()
                val newWidth = (nodeModel.bound.right - nodeModel.bound.left).toInt()
                if (newWidth != nodeModel.measuredHeight  || newHeight != nodeModel.measuredHeight) {
                    // Height is forced to the corrected bound height so the view fills its
                    // stretched cell, while width is only capped by TreeView.nodeViewMaxWidth.
                    val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                        newHeight,
                        View.MeasureSpec.EXACTLY
                    )
                    val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                        TreeView.nodeViewMaxWidth,
                        View.MeasureSpec.AT_MOST
                    )
                    contentView.measure(widthMeasureSpec, heightMeasureSpec)
                }
            }
        }
        // 3. 计算所有节点的边界
        mViewBox.clear()
        // Seeding with the root's bounds gives the min/max loop real starting values.
        mViewBox.left = mTreeModel.rootNode.bound.left.toInt()
        mViewBox.right = mTreeModel.rootNode.bound.right.toInt()
        mViewBox.top = mTreeModel.rootNode.bound.top.toInt()
        mViewBox.bottom = mTreeModel.rootNode.bound.bottom.toInt()
        mTreeModel.ergodicTreeWithoutHide{ nodeModel ->
            val left = nodeModel.bound.left.toInt()
            val top = nodeModel.bound.top.toInt()
            val bottom = nodeModel.bound.bottom.toInt()
            val right = nodeModel.bound.right.toInt()
            if (left < mViewBox.left) mViewBox.left = left
            if (top < mViewBox.top) mViewBox.top = top
            if (bottom > mViewBox.bottom) mViewBox.bottom = bottom
            if (right > mViewBox.right) mViewBox.right = right
            nodeModel.isLayout = true
        }
        // 4. 移至正确位置
        val showViewSize = treeView.context.resources.getDimensionPixelSize(
            R.dimen.mindmap_show_view_size
        )
        // Pads the box by one show-view size on each side; e.g. with size 20 and top-left (0,0)
        // the box starts at (-20,-20) and the tree is shifted by +20 on both axes.
        mViewBox.top -= showViewSize
        mViewBox.left -= showViewSize
        mViewBox.right += showViewSize
        mViewBox.bottom += showViewSize
        moveNodeLayout(mTreeModel.rootNode, -mViewBox.left, -mViewBox.top)
    }

    /**
     * Places a single node to the right of its parent by dx, dy below the lowest existing child
     * bottom; e.g. parent top 100, dy 10, height 40 starts the search at 50, and a child ending at
     * 180 puts the node at 190.
     */
    override fun onFreeLayout(
        treeModel: TreeModel,
        nodeModel: NodeModel,
        themeManager: ThemeManager
    ) {
        if (treeModel.isRootNode(nodeModel)) return
        val parentNode = nodeModel.parentNode?: return
        var mostBottom = parentNode.bound.top - dy - nodeModel.measuredHeight
        for (childNode in parentNode.childNodes) {
            if (childNode.bound.bottom > mostBottom) {
                mostBottom = childNode.bound.bottom
            }
        }
        nodeModel.layout(parentNode.bound.right + dx,mostBottom + dy)
    }

    /**
     * Returns the box computed by the most recent onTreeLayout.
     */
    override fun onTreeLayoutCallBack(context: Context) = mViewBox

    /**
     * A square of showViewSize attached to the content's right edge and centred vertically; e.g.
     * top 100, bottom 140, size 20 gives vertical 110 to 130.
     */
    override fun getShowViewLayout(
        treeModel: TreeModel,
        contentView: ContentView,
        showViewSize: Float,
        themeManager: ThemeManager
    ) = intArrayOf(
        contentView.right,
        ((contentView.bottom + contentView.top) / 2 - showViewSize / 2f).toInt(),
        (contentView.right + showViewSize).toInt(),
        (((contentView.bottom + contentView.top) / 2) + showViewSize / 2f).toInt()
    )

    override fun calculateFlexOffsetX(treeView: TreeView, widthSubtraction: Int, gravity: Int): Float {
        // Gravity is ignored; e.g. a width difference of 200 at scale 1.5 gives -150.
        return -(widthSubtraction / 2f * treeView.scaleX)
    }

    /**
     * No vertical adjustment is applied in this layout.
     */
    override fun calculateFlexOffsetY(treeView: TreeView, heightSubtraction: Int, gravity: Int): Float {
        return 0f
    }

    override fun configNode(context: Context, treeView: TreeView, contentView: ContentView) {
        // Conspectus views are hidden, matching the disabled conspectus button in getBtnState.
        if (contentView is ConspectusView) {
            if (contentView.visibility != View.GONE) {
                contentView.visibility = View.GONE
            }
        } else {
            val nodeModel = contentView.treeNode
            val treeModel = treeView.treeModel ?: return
            if (treeModel.isRootNode(nodeModel)) {
                // 根节点设置为居中 文字显示在中间
                contentView.gravity = Gravity.CENTER
            } else {
                // 非根节点设置为居左 垂直居中
                contentView.gravity = Gravity.START or Gravity.CENTER_VERTICAL
            }
            // Re-runs layout with the unchanged bounds after the gravity change.
            contentView.layout(contentView.left, contentView.top, contentView.right, contentView.bottom)
        }
    }

    /**
     * Finds a drop target for the centre of dragBounds and returns a single-entry map from
     * insertion index to target node, or null when no area contains it.
     */
    override fun checkDragLocation(treeView: TreeView, nodeModel: NodeModel?,
                                   dragBounds: RectF, theme: ThemeManager ): Map<Int, NodeModel>? {
        val treeModel = treeView.treeModel ?: return null
        val temp = ScreenUtils.getDp(72)
        val mX = (dragBounds.left + dragBounds.right) / 2
        val mY = (dragBounds.top + dragBounds.bottom) / 2
        val tempNodes = mutableMapOf<Int, NodeModel>()
        treeModel.ergodicTreeInWith(nodeModel) {
            val targetView = it
            val targetNodes = targetView.childNodes
            val targetSize = targetNodes.size
            val rect = RectF()
            // True only for the root, whose drop area is the band below it rather than to its
            // right.
            val hasSub = treeModel.isRootNode(it)


            if (hasSub)  {
                // The root's band reaches 72dp left of it and spans down to its last child, or
                // only its own bottom when it has no children or is collapsed.
                rect.left = targetView.bound.left - temp
                rect.right = targetView.bound.right
                rect.top = targetView.bound.bottom
                if (targetSize != 0 && !targetView.isHidden) {
                    rect.bottom = targetNodes[targetSize - 1].bound.bottom + 0
                } else {
                    rect.bottom = targetView.bound.bottom + 0
                }
            } else {
                // Other nodes accept drops to their right, out to 72dp past the view box, over the
                // height of their children or of the node itself.
                rect.left = targetView.bound.right
                rect.right = (mViewBox.right + temp).toFloat()
                if (targetSize != 0 && !targetView.isHidden) {
                    rect.top = targetNodes[0].bound.top - 0
                    rect.bottom = targetNodes[targetSize - 1].bound.bottom + 0
                } else {
                    rect.top = targetView.bound.top - 0
                    rect.bottom = targetView.bound.bottom + 0
                }
            }
            val contain = rect.contains(mX, mY)
            if (contain) {
                val list = mutableListOf<Float>()
                var index = 0
                if (targetView.isHidden) {
                    // A collapsed target appends after all existing children.
                    index = targetSize
                } else if (targetSize > 0){
                    targetNodes.forEach { subView ->
                        if (subView !== nodeModel) {
                            // Child midpoints, excluding the dragged node, divide the target into
                            // slots; e.g. midpoints 50 and 150 give index 0 for y 20, 1 for y 100
                            // and 2 for y 200.
                            list.add((subView.bound.top + subView.bound.bottom) / 2)
                        }
                    }
                    var last = -Float.MAX_VALUE
                    list.forEachIndexed { itIndex, f ->
                        if (mY >= last && mY < f) index = itIndex
                        if (itIndex == list.size - 1 && mY >= f) index = itIndex + 1
                        last = f
                    }
                }
                // Each containing area replaces the previous match, so the last matching node in
                // traversal order wins.
                tempNodes.clear()
                tempNodes[index] = targetView
            }
            return@ergodicTreeInWith true
        }
        if (tempNodes.isNotEmpty()) return tempNodes
        return null
    }

    /**
     * Compares the last child's bottom with the node's bottom: overflow pushes the nodes below
     * down, using recorded slack first, while shortfall is stored as slack; root, childless and
     * collapsed nodes are skipped.
     */
    private fun correctLayout(mTree: TreeModel, nodeModel: NodeModel) {
        val nodes = nodeModel.childNodes
        val nodeSize = nodes.size
        if (mTree.isRootNode(nodeModel) || nodeSize <= 0 || nodeModel.isHidden) {
            return
        }
        val bn = nodes[nodeSize - 1]
        var bnDr = bn.bound.bottom - nodeModel.bound.bottom
        if (bnDr > 0) {
            // 底部 需要拉生
            mTree.getAllLowNodes(bn) { nodesClose, parent ->
                val temp = correctMap[parent]
                val sBnDr = temp?.get(1)?: 0f
                var result = true
                if (temp != null && sBnDr != 0f) {
                    val dr = bnDr + sBnDr
                    if (dr <= 0) {
                        temp[1] = dr
                        result = false
                    } else {
                        temp[1] = 0f
                        bnDr = dr
                        nodesClose.forEach { _nodeModel ->
                            moveNodeLayout(_nodeModel, 0, dr.toInt())
                        }
                    }
                } else {
                    nodesClose.forEach { _nodeModel ->
                        moveNodeLayout(_nodeModel, 0, bnDr.toInt())
                    }
                }
                result
            }
            // After nodes move, ancestors are extended so they still cover their last child.
            correctParentBottom(mTree, bn)
        } else if (bnDr < 0) {
            // 子节点底部未到达父节点底部 记录可收缩的距离 bnDr
            val temp = correctMap[nodeModel]?: floatArrayOf(0f, 0f)
            temp[1] = bnDr
            correctMap[nodeModel] = temp
        }

    }

    /**
     * Walks up from nodeModel, extending each parent's bottom to its last child's bottom, until
     * isTierLessThan(nodeModel, 2) holds; recursion continues even when nothing changed.
     */
    private fun correctParentBottom(treeModel: TreeModel, nodeModel: NodeModel) {
        val pNode = nodeModel.parentNode?: return
        if (treeModel.isTierLessThan(nodeModel, 2)) return
        val bn = pNode.childNodes[pNode.childNodes.size - 1]
        if (pNode.bound.bottom < bn.bound.bottom) {
            pNode.bound.bottom = bn.bound.bottom
            Log.d(TAG, "纠正${pNode.value}高度：${pNode.bound.bottom - pNode.bound.top}")
        }
        correctParentBottom(treeModel, pNode)
    }

    /**
     * If the children's summed heights are less than the node's height, each child is stretched in
     * proportion and restacked from the node's top; e.g. height 120 with children 20 and 40 gives
     * 40 and 80.
     */
    private fun correctChildBottom(treeModel: TreeModel, nodeModel: NodeModel) {
        if (treeModel.isRootNode(nodeModel)) return
        val nodes = nodeModel.childNodes
        val nodeSize = nodes.size
        if (nodeSize == 0)  return
        val _height = nodeModel.bound.bottom - nodeModel.bound.top
        var cHeight = 0f
        nodes.forEach { nodeModel ->
            val hh = nodeModel.bound.bottom - nodeModel.bound.top
            cHeight += hh
        }
        if (cHeight < _height) {
            var lastLine = nodeModel.bound.top
            // 将子节点的高度按子节点高占总高度比例拉伸
            nodes.forEach { _nodeModel ->
                val _h = _nodeModel.bound.bottom - _nodeModel.bound.top
                val rate = _h / cHeight
                val goalH =  _height * rate
                val dr = lastLine - _nodeModel.bound.top
                _nodeModel.bound.top = lastLine
                _nodeModel.bound.bottom = _nodeModel.bound.top + goalH
                // Descendants are only shifted by the change in the child's top, not stretched;
                // the child itself is excluded because its bounds were just set.
                _nodeModel.ergodicItsSubNodeWithoutHide {
                    if (it !== _nodeModel) it.translate(0f, dr)
                }
                lastLine = _nodeModel.bound.bottom
            }
        }
    }

    /**
     * Ignores lineFromNode and branch and walks the whole tree, drawing a block from the right of
     * each childless or collapsed node to the root's right edge.
     */
    override fun drawLine(
        canvas: Canvas,
        treeView: TreeView,
        lineFromNode: NodeModel,
        themeManager: ThemeManager,
        branch: Int
    ) {
        val treeModel = treeView.treeModel ?: return
        val sRight = treeModel.rootNode.bound.right
        treeModel.ergodicTreeWithoutHide {
            // 无子节点或已折叠 并且未拉生至最右侧
            if ((it.childNodes.isEmpty() || it.isHidden) && it.bound.right < sRight) {
                // A temporary child is attached only so the background is requested for a node one
                // tier below; it is detached again before drawing so the tree is left unchanged.
                val brockNode = NodeModel("")
                brockNode.parentNode = it
                it.childNodes.add(brockNode)
                val drawable = themeManager
                    .getNodeBackground(treeView.context, treeModel, brockNode, true)
                it.childNodes.remove(brockNode)
                brockNode.parentNode = null
                if (drawable != null) {
                    drawable.setBounds(it.bound.right.toInt(), it.bound.top.toInt(), sRight.toInt(), it.bound.bottom.toInt())
                    drawable.draw(canvas)
                    // Registers the block so a tap on it can add a child to this node.
                    brockMap[drawable] = it
                }
            }
        }
    }

    /**
     * No line is drawn while dragging in this layout.
     */
    override fun drawLineForDragging(canvas: Canvas, treeModel: TreeModel, lineFromNode: NodeModel, toBounds: RectF, themeManager: ThemeManager) = Unit

    /**
     * Widens the node to its column width, then stacks expanded children at their measured sizes;
     * e.g. heights 30 and 50 from top 0 give 0–30 and 30–80.
     */
    private fun standardLayout(treeModel: TreeModel, nodeModel: NodeModel, reWidth: Int) {
        val sNodes = nodeModel.childNodes
        val size = sNodes.size
        // 对默认的宽度进行拉伸
        nodeModel.bound.right = nodeModel.bound.left + reWidth
        if (size != 0 && !nodeModel.isHidden) {
            var top: Float
            val left: Float
            // 1.1 设置子节点的左坐标
            if (treeModel.isRootNode(nodeModel)) {
                // 根节点的子节点从其下方开始 左侧与根节点对齐
                top = nodeModel.bound.bottom
                left = nodeModel.bound.left
            } else {
                // 不是由首节点出发的所有节点 左侧贴到父节点的右侧
                top = nodeModel.bound.top
                // Other children start at the parent's top, just right of its column.
                left = nodeModel.bound.left + reWidth
            }

            // 1.2 设置子节点的上坐标
            sNodes.forEach {
                val right = left + it.measuredWidth
                val bottom = top + it.measuredHeight
                it.layout(left, top, right, bottom)
                top = bottom
            }
        }
    }


    /**
     * Fixes the root at the origin; every other position is relative to it.
     */
    private fun rootTreeViewLayout(rootNode: NodeModel) {
        val l = 0f
        val t = 0f
        val r = l + rootNode.measuredWidth

        val b = t + rootNode.measuredHeight
        rootNode.layout(l, t, r, b)
    }

    override fun getBtnState(treeView: TreeView, selectedNode: NodeModel?): BtnState {

        return BtnState().apply {
            // Conspectus is unavailable in this table layout.
            addConspectus = false
        }
    }

    /**
     * On a tap inside a filler block, executes an AddNode command that adds a new empty node under
     * the block's node and returns true; coordinates are truncated to Int.
     */
    override fun click(treeView: TreeView, x: Float, y: Float): Boolean {
        "click: ".also { Log.d(TAG, it) }
        brockMap.keys.forEach { drawable ->
            if (drawable.bounds.contains(x.toInt(), y.toInt())) {
                "click: 包含".also { Log.d(TAG, it) }
                brockMap[drawable]!!.apply {
                    // 发指令为该节点添加子节点
                    treeView.executeNewCmd(
                        AddNode(treeView, this, NodeModel("")) as MindMapCommand
                    )
                    return true
                }
            }
        }
        return false
    }

    /**
     * Same hit test as click but without executing any command.
     */
    override fun checkClick(x: Float, y: Float): Boolean {
        brockMap.keys.forEach { drawable ->
            if (drawable.bounds.contains(x.toInt(), y.toInt())) {
                return true
            }
        }
        return false
    }

}
