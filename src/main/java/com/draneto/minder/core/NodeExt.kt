/*
 * Extension functions on NodeModel that size a node from its text and icons, place it by writing
 * its bound rectangle and x/y, walk its subtree breadth-first, and draw it. measure should run
 * before layout(left, top) or layoutFree, because those derive right and bottom from measuredWidth
 * and measuredHeight. measureText also rebuilds the node's dynamicLayout, which draw then paints
 * at the bound's top-left corner. All the traversal helpers use a FIFO ArrayDeque seeded with the
 * start node; the variants differ in whether they add conspectuses, skip the children of collapsed
 * nodes, or follow only the first or last child.
 */
package com.draneto.minder.core

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.DynamicLayout
import android.text.Layout
import android.util.Log
import com.draneto.minder.model.ConspectusModel
import com.draneto.minder.model.NodeModel
import com.draneto.minder.util.ScreenUtils
import kotlin.math.max

val paint = Paint()
/**
 * Wrap width handed to every DynamicLayout that updateDynamicLayout builds; measure's own maxWidth
 * parameter shadows this name only inside measure.
 */
val maxWidth = ScreenUtils.getDp(400)
/**
 * Width added for each shown progress or priority icon, and also the smallest height measure ever
 * reports.
 */
val progressIconSize = ScreenUtils.getDp(14)
val padding = ScreenUtils.getDp(2)

fun NodeModel.measure(maxWidth: Int, maxHeight: Int) {
    /**
     * 1.文字宽高
     */
    val textInfo = measureText(this)

    /**
     * 2.progress priority这些icon的宽高
     */
    var iconWidth = 0
    // Icons count only for values 1..9; for example, with progress 5 and priority 0 and a text
    // width of 100, measuredWidth becomes 100 + progressIconSize.
    if (progress in 1..9) {
        iconWidth += progressIconSize
    }
    if (priority in 1..9) {
        iconWidth += progressIconSize
    }

    /**
     * 3.计算总体宽高
     */
    measuredWidth = textInfo[0] + iconWidth
    // Height never drops below progressIconSize, so empty text still measures icon-high; width is
    // text width plus icon width.
    measuredHeight =
        max(textInfo[1], progressIconSize)
}

/**
 * Returns [widest line, total height] in pixels. An empty value returns [0, 0] before paint or
 * layout are touched, so the node keeps whatever dynamicLayout it had before.
 */
private fun measureText(nodeModel: NodeModel): IntArray {
    if (nodeModel.value.isEmpty()) {
        return intArrayOf(0, 0)
    }
    // 文字布局
    if (nodeModel.showTextSize == -1) {
        // -1 marks an unset display size, so the first measure copies textSize and later changes
        // to showTextSize are kept.
        nodeModel.showTextSize = nodeModel.textSize
    }
    nodeModel.textPaint.textSize = ScreenUtils.getDpf(nodeModel.showTextSize)
    // todo 修改颜色
    nodeModel.color
    val color = "#FF0000"
    nodeModel.textPaint.color = Color.parseColor(color)
    // 字体加粗
    val fontWeight = nodeModel.fontWeight
    val fontStyle = nodeModel.fontStyle
    // Bold and skew are assigned on both branches so a reused textPaint never keeps a stale style
    // from an earlier measure.
    nodeModel.textPaint.isFakeBoldText = fontWeight == "bold"
    // 斜体（文字倾斜）
    nodeModel.textPaint.textSkewX = if (fontStyle == "italic") -0.25f else 0f

    var maxLineWidth = 0
    // The layout is rebuilt before its line metrics are read, so the metrics reflect the paint
    // settings just applied.
    updateDynamicLayout(nodeModel)
    val linesCount = nodeModel.dynamicLayout.lineCount
    // One line uses getLineWidth; otherwise the widest getLineMax wins, so lines of 120, 80 and
    // 150 give 150, truncated to Int.
    if (nodeModel.dynamicLayout.lineCount == 1) {
        maxLineWidth = nodeModel.dynamicLayout.getLineWidth(0).toInt()
    } else {
        for (i in 0 until linesCount) {
            if (nodeModel.dynamicLayout.getLineMax(i).toInt() > maxLineWidth) {
                maxLineWidth = nodeModel.dynamicLayout.getLineMax(i).toInt()
            }
        }
    }
    // Height already includes the 1.25 line-spacing multiplier and excludes font padding, as set
    // in updateDynamicLayout.
    val height = nodeModel.dynamicLayout.height
    return intArrayOf(maxLineWidth, height)
}

/**
 * x and y mirror the top-left corner so layoutFree can rebuild the bound from them later.
 */
fun NodeModel.layout(left: Float, top: Float, right: Float, bottom: Float) {
    this.bound.left = left
    this.bound.top = top
    this.bound.right = right
    this.bound.bottom = bottom
    this.x = left
    this.y = top
}

