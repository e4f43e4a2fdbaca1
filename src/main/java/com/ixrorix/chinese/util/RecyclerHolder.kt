/*
 * A plain ViewHolder that wraps an item view and adds no fields or binding.
 */
package com.ixrorix.chinese.util

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class RecyclerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
}
