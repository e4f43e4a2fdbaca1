/*
 * Supplies one visual theme for a tree of nodes: connector lines between nodes, three-part bracket
 * lines from a pair of points to a target point, state-dependent backgrounds, text colors and
 * fold-view icons. Both line-drawing methods share the instance's single Paint and Path and reset
 * each before use, so two draws on one instance must not run at the same time. configNode is the
 * entry point for styling a view: it checks the view's runtime type and applies a background and a
 * text color from the getters below. Each background getter builds a StateListDrawable holding a
 * selected and an unselected GradientDrawable.
 */
package com.draneto.minder.theme

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable

import androidx.appcompat.view.ContextThemeWrapper
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

import com.draneto.minder.R
import com.draneto.minder.core.ContentView
import com.draneto.minder.model.ConspectusModel
import com.draneto.minder.model.NodeModel
import com.draneto.minder.model.TreeModel
import com.draneto.minder.util.ScreenUtils
import com.draneto.minder.view.ConspectusView
import com.draneto.minder.view.NodeView
import com.draneto.minder.view.TreeView

class ChampagneThemeManager : ThemeManager {
    /**
     * Reused by every draw call; setLinePaint resets it first, so settings from an earlier call
     * never carry over.
     */
    private val paint = Paint()
    /**
     * Shared by both draw methods, each of which resets it before moving to a start point.
     */
    private val path = Path()

    /**
     * Resets the paint before setting fields, so any flags or shaders left by another user are
     * cleared; the width is 2 dp converted through ScreenUtils, so it scales with screen density.
     */
    private fun setLinePaint(paint: Paint) {
        paint.reset()
        paint.isAntiAlias = true
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = ScreenUtils.getDpf(2)
        paint.color = -0x38444f
    }

    override fun drawLinePath(
        canvas: Canvas,
        fromX: Float, fromY: Float,
        toX: Float, toY: Float,
        treeModel: TreeModel,
        toNode: NodeModel?,
        orientation: Int,
        branch: Int,
        groupForm: Int,
        groupTo: Int
    ) {
        setLinePaint(paint)
        // These midpoints are where the elbow connector bends.
        val midX = (fromX + toX) / 2
        val midY = (fromY + toY) / 2
        path.reset()
        path.moveTo(fromX, fromY)
        // Orientations 0 and 1 draw horizontal, vertical, horizontal, bending at midX; 2 draws
        // vertical, horizontal, vertical, bending at midY; 3 goes straight down to toY and then
        // across; -1 draws one straight segment. Any other value leaves only the moveTo, so
        // nothing visible is drawn. Example: from (0,0) to (100,40) with orientation 0 gives
        // (0,0), (50,0), (50,40), (100,40).
        when (orientation) {
            0,
            1 -> {
                path.lineTo(midX, fromY)
                path.lineTo(midX, toY)
                path.lineTo(toX, toY)
            }
            2 -> {
                path.lineTo(fromX, midY)
                path.lineTo(toX, midY)
                path.lineTo(toX, toY)
            }
            3 -> {
                path.lineTo(fromX, toY)
                path.lineTo(toX, toY)
            }
            -1 -> path.lineTo(toX, toY)
            else -> {
            }
        }
        canvas.drawPath(path, paint)
    }

    override fun drawConspectusLine(
        canvas: Canvas,
        fromPointStart: PointF, fromPointEnd: PointF,
        toPointF: PointF,
        orientation: Int,
        branch: Int
    ) {
        path.reset()
        setLinePaint(paint)
        val midX: Float
        // The bracket is drawn as three separate paths: start to the bend, bend to the target
        // point, and bend to the end point. Example for orientation 0 with start (0,0), end
        // (0,100), target (60,50): midX is 30, giving (0,0)-(30,0)-(30,50), then (30,50)-(60,50),
        // then (30,50)-(30,100)-(0,100). Any other orientation draws nothing.
        when (orientation) {
            0, 1 -> {
                midX = (fromPointStart.x + toPointF.x) / 2
                path.moveTo(fromPointStart.x, fromPointStart.y)
                path.lineTo(midX, fromPointStart.y)
                path.lineTo(midX, toPointF.y)
                canvas.drawPath(path, paint)
                path.reset()
                path.moveTo(midX, toPointF.y)
                path.lineTo(toPointF.x, toPointF.y)
                canvas.drawPath(path, paint)
                path.reset()
                path.moveTo(midX, toPointF.y)
                path.lineTo(midX, fromPointEnd.y)
                path.lineTo(fromPointEnd.x, fromPointEnd.y)
                canvas.drawPath(path, paint)
            }
            2 -> {
                // In this branch midX holds a y-coordinate: the midpoint between the start point's
                // y and the target's y. The bracket therefore bends along a horizontal line.
                midX = (fromPointStart.y + toPointF.y) / 2
                path.moveTo(fromPointStart.x, fromPointStart.y)
                path.lineTo(fromPointStart.x, midX)
                path.lineTo(toPointF.x, midX)
                canvas.drawPath(path, paint)
                path.reset()
                path.moveTo(toPointF.x, midX)
                path.lineTo(toPointF.x, toPointF.y)
                canvas.drawPath(path, paint)
                path.reset()
                path.moveTo(toPointF.x, midX)
                path.lineTo(fromPointEnd.x, midX)
                path.lineTo(fromPointEnd.x, fromPointEnd.y)
                canvas.drawPath(path, paint)
            }
            else -> {
            }
        }
    }