/** Int/mixed-number form of layout, and the static forms layout(node, ...) the layout managers call. */
@JvmName("layoutNumbers")
fun NodeModel.layout(left: Number, top: Number, right: Number, bottom: Number) =
    layout(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat())

fun layout(node: NodeModel, left: Number, top: Number, right: Number, bottom: Number) = node.layout(left, top, right, bottom)

/**
 * Two-coordinate form: the size comes from the last measure, not from the caller.
 */
fun layout(node: NodeModel, left: Number, top: Number) = node.layout(left.toFloat(), top.toFloat())

fun ConspectusModel.fec(){
    this.rangeFrom =0
    this.rangeTo=0
}

/**
 * Right and bottom come from the measured size; left 10 with measuredWidth 50 gives right 60.
 */
fun NodeModel.layout(left: Float, top: Float) {
    this.bound.left = left
    this.bound.top = top
    this.bound.right = left + measuredWidth
    this.bound.bottom = top + measuredHeight
    this.x = left
    this.y = top
}

/**
 * Rebuilds bound from the stored x and y, for when those were changed directly instead of through
 * layout.
 */
fun NodeModel.layoutFree() {
    bound.left = x
    bound.right = x + measuredWidth
    bound.top = y
    bound.bottom = y + measuredHeight
}

/**
 * Visits this node first, then level by level, in childNodes order within each parent.
 */
fun NodeModel.ergodicItsSubNode(ergodic: (NodeModel) -> Unit) {
    val tempNodes = java.util.ArrayDeque<NodeModel>()
    tempNodes.add(this)
    while (!tempNodes.isEmpty()) {
        val node = tempNodes.poll()
        node?.let {
            ergodic(it)
            tempNodes.addAll(it.childNodes)
        }
    }
}

/**
 * At each node its conspectuses are queued after its children, so they are visited after that
 * node's children.
 */
fun NodeModel.ergodicItsSubNodeWithConspectus(ergodic: (NodeModel) -> Unit) {
    val tempNodes = java.util.ArrayDeque<NodeModel>()
    tempNodes.add(this)
    while (!tempNodes.isEmpty()) {
        val node = tempNodes.poll()
        node?.let {
            ergodic(it)
            tempNodes.addAll(it.childNodes)
            tempNodes.addAll(it.conspectuses)
        }
    }
}

/**
 * A hidden node is still passed to the callback, but none of its descendants are.
 */
fun NodeModel.ergodicItsSubNodeWithoutHide(ergodic: (NodeModel) -> Unit) {
    val tempNodes = java.util.ArrayDeque<NodeModel>()
    tempNodes.add(this)
    while (!tempNodes.isEmpty()) {
        val node = tempNodes.poll()
        node?.let {
            ergodic(it)
            if (!node.isHidden) {
                tempNodes.addAll(it.childNodes)
            }
        }
    }
}

fun NodeModel.ergodicItsSubNodeAndConspectusWithoutHide(ergodic: (NodeModel) -> Unit) {
    val tempNodes = java.util.ArrayDeque<NodeModel>()
    tempNodes.add(this)
    while (!tempNodes.isEmpty()) {
        val node = tempNodes.poll()
        node?.let {
            ergodic(it)
            if (!node.isHidden) {
                tempNodes.addAll(it.childNodes)
                tempNodes.addAll(it.conspectuses)
            }
        }
    }
}

/**
 * The queue never holds more than one node, so this walks a single chain down the first child of
 * each node and stops at a leaf or a hidden node.
 */
fun NodeModel.ergodicFirstNodeWithoutHide(ergodic: (NodeModel) -> Unit) {
    val tempNodes = java.util.ArrayDeque<NodeModel>()
    tempNodes.add(this)
    while (!tempNodes.isEmpty()) {
        val node = tempNodes.poll()
        node?.let {
            ergodic(it)
            if (!node.isHidden && node.childNodes.isNotEmpty()) {
                tempNodes.add(node.childNodes[0])
            }
        }
    }
}

/**
 * Same chain as ergodicFirstNodeWithoutHide, but it follows the last child at each step.
 */
fun NodeModel.ergodicLastNodeWithoutHide(ergodic: (NodeModel) -> Unit) {
    val tempNodes = java.util.ArrayDeque<NodeModel>()
    tempNodes.add(this)
    while (!tempNodes.isEmpty()) {
        val node = tempNodes.poll()
        node?.let {
            ergodic(it)
            if (!node.isHidden && node.childNodes.isNotEmpty()) {
                tempNodes.add(node.childNodes[node.childNodes.size - 1])
            }
        }
    }
}

/**
 * Counts descendants only, not this node; two children, one of which has three children, give 5.
 */
