package com.ixrorix.chinese.util

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

/** Diffs list items by equality (the items are data classes or strings). */
class DiffCallback<T : Any> : DiffUtil.ItemCallback<T>() {
    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem
}
