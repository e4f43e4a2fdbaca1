/*
 * Computes positions for a mind map whose root spreads its children to both its right and its
 * left, then draws the connecting lines and conspectus brackets from those positions. onTreeLayout
 * drives a layout pass in a fixed order. It pins the root at the origin and places each node's
 * children beside it, using a bottom-aligned variant for ColorfulTheme. It then shifts same-side
 * siblings where children overhang their parent, places the conspectuses, and measures and pads
 * the bounding ViewBox before offsetting the tree. A node's side comes from its branch index: the
 * first half of the root's children, rounded up, go right and the rest go left. The drawing, drag
 * and range methods read the node bounds, conspectus bounds and isLayout flags that this pass
 * leaves behind.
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
import kotlin.jvm.internal.Ref
import kotlin.math.abs

/**
 * dx serves as the horizontal gap between a node and its children or its conspectus, and dy as the
 * vertical gap between stacked siblings, in the layout methods below.
 */
class SurroundTreeLayoutManager(dx: Int, dy: Int) : TreeLayoutManager(dx, dy) {
    companion object {
        private const val TAG = "SurroundTreeLayoutManag"
    }

    /**
     * Shared by onTreeLayout, which clears and refills it on each pass, and onTreeLayoutCallBack,
     * which returns this same instance.
     */
    private val mViewBox = ViewBox();

    /**
     * Does nothing when the tree view has no tree model. The order of the passes matters: child
     * placement reads the parent's bound, correctLayout reads the placed children, and the
     * conspectus pass reads the corrected node bounds.
     */
    override fun onTreeLayout(treeView: TreeView, themeManager: ThemeManager) {
        treeView.treeModel?.let { mTree ->
            val conspectusParent = ArrayList<NodeModel>();
            // In free layout the existing bounds are kept as they are; only the visible nodes that
            // own conspectuses are gathered so their brackets can be placed.
            if (mTree.isFreeLayout) {//自由布局
                mTree.ergodicTreeWithoutHide { treeNode ->
                    if (!treeNode.isHidden && !treeNode.conspectuses.isEmpty()) {
                        conspectusParent.add(treeNode)
                    }
                }
            } else {//标准布局
                // The root is placed first, at its measured size, because every child placement
                // below is computed from its parent's bound. The traversal must therefore reach a
                // parent before its children.
                rootTreeViewLayout(mTree.rootNode);
                // ColorfulTheme uses standardLayout2, which lines children up by their bottom
                // edges around the parent's bottom; other themes centre the children around the
                // parent's vertical middle.
                if (themeManager is ColorfulTheme) {//对彩色主题采取跃层布局模式
                    mTree.ergodicTreeWithoutHide { treeNode -> standardLayout2(mTree, treeNode) }
                } else {
                    mTree.ergodicTreeWithoutHide { treeNode -> standardLayout(mTree, treeNode) }
                }
                // This second full traversal runs only after all children are placed, so
                // correctLayout compares each parent against its final children; the same walk
                // collects the conspectus owners.
                mTree.ergodicTreeWithoutHide { treeNode ->
                    //修正布局的同时记录含有大纲的节点
                    correctLayout(mTree, treeNode)
                    if (!treeNode.isHidden && !treeNode.conspectuses.isEmpty()) {
                        conspectusParent.add(treeNode)
                    }
                }
            }
            //大纲布局
            if (!conspectusParent.isEmpty()) {
                //倒序布局
                for (i in conspectusParent.size - 1 downTo 0) {
                    // Processes the owners from the last one collected back to the first.
                    // layoutConspectus1 and layoutConspectus2 extend a bracket past the
                    // conspectuses of the covered children. If the traversal lists a parent before
                    // its descendants, this order places the inner brackets before the outer ones
                    // that measure them.
                    layoutConspectus(mTree, conspectusParent[i])
                }
            }

            //布局完毕=================================================================================
            //调整可缩放界限位置到 rootTree的左上为0，0坐标。。
            mViewBox.clear()
            // The box starts as the root's bound truncated to Int and grows to the union of the
            // node and conspectus bounds visited below.
            mViewBox.left = mTree.rootNode.bound.left.toInt();
            mViewBox.right = mTree.rootNode.bound.right.toInt()
            mViewBox.top = mTree.rootNode.bound.top.toInt()
            mViewBox.bottom = mTree.rootNode.bound.bottom.toInt()
            mTree.ergodicTreeWithConspectusWithoutHide { treeNode ->
                if (treeNode.bound.left.toInt() < mViewBox.left) mViewBox.left = treeNode.bound.left.toInt()
                if (treeNode.bound.top.toInt() < mViewBox.top) mViewBox.top = treeNode.bound.top.toInt()
                if (treeNode.bound.bottom.toInt() > mViewBox.bottom) mViewBox.bottom = treeNode.bound.bottom.toInt()
                if (treeNode.bound.right.toInt() > mViewBox.right) mViewBox.right = treeNode.bound.right.toInt()

                // isLayout is set here and checked by drawLineToView and drawConspectusLine1
                // before they draw anything.
                treeNode.isLayout = true
            }
            //扩展尺寸
            mViewBox.top -= treeView.context.resources.getDimensionPixelSize(R.dimen.mindmap_show_view_size)
            mViewBox.left -= treeView.context.resources.getDimensionPixelSize(R.dimen.mindmap_show_view_size)
            mViewBox.right += treeView.context.resources.getDimensionPixelSize(R.dimen.mindmap_show_view_size)
            mViewBox.bottom += treeView.context.resources.getDimensionPixelSize(R.dimen.mindmap_show_view_size)

            //移动坐标
            moveNodeLayout(mTree.rootNode, (-mViewBox.left), (-mViewBox.top))
        }
    }

    /**
     * Places a single node in free layout. The root is left where it is; any other node goes dx
     * right of its parent and dy below the lowest child bottom of that parent.
     */
    override fun onFreeLayout(treeModel: TreeModel, nodeModel: NodeModel, themeManager: ThemeManager) {
        if (treeModel.isRootNode(nodeModel)) {
            return;
        }
        nodeModel.parentNode?.let { parent ->
            var bottom = parent.bound.top - dy - nodeModel.measuredHeight
            //寻找子节点中的最靠下的节点，以此确定位置放置节点。
            for (child in parent.childNodes) {
                // The starting value is the parent's top minus dy minus the node's height. When no
                // child reaches lower, the node ends up with its top at the parent's top minus its
                // own height.
                if (child.bound.bottom > bottom) bottom = child.bound.bottom
            }

            val left = parent.bound.right + dx
            val top = bottom + dy
            // Example: parent right 400, dx 60, lowest child bottom 300 and dy 20 give left 460
            // and top 320. With no lower child, parent top 100 and height 40, the start value is
            // 40 and the top is 60.
            layout(nodeModel, left, top)
        }
    }

    /**
     * Returns the box filled by the most recent onTreeLayout pass.
     */
    override fun onTreeLayoutCallBack(context: Context): ViewBox {
        return mViewBox
    }

