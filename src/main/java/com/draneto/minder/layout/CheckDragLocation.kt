/*
 * Finds where a dragged node would be dropped, checking one visited node per call during a tree
 * walk. For each node it builds a drop zone beside the node, on the side its children grow, or on
 * both sides for the root. The zone spans the children's vertical extent, padded by verticalScope.
 * If the drag point lands in a zone, the child slot comes from the children's vertical midlines.
 * The visited node is then stored in map under that slot, and the call returns false so the walk
 * can stop; otherwise it returns true.
 */
package com.draneto.minder.layout

import android.graphics.RectF
import com.draneto.minder.model.NodeModel
import com.draneto.minder.model.TreeModel
import com.draneto.minder.theme.ColorfulTheme
import com.draneto.minder.theme.ThemeManager

/**
 * Acts as the visitor of a tree walk; every constructor value is only read, except map, the one
 * piece of state it writes.
 */
internal class CheckDragLocation(
    private val treeModel: TreeModel,
    private val horizontalScope: Int,
    private val verticalScope: Int,
        /**
     * 节点拖动的位置
     */
    private val dragBounds: RectF,
    private val theme: ThemeManager,
    private val nodeModel: NodeModel,
    private val map: MutableMap<Int, NodeModel>
) : (NodeModel) -> Boolean {
    /**
     * @return 是否继续遍历
     */
    override fun invoke(eNode: NodeModel): Boolean {
        val rectF1 = RectF() // 右侧拖拽区域
        val rectF2 = RectF() // 左侧拖拽区域
        // 孩子节点的数量
        val childNodeSize = eNode.childNodes.size
        // 获取节点左侧范围
        fun getLeftRect(isRoot: Boolean) {
            // 确定要进行循环的节点范围（1 为左侧）
            val sideInternal = if (isRoot) {
                treeModel.getSideInterval(1)
            } else {
                intArrayOf(0, childNodeSize - 1)
            }
            // Count of children in the range, end minus start plus one; a non-root node with no
            // children gives the range [0, -1] and so a size of 0.
            val sideSize = sideInternal[1] - sideInternal[0] + 1

            rectF2.right = eNode.bound.left
            rectF2.left = rectF2.right - horizontalScope
            // With no children on this side, or a folded node, the zone hugs the node's own
            // bounds; otherwise it runs from the first child's top to the last child's bottom,
            // each widened by verticalScope.
            rectF2.top = if (sideSize == 0 || eNode.isHidden) {
                eNode.bound.top - verticalScope
            } else {
                eNode.childNodes[sideInternal[0]].bound.top - verticalScope
            }
            rectF2.bottom = if (sideSize == 0 || eNode.isHidden) {
                eNode.bound.bottom + verticalScope
            } else {
                eNode.childNodes[sideInternal[1]].bound.bottom + verticalScope
            }
        }

        // 获取节点右侧范围
        fun getRightRect(isRoot: Boolean) {
            // 确定要进行循环的节点范围（0 为右侧）
            val sideInternal = if (isRoot) {
                treeModel.getSideInterval(0)
            } else {
                intArrayOf(0, childNodeSize - 1)
            }
            val sideSize = sideInternal[1] - sideInternal[0] + 1

            // Mirror of the left zone: it starts at the node's right edge and reaches
            // horizontalScope outward.
            rectF1.left = eNode.bound.right
            rectF1.right = rectF1.left + horizontalScope
            rectF1.top = if (sideSize == 0 || eNode.isHidden) {
                eNode.bound.top - verticalScope
            } else {
                eNode.childNodes[sideInternal[0]].bound.top - verticalScope
            }
            rectF1.bottom = if (sideSize == 0 || eNode.isHidden) {
                eNode.bound.bottom + verticalScope
            } else {
                eNode.childNodes[sideInternal[1]].bound.bottom + verticalScope
            }
        }

        // 确定左右侧拖拽有效位置
        if (treeModel.isRootNode(eNode)) {
            getLeftRect(true)
            getRightRect(true)
        } else {
            // A non-root node gets only one zone; the other stays an empty RectF, and an empty
            // RectF never contains a point, so it cannot match.
            if (treeModel.checkSide(eNode) == 0) {
                // 右侧
                getRightRect(false)
            } else {
                // 左侧
                getLeftRect(false)
            }
        }

        // 检查给定的位置在哪个区域
        fun checkRect(): Boolean {
            var index = 0
            var lx = dragBounds.left
            var rx = dragBounds.right
            // The drop height is the drag box's bottom edge under ColorfulTheme, and its vertical
            // centre otherwise.
            val y = if (theme is ColorfulTheme) {
                dragBounds.bottom
            } else {
                (dragBounds.top + dragBounds.bottom) / 2
            }

            // The left zone is tested with the drag box's right edge and the right zone with its
            // left edge, so the edge facing the node decides.
            val isLeftContain = rectF2.contains(rx, y)
            val isRightContain = rectF1.contains(lx, y)
            if (isRightContain || isLeftContain) {
                if (eNode.isHidden) {
                    index = childNodeSize // 当前节点已经折叠
                } else if (childNodeSize > 0) {
                    // 左侧可用的孩子
                    val sideInterval = if (treeModel.isRootNode(eNode)) {
                        if (isLeftContain) {
                            // 拖拽到左边的子节点
                            treeModel.getSideInterval(1)
                        } else {
                            // 拖拽到右边的子节点
                            treeModel.getSideInterval(0)
                        }
                    } else {
                        intArrayOf(0, eNode.childNodes.size - 1)
                    }
                    // 存储所有线的 y 坐标
                    val floorLines = ArrayList<Float>()
                    // Midlines come only from children on the matched side, with the dragged node
                    // itself skipped.
                    for (i in sideInterval[0]..sideInterval[1]) {
                        val child = eNode.childNodes[i]
                        if (child !== nodeModel) { // 这里如果是拖动的是自己，会导致 index 出现预期之外的结果
                            floorLines.add((child.bound.top + child.bound.bottom) / 2.0f)
                        }
                    }

                    // The index ends up as the number of midlines above y: midlines 50 and 150
                    // give 0 for y=20, 1 for y=100 and 2 for y=200; with every child skipped the
                    // list is empty and the index stays 0.
                    var lastLine = -Float.MAX_VALUE
                    for ((i, line) in floorLines.withIndex()) {
                        if (y >= lastLine && y < line) {
                            index = i
                        }

                        if (i == floorLines.size - 1 && y >= line) {
                            index = i + 1
                        }

                        lastLine = line
                    }

                    if (treeModel.isRootNode(eNode) && isLeftContain) {
                        // 拖拽到左边的子节点
                        val iii = eNode.childNodes.indexOf(nodeModel)
                        // On the root's left side the local slot is shifted into the full child
                        // list by the range start, so start 3 and slot 1 give 4; the shift is one
                        // less when the dragged node sits before that range.
                        var rightLineSize = sideInterval[0]
                        if (iii < sideInterval[0] && iii >= 0) {
                            rightLineSize = sideInterval[0] - 1 // 拖动节点在 nodeOnLeft 上方，索引会+1，所以-1
                        }

                        index += rightLineSize
                    }
                }
                // The visited node is recorded as the drop target under its slot index, replacing
                // any entry already at that index.
                map[index] = eNode
                return true // 找到了直接结束遍历
            }
            return false
        }

        // A hit from checkRect becomes false here, the signal to end the walk.
        return !checkRect()
    }

}
