/*
 * A non-focusable popup that shows a horizontal row of text actions just above a mind-map node.
 * bindNode rebuilds the adapter's items for the node, and showAtNode measures the content and
 * places it centred over the node's top edge. Tapping an item passes that item's action constant
 * to the onClick given to the constructor. Both methods do nothing for ConspectusModel nodes and
 * for nodes whose isLayout is false.
 */
package com.draneto.mindereditor.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draneto.minder.model.ConspectusModel
import com.draneto.minder.model.NodeModel
import com.draneto.minder.model.TreeModel
import com.draneto.minder.view.TreeParent
import com.draneto.minder.view.TreeView
import com.draneto.mindereditor.R
import com.draneto.mindereditor.databinding.PopupNodeMenuBinding
import com.draneto.mindereditor.utils.ScreenUtils

class NodeMenu(context: Context, onClick: (Int) -> Unit) : PopupWindow() {
    val popupBinding = PopupNodeMenuBinding.inflate(LayoutInflater.from(context))

    init {
        isFocusable = false
        isOutsideTouchable = true
        contentView = popupBinding.root
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        // The fixed 44dp height is also what the 48dp offset in showAtNode is measured against.
        height = ScreenUtils.getDp(44)

        popupBinding.rcvMenu.apply {
            layoutManager = LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false)
            adapter = MenuAdapter(onClick)
        }
    }

    fun bindNode(treeModel: TreeModel, nodeModel: NodeModel) {
        if(nodeModel is ConspectusModel) return
        // Nodes that are not laid out keep whatever items the adapter held before.
        if (nodeModel.isLayout) {
            (popupBinding.rcvMenu.adapter as MenuAdapter).updateMenu(
                popupBinding.root.context,
                treeModel,
                nodeModel
            )
        }
    }

    fun showAtNode(treeView: TreeView, nodeModel: NodeModel) {
        if(nodeModel is ConspectusModel) return
        if (nodeModel.isLayout) {
            val treeParent = (treeView.parent as TreeParent)
            // Width is capped at the parent's width. A raw 0 height spec means UNSPECIFIED, so the
            // row takes its natural height.
            contentView.measure(
                View.MeasureSpec.makeMeasureSpec(
                    treeParent.width,
                    View.MeasureSpec.AT_MOST
                ), 0
            )

            val m = treeView.matrix
            val pL = floatArrayOf(0f, 0f)
            // Mapping the point (0,0) through the view's matrix gives the translation applied to
            // the tree, which is added to both coordinates.
            m.mapPoints(pL, floatArrayOf(0f, 0f))

            // x is the node's horizontal centre in parent coordinates. For example, left=0, bound
            // 100..200, scaleX=2 and translation 10 give 0 + 150*2 + 10 = 310.
            val x = (treeView.left + (nodeModel.bound.left + nodeModel.bound.right) / 2f * treeView.scaleX) + pL[0]
            val y = treeView.top + nodeModel.bound.top * treeView.scaleY + pL[1]

            // showAsDropDown places the popup at the parent's bottom-left corner. Subtracting the
            // parent height moves it to the top, adding y reaches the node's top, and the extra
            // -48dp lifts the 44dp popup so it ends 4dp above the node. The x offset subtracts
            // half the measured width to centre it.
            showAsDropDown(
                treeParent,
                (x - contentView.measuredWidth / 2f).toInt(),
                (-treeParent.height + y - ScreenUtils.getDp(48)).toInt(),
            )
        }
    }



    private class MenuAdapter(val onClick: (Int) -> Unit) :
        RecyclerView.Adapter<MenuHolder>() {
        /**
         * Parallel lists: the label at an index goes with the action constant at the same index.
         * updateMenu clears and refills them in pairs, so their sizes stay equal.
         */
        val menuList = mutableListOf<String>()
        val menuValue = mutableListOf<Int>()
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuHolder {
            return MenuHolder(TextView(parent.context).apply {
                isFocusable = false
                isFocusableInTouchMode = false
                // Neither the item nor the list takes focus, which matches the popup's own
                // isFocusable = false.
                parent.isFocusable = false
                parent.isFocusableInTouchMode = false
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                updatePadding(
                    left = ScreenUtils.getDp(12),
                    right= ScreenUtils.getDp(12)
                )
                gravity = Gravity.CENTER
                // 设置背景
                val backgroundDrawable = GradientDrawable().apply {
                    cornerRadius = ScreenUtils.getDpf(4)
                    setColor(Color.WHITE)
                }
                // 设置波纹颜色
                val rippleColorStateList = ColorStateList(
                    arrayOf(
                        intArrayOf(android.R.attr.state_pressed),
                        intArrayOf(android.R.attr.state_focused),
                        intArrayOf(android.R.attr.state_activated),
                        intArrayOf()
                    ),
                    intArrayOf(
                        0xFFCCCCCC.toInt(),
                        0xFFCCCCCC.toInt(),
                        0xFFCCCCCC.toInt(),
                        0xFFFFFFFF.toInt()
                    )
                )
                // 使用波纹效果
                val rippleDrawable = RippleDrawable(rippleColorStateList, backgroundDrawable, null)
                background = rippleDrawable

                setTextColor(ContextCompat.getColor(context, R.color.main_text))
                setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    context.resources.getDimension(R.dimen.main_text)
                )
            })
        }

        override fun onBindViewHolder(holder: MenuHolder, position: Int) {
            val tv = holder.itemView as TextView
            val item = menuList[position]
            val value = menuValue[position]
            tv.text = item
            // The click reports the constant captured at bind time, not the adapter position.
            tv.setOnClickListener {
                onClick(value)
            }
        }


        override fun getItemCount(): Int {
            return menuList.size
        }

        fun updateMenu(context: Context, treeModel: TreeModel, nodeModel: NodeModel) {
            menuList.clear()
            menuValue.clear()
            menuList.add(context.getString(R.string.node_menu_copy))
            menuValue.add(COPY)
            menuList.add(context.getString(R.string.node_menu_paste))
            menuValue.add(PASTE)
            // The root node gets only copy and paste (2 items). Every other node gets 4.
            if (!treeModel.isRootNode(nodeModel)) {
                menuList.add(context.getString(R.string.node_menu_auto_add_serial_number))
                menuValue.add(AUTO_ADD_SERIAL_NUMBER)
                menuList.add(context.getString(R.string.node_menu_enter_sub_node))
                menuValue.add(ENTER_SUB_NODE)
            }
            // The whole list is rebuilt, so the full data set is reported as changed.
            notifyDataSetChanged()
        }
    }

    private class MenuHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

    /**
     * Action codes delivered to the onClick callback given to the constructor.
     */
    companion object {
        const val COPY = 1
        const val PASTE = 2
        const val AUTO_ADD_SERIAL_NUMBER = 3
        const val ENTER_SUB_NODE = 4
    }
}