    //================= 辅助线 =====================================================================
    override fun getShowViewLayout(treeModel: TreeModel, contentView: ContentView, showViewSize: Float, themeManager: ThemeManager): IntArray {
        // Returns [left, top, right, bottom] of a square of side showViewSize beside the node.
        // checkSide values -1 and 0 put it against the right edge; any other value puts it against
        // the left edge.
        when (treeModel.checkSide(contentView.treeNode)) {

            -1, 0 -> {
                val left = contentView.right;
                val right = contentView.right + showViewSize;
                val top: Float;
                val bottom: Float
                // Mode 0 and the root centre the square on the node's vertical middle; other nodes
                // centre it on the bottom edge. Example: node top 100, bottom 140 and size 20 give
                // 110..130 when centred, or 130..150 on the bottom edge.
                if (themeManager.getMode() == 0) {//垂直居中对齐
                    top = (contentView.bottom + contentView.top) / 2 - showViewSize / 2
                    bottom = (contentView.bottom + contentView.top) / 2 + showViewSize / 2
                } else if (treeModel.isRootNode(contentView.treeNode)) {//根节点下向两边都展开
                    top = (contentView.bottom + contentView.top) / 2 - showViewSize / 2
                    bottom = (contentView.bottom + contentView.top) / 2 + showViewSize / 2
                } else {//以底边为中心对齐
                    top = contentView.bottom - showViewSize / 2
                    bottom = contentView.bottom + showViewSize / 2
                }
                return intArrayOf(left, top.toInt(), right.toInt(), bottom.toInt())
            }
            else -> {
                // Mirror of the branch above: the square's right edge is the node's left edge,
                // with the same three vertical rules.
                val right = contentView.left
                val left = contentView.left - showViewSize;
                val top: Float;
                val bottom: Float;
                if (themeManager.getMode() == 0) {//垂直居中对齐
                    top = (contentView.bottom + contentView.top) / 2 - showViewSize / 2
                    bottom = (contentView.bottom + contentView.top) / 2 + showViewSize / 2
                } else if (treeModel.isRootNode(contentView.treeNode)) {//根节点下向两边都展开
                    top = (contentView.bottom + contentView.top) / 2 - showViewSize / 2
                    bottom = (contentView.bottom + contentView.top) / 2 + showViewSize / 2
                } else {//以底边为中心对齐
                    top = contentView.bottom - showViewSize / 2
                    bottom = contentView.bottom + showViewSize / 2
                }
                return intArrayOf(left.toInt(), top.toInt(), right, bottom.toInt())
            }
        }
    }

    /**
     * No flex offset is applied on this axis, whatever the gravity or size difference.
     */
    override fun calculateFlexOffsetX(treeView: TreeView, widthSubtraction: Int, gravity: Int): Float {
        return 0F
    }

    override fun calculateFlexOffsetY(treeView: TreeView, heightSubtraction: Int, gravity: Int): Float {
        return 0F
    }

    /**
     * A ConspectusView that is not VISIBLE is made visible again as long as isParentHide reports
     * false. The content view is then set to START gravity, whatever its type.
     */
    override fun configNode(context: Context, treeView: TreeView, contentView: ContentView) {
        //大纲视图在父节点未隐藏时需要显示
        if (contentView is ConspectusView && contentView.visibility != View.VISIBLE && !contentView.treeNode.isParentHide()) {
            contentView.visibility = View.VISIBLE
        }
        contentView.setGravity(Gravity.START)
    }

    /**
     * Finds drop targets near a dragged box. Each node visited by ergodicTreeInWith, except the
     * dragged node, is tested for horizontal and vertical proximity, and matches are keyed by
     * their combined distance. The callback returns true for every node.
     */
    override fun checkDragLocation(treeView: TreeView, nodeModel: NodeModel?, dragBounds: RectF, theme: ThemeManager): Map<Int, NodeModel>? {
        val mTree = treeView.treeModel;
        if (mTree != null) {
            val horizontalScrop = ScreenUtils.getDp(72);
            val verticalScrop = ScreenUtils.getDp(16);
            val distanceSort: MutableMap<Int, NodeModel> = LinkedHashMap<Int, NodeModel>()
            mTree.ergodicTreeInWith(nodeModel) { next ->
                if (next != nodeModel) {
                    //拖动框位于节点的哪一侧
                    val toRight = dragBounds.left > next.bound.right
                    // distanceX is the gap from the nearer edge. When the boxes overlap
                    // horizontally it is negative, and the check below rejects the node. Example:
                    // drag left 500 and node right 450 give 50, inside the 72 limit.
                    val distanceX = if (toRight) dragBounds.left - next.bound.right else next.bound.left - dragBounds.right
                    // With ColorfulTheme the vertical distance compares bottom edges, matching its
                    // bottom-aligned lines; other themes compare centres.
                    val nodeY = if (theme is ColorfulTheme) next.bound.bottom else next.bound.centerY()
                    val dragY = if (theme is ColorfulTheme) dragBounds.bottom else dragBounds.centerY()
                    val distanceY = abs(dragY - nodeY)
                    if (distanceX >= 0 && distanceX <= horizontalScrop && distanceY <= verticalScrop) {
                        // The key is the summed distance truncated to Int. Two nodes at the same
                        // rounded distance share a key, so the one visited later replaces the
                        // earlier. The LinkedHashMap keeps insertion order, not distance order.
                        distanceSort[(distanceX + distanceY).toInt()] = next
                    }
                }
                true
            }
            // Returns null both when the tree model is missing and when no node is within range.
            return if (!distanceSort.isEmpty()) distanceSort else null
        }
        return null
    }

    //================= 布局方法 ===================================================================
    /**
     * 子节点超出父节点上下范围时，移动同侧的前后节点
     */
    private fun correctLayout(mTree: TreeModel, treeNode: NodeModel) {
        // Pushes same-side neighbours apart when a non-root node's children reach past its own top
        // or bottom. Only the first and last child are compared, and nothing is done for the root,
        // for hidden nodes or for leaves.
        val childSize = treeNode.childNodes.size;
        //根节点
        if (mTree.isRootNode(treeNode)) return;
        //非根节点
        if (childSize > 0 && !treeNode.isHidden) {
            val tn = treeNode.childNodes[0]
            val bn = treeNode.childNodes[treeNode.childNodes.size - 1]
            // A negative topDr means the first child starts above its parent. Example: parent top
            // 100 and first child top 70 give -30, so each same-side node from getAllPreNodes is
            // moved up by 30.
            val topDr = (tn.bound.top - treeNode.bound.top).toInt();
            val bnDr = (bn.bound.bottom - treeNode.bound.bottom).toInt()
            //首个子节点高于父节点
            if (topDr < 0) {
                val allPreNodes = mTree.getAllPreNodes(tn);
                val side = mTree.checkSide(tn)
                for (pre in allPreNodes) {
                    // Only nodes whose checkSide matches the first child's are moved, so the other
                    // half of the map stays where it is.
                    if (mTree.checkSide(pre) == side) moveNodeLayout(pre, dy = topDr)
                }
            }
            //末尾子节点低于父节点
            if (bnDr > 0) {
                // The symmetric case: last child bottom 260 against parent bottom 200 gives a bnDr
                // of 60, so each same-side node from getAllLowNodes is moved down by 60.
                val allLowNodes = mTree.getAllLowNodes(bn);
                val side = mTree.checkSide(bn)
                for (low in allLowNodes) {
                    if (mTree.checkSide(low) == side) moveNodeLayout(low, dy = bnDr)
                }
            }

        }
    }


