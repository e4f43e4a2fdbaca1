/*
 * Runs once per candidate node and tests whether the drag box falls in that node's drop zone. The
 * zone's shape depends on depth: two bands right of the root split at its center line, a
 * parallelogram along a tier-one bone, or a rectangle right of deeper nodes. A hit picks an insert
 * slot from dividing lines between the node's other children, clears the shared map and stores
 * that one entry, so the last matching node wins. A miss leaves map untouched.
 */
package com.draneto.minder.layout

import android.graphics.PointF
import android.graphics.RectF
import com.draneto.minder.model.NodeModel
import com.draneto.minder.model.TreeModel
import com.draneto.minder.theme.ColorfulTheme
import com.draneto.minder.theme.ThemeManager
import com.draneto.minder.util.Lasso
import com.draneto.minder.view.TreeView

// Finds where a dragged node would drop; the result is stored in map as (insert index -> new parent).
internal class CheckDragLocation1(
  private val treeModel: TreeModel,
  private val dragBounds: RectF,
  private val treeView: TreeView,
  private val tierZeroVerticalScope: Int,
  private val nodeModel: NodeModel,
  private val map: MutableMap<Int, NodeModel>,
  private val tierOneHorizontalScope: Int,
  private val theme: ThemeManager,
  private val horizontalScope: Int,
  private val verticalScope: Int
) :
  (NodeModel) -> Boolean {
  override fun invoke(eNode: NodeModel): Boolean {
    if (treeModel.isRootNode(eNode)) {
      // The root test uses the drag box's horizontal center, checking its bottom edge in the upper
      // band and its top edge in the lower band.
      val x = (dragBounds.left + dragBounds.right) / 2
      val y = dragBounds.bottom
      val y2 = dragBounds.top
      val centerLineY = (treeModel.rootNode.bound.top + treeModel.rootNode.bound.bottom) / 2
      // Upper band: from the root's right edge to the view width, and from tierZeroVerticalScope
      // above the root's top down to its center line; the next rect is the matching lower band.
      val left = RectF().also {
        it.left = eNode.bound.right
        it.right = treeView.width.toFloat()
        it.top = eNode.bound.top - tierZeroVerticalScope
        it.bottom = centerLineY
      }
      val right = RectF().also {
        it.left = eNode.bound.right
        it.right = treeView.width.toFloat()
        it.top = centerLineY
        it.bottom = eNode.bound.bottom + tierZeroVerticalScope
      }
      if (left.contains(x.toFloat(), y) || right.contains(x.toFloat(), y2)) {
        var outDragType = 0
        val floorLines = ArrayList<Float>()
        var childId = 0
        // childId counts the dragged child too, so every sibling keeps the side given by its real
        // index.
        for (child in eNode.childNodes) {
          if (child !== nodeModel) {
            // Slanted bone line of the child, intersected with the spine's center line
            val fromXCenter = (child.bound.left + child.bound.right) / 2
            val isTop = childId % 2 == 0
            val k = (if (isTop) -2 else 2).toFloat()
            // Example: an even child centered at x 100 with bottom 50, center line at 150: k = -2,
            // b = 250, so the line crosses at x = (150 - 250) / -2 = 50.
            val b = (if (isTop) child.bound.bottom else child.bound.top) - k * fromXCenter
            val centerLineX = (centerLineY - b) / k
            floorLines.add(centerLineX)
          }
          ++childId
        }
        // Slot i is chosen when x lies between the previous crossing and crossing i, and x past
        // the last crossing gives size. With crossings [50, 120, 200], x = 130 gives 2, x = 250
        // gives 3 and x = 10 gives 0. With no crossings the slot stays 0.
        var lastLine = -1 * Float.MAX_VALUE
        var loopId = 0
        for (line in floorLines) {
          if (x >= lastLine && x < line) {
            outDragType = loopId
          }
          if (loopId == floorLines.size - 1 && x >= line) {
            outDragType = loopId + 1
          }
          lastLine = line
          ++loopId
        }
        map.clear()
        map[outDragType] = eNode
      }
    } else if (treeModel.isTierIs(eNode, 1)) {
      val x = dragBounds.left
      val y = (dragBounds.top + dragBounds.bottom) / 2
      val p1 = PointF()
      // Even indices among the root's children use the bottom edge and slope -2, and odd ones use
      // the top edge and slope 2.
      val isTop = treeModel.rootNode.childNodes.indexOf(eNode) % 2 == 0
      val fromXCenter = (eNode.bound.left + eNode.bound.right) / 2
      p1.x = fromXCenter
      if (isTop) p1.y = eNode.bound.bottom else p1.y = eNode.bound.top
      val p2 = PointF()
      val k = (if (isTop) -2 else 2).toFloat()
      val b = (if (isTop) eNode.bound.bottom else eNode.bound.top) - k * fromXCenter
      p2.y = (treeModel.rootNode.bound.top + treeModel.rootNode.bound.bottom) / 2
      p2.x = (p2.y - b) / k
      // p1 to p4 form a parallelogram: the bone from anchor p1 to center-line point p2, shifted
      // right by tierOneHorizontalScope.
      val p4 = PointF(p1.x + tierOneHorizontalScope, p1.y)
      val p3 = PointF(p4.x, p2.y)
      // Area along the slanted bone of a tier-one node
      val lasso = Lasso(arrayListOf(p1, p2, p3, p4))
      if (lasso.contains(x, y)) {
        var outDragType = 0
        // A hidden node's children give no slots, so the drop goes after them at index
        // childNodes.size.
        if (eNode.isHidden) {
          outDragType = eNode.childNodes.size
        } else if (eNode.childNodes.size > 0) {
          val floorLines = ArrayList<Float>()
          for (child in eNode.childNodes) {
            if (child !== nodeModel) floorLines.add((child.bound.top + child.bound.bottom) / 2)
          }
          if (isTop) {
            var lastLine = -1 * Float.MAX_VALUE
            var loopId = 0
            for (line in floorLines) {
              if (y >= lastLine && y < line) {
                outDragType = loopId
              }
              if (loopId == floorLines.size - 1 && y >= line) {
                outDragType = loopId + 1
              }
              lastLine = line
              ++loopId
            }
          } else {
            // Non-top bones walk the dividers downward, and slot i holds line i < y <= previous
            // line. With lines [300, 250], y = 270 gives 1, y = 200 gives 2 and y = 350 gives 0.
            var lastLine = Float.MAX_VALUE
            var loopId = 0
            for (line in floorLines) {
              if (y <= lastLine && y > line) {
                outDragType = loopId
              }
              if (loopId == floorLines.size - 1 && y <= line) {
                outDragType = loopId + 1
              }
              lastLine = line
              ++loopId
            }
          }
        }
        map.clear()
        map[outDragType] = eNode
      }
    } else {
      val x = dragBounds.left
      // Deeper nodes probe with the drag box's left edge and, under ColorfulTheme, its bottom edge
      // instead of its vertical center.
      val y = if (theme is ColorfulTheme) {
        dragBounds.bottom
      } else {
        (dragBounds.top + dragBounds.bottom) / 2
      }
      // The zone is horizontalScope wide from the node's right edge. It spans from the first to
      // the last visible child, or the node itself when childless or hidden, padded by
      // verticalScope.
      val areaRect = RectF().also {
        it.left = eNode.bound.right
        it.right = it.left + horizontalScope
        it.top = if (eNode.childNodes.size != 0) {
          if (!eNode.isHidden) eNode.childNodes[0].bound.top - verticalScope else eNode.bound.top - verticalScope
        } else eNode.bound.top - verticalScope
        it.bottom = if (eNode.childNodes.size != 0 && !eNode.isHidden) eNode.childNodes[eNode.childNodes.size - 1].bound.bottom + verticalScope else eNode.bound.bottom + verticalScope
      }
      if (areaRect.contains(x, y)) {
        var outDragType = 0
        if (eNode.isHidden) {
          outDragType = eNode.childNodes.size
        } else if (eNode.childNodes.size > 0) {
          val floorLines = ArrayList<Float>()
          for (child in eNode.childNodes) {
            if (child !== nodeModel) floorLines.add((child.bound.top + child.bound.bottom) / 2)
          }
          var lastLine = -1 * Float.MAX_VALUE
          var loopId = 0
          for (line in floorLines) {
            if (y >= lastLine && y < line) {
              outDragType = loopId
            }
            if (loopId == floorLines.size - 1 && y >= line) {
              outDragType = loopId + 1
            }
            lastLine = line
            ++loopId
          }
        }
        map.clear()
        map[outDragType] = eNode
      }
    }
    return true
  }
}
