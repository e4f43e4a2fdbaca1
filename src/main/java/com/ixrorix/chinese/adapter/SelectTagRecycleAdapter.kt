/*
 * A single-choice tag picker is built from a string-array resource, with one row per string. The
 * row equal to the checked value gets the checked background and white text, and every other row
 * gets the normal background and black text. Tapping an unchecked row only reports its string to
 * the listener. The highlight moves only when check is called, which redraws all rows.
 */
package com.ixrorix.chinese.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ixrorix.education.R

class SelectTagRecycleAdapter(context: Context, resourceId: Int) :
    RecyclerView.Adapter<SelectTagRecycleAdapter.RecyclerHolder>() {
    private val list: Array<String> = context.resources.getStringArray(resourceId)
    /**
     * Null means no row is highlighted.
     */
    private var checked: String? = null
    private var checkedChangeListener: ((String) -> Unit)? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        val inflater = LayoutInflater.from(parent.context)
        val item = inflater.inflate(R.layout.select_text, parent, false)
        return RecyclerHolder(item)
    }

    override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
        val data = list[position]
        val itemView = holder.itemView
        val textView = itemView.findViewById<TextView>(R.id.memberText)
        textView.text = data
        // Rows are matched by string equality, so if the array holds the same string twice, both
        // rows are highlighted.
        if (checked == data) {
            textView.setBackgroundResource(R.drawable.grade_choose_check)
            textView.setTextColor(Color.parseColor("#FFFFFF"))
        } else {
            textView.setBackgroundResource(R.drawable.grade_choose_normal)
            textView.setTextColor(Color.parseColor("#000000"))
        }
        textView.setOnClickListener {
            // Suppose "A" is checked. Tapping "A" does nothing. Tapping "B" calls the listener
            // with "B", but "A" stays highlighted until the caller calls check("B").
            if (checked != data) {
                checkedChangeListener?.invoke(data)
            }
        }
    }

    override fun getItemCount() = list.size
    /**
     * Passing a string that is not in the array leaves every row unhighlighted.
     */
    fun check(checkedItem: String) {
        checked = checkedItem
        this.notifyDataSetChanged()
    }
    /**
     * Only one listener is kept, and each call replaces the one before.
     */
    fun setCheckedChangeListener(callback: (String) -> Unit){
        this.checkedChangeListener = callback
    }
    class RecyclerHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