    //================= 绘制方法 ===================================================================
    /**
     * 绘制树的连接线条
     */
    override fun drawLine(canvas: Canvas, treeView: TreeView, lineFromNode: NodeModel, themeManager: ThemeManager, branch: Int) {
        // Draws recursively. For each node it draws the conspectus brackets first, then a line to
        // each child followed by that child's whole subtree.
        treeView.treeModel?.let { mTree ->
            val childNodes = lineFromNode.childNodes;
            drawConspectusLine1(canvas, mTree, lineFromNode, themeManager);
            var b = branch
            for (child in childNodes) {
                drawLineToView(canvas, themeManager, mTree, lineFromNode, child, b)
                drawLine(canvas, treeView, child, themeManager, b);
                // Only the root advances the branch counter, so each child of the root shares one
                // number with all of its descendants. Example: a call with branch 0 on a root with
                // three children draws their subtrees with 0, 1 and 2.
                if (mTree.isRootNode(lineFromNode)) b++
            }
        }
    }

    /**
     * 绘制拖动中的连接线
     */
    override fun drawLineForDragging(canvas: Canvas, treeModel: TreeModel, lineFromNode: NodeModel, toBounds: RectF, themeManager: ThemeManager) {
        //记录组节点的延伸方向
        val side = if (toBounds.left > lineFromNode.bound.right) 0 else 1
        // side is 0 when the drag box starts right of the parent and 1 otherwise. The root asks
        // getSideInterval for that side. Other nodes pass the span from 0 to their last child
        // index, which is -1 when they have no children.
        val linePosition: IntArray = if (treeModel.isRootNode(lineFromNode)) treeModel.getSideInterval(side)
        else intArrayOf(0, lineFromNode.childNodes.size - 1);

        val treeNodeStartX: Float; val treeNodeStartY: Float; val endX: Float; val endY: Float
        // Follows the same rules as drawLineToView so the preview matches the theme. ColorfulTheme
        // runs from the parent's bottom (the root's middle) to the box's bottom; other themes run
        // centre to centre.
        if (themeManager is ColorfulTheme) {
            //调整始末点，使曲线更好看一点
            treeNodeStartY = if (treeModel.isRootNode(lineFromNode)) lineFromNode.bound.bottom - (lineFromNode.measuredHeight / 2) else lineFromNode.bound.bottom;
            if (side == 0) {
                endX = toBounds.left;
                treeNodeStartX = lineFromNode.bound.right
            } else {
                endX = toBounds.right;
                treeNodeStartX = lineFromNode.bound.left
            }
            //拖动的目标高度偏移
            endY = toBounds.bottom;
        } else {
            if (side == 0) {
                treeNodeStartX = lineFromNode.bound.right
                endX = toBounds.left;
            } else {
                treeNodeStartX = lineFromNode.bound.left
                endX = toBounds.right;
            }
            //拖动的目标高度偏移
            treeNodeStartY = lineFromNode.bound.top + (lineFromNode.measuredHeight / 2);
            endY = toBounds.top + (toBounds.bottom - toBounds.top) / 2;
        }

        // The preview passes no target node and branch -1, since the dragged box does not yet
        // belong to any branch.
        themeManager.drawLinePath(canvas, treeNodeStartX, treeNodeStartY, endX, endY, treeModel, null, side, -1, linePosition[0], linePosition[1]);
    }

    /**
     * 根据传入的节点找到对应视图；
     * 获取其位置大小信息
     * 绘制线条。
     */
    private fun drawLineToView(canvas: Canvas, theme: ThemeManager, mTree: TreeModel, lineFromNode: NodeModel, lineToNode: NodeModel, branch: Int) {
        // Skips the line when the child's view is GONE or when the child's isLayout flag is not
        // set.
        val nv = lineToNode.nodeView
        if ((nv != null && nv.visibility == View.GONE) || !lineToNode.isLayout) {
            return
        }
        val treeNodeStartX: Int; val treeNodeStartY: Int; val treeNodeEndX: Int; val treeNodeEndY: Int; val linePosition: IntArray;
        // side is worked out from positions: 0 when the child lies wholly right of the parent,
        // otherwise 1. It picks which edges the line joins.
        val side = if (lineToNode.bound.left > lineFromNode.bound.right) 0 else 1

        if (theme is ColorfulTheme) {
            //控制线条条数
            if (mTree.isRootNode(lineFromNode)) {
                // For the root, the interval comes from checkSide of the child, not from the
                // position-based side computed above.
                linePosition = mTree.getSideInterval(mTree.checkSide(lineToNode));
                if (side == 0) {
                    treeNodeStartX = lineFromNode.bound.right.toInt()
                    treeNodeEndX = lineToNode.bound.left.toInt()
                } else {
                    treeNodeStartX = lineFromNode.bound.left.toInt()
                    treeNodeEndX = lineToNode.bound.right.toInt()
                }
                //调整始末点，使曲线更好看一点
                treeNodeStartY = (lineFromNode.bound.bottom - lineFromNode.measuredHeight / 2).toInt();
            } else {
                linePosition = intArrayOf(0, lineFromNode.childNodes.size - 1);
                if (side == 0) {
                    treeNodeStartX = lineFromNode.bound.right.toInt()
                    treeNodeEndX = lineToNode.bound.left.toInt()
                } else {
                    treeNodeStartX = lineFromNode.bound.left.toInt()
                    treeNodeEndX = lineToNode.bound.right.toInt()
                }
                // Below the root, coloured lines start at the parent's bottom edge and end at the
                // child's bottom edge, matching the bottom-aligned layout of standardLayout2.
                treeNodeStartY = lineFromNode.bound.bottom.toInt()
            }
            treeNodeEndY = lineToNode.bound.bottom.toInt()
        } else {
            //控制线条条数
            linePosition = if (mTree.isRootNode(lineFromNode)) mTree.getSideInterval(mTree.checkSide(lineToNode))
            else intArrayOf(0, lineFromNode.childNodes.size - 1);
            if (side == 0) {
                treeNodeStartX = lineFromNode.bound.right.toInt()
                treeNodeEndX = lineToNode.bound.left.toInt()
            } else {
                treeNodeStartX = lineFromNode.bound.left.toInt()
                treeNodeEndX = lineToNode.bound.right.toInt()
            }

            // Other themes join vertical centres, computed as top plus half the measured height
            // and truncated to Int.
            treeNodeStartY = (lineFromNode.bound.top + lineFromNode.measuredHeight / 2).toInt();
            treeNodeEndY = (lineToNode.bound.top + lineToNode.measuredHeight / 2).toInt()
        }
        // The coordinates, truncated to Int above, are converted back to Float for the theme.
        theme.drawLinePath(canvas, treeNodeStartX.toFloat(), treeNodeStartY.toFloat(), treeNodeEndX.toFloat(), treeNodeEndY.toFloat(), mTree, lineToNode, side, branch, linePosition[0], linePosition[1])
    }


