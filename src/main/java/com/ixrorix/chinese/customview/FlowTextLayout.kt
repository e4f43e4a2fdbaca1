/*
 * Shows text items in a single row and keeps only the children that fit the width. onMeasure
 * measures each visible child and adds it to line while the total width, plus a fixed gap after
 * each item, stays within the padded width. onLayout then places the children in line from left to
 * right. setData rebuilds the children from strings with the item_flow layout.
 */
package com.ixrorix.chinese.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ixrorix.education.R

class FlowTextLayout(context: Context,attr:AttributeSet) :ViewGroup(context,attr){
    private val itemHorizontalSpace = 19 // item之间的水平间距
    /**
     * Rebuilt in every onMeasure; onLayout positions only the children in this list.
     */
    private val line = ArrayList<View>() // 用于显示同一行中的item

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // With no children, the size set by super.onMeasure is kept.
        if (childCount == 0) return

        line.clear() // 清空上一次的行数据

        // 确定自己的大小，即宽度是多少以及高度是多少
        var selfWidth = MeasureSpec.getSize(widthMeasureSpec) // 获取控件宽度大小
        selfWidth -= paddingLeft // 减去左右padding
        selfWidth -= paddingRight

        // 对通过addView()加入到本控件中的所有View做测量
        for (i in 0 until childCount) {
            val itemView = getChildAt(i) // 实际上得到的是一个个TextView
            if (itemView.visibility == GONE) continue // 如果是隐藏的，看下一个

            // 对每一个itemView，递归设置它的大小规格
            measureChild(itemView, widthMeasureSpec, heightMeasureSpec)

            // 是否够在同一行显示
            if (canBeAdd(itemView, selfWidth)) {
                line.add(itemView)
            }
        }

        val childAt = getChildAt(0) // 每个TextView此时已经有了宽高信息，例如可以通过measureWidth得到

        // 假设能在一行显示完 【注意：此处的measuredHeight应该在第一次调用measureChild()之后测量】
        setMeasuredDimension(selfWidth, childAt.measuredHeight)  // 设置GroupView宽高信息
    }

    // 布局显示时调用
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var leftOffset = 0 // 在同一行的左侧间距是多少
        for (child in line) {
            // 确定子控件显示位置的坐标，左上和右下，实际上在这里只能调整同一行里每个TextView的位置
            child.layout(leftOffset, 0, leftOffset + child.measuredWidth, child.measuredHeight)
            // Each item moves the next one right by its own width plus a gap of 19 px.
            leftOffset += (child.measuredWidth + itemHorizontalSpace)
        }
    }

    /**
     * 计算item是否能容纳在同一行显示
     * @param itemView 即将加入显示的控件
     * @param maxWidth 最大可用宽度
     * @return 加入后总宽度不超过最大可用宽度时为true
     */
    private fun canBeAdd(itemView: View, maxWidth: Int): Boolean {
        var totalWidth = itemView.measuredWidth // 加个自己的宽度
        for (item in line) {
            totalWidth += item.measuredWidth
        }
        // 再加上每个item后的间距
        totalWidth += itemHorizontalSpace * (line.size + 1)
        return totalWidth <= maxWidth // 是否超过最大可用宽度
    }

    fun setData(data: List<String>) {
        this.removeAllViews()
        for (s in data) {
            // Inflated with attachToRoot false so that addView attaches it with the layout params
            // from the inflated layout.
            val item = LayoutInflater.from(context).inflate(R.layout.item_flow, this, false) as TextView
            item.text = s
            this.addView(item)
        }
    }
}
