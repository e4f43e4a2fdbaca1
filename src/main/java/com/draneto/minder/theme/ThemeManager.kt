/*
 * Sets out what a mind-map theme must supply: drawing node connectors and conspectus brackets onto
 * a Canvas, background drawables and text colours for nodes and conspectus views, styling of a
 * view through configNode, and the fold button's drawables and text colour. getBackgroundDrawable
 * is the only member with a default body. It wraps getBackground, so overriding getBackground
 * changes both.
 */
package com.draneto.minder.theme

import android.content.Context
import android.graphics.Canvas
import android.graphics.PointF
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import com.draneto.minder.core.ContentView
import com.draneto.minder.model.ConspectusModel
import com.draneto.minder.model.NodeModel
import com.draneto.minder.model.TreeModel
import com.draneto.minder.view.TreeView

interface ThemeManager {
    /**
     * Implementations read orientation and branch themselves; StrokeDecreaseWithTierTheme uses
     * orientation to choose the curve shape and branch to choose the colour.
     */
    fun drawLinePath(canvas: Canvas,
                     fromX: Float, fromY: Float,
                     toX: Float, toY: Float, treeModel: TreeModel,toNode: NodeModel?, orientation: Int,
                     branch: Int, groupForm: Int, groupTo: Int)

    fun drawConspectusLine(canvas: Canvas,
                           fromPointStart: PointF, fromPointEnd: PointF, toPointF: PointF,
                           orientation: Int,
                           branch: Int)

    fun getNodeBackgroundColor(context: Context,
                               treeModel: TreeModel,
                               nodeModel: NodeModel
    ): Int

    fun getNodeBackground(context: Context,
                          treeModel: TreeModel,
                          nodeModel: NodeModel,
                          isForTable: Boolean
    ): Drawable?

    fun getConspectusBackground(context: Context,
                                treeModel: TreeModel,
                                conspectusModel: ConspectusModel
    ): Drawable?

    fun getNodeTextColor(treeView: TreeModel, nodeModel: NodeModel): Int

    fun getConspectusTextColor(treeView: TreeModel, conspectusModel: ConspectusModel): Int

    /**
     * Applies the theme's background and text colour to one content view of the tree.
     */
    fun configNode(
        context: Context,
        treeView: TreeView,
        contentView: ContentView,
        isForTable: Boolean
    )

    fun getShowViewBackground(context: Context): Array<Drawable>

    fun getShowViewTextColor(context: Context): Int

    fun getBackground(): Int

    fun getMode(): Int

    /** The tree parent's background: the theme's background colour. */
    fun getBackgroundDrawable(context: Context): Drawable = ColorDrawable(getBackground())

}