    /**
     * 绘制直接关系的大纲线条
     */
    private fun drawConspectusLine1(canvas: Canvas, mTree: TreeModel, nodeModel: NodeModel, theme: ThemeManager) {
        //当前节点隐藏，或其父节点隐藏则不绘制大纲
        if (nodeModel.isHidden || nodeModel.isParentHide()) return
        // Draws one bracket for each effective conspectus of a laid-out, visible node with
        // children. The vertical extent is the smallest top among the nodes that
        // ergodicFirstNodeWithoutHide visits from the first covered child, and the largest bottom
        // among those ergodicLastNodeWithoutHide visits from the last covered child.
        if (!nodeModel.isLayout) return
        if (nodeModel.childNodes.isEmpty()) return
        for (conspectus in nodeModel.conspectuses) {
            if (!conspectus.isEffective()) continue
            //定位第一个有效子节点
            val top = Ref.FloatRef()
            // These are sentinel start values; if the traversal visits no node, they reach
            // drawConspectusLine unchanged.
            top.element = Float.MAX_VALUE
            val topNode = nodeModel.childNodes[conspectus.rangeFrom]
            topNode.ergodicFirstNodeWithoutHide { node -> if (node.bound.top < top.element) top.element = node.bound.top }
            //定位最后一个有效子节点
            val bottom = Ref.FloatRef()
            bottom.element = -Float.MAX_VALUE
            val bottomNode = nodeModel.childNodes[conspectus.rangeTo]
            bottomNode.ergodicLastNodeWithoutHide { node -> if (node.bound.bottom > bottom.element) bottom.element = node.bound.bottom }
            // The branch of the first covered child is passed with the bracket, in line with the
            // branch number drawLine gives that child's lines.
            val branch = mTree.calculateBranch(topNode)
            // A conspectus placed right of the node gets side 0, with its bracket line dx left of
            // the conspectus. Otherwise it gets side 1, with the line dx right of it.
            if (conspectus.bound.left > nodeModel.bound.right) {
                // Example: conspectus left 600 and dx 40 put the vertical line at x 560, running
                // from the covered top to bottom, with its tip at the conspectus's vertical
                // middle.
                val left = conspectus.bound.left - dx
                theme.drawConspectusLine(
                    canvas, PointF(left, top.element), PointF(left, bottom.element),
                    PointF(
                        conspectus.bound.left,
                        (conspectus.bound.top + conspectus.bound.bottom) / 2
                    ),
                    0,branch
                )
            } else {
                val right = conspectus.bound.right + dx
                theme.drawConspectusLine(
                    canvas, PointF(right, top.element), PointF(right, bottom.element),
                    PointF(
                        conspectus.bound.right,
                        (conspectus.bound.top + conspectus.bound.bottom) / 2
                    ),
                    1,branch
                )
            }
        }
    }

    /**
     * 绘制右侧大纲线条
     */
    private fun drawConspectusLine2(canvas: Canvas, nodeModel: NodeModel, theme: ThemeManager) {
        // Uses the same extent rules as drawConspectusLine1 but a single geometry: the line runs
        // dx beyond the conspectus's right edge and is passed side 1 with branch 0, as
        // drawConspectusLine1 does for a conspectus left of its node.
        if (nodeModel.isHidden || nodeModel.isParentHide()) return //当前节点隐藏，或其父节点隐藏则不绘制大纲
        if (!nodeModel.isLayout) return
        if (nodeModel.childNodes.isEmpty()) return
        for (conspectus in nodeModel.conspectuses) {
            if (!conspectus.isEffective()) continue
            val top = Ref.FloatRef()
            top.element = Float.MAX_VALUE
            nodeModel.childNodes[conspectus.rangeFrom].ergodicFirstNodeWithoutHide { node -> if (node.bound.top < top.element) top.element = node.bound.top }
            val bottom = Ref.FloatRef()
            bottom.element = -Float.MAX_VALUE
            nodeModel.childNodes[conspectus.rangeTo].ergodicLastNodeWithoutHide { node -> if (node.bound.bottom > bottom.element) bottom.element = node.bound.bottom }
            val right = conspectus.bound.right + dx
            theme.drawConspectusLine(
                canvas,
                PointF(right, top.element),
                PointF(right, bottom.element), PointF(
                    conspectus.bound.right,
                    (conspectus.bound.top + conspectus.bound.bottom) / 2
                ),
                1,0
            )
        }
    }

    //====================  标准布局 ===============================================================
    /**
     * 统合标准布局方式
     */
    private fun standardLayout(mTree: TreeModel, treeNode: NodeModel) {
        // Lays out the direct children of one node. Deeper levels are handled when the traversal
        // reaches each child, which relies on this call having set the child's bound first.
        val childNodes = treeNode.childNodes
        val childSize = childNodes.size
        if (childSize == 0 || treeNode.isHidden) return
        // For other nodes the side comes from checkBranch's index through checkLeftOrRight, not
        // from where the node currently sits.
        if (mTree.isRootNode(treeNode)) rootStandardLayout(treeNode)
        else {
            when (checkLeftOrRight(mTree, treeNode)) {
                0 -> rightStandardLayout(treeNode, 0, treeNode.childNodes.size - 1)
                1 -> leftStandardLayout(treeNode, 0, treeNode.childNodes.size - 1)
                -1 -> Log.e(TAG, "标准布局出错")
                else -> {}
            }


        }
    }

    /**
     * 根节点标准布局，分开左右布局；
     * 保持子节点分开布局
     */
    private fun rootStandardLayout(treeNode: NodeModel) {
        // Splits the root's children: the first childSize - childSize/2 go right and the remaining
        // childSize/2 go left.
        val childNodes = treeNode.childNodes
        val childSize = childNodes.size
        if (childSize == 0 || treeNode.isHidden) return
        // Example: 5 children give leftSize 2, so indices 0..2 go right and 3..4 go left. A single
        // child goes alone to the right.
        val leftSize = childSize / 2;
        rightStandardLayout(treeNode, 0, childSize - leftSize - 1)
        leftStandardLayout(treeNode, childSize - leftSize, childSize - 1)
    }

