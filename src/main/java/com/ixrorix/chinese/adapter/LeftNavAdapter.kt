/*
 * Shows category names as a menu in which one name, held as text, is highlighted. A click reports
 * the tapped name to the constructor callback first and then makes it the selection, which redraws
 * every row.
 */
package com.ixrorix.chinese.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ixrorix.chinese.base.BaseRecycleAdapter
import com.ixrorix.education.R

/**
 * 左侧导航菜单RecyclerView的适配器
 */
class LeftNavAdapter(private val callBack: (String) -> Unit) :
        BaseRecycleAdapter<String, LeftNavAdapter.Holder>() {

    /**
     * Matched by string equality, so every row whose text equals this value is highlighted; if no
     * item equals it, no row is.
     */
    var selected: String = "全部"

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val itemView =
                LayoutInflater.from(parent.context).inflate(R.layout.item_four_menu, parent, false)
        val holder = Holder(itemView)
        // The listener is set once per holder and reads the row's current text at click time, so
        // it stays correct after the holder is rebound to another item.
        holder.itemView.setOnClickListener {
            val selectedText = holder.category.text.toString()
            callBack(selectedText)
            selectItem(selectedText)
        }
        return holder
    }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val category: TextView = itemView.findViewById(R.id.menuText)
    }

    override fun bindData(holder: Holder, item: String, position: Int) {
        val category = holder.category
        category.text = item
        if (item == selected) {
            holder.itemView.setBackgroundColor(Color.parseColor("#fafafa"))
            category.setTextColor(ContextCompat
                    .getColor(holder.itemView.context, com.welrovan.select.R.color.colorAccent))
        } else {
            holder.itemView.setBackgroundColor(Color.parseColor("#ffffff"))
            category.setTextColor(Color.parseColor("#808080"))
        }
    }

    fun selectItem(item: String){
        selected = item
        notifyDataSetChanged()
    }
}
