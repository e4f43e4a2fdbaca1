/*
 * Draws mind-map connector lines and conspectus brackets in colors that cycle by branch, and
 * builds selection-aware backgrounds for node and conspectus views. The drawing methods share one
 * Paint and one Path field and reset both at the start of each call, so nothing carries over
 * between calls, but two interleaved drawing calls would overwrite each other's path. configNode
 * is the per-view entry point: it picks the node or conspectus background builder by view type,
 * then applies a text color. Branch numbers come from TreeModel.calculateBranch and are turned
 * into colors by getBranchColor.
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

import kotlin.math.abs

class ColorfulTheme:ThemeManager {
    /**
     * Branch palette. Branch n uses entry n modulo six, so a seventh branch reuses the first
     * color.
     */
    private val colors = arrayOf("#fd6d5a", "#feb40b", "#6dc354", "#518cd8", "#443295", "#994487")
    /**
     * The Paint and Path are reused by every drawing call rather than allocated per draw.
     */
    private val paint:Paint = Paint()
    private val path:Path = Path()

    private fun setLinePaint(paint: Paint, branch:Int){
        // The reset clears any state left by the previous branch before the stroke, width and
        // color are set again.
        paint.reset()
        paint.isAntiAlias = true
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = ScreenUtils.getDpf(2)
        paint.color = getBranchColor(branch)
    }

    private fun getBranchColor(branch:Int):Int{
        // Branch -1 is drawn black. Other branches index the palette, for example branch 8 maps to
        // entry 2. The branch<6 case gives the same entry as the modulo.
        return if(branch==-1){
            Color.BLACK
        }else{
            if(branch<6) {
                Color.parseColor(colors[branch])
            }else{
                Color.parseColor(colors[branch%6])
            }
        }
    }

    override fun drawLinePath(
        canvas: Canvas,
        fromX: Float,
        fromY: Float,
        toX: Float,
        toY: Float,
        treeModel: TreeModel,
        toNode: NodeModel?,
        orientation: Int,
        branch: Int,
        groupForm: Int,
        groupTo: Int
    ) {
        setLinePaint(paint, branch)
        // Both ends are shifted down by 1dp, so the curve meets the target's underline rather than
        // its text center.
        val offsetY = ScreenUtils.getDpf(1)
        val startY = fromY + offsetY
        val endY = toY + offsetY
        // This is the y of the underline, 1dp below the target node's bottom edge. It is only used
        // when toNode is non-null.
        val lineOffsetY = toNode?.bound?.bottom?.plus(ScreenUtils.getDpf(1)) ?: 0f
        val betweenX = (fromX + toX) / 2
        val betweenY = (startY + endY) / 2

        path.reset()
        path.moveTo(fromX, startY)

        when(orientation){
            0, 1->{
                // Horizontal S-curve. Both control points sit at the midpoint x, so the line
                // leaves and arrives level. The target node is then underlined across its full
                // width.
                path.cubicTo(betweenX, startY, betweenX, endY, toX, endY)
                if(toNode!=null) {
                    path.moveTo(toNode.bound.left, lineOffsetY)
                    path.lineTo(toNode.bound.right, lineOffsetY)
                }
            }
            2->{
                // Vertical variant: the control points sit at the midpoint y, so the line leaves
                // and arrives vertically.
                path.cubicTo(fromX, betweenY, toX, betweenY, toX, endY)
                if(toNode!=null) {
                    path.moveTo(toNode.bound.left, lineOffsetY)
                    path.lineTo(toNode.bound.right, lineOffsetY)
                }
            }
            -1->{
                path.lineTo(toX, endY)
            }
            3->{
                // Elbow shape: the line runs straight down and turns toward toX with a curve
                // spanning the last 10dp. If 10dp is 30px, startY 0 and endY 100 give a line to 70
                // and a curve from 70 to 100. When the drop is 30px or less, a square corner is
                // drawn instead.
                val tmp = ScreenUtils.getDpf(10)
                if(endY - tmp > startY) {
                    path.lineTo(fromX, endY - tmp)
                    path.quadTo(fromX, endY, toX, endY)
                }else{
                    path.lineTo(fromX, endY)
                    path.lineTo(toX, endY)
                }
            }
        }
        // For an orientation value not handled above, the path holds only the moveTo, so nothing
        // visible is stroked.
        canvas.drawPath(path, paint)
    }

    override fun drawConspectusLine(
        canvas: Canvas,
        fromPointStart: PointF,
        fromPointEnd: PointF,
        toPointF: PointF,
        orientation: Int,
        branch: Int
    ) {
        path.reset()
        setLinePaint(paint, branch)
        // Two brace halves are drawn, one from each end of the covered range, and both meet at
        // toPointF. The rounding inset is 13% of the distance from the range start to the target,
        // and both halves use it. For start y 0 and target y 100 the first half curves to y 13,
        // runs straight to y 87, then curves into the target.
        when(orientation){
            0, 1->{
                val midX = (fromPointStart.x + toPointF.x) / 2
                val midYOffset = 0.13f * abs(fromPointStart.y - toPointF.y)
                path.moveTo(fromPointStart.x, fromPointStart.y)
                path.quadTo(midX, fromPointStart.y, midX, fromPointStart.y + midYOffset)
                path.lineTo(midX, toPointF.y - midYOffset)
                path.quadTo(midX, toPointF.y, toPointF.x, toPointF.y)
                canvas.drawPath(path, paint)

                // The second half mirrors the first from fromPointEnd, with the offsets' signs
                // flipped so that it approaches the target from the other side.
                path.reset()
                path.moveTo(fromPointEnd.x, fromPointEnd.y)
                path.quadTo(midX, fromPointEnd.y, midX, fromPointEnd.y - midYOffset)
                path.lineTo(midX, toPointF.y + midYOffset)
                path.quadTo(midX, toPointF.y, toPointF.x, toPointF.y)
                canvas.drawPath(path, paint)
            }
            2->{
                val midY = (fromPointStart.y + toPointF.y) / 2
                val midXOffset = 0.13f * abs(fromPointStart.x - toPointF.x)
                path.moveTo(fromPointStart.x, fromPointStart.y)
                path.quadTo(fromPointStart.x, midY, fromPointStart.x + midXOffset, midY)
                path.lineTo(toPointF.x - midXOffset, midY)
                path.quadTo( toPointF.x, midY, toPointF.x, toPointF.y)
                canvas.drawPath(path, paint)

                path.reset()
                path.moveTo(fromPointEnd.x, fromPointEnd.y)
                path.quadTo(fromPointEnd.x, midY, fromPointEnd.x - midXOffset, midY)
                path.lineTo(toPointF.x + midXOffset, midY)
                path.quadTo( toPointF.x, midY, toPointF.x, toPointF.y)
                canvas.drawPath(path, paint)
            }
        }
    }

    override fun getConspectusBackground(
        context: Context,
        treeModel: TreeModel,
        conspectusModel: ConspectusModel
    ): Drawable? {
        val backgroundColor = getConspectusBackgroundColor(treeModel, conspectusModel)
        // Both states are filled with the branch color and have 4dp rounded corners. Only the
        // selected state adds a 2dp gray outline.
        val drawable = StateListDrawable()
        val selectedDrawable = GradientDrawable()
        selectedDrawable.setStroke(ScreenUtils.getDp(2), Color.parseColor("#999999"))
        selectedDrawable.setColor(backgroundColor)
        selectedDrawable.cornerRadius = ScreenUtils.getDpf(4)
        val defaultDrawable = GradientDrawable()
        defaultDrawable.setColor(backgroundColor)
        defaultDrawable.cornerRadius = ScreenUtils.getDpf(4)
        // The selected state is added first because StateListDrawable uses the first entry whose
        // states match.
        drawable.addState(intArrayOf(android.R.attr.state_selected), selectedDrawable)
        drawable.addState(intArrayOf(-android.R.attr.state_selected), defaultDrawable)
        return drawable
    }

    private fun getConspectusBackgroundColor(treeModel: TreeModel, conspectusModel: ConspectusModel):Int{
        // The color follows the branch of the first child covered by the range, taken at index
        // rangeFrom. If rangeFrom is past the last child, branch 0 is used. A conspectus without a
        // parent gets the plain theme background.
        val parentNode = conspectusModel.parentNode
        if(parentNode!=null){
            val branch:Int
            //计算概要的第一个节点属于哪个分支。分支用于以后的节点配色。
            if(parentNode.childNodes.size>conspectusModel.rangeFrom){
                val topChild = parentNode.childNodes[conspectusModel.rangeFrom]
                branch = treeModel.calculateBranch(topChild)
            }else{
                branch = 0
            }
            return getBranchColor(branch)
        }
        return getBackground()
    }

    override fun getConspectusTextColor(treeView: TreeModel, conspectusModel: ConspectusModel): Int {
        return Color.WHITE
    }

    override fun getNodeBackground(
        context: Context,
        treeModel: TreeModel,
        nodeModel: NodeModel,
        isForTable: Boolean
    ): Drawable? {
        val drawable = StateListDrawable()
        val selectedDrawable = GradientDrawable()
        val defaultDrawable = GradientDrawable()
        // Table cells get square corners, and when unselected they show a 1dp outline in the
        // branch color. Outside a table, only the root (tier 0) shows a 2dp black outline when
        // unselected. Other nodes then have no outline.
        if(isForTable){
            selectedDrawable.setStroke(ScreenUtils.getDp(1), Color.parseColor("#999999"))
            selectedDrawable.setColor(getBackground())
            selectedDrawable.cornerRadius = 0f

            val branch = treeModel.calculateBranch(nodeModel)
            defaultDrawable.setColor(getBackground())
            defaultDrawable.setStroke(ScreenUtils.getDp(1), getBranchColor(branch))
            defaultDrawable.cornerRadius = 0f
        }else{
            selectedDrawable.setStroke(ScreenUtils.getDp(2), Color.parseColor("#999999"))
            selectedDrawable.setColor(getBackground())
            selectedDrawable.cornerRadius = ScreenUtils.getDpf(4)

            val tier = treeModel.calculateTier(nodeModel)
            if(tier==0){
                defaultDrawable.setColor(getBackground())
                defaultDrawable.setStroke(ScreenUtils.getDp(2), Color.BLACK)
                defaultDrawable.cornerRadius = ScreenUtils.getDpf(4)
            }else{
                defaultDrawable.setColor(getBackground())
                defaultDrawable.cornerRadius = ScreenUtils.getDpf(4)
            }
        }
        drawable.addState(intArrayOf(android.R.attr.state_selected), selectedDrawable)
        drawable.addState(intArrayOf(-android.R.attr.state_selected), defaultDrawable)
        return drawable
    }

    override fun getNodeBackgroundColor(
        context: Context,
        treeModel: TreeModel,
        nodeModel: NodeModel
    ): Int {
        // A conspectus reports its branch color so that it matches the background built by
        // getConspectusBackground. Every other node reports the theme background.
        return if (nodeModel is ConspectusModel) {
            getConspectusBackgroundColor(treeModel, nodeModel)
        } else {
            getBackground()
        }
    }

    override fun configNode(
        context: Context,
        treeView: TreeView,
        contentView: ContentView,
        isForTable: Boolean
    ) {
        // Without a tree model no colors can be resolved, so the view is left untouched.
        val treeModel = treeView.treeModel ?: return
        if(contentView is NodeView){
            val background = getNodeBackground(context, treeModel, contentView.treeNode, isForTable)
            contentView.background = background
            val textColor = getNodeTextColor(treeModel, contentView.treeNode)
            contentView.setBaseTextColor(textColor)
        }else if(contentView is ConspectusView) {
            // The cast throws if a ConspectusView's treeNode is not a ConspectusModel.
            val background = getConspectusBackground(
                context,
                treeModel,
                contentView.treeNode as ConspectusModel
            )
            contentView.background = background
            val textColor = getConspectusTextColor(treeModel, contentView.treeNode as ConspectusModel)
            contentView.setBaseTextColor(textColor)
        }
    }

    override fun getNodeTextColor(treeView: TreeModel, nodeModel: NodeModel): Int {
        return Color.BLACK
    }

    override fun getShowViewBackground(context: Context): Array<Drawable> {
        val ctw = ContextThemeWrapper(context, R.style.FoldViewTheme)
        // The vector drawables are inflated against the fold-view style. The non-null assertions
        // throw if either resource fails to load.
        val foldDrawable = VectorDrawableCompat.create(context.resources, R.drawable.ic_mind_map_fold_view_plus_bg, ctw.theme)!!
        val unfoldDrawable = VectorDrawableCompat.create(context.resources, R.drawable.ic_mind_map_fold_view_subtract_bg, ctw.theme)!!
        // The array order is fold drawable first, then unfold drawable.
        return arrayOf<Drawable>(foldDrawable, unfoldDrawable)
    }

    override fun getShowViewTextColor(context: Context): Int {
        // The styled attributes are recycled after reading. Black is returned when the style does
        // not define the foreground color.
        val array = context.obtainStyledAttributes(R.style.FoldViewTheme, R.styleable.FoldViewColor)
        val color = array.getColor(R.styleable.FoldViewColor_fold_view_fg, Color.BLACK)
        array.recycle()
        return color;
    }

    override fun getBackground(): Int {
        // An opaque ARGB value whose alpha byte is 0xff. toInt() turns the Long into the negative
        // Int that Android uses for this color.
        return 0xfff1f2f3.toInt()
    }

    override fun getMode(): Int {
        return 1
    }
}