    private fun leftStandardLayout(parent: NodeModel, fromIndex: Int, toIndex: Int) {
        // Places children fromIndex..toIndex in a column whose right edge is dx left of the
        // parent. They stack outward from the parent's vertical middle lTop, each right-aligned to
        // lRight.
        val lRight = (parent.bound.left - dx).toInt();
        val lTop = (parent.bound.top + parent.measuredHeight / 2).toInt();
        var lTopTop = lTop
        var lBottomTop = lTop
        val childNodes = parent.childNodes
        val leftSize = toIndex - fromIndex + 1;
        val lr = leftSize % 2;
        val lMid = leftSize / 2
        if (lr == 0) {
            // Works outward in mirrored pairs: index i goes above the middle and toIndex - i +
            // fromIndex goes below it. Example: indices 0..3 pair 1 with 2, then 0 with 3.
            for (i in (lMid + fromIndex - 1) downTo fromIndex) {
                val topView = childNodes[i]
                val bottomView = childNodes[(toIndex - i + fromIndex)]
                val lTopLeft: Int;
                val lTopBottom: Int;
                val lBottomLeft: Int;
                val lBottomBottom: Int
                // The innermost pair splits one dy gap evenly around lTop. Example: lTop 20, dy 20
                // and heights of 30 put the upper child at -20..10 and the lower at 30..60.
                if (i == lMid + fromIndex - 1) {
                    lTopTop = lTopTop - dy / 2 - topView.measuredHeight;
                    lTopLeft = lRight - topView.measuredWidth;
                    lTopBottom = lTopTop + topView.measuredHeight;
                    lBottomTop = lBottomTop + dy / 2
                    lBottomLeft = lRight - bottomView.measuredWidth
                    lBottomBottom = lBottomTop + bottomView.measuredHeight
                } else {
                    lTopTop = lTopTop - dy - topView.measuredHeight
                    lTopLeft = lRight - topView.measuredWidth
                    lTopBottom = lTopTop + topView.measuredHeight
                    lBottomTop = lBottomTop + dy
                    lBottomLeft = lRight - bottomView.measuredWidth
                    lBottomBottom = lBottomTop + bottomView.measuredHeight
                }
                layout(topView, lTopLeft, lTopTop, lRight, lTopBottom)
                layout(bottomView, lBottomLeft, lBottomTop, lRight, lBottomBottom)

                // The next lower child starts dy below this child's final bottom, read back from
                // its bound.
                lBottomTop = bottomView.bound.bottom.toInt()
            }
        } else {
            // With an odd count, the middle child is centred on lTop first. The pairs then stack
            // from its top and bottom edges with full dy gaps.
            val midView = childNodes[lMid + fromIndex]
            layout(midView,
                lRight - midView.measuredWidth,
                lTop - midView.measuredHeight / 2,
                lRight,
                lTop + midView.measuredHeight / 2
            );
            lTopTop = midView.bound.top.toInt()
            lBottomTop = midView.bound.bottom.toInt()
            for (i in (lMid + fromIndex - 1) downTo fromIndex) {
                val topView = childNodes[i]
                val bottomView = childNodes[(toIndex - i + fromIndex)]
                lTopTop = lTopTop - dy - topView.measuredHeight
                val lTopLeft = lRight - topView.measuredWidth
                val lTopBottom = lTopTop + topView.measuredHeight
                lBottomTop = lBottomTop + dy
                val lBottomLeft = lRight - bottomView.measuredWidth
                val lBottomBottom = lBottomTop + bottomView.measuredHeight
                layout(topView, lTopLeft, lTopTop, lRight, lTopBottom)
                layout(bottomView, lBottomLeft, lBottomTop, lRight, lBottomBottom)

                lBottomTop = bottomView.bound.bottom.toInt()
            }
        }
    }

    private fun rightStandardLayout(parent: NodeModel, fromIndex: Int, toIndex: Int) {
        // Right-hand mirror of leftStandardLayout: children start dx right of the parent and are
        // left-aligned to rLeft.
        val rLeft = (parent.bound.right + dx).toInt();
        val rTop = (parent.bound.top + parent.measuredHeight / 2).toInt();
        var rTopTop = rTop
        var rBottomTop = rTop
        var rBottomBottom = 0
        val childNodes = parent.childNodes
        val rightSize = toIndex - fromIndex + 1;
        val rr = rightSize % 2;
        val rMid = rightSize / 2
        if (rr == 0) {
            for (i in (rMid + fromIndex - 1) downTo fromIndex) {
                val topModel = childNodes[i]
                val bottomModel = childNodes[(toIndex - i + fromIndex)]
                val rTopRight: Int;
                val rTopBottom: Int;
                val rBottomRight: Int
                if (i == rMid + fromIndex - 1) {//中间的两则不需要 额外的距离差，为了适应顶点为偶数的节点。
                    rTopTop = rTopTop - dy / 2 - topModel.measuredHeight;
                    rTopRight = rLeft + topModel.measuredWidth;
                    rTopBottom = rTopTop + topModel.measuredHeight;
                    rBottomTop = rBottomTop + dy / 2
                    rBottomRight = rLeft + bottomModel.measuredWidth
                    rBottomBottom = rBottomTop + bottomModel.measuredHeight
                } else {
                    rTopTop = rTopTop - dy - topModel.measuredHeight
                    rTopRight = rLeft + topModel.measuredWidth
                    rTopBottom = rTopTop + topModel.measuredHeight
                    // In the even case, the lower child is placed below rBottomBottom, the bottom
                    // computed for the previous pair, rather than below a value read back from the
                    // bound.
                    rBottomTop = rBottomBottom + dy
                    rBottomRight = rLeft + bottomModel.measuredWidth
                    rBottomBottom = rBottomTop + bottomModel.measuredHeight
                }
                layout(topModel, rLeft, rTopTop, rTopRight, rTopBottom)
                layout(bottomModel, rLeft, rBottomTop, rBottomRight, rBottomBottom)
            }
        } else {
            // With an odd count, the middle child is centred on rTop and the pairs grow outward
            // from its edges.
            val midModel = childNodes[rMid + fromIndex]
            layout(midModel,
                rLeft,
                rTop - midModel.measuredHeight / 2,
                rLeft + midModel.measuredWidth,
                rTop + midModel.measuredHeight / 2)
            rTopTop = midModel.bound.top.toInt()
            rBottomTop = midModel.bound.bottom.toInt()
            for (i in (rMid + fromIndex - 1) downTo fromIndex) {
                val topModel = childNodes[i]
                val bottomModel = childNodes[(toIndex - i + fromIndex)]
                rTopTop = rTopTop - dy - topModel.measuredHeight
                val rTopRight = rLeft + topModel.measuredWidth
                val rTopBottom = rTopTop + topModel.measuredHeight
                rBottomTop = rBottomTop + dy
                val rBottomRight = rLeft + bottomModel.measuredWidth
                rBottomBottom = rBottomTop + bottomModel.measuredHeight
                layout(topModel, rLeft, rTopTop, rTopRight, rTopBottom)
                layout(bottomModel, rLeft, rBottomTop, rBottomRight, rBottomBottom)
                rBottomTop = bottomModel.bound.bottom.toInt()
            }
        }
    }

    private fun checkLeftOrRight(mTree: TreeModel, treeNode: NodeModel): Int {
        // Returns 0 (right) or 1 (left) from the branch index, using the same split as
        // rootStandardLayout, and -1 for the root. Example: 5 root children give a limit of 2, so
        // branches 0..2 are right and 3..4 left; 4 children give a limit of 1.
        if (mTree.isRootNode(treeNode)) return -1
        val index = mTree.checkBranch(treeNode);
        val branchSize = mTree.rootNode.childNodes.size
        return if (index <= (branchSize - 1) / 2) 0 else 1;
    }

    private fun checkLeftOrRight(mTree: TreeModel, branch: Int): Int {
        // Applies the same threshold to a branch index passed in directly.
        val branchSize = mTree.rootNode.childNodes.size
        return if (branch <= (branchSize - 1) / 2) 0 else 1;
    }