fun NodeModel.calculateSubSize(): Int {
    var result = 0
    val tempNodes = java.util.ArrayDeque<NodeModel>()
    tempNodes.addAll(this.childNodes)
    while (!tempNodes.isEmpty()) {
        val node = tempNodes.poll()
        node?.let {
            result++
            if (it.childNodes.isNotEmpty()) {
                tempNodes.addAll(it.childNodes)
            }
        }
    }
    return result
}

/**
 * Returns 0 when this node is hidden; a hidden descendant is counted, but its own subtree is not.
 */
fun NodeModel.calculateShowSubSize(): Int {
    var result = 0
    val tempNodes = java.util.ArrayDeque<NodeModel>()

    if (!isHidden) {
        tempNodes.addAll(this.childNodes)
    }
    while (!tempNodes.isEmpty()) {
        val node = tempNodes.poll()
        node?.let {
            result++
            if (it.childNodes.isNotEmpty() && !it.isHidden) {
                tempNodes.addAll(it.childNodes)
            }
        }
    }
    return result
}

fun NodeModel.draw(canvas: Canvas) {
    canvas.save()
    // The background is sized in canvas coordinates before the translate, while the text is drawn
    // after it with its origin at the bound's top-left; restore undoes the translate.
    nodeBackground?.let {
        it.setBounds(bound.left.toInt(), bound.top.toInt(), bound.right.toInt(), bound.bottom.toInt())
        it.draw(canvas)
    }
    canvas.translate(bound.left, bound.top)
    dynamicLayout.draw(canvas)
    canvas.restore()
}

// Walks up the parent chain and reports whether any ancestor is collapsed
private class ParentChecker(val model: NodeModel) :
    (NodeModel) -> Boolean {
    /**
     * Climbs parentNode recursively and returns true at the first hidden ancestor, or false at a
     * node with no parent; the starting node's own flag is never checked.
     */
    override fun invoke(node: NodeModel): Boolean {
        val parent = node.parentNode
        if (parent != null) {
            return if (parent.isHidden) {
                true
            } else {
                invoke(parent)
            }
        }
        return false
    }
}

fun NodeModel.click(x: Float, y: Float): Boolean {
    return bound.contains(x, y)
}

fun NodeModel.getSelectedBound(): RectF {
    // The selection rectangle grows by this padding on every side, so its width and height each
    // grow by twice the padding.
    val padding = ScreenUtils.getDp(2)
    val selectingBound = RectF()
    selectingBound.top = bound.top - padding
    selectingBound.left = bound.left - padding
    selectingBound.right = bound.right + padding
    selectingBound.bottom = bound.bottom + padding
    return selectingBound
}

fun NodeModel.isParentHide(): Boolean {
    val checkParent: (NodeModel) -> Boolean = ParentChecker(this)
    return checkParent(this)
}

/**
 * Two conspectuses count as the same only when both rangeFrom and rangeTo match exactly.
 */
fun NodeModel.isSameConspectusExist(rangeFrom: Int, rangeTo: Int): Boolean {
    for (conspectus in conspectuses) {
        if (conspectus.rangeFrom == rangeFrom && conspectus.rangeTo == rangeTo) {
            return true
        }
    }
    return false
}

/**
 * The root is tier 0 and each parent step adds 1, so a grandchild of the root is 2; a non-root
 * node whose parentNode is null yields -1.
 */
fun NodeModel.calculateTier(nodeModel: NodeModel = this): Int {
    return if (nodeModel.isRootNode()) {
        0
    } else {
        nodeModel.parentNode?.let { calculateTier(it) + 1 } ?: -1
    }
}

/**
 * True for any ancestor, not only the direct parent, and false for the node itself; the loop ends
 * with false when it passes the top of the chain without a match.
 */
fun NodeModel.isChildOf(nodeModel: NodeModel): Boolean {
    var node = parentNode
    if (node == null) {
        return false
    } else {
        while (node != nodeModel) {
            node = node?.parentNode ?: return false
        }
    }
    return true
}

const val TAG = "NodeExt"

private fun updateDynamicLayout(nodeModel: NodeModel) {
    // API 28 and newer use the Builder; older versions use the constructor. Both get the same wrap
    // width, normal alignment, a 1.25 spacing multiplier, no added spacing and no font padding.
    val dynamicLayout = if (Build.VERSION.SDK_INT >= 28) {
        Log.d(TAG, "updateDynamicLayout: text:${nodeModel.text}")
        DynamicLayout.Builder.obtain(nodeModel.text, nodeModel.textPaint, maxWidth)
            .setAlignment(Layout.Alignment.ALIGN_NORMAL)
            .setLineSpacing(0f, 1.25f)
            .setIncludePad(false)
            .build()
    } else {
        DynamicLayout(
            nodeModel.text, nodeModel.textPaint, maxWidth,
            Layout.Alignment.ALIGN_NORMAL, 1.25f, 0f, false
        )
    }
    nodeModel.dynamicLayout = dynamicLayout
}
