/*
 * Defines the base class for tree layout strategies. Subclasses supply node placement, line
 * drawing, drag checks and flex offsets, while this class keeps shared geometry helpers. The two
 * move helpers walk a node's subtree breadth-first through both child nodes and conspectuses. They
 * re-lay each node through layout and shift each conspectus's range box by the same offset.
 * updateRange maps a conspectus's range box onto the span of its parent's child indices that it
 * covers, and getBtnState decides whether a conspectus may be added for the current selection.
 */
package com.draneto.minder.layout

import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import com.draneto.minder.core.BtnState
import com.draneto.minder.core.ContentView
import com.draneto.minder.core.isSameConspectusExist
import com.draneto.minder.core.layout
import com.draneto.minder.model.ConspectusModel
import com.draneto.minder.model.NodeModel
import com.draneto.minder.model.TreeModel
import com.draneto.minder.theme.ThemeManager
import com.draneto.minder.view.ConspectusRangeBox
import com.draneto.minder.view.TreeView
import com.draneto.minder.view.ViewBox
import java.util.ArrayDeque

/**
 * @describe: 控制树形图控件的初始化，并负责处理控件的布局工作
 *
 */

abstract class TreeLayoutManager(var dx: Int = 0, var dy: Int = 0)
{
    //配置节点（控制位置）
    abstract fun configNode(context: Context, treeView: TreeView, contentView: ContentView)

    //绘制连接线
    abstract fun drawLine(canvas: Canvas, treeView: TreeView, lineFromNode: NodeModel, themeManager: ThemeManager, branch: Int)

    //拖动绘制连接线
    abstract fun drawLineForDragging(canvas: Canvas, treeModel: TreeModel, lineFromNode: NodeModel,
                            toBounds: RectF, themeManager: ThemeManager)

    abstract fun onTreeLayout(treeView: TreeView, themeManager: ThemeManager)

    //完全自由的方式进行布局
    abstract fun onFreeLayout(treeModel: TreeModel, nodeModel: NodeModel, themeManager: ThemeManager)

    //获取弹出层的布局（控制位置）
    abstract fun getShowViewLayout(treeModel: TreeModel, contentView: ContentView, showViewSize: Float,
                          themeManager: ThemeManager): IntArray

    //弹出层布局的回调
    abstract fun onTreeLayoutCallBack(context: Context): ViewBox

    //检查拖拽位置
    abstract fun checkDragLocation(treeView: TreeView, nodeModel: NodeModel?, dragBounds: RectF,
                          theme: ThemeManager): Map<Int, NodeModel>?

    /**
     * 树控件的点击事件处理函数
     * @param treeView 树控件视图
     * @param x 触摸点的x坐标
     * @param y 触摸点的y坐标
     * @return true：此事件被消费，不再向下分发  false：此事件未被消费，继续向下分发
     * */
    open fun click(treeView: TreeView, x: Float, y: Float): Boolean
    {
        // The base behaviour handles no taps, so a subclass must override this to consume any.
        return false
    }

    //计算x轴上的Flex模式平移量
    abstract fun calculateFlexOffsetX(treeView: TreeView, widthSubtraction: Int, gravity: Int) : Float

    //计算y轴上的Flex模式平移量
    abstract fun calculateFlexOffsetY(treeView: TreeView, heightSubtraction: Int, gravity: Int) : Float

    //获取当前状态下知识树控件上的增加按钮状态
    open fun getBtnState(treeView: TreeView, selectedNode: NodeModel?): BtnState?
    {
        // With no tree model there is nothing to judge, so no button state is produced at all.
        val treeModel: TreeModel = treeView.treeModel ?: return null
        val btnState = BtnState()
        if (selectedNode == null)
        {
            // Without a selection a conspectus has no node to summarise, so adding one is
            // disabled.
            btnState.addConspectus = false
            return btnState
        }
        // Only an ordinary non-root node can be summarised; both the root and existing conspectus
        // nodes yield false.
        btnState.addConspectus = !treeModel.isRootNode(selectedNode) && selectedNode !is ConspectusModel
        return btnState
    }

    //检查是否点击内置按钮（如增加按钮和折叠展开按钮）
    open fun checkClick(x: Float, y: Float): Boolean
    {
        // The base behaviour reports no built-in button hit for any point.
        return false
    }