    //===================== 彩色主题专属布局   =================================================================
    /**
     * 统合标准布局方式
     */
    private fun standardLayout2(mTree: TreeModel, treeNode: NodeModel) {
        // ColorfulTheme counterpart of standardLayout, with the same root, side and ordering
        // rules.
        val childNodes = treeNode.childNodes
        val childSize = childNodes.size
        if (childSize == 0 || treeNode.isHidden) return
        if (mTree.isRootNode(treeNode)) rootStandardLayout2(mTree,treeNode)
        else {
            when (checkLeftOrRight(mTree, treeNode)) {
                0 -> rightStandardLayout2(mTree, treeNode, 0, treeNode.childNodes.size - 1)
                1 -> leftStandardLayout2(mTree, treeNode, 0, treeNode.childNodes.size - 1)
                -1 -> Log.e(TAG, "标准布局出错}")
                else -> {}
            }
        }
    }

    /**
     * 根节点标准布局，分开左右布局；
     * 保持子节点分开布局
     */
    private fun rootStandardLayout2(mTree: TreeModel, treeNode: NodeModel) {
        val childNodes = treeNode.childNodes
        val childSize = childNodes.size
        if (childSize == 0 || treeNode.isHidden) return
        // Uses the same split as rootStandardLayout, so both themes agree with checkLeftOrRight on
        // which children lie left.
        val leftSize = childSize / 2;
        rightStandardLayout2(mTree, treeNode, 0, childSize - leftSize - 1)
        leftStandardLayout2(mTree, treeNode, childSize - leftSize, childSize - 1)
    }

    private fun leftStandardLayout2(mTree: TreeModel, parent: NodeModel, fromIndex: Int, toIndex: Int) {
        // Places the children in a column ending dx left of the parent, arranged so their bottom
        // edges straddle the anchor line lTop.
        val lRight = (parent.bound.left - dx).toInt();
        var lTop: Int
        // The root anchors at its vertical middle; other nodes anchor at their bottom edge, which
        // is where the coloured line runs.
        if (mTree.isRootNode(parent)) lTop = (parent.bound.bottom - parent.measuredHeight / 2).toInt()
        else lTop = parent.bound.bottom.toInt();

        val childNodes = parent.childNodes
        val leftSize = toIndex - fromIndex + 1;
        // A single child sits with its bottom exactly on the anchor.
        if (leftSize == 1) {
            val midChildNodeView = childNodes[fromIndex]
            lTop = lTop - midChildNodeView.measuredHeight;
            layout(midChildNodeView, lRight - midChildNodeView.measuredWidth, lTop, lRight, lTop + midChildNodeView.measuredHeight);
        } else {
            //计算总高
            var allChildHeight = 0;
            // Sums height plus dy for every child after the first; half of this total is how far
            // the first child's bottom sits above the anchor.
            for (i in fromIndex + 1..toIndex) {
                val childNodeView = childNodes[i]
                allChildHeight += childNodeView.measuredHeight
                allChildHeight += dy
            }
            var cTop = 0;
            var cBottom = 0
            for (i in fromIndex..toIndex) {
                val childView = childNodes[i]
                if (i == fromIndex) {
                    // Example: three children of height 30, dy 20 and anchor 200 give a total of
                    // 100. The bottoms land at 150, 200 and 250, putting the middle child's bottom
                    // on the anchor.
                    cTop = lTop - allChildHeight / 2;
                    cBottom = cTop;
                    cTop -= childView.measuredHeight;
                } else {
                    cTop = cBottom + dy;
                    cBottom = cTop + childView.measuredHeight
                }
                layout(childView, lRight - childView.measuredWidth, cTop, lRight, cBottom)
            }

        }
    }

    private fun rightStandardLayout2(mTree: TreeModel, parent: NodeModel, fromIndex: Int, toIndex: Int) {
        // Right-hand mirror of leftStandardLayout2, with the children left-aligned dx right of the
        // parent.
        val lLeft = (parent.bound.right + dx).toInt();
        var lTop: Int
        if (mTree.isRootNode(parent)) lTop = (parent.bound.bottom - parent.measuredHeight / 2).toInt()
        else lTop = parent.bound.bottom.toInt();
        val childNodes = parent.childNodes
        val rightSize = toIndex - fromIndex + 1;
        // When rightSize is 0 or less, nothing is placed.
        if (rightSize == 1) {//单节点只放在最靠近父节点的底部；
            val midChildNodeView = childNodes[fromIndex]
            lTop = lTop - midChildNodeView.measuredHeight;
            layout(midChildNodeView, lLeft, lTop, lLeft + midChildNodeView.measuredWidth, lTop + midChildNodeView.measuredHeight);
        } else if (rightSize > 1) {
            //计算总高
            var allChildHeight = 0;
            // Totals height plus dy for each child after the first, as leftStandardLayout2 does.
            for (i in (fromIndex + 1)..(rightSize - 1)) {
                val childNodeView = childNodes[i];
                allChildHeight += childNodeView.measuredHeight
                allChildHeight += dy
            }
            var cTop = 0;
            var cBottom = 0
            for (i in fromIndex..(rightSize - 1)) {
                val childView = childNodes[i]
                if (i == fromIndex) {
                    // The first child's bottom is placed half the total above the anchor, and each
                    // following child starts dy below the previous child's bottom.
                    cBottom = lTop - allChildHeight / 2;
                    cTop = cBottom - childView.measuredHeight;
                } else {
                    cTop = cBottom + dy;
                    cBottom = cTop + childView.measuredHeight
                }
                layout(childView, lLeft, cTop, lLeft + childView.measuredWidth, cBottom)
            }

        }
    }

