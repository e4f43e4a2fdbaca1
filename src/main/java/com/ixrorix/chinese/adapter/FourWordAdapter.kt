/*
 * Lists four-character words, each row showing the word and its spell text. A tap opens
 * DetailFourWordActivity and passes the word's id under the "id" extra, which is the only data
 * this adapter hands to the detail screen.
 */
package com.ixrorix.chinese.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import com.ixrorix.chinese.activity.DetailFourWordActivity
import com.ixrorix.chinese.classData.FourWord
import com.ixrorix.chinese.util.DiffCallback
import com.ixrorix.chinese.util.RecyclerHolder
import com.ixrorix.education.R

/**
 * 四字词语RecyclerView的适配器
 * ListAdapter 的使用方式比较简单，在内部自己实现了 DiffUtils
 */
class FourWordAdapter : ListAdapter<FourWord, RecyclerHolder>(DiffCallback()) {

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
    val itemView =
      LayoutInflater.from(parent.context).inflate(R.layout.item_chinese_four, parent, false)
    return RecyclerHolder(itemView)
  }

  override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
    val item = getItem(position)
    val itemView = holder.itemView

    itemView.findViewById<TextView>(R.id.spellText).text = item.spell
    itemView.findViewById<TextView>(R.id.fourWordText).text = item.name
    // The listener captures item at bind time, so a recycled row that is rebound sends its new
    // word's id.
    itemView.setOnClickListener {
      val intent = Intent(itemView.context, DetailFourWordActivity::class.java)
        .putExtra("id", item.id)
      itemView.context.startActivity(intent)
    }
  }

}