    override fun getNodeBackground(
        context: Context,
        treeModel: TreeModel,
        nodeModel: NodeModel,
        isForTable: Boolean
    ): Drawable? {
        val normal = GradientDrawable()
        val selected = GradientDrawable()
        // Table cells get square corners and a 1 dp border in both states; only the border color
        // changes on selection, and the fill is always getBackground().
        if (isForTable) {
            normal.cornerRadius =
                0f
            normal.setStroke(
                ScreenUtils.getDp(1),
                -0x38444f
            )
            normal.setColor(getBackground())
            selected.cornerRadius =
                0f
            selected.setStroke(
                ScreenUtils.getDp(1),
                -0xffff01
            )
            selected.setColor(getBackground())
        } else {
            // Outside tables the fill is transparent and corners are rounded by 4 dp. A selected
            // node always gets a 2 dp border, whatever its tier.
            val tier = treeModel.calculateTier(nodeModel)
            normal.cornerRadius = ScreenUtils.getDpf(4)
            // Only the top two tiers get a visible border when not selected
            if (tier < 2) {
                normal.setStroke(
                    ScreenUtils.getDp(2),
                    -0x38444f
                )
            }
            normal.setColor(Color.TRANSPARENT)
            selected.cornerRadius = ScreenUtils.getDpf(4)
            selected.setStroke(
                ScreenUtils.getDp(2),
                -0xffff01
            )
            selected.setColor(Color.TRANSPARENT)
        }
        // The two state specs are mutually exclusive, selected and not selected, so exactly one
        // layer matches at any time.
        val states = StateListDrawable()
        states.addState(intArrayOf(android.R.attr.state_selected), selected)
        states.addState(intArrayOf(-android.R.attr.state_selected), normal)
        return states
    }

    override fun getConspectusBackground(
        context: Context,
        treeModel: TreeModel,
        conspectusModel: ConspectusModel
    ): Drawable? {
        val normal = GradientDrawable()
        val selected = GradientDrawable()
        // The fill value is the same one used for line strokes; selection only adds a 1 dp border.
        normal.cornerRadius = ScreenUtils.getDpf(4)
        normal.setColor(
            -0x38444f
        )
        selected.cornerRadius = ScreenUtils.getDpf(4)
        selected.setStroke(
            ScreenUtils.getDp(1),
            -0xffff01
        )
        selected.setColor(
            -0x38444f
        )
        val states = StateListDrawable()
        states.addState(intArrayOf(android.R.attr.state_selected), selected)
        states.addState(intArrayOf(-android.R.attr.state_selected), normal)
        return states
    }

    override fun getConspectusTextColor(
        treeView: TreeModel,
        conspectusModel: ConspectusModel
    ): Int {
        // The same constant is returned for every model.
        return -0x1
    }

    override fun getNodeBackgroundColor(
        context: Context,
        treeModel: TreeModel,
        nodeModel: NodeModel
    ): Int {
        // Conspectus models get the same fill that getConspectusBackground uses; all other nodes
        // get the theme background.
        return if (nodeModel is ConspectusModel) -0x38444f else getBackground()
    }

    override fun configNode(
        context: Context,
        treeView: TreeView,
        contentView: ContentView,
        isForTable: Boolean
    ) {
        // When the tree has no model, the view is left unstyled. Views that are neither NodeView
        // nor ConspectusView are also left unchanged.
        val treeModel = treeView.treeModel
        if (treeModel != null) {
            if (contentView is NodeView) {
                contentView.background = getNodeBackground(
                    context, treeModel,
                    contentView.treeNode,
                    isForTable
                )
                contentView.setBaseTextColor(
                    getNodeTextColor(
                        treeModel,
                        contentView.treeNode
                    )
                )
            } else if (contentView is ConspectusView) {
                // This branch requires that a ConspectusView's treeNode is a ConspectusModel;
                // otherwise the cast throws a ClassCastException.
                contentView.background =
                    getConspectusBackground(
                        context,
                        treeModel,
                        contentView.treeNode as ConspectusModel
                    )
                contentView.setBaseTextColor(
                    getConspectusTextColor(
                        treeModel,
                        contentView.treeNode as ConspectusModel
                    )
                )
            }
        }
    }

    override fun getNodeTextColor(treeView: TreeModel, nodeModel: NodeModel): Int {
        return -0x1000000
    }

    override fun getShowViewBackground(context: Context): Array<Drawable> {
        // Wrapping the context in the Champagne fold-view style makes theme attributes inside the
        // vector drawables resolve against that style. Each !! throws if create returns null.
        val themeWrapper = ContextThemeWrapper(context, R.style.FoldViewTheme_Champagne)
        val plus =
            VectorDrawableCompat.create(
                context.resources,
                R.drawable.ic_mind_map_fold_view_plus_bg,
                themeWrapper.theme
            )!!
        val subtract =
            VectorDrawableCompat.create(
                context.resources,
                R.drawable.ic_mind_map_fold_view_subtract_bg,
                themeWrapper.theme
            )!!
        // The order is fixed, plus first and subtract second, so callers can index the array by
        // position.
        return arrayOf(plus, subtract)
    }

    override fun getShowViewTextColor(context: Context): Int {
        // Reads fold_view_fg from the style and falls back to -0x1000000 when the attribute is
        // missing. The TypedArray is recycled once the value has been read.
        val attribute =
            context.obtainStyledAttributes(R.style.FoldViewTheme_Champagne, R.styleable.FoldViewColor)
        val color = attribute.getColor(R.styleable.FoldViewColor_fold_view_fg, -0x1000000)
        attribute.recycle()
        return color
    }

    override fun getMode(): Int {
        return 0
    }

    /**
     * This value is also the fill for table cells and for non-conspectus node colors.
     */
    override fun getBackground(): Int {
        return -0x243a
    }
}