    //====================  Do Conspectus ===============================================================
    private fun layoutConspectus(mTree: TreeModel, parent: NodeModel) {
        // Places the brackets of one parent. For the root, each conspectus is sorted into the
        // right or left list by the sides of its first and last covered child, and laid out once.
        // Each list is then laid out again in order of increasing span before nesting is
        // corrected.
        if (mTree.isRootNode(parent)) {
            val leftList: ArrayList<ConspectusModel> = ArrayList()
            val rightList: ArrayList<ConspectusModel> = ArrayList()
            for (conspectus in parent.conspectuses) {
                val childSize = parent.childNodes.size
                // Range indexes that are out of bounds or reversed are passed to fec() before use.
                if (conspectus.rangeFrom < 0 || childSize <= conspectus.rangeFrom) conspectus.fec()
                else if (conspectus.rangeFrom > conspectus.rangeTo || childSize <= conspectus.rangeTo) conspectus.fec()
                // A childless root places nothing for its conspectuses.
                if (childSize == 0) continue
                val from = parent.childNodes[conspectus.rangeFrom]
                val to = parent.childNodes[conspectus.rangeTo];
                val fromSide = checkLeftOrRight(mTree, from)
                val toSide = checkLeftOrRight(mTree, to)
                // When both ends are on one side, the conspectus joins that side's list. A range
                // that crosses from right to left is treated as a right-hand one.
                if (fromSide == toSide) {
                    Log.d(TAG, "layoutConspectus: 在同一边")
                    if (fromSide == 0) {
                        rightList.add(conspectus)
                        layoutConspectus1(parent, conspectus)
                    } else if (fromSide == 1) {
                        leftList.add(conspectus)
                        layoutConspectus2(parent, conspectus)
                    }
                } else {
                    rightList.add(conspectus)
                    layoutConspectus1(parent, conspectus)
                    Log.d(TAG, "layoutConspectus: 不在同一边")
                }
            }

            //按范围由小至大排序
            rightList.sortWith(Comparator { o1, o2 -> (o1.rangeTo - o1.rangeFrom) - (o2.rangeTo - o2.rangeFrom) })
            // The sort by rangeTo - rangeFrom puts narrower ranges first. correctConspectus1
            // relies on this order to push wider, enclosing brackets out past the narrower ones.
            for (cm in rightList) {
                layoutConspectus1(parent, cm)
            }
            //修正 1边大纲嵌套关系
            correctConspectus1(rightList)

            //按范围由小至大排序
            leftList.sortWith(Comparator { o1, o2 -> (o1.rangeTo - o1.rangeFrom) - (o2.rangeTo - o2.rangeFrom) })
            for (cm in leftList) {
                layoutConspectus2(parent, cm)
            }
            //修正 2边大纲嵌套关系
            correctConspectus2(leftList)
        } else {//非根节点只有一边
            // Below the root all children share the parent's side. Every conspectus goes to that
            // side and is sorted by span only for the nesting pass.
            when (checkLeftOrRight(mTree, parent)) {
                0 -> {
                    for (conspectus in parent.conspectuses) {
                        layoutConspectus1(parent, conspectus)
                    }
                    //非根节点需要排序并检查大纲位置则
                    val list = ArrayList<ConspectusModel>();
                    list.addAll(parent.conspectuses)
                    // Sorting a copy leaves parent.conspectuses in its original order.
                    list.sortWith(Comparator { o1, o2 -> (o1.rangeTo - o1.rangeFrom) - (o2.rangeTo - o2.rangeFrom) })
                    correctConspectus1(list)
                }
                -1 -> Log.e(TAG, "布局出错")
                1 -> {
                    parent.conspectuses.forEach { conspectus -> layoutConspectus2(parent, conspectus) }
                    //非根节点需要排序并检查大纲位置则
                    val list = ArrayList<ConspectusModel>();
                    list.addAll(parent.conspectuses)
                    list.sortWith(Comparator { o1, o2 -> (o1.rangeTo - o1.rangeFrom) - (o2.rangeTo - o2.rangeFrom) })
                    correctConspectus2(list)
                }
                else -> {}
            }
        }
    }

    /**
     * 右边大纲布局
     */
    private fun layoutConspectus1(parent: NodeModel, conspectus: ConspectusModel) {
        // Places a right-hand conspectus and its range box. The box spans the covered children
        // vertically and horizontally, and the conspectus goes to its right, vertically centred on
        // the covered extent.
        conspectus.rangeBox.orientation = ConspectusRangeBox.VERTICAL
        val childSize = parent.childNodes.size
        //验证大纲正确
        if (conspectus.rangeFrom < 0 || childSize <= conspectus.rangeFrom) conspectus.fec();
        else if (conspectus.rangeFrom > conspectus.rangeTo || childSize <= conspectus.rangeTo) conspectus.fec()
        //布局
        if (childSize > 0) {
            //左边最基准边
            val topNode = parent.childNodes[conspectus.rangeFrom]
            // The range box's left edge is taken from the first covered child's left edge.
            val sLeft = topNode.bound.left
            //定位高度
            val sTop = Ref.FloatRef()
            sTop.element = Float.MAX_VALUE
            // sTop becomes the smallest top reached from the first covered child, and sBottom
            // below becomes the largest bottom reached from the last one.
            topNode.ergodicFirstNodeWithoutHide { node -> if (node.bound.top < sTop.element) sTop.element = node.bound.top }
            //最后一个有效节点
            val bottomNode = parent.childNodes[conspectus.rangeTo]
            val sBottom = Ref.FloatRef()
            sBottom.element = -Float.MAX_VALUE
            bottomNode.ergodicLastNodeWithoutHide { node -> if (node.bound.bottom > sBottom.element) sBottom.element = node.bound.bottom }
            //高度
            val top = (sTop.element + sBottom.element - conspectus.measuredHeight) / 2
            // The conspectus is centred on the covered extent. Example: sTop 100, sBottom 300 and
            // height 40 give top 180 and bottom 220.
            val bottom = conspectus.measuredHeight + top
            //向右延伸
            var sRight = Ref.FloatRef()
            // sRight becomes the rightmost edge among the nodes that ergodicItsSubNodeWithoutHide
            // visits under each covered child.
            sRight.element = -Float.MAX_VALUE
            for (i in conspectus.rangeFrom..conspectus.rangeTo)
                parent.childNodes[i].ergodicItsSubNodeWithoutHide { node -> if (node.bound.right > sRight.element) sRight.element = node.bound.right }
            for (i in conspectus.rangeFrom..conspectus.rangeTo) {
                // The covered children's own conspectuses also push sRight outward, which is why
                // those must be placed before this one.
                for (nc in parent.childNodes[i].conspectuses) {
                    if (nc.bound.right > sRight.element) sRight.element = nc.bound.right
                }
            }
            // The conspectus sits dx + dx/4 right of sRight, where dx/4 uses integer division.
            // Example: sRight 400 and dx 40 put it at 450.
            val left = sRight.element + dx
            val right = left + conspectus.measuredWidth
            layout(conspectus, left + dx / 4, top, right + dx / 4, bottom)
            // The range box pads the covered area by dx/4 on each side and dy/4 above and below.
            conspectus.rangeBox.layout(sLeft - dx / 4, sTop.element - dy / 4, sRight.element + dx / 4, sBottom.element + dy / 4)
        }
    }

    /**
     * 左边大纲布局
     */
    private fun layoutConspectus2(parent: NodeModel, conspectus: ConspectusModel) {
        // Left-hand mirror of layoutConspectus1. The box's right edge comes from the first covered
        // child, and the conspectus is placed left of the leftmost edge among the covered subtrees
        // and their conspectuses.
        Log.d(TAG, "layoutConspectus2: " + parent.value)
        conspectus.rangeBox.orientation = ConspectusRangeBox.VERTICAL
        //大纲检查有效性，同时可以顺便定位一些数据 =======================================================
        val childSize = parent.childNodes.size;
        if (conspectus.rangeFrom < 0 || childSize <= conspectus.rangeFrom) conspectus.fec()
        else if (conspectus.rangeFrom > conspectus.rangeTo || childSize <= conspectus.rangeTo) conspectus.fec()
        //大纲布局 =======================================================================
        if (childSize > 0) {//右边最基准边
            val topNode = parent.childNodes[conspectus.rangeFrom]
            val sRight = topNode.bound.right
            //定位高度
            val sTop = Ref.FloatRef()
            sTop.element = Float.MAX_VALUE
            topNode.ergodicFirstNodeWithoutHide { node -> if (node.bound.top < sTop.element) sTop.element = node.bound.top }
            //最后一个有效节点
            val bottomNode = parent.childNodes[conspectus.rangeTo]
            val sBottom = Ref.FloatRef()
            sBottom.element = -Float.MAX_VALUE
            bottomNode.ergodicLastNodeWithoutHide { node -> if (node.bound.bottom > sBottom.element) sBottom.element = node.bound.bottom }
            //高度
            val top = (sTop.element + sBottom.element - conspectus.measuredHeight) / 2
            val bottom = conspectus.measuredHeight + top
            //向左延伸
            var sLeft = Ref.FloatRef()
            // sLeft starts at Float.MAX_VALUE and keeps the smallest left edge found.
            sLeft.element = Float.MAX_VALUE
            for (i in conspectus.rangeFrom..conspectus.rangeTo)
                parent.childNodes[i].ergodicItsSubNodeWithoutHide { node -> if (node.bound.left < sLeft.element) sLeft.element = node.bound.left }
            for (i in conspectus.rangeFrom..conspectus.rangeTo) {
                for (nc in parent.childNodes[i].conspectuses) {
                    if (nc.bound.left < sLeft.element) sLeft.element = nc.bound.left
                }
            }
            // Example: sLeft 200 and dx 40 give right 160, which the dx/4 shift below moves to
            // 150.
            val right= sLeft.element - dx
            val left = right - conspectus.measuredWidth
            Log.d(TAG, "layoutConspectus: $left $top $right $bottom")
            layout(conspectus, left - dx / 4, top, right - dx / 4, bottom)
            conspectus.rangeBox.layout(sLeft.element - dx / 4, sTop.element - dy / 4, sRight + dx / 4, sBottom.element + dy / 4)
        }
    }


