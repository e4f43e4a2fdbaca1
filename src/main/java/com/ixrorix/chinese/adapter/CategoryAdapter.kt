/*
 * Renders Category rows as a single-selection menu, tracking the selected row by adapter position.
 * Binding gives the selected row its own background and text colors and gives every other row the
 * plain ones. A tap moves the selection, redraws every row and then reports the tapped category to
 * the optional listener.
 */
package com.ixrorix.chinese.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ixrorix.chinese.classData.old.Category
import com.ixrorix.education.R

/**
 * 左侧导航菜单RecyclerView的适配器
 */
class CategoryAdapter : ListAdapter<Category, CategoryAdapter.MyHolder>(DiffCallback) {

  /**
   * Position of the highlighted row; it starts at 0, so the first item is selected before any tap.
   */
  private var selectPosition: Int = 0;

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
    val itemView = LayoutInflater.from(parent.context).inflate(
        R.layout.item_four_menu, parent, false
    )
    return MyHolder(itemView)
  }

  override fun onBindViewHolder(holder: MyHolder, position: Int) {
    val itemView = holder.itemView
    val menuText: TextView = itemView.findViewById(R.id.menuText)
    val itemCategory = getItem(position)

    if (selectPosition == position) {
      itemView.setBackgroundColor(Color.parseColor("#fafafa"))
      menuText.setTextColor(Color.parseColor("#ffb733"))
    } else {
      itemView.setBackgroundColor(Color.parseColor("#ffffff"))
      menuText.setTextColor(Color.parseColor("#808080"))
    }
    menuText.text = itemCategory.category

    // Tapping row 3 while row 0 is selected sets selectPosition to 3 and rebinds all rows, so row
    // 0 returns to white and grey; tapping the selected row skips the redraw but still notifies
    // the listener.
    itemView.setOnClickListener {
      if (selectPosition != position) {
        selectPosition = position;
        notifyDataSetChanged()
      }
      itemClickListener?.itemClick(itemCategory)
    }
  }

  class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

  object DiffCallback : DiffUtil.ItemCallback<Category>() {
    override fun areItemsTheSame(oldItem: Category, newItem: Category): Boolean {
      return oldItem === newItem
    }

    override fun areContentsTheSame(oldItem: Category, newItem: Category): Boolean {
      return oldItem.id == newItem.id
    }
  }

  /**
   * Optional; when it is null, taps still move the selection but report nothing.
   */
  var itemClickListener: ItemClickListener? = null

  interface ItemClickListener {
    fun itemClick(category: Category)
  }
}