    //移动节点到绝对坐标下的指定坐标点，并保存原本的相对位置
    fun moveNodeTo(nodeModel: NodeModel, x: Float = 0f, y: Float = 0f)
    {
        // Offsets are taken from the current top-left corner. For example, moving a node at left
        // 40, top 10 to (100, 50) gives dx 60 and dy 40 for every node in the subtree. These
        // locals shadow the class properties dx and dy.
        val dx = x - nodeModel.bound.left
        val dy = y - nodeModel.bound.top
        val queue = ArrayDeque<NodeModel>()
        queue.add(nodeModel)
        while (!queue.isEmpty())
        {
            val tmp = queue.poll()
            if (tmp != null)
            {
                val newTop = tmp.bound.top + dy
                val newRight = tmp.bound.right + dx
                // Each node keeps its right edge shifted by dx and rebuilds its left and bottom
                // from its measured size, so a bound whose width differs from measuredWidth is
                // re-anchored to the right edge.
                layout(tmp, newRight - tmp.measuredWidth, newTop, newRight, newTop + tmp.measuredHeight)
                if (tmp is ConspectusModel)
                {
                    // Range boxes are not part of the node bound, so they must be shifted
                    // separately or they would stay behind.
                    tmp.rangeBox.translate(dx, dy)
                }

                // Child nodes and conspectuses are both visited, so conspectuses and their range
                // boxes move with the node.
                queue.addAll(tmp.childNodes)
                queue.addAll(tmp.conspectuses)
            }
        }
    }

    //移动当前节点与其子节点们的偏移量
    protected fun moveNodeLayout(nodeModel: NodeModel, dx: Int = 0, dy: Int = 0)
    {
        // A zero offset would lay every node out unchanged, so the subtree walk is skipped.
        if (dx == 0 && dy == 0)
            return
        val queue = ArrayDeque<NodeModel>()
        queue.add(nodeModel)
        while (!queue.isEmpty())
        {
            val tmp = queue.poll()
            if (tmp != null)
            {
                // Each edge is shifted and then truncated to Int, so fractional bounds lose their
                // fraction. For example, a top of 10.7 with dy 2 becomes 12.
                val parentTop = (tmp.bound.top + dy).toInt()
                val parentLeft = (tmp.bound.left + dx).toInt()
                val parentRight = (tmp.bound.right + dx).toInt()
                val parentBottom = (tmp.bound.bottom + dy).toInt()
                layout(tmp, parentLeft, parentTop, parentRight, parentBottom)
                if (tmp is ConspectusModel)
                {
                    tmp.rangeBox.translate(dx.toFloat(), dy.toFloat())
                }
                queue.addAll(tmp.childNodes)
                queue.addAll(tmp.conspectuses)
            }
        }
    }

    //更新总结知识点的目标区域
    open fun updateRange(treeModel: TreeModel, conspectusModel: ConspectusModel): IntArray?
    {
        // A conspectus without a parent has no siblings to cover, so no range is returned.
        val parent = conspectusModel.parentNode ?: return null
        val childNodes = parent.childNodes
        //横向范围
        if (conspectusModel.rangeBox.orientation == ConspectusRangeBox.VERTICAL)
        {
            // In the VERTICAL case the box's top and bottom are matched against the children's
            // bottoms and tops. min tracks the bottom of the last child rejected above the box
            // top, and max tracks the top of the last child rejected below the box bottom.
            var min = -Float.MAX_VALUE
            var max = Float.MAX_VALUE
            var from = -1
            var to = -1
            for (i in childNodes.indices)
            {
                val node = childNodes[i]
                // from becomes the first child whose bottom lies below the box top. For example,
                // bottoms of 10, 20 and 30 with a box top of 15 skip child 0 and give from = 1.
                if (conspectusModel.rangeBox.bounds.top > min && conspectusModel.rangeBox.bounds.top < node.bound.bottom)
                {
                    if (from == -1) from = i
                } else
                {
                    min = node.bound.bottom
                }
            }
            for (i in childNodes.indices.reversed())
            {
                val node = childNodes[i]
                // Scanning backwards, to becomes the last child whose top lies above the box
                // bottom. Tops of 0, 10 and 20 with a box bottom of 25 give to = 2, so the range
                // is [1, 2].
                if (conspectusModel.rangeBox.bounds.bottom < max && conspectusModel.rangeBox.bounds.bottom > node.bound.top)
                {
                    if (to == -1) to = i
                } else
                {
                    max = node.bound.top
                }
            }
            // The pair is rejected when either end was never found, when to comes before from, or
            // when parent.isSameConspectusExist(from, to) returns true.
            return if (from >= 0 && to >= 0 && to >= from && !parent.isSameConspectusExist(from, to)) intArrayOf(from, to) else null
        } else
        {
            // The horizontal case mirrors the vertical one, matching the box's left and right
            // against the children's right and left edges.
            var min = -Float.MAX_VALUE
            var max = Float.MAX_VALUE
            var from = -1
            var to = -1
            for (i in childNodes.indices)
            {
                val node = childNodes[i]
                if (conspectusModel.rangeBox.bounds.left > min && conspectusModel.rangeBox.bounds.left < node.bound.right)
                {
                    if (from == -1) from = i
                } else
                {
                    min = node.bound.right
                }
            }
            for (i in childNodes.indices.reversed())
            {
                val node = childNodes[i]
                if (conspectusModel.rangeBox.bounds.right < max && conspectusModel.rangeBox.bounds.right > node.bound.left)
                {
                    if (to == -1) to = i
                } else
                {
                    max = node.bound.left
                }
            }
            return if (from >= 0 && to >= 0 && to >= from && !parent.isSameConspectusExist(from, to)) intArrayOf(from, to) else null
        }
    }
}