    /**
     * 矫正大纲位置，保证嵌套大纲不交错
     */
    private fun correctConspectus1(list: ArrayList<ConspectusModel>) {
        // Expects the list sorted by increasing span. For each conspectus, every later one whose
        // contain reports true must keep its left edge at least 1.25·dx right of the inner one's
        // right edge, and is moved by translate when it falls short.
        for ((i, cm) in list.withIndex()) {
            if (i != list.size - 1) {
                for (j in i + 1 until list.size) {
                    val up = list[j]
                    if (up.contain(cm)) {
                        //高嵌套的左定位线需调整
                        val upNewLeft = cm.bound.right + dx * 1.25f
                        // Example: inner right 500 and dx 40 give 550. An outer left of 520 is
                        // translated by 30; an outer left of 560 is not moved. Each check uses the
                        // current left, so repeated shifts end at the largest requirement.
                        if (up.bound.left < upNewLeft) up.translate(upNewLeft - up.bound.left)
                    }
                }
            }
        }
    }

    /**
     * 矫正大纲位置，保证嵌套大纲不交错
     */
    private fun correctConspectus2(list: ArrayList<ConspectusModel>) {
        // Left-hand mirror: an enclosing conspectus's right edge is kept at least 1.25·dx left of
        // each contained one's left edge.
        for (i in list.indices) {
            val cm = list[i]
            if (i != list.size - 1) {
                for (j in i + 1 until list.size) {
                    val up = list[j]
                    if (up.contain(cm)) {
                        // Example: inner left 300 and dx 40 give 250, so an outer right of 270 is
                        // translated by -20.
                        val upNewRight = cm.bound.left - dx * 1.25f
                        //高嵌套的右定位线需调整
                        if (up.bound.right > upNewRight) up.translate(upNewRight - up.bound.right)
                    }
                }
            }
        }
    }

    private fun rootTreeViewLayout(rootTree: NodeModel) {
        // The root is placed at the origin at its measured size; onTreeLayout offsets it at the
        // end of the pass.
        val lr = 0
        val tr = 0
        layout(rootTree, lr, tr, lr + rootTree.measuredWidth, tr + rootTree.measuredHeight);
    }


    //===============================================================================================
    override fun updateRange(treeModel: TreeModel, conspectusModel: ConspectusModel): IntArray? {
        // Turns the conspectus's current range box back into child indexes: the first side child
        // whose bottom lies below the box top, and the last whose top lies above the box bottom.
        // rangeFrom and rangeTo are used as indexes before anything is checked.
        conspectusModel.parentNode?.let { parent ->
            val children = parent.childNodes;
            val childSize = parent.childNodes.size;
            val fromNode = parent.childNodes[conspectusModel.rangeFrom]
            val toNode = parent.childNodes[conspectusModel.rangeTo]

            var sideFrom = 0;
            var sideTo = 0;
            val rightSize: Int
            // Only the root has two sides. sideFrom and sideTo stay 0 for other nodes, so the
            // right-side path scans all of their children.
            if (treeModel.isRootNode(parent)) {
                sideFrom = checkLeftOrRight(treeModel, fromNode)
                sideTo = checkLeftOrRight(treeModel, toNode)
                //计算左右侧节点
                val leftSize = childSize / 2;
                // rightSize matches the right-hand count of rootStandardLayout: 5 children give 3.
                rightSize = childSize - leftSize;
            } else {
                rightSize = childSize;
            }
            //该侧节点
            val childrenSide = ArrayList<NodeModel>()
            //计算位移
            var leftCompat = 0;
            //上下边界
            var lastLine = -Float.MAX_VALUE;
            var lastLine2 = Float.MAX_VALUE;
            var startIndex = -1
            var endIndex = -1
            if (sideFrom == sideTo) {
                Log.d(TAG, "updateRange: 同一边")
                if (sideFrom == 0) {
                    Log.d(TAG, "updateRange: 同右边")
                    for (i in 0 until rightSize) {
                        childrenSide.add(children[i])
                    }
                } else if (sideFrom == 1) {
                    Log.d(TAG, "updateRange: 同左边")
                    for (i in rightSize until childSize) {
                        childrenSide.add(children[i])
                        // leftCompat turns positions within the left-side list back into indexes
                        // of parent.childNodes.
                        leftCompat = rightSize;
                    }
                }
            } else {
                Log.d(TAG, "updateRange: 不同边")
                for (i in 0 until rightSize) {
                    childrenSide.add(children[i])
                }
            }
            // Example: side bottoms of 100, 200 and 300 with a box top of 150. The first node sets
            // lastLine to 100, and the second contains 150, giving startIndex 1.
            for ((i, node) in childrenSide.withIndex()) {
                if (conspectusModel.rangeBox.bounds.top > lastLine && conspectusModel.rangeBox.bounds.top < node.bound.bottom) {//上线在节点内
                    if (startIndex == -1) startIndex = i + leftCompat
                    continue
                } else {
                    lastLine = node.bound.bottom
                }
            }
            // Scans upward the same way for the box bottom. With tops of 0, 120 and 240 and a box
            // bottom of 200, the lowest node sets lastLine2 to 240 and the middle one gives
            // endIndex 1.
            for (i in childrenSide.size - 1 downTo 0) {
                val node = childrenSide[i]
                if (conspectusModel.rangeBox.bounds.bottom < lastLine2 && conspectusModel.rangeBox.bounds.bottom > node.bound.top) {  //下线在节点内
                    if (endIndex == -1) endIndex = i + leftCompat
                    continue
                } else {
                    lastLine2 = node.bound.top
                }
            }
            // Returns null when either edge falls outside every side child or when the edges
            // cross.
            if (startIndex < 0 || endIndex < 0) return null;
            if (endIndex < startIndex) return null
            // A pair is returned only when isSameConspectusExist reports false; otherwise the
            // method ends with null.
            if (!parent.isSameConspectusExist(startIndex, endIndex)) {
                return intArrayOf(startIndex, endIndex)
            }
        }
        return null
    }

}
