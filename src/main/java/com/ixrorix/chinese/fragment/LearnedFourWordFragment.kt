/*
 * Lists the four-word entries the view model reports as learned, showing each one's pinyin and
 * learned time, and opens a detail screen for the tapped entry. onCreateView inflates and keeps
 * the root view, and onActivityCreated uses it to attach the adapter and subscribe it to
 * LearnedFourWordVM.learned(). Each new list emitted by learned() is diffed into the RecyclerView.
 */
package com.ixrorix.chinese.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ixrorix.chinese.activity.DetailFourWordActivity
import com.ixrorix.chinese.classData.LearnedFourWord
import com.ixrorix.chinese.util.DiffCallback
import com.ixrorix.chinese.util.RecyclerHolder
import com.ixrorix.chinese.viewModel.LearnedFourWordVM
import com.ixrorix.education.R

class LearnedFourWordFragment():Fragment() {
  /**
   * Set in onCreateView; onActivityCreated relies on it because it receives no view parameter.
   * Reading it before inflation throws.
   */
  private lateinit var rootView:View

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    rootView = inflater.inflate(R.layout.learded_fragment,container,false)
    return rootView
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    // A fragment-scoped view model behind a local delegate, created lazily when first read on the
    // observe line below.
    val data by viewModels<LearnedFourWordVM>()
    val adapter = LearnedFourWordAdapter()
    rootView.findViewById<RecyclerView>(R.id.learnedMottoRecycle).let {
      it.layoutManager = LinearLayoutManager(it.context)
      it.adapter = adapter
    }
    // The observer is tied to the view's lifecycle, so it is dropped when the view is destroyed
    // and registered again the next time onActivityCreated runs.
    data.learned().observe(viewLifecycleOwner, Observer {
      adapter.submitList(it)
    })
  }
  class LearnedFourWordAdapter :ListAdapter<LearnedFourWord,RecyclerHolder>(DiffCallback()){
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
      val item = LayoutInflater.from(parent.context).inflate(R.layout.item_learned_fourword,parent,false)
      return RecyclerHolder(item)
    }

    override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
      val data = getItem(position)
      val timeCollected = holder.itemView.findViewById<TextView>(R.id.timeCollected)
      val spellText = holder.itemView.findViewById<TextView>(R.id.spellText)
      val fourWordText = holder.itemView.findViewById<TextView>(R.id.fourWordText)
      // Both branches set visibility because rows are recycled. A view that was hidden for an
      // entry with no learned_at must be shown again when it is reused for an entry that has one.
      if(data.learned_at == null){
        timeCollected.visibility = View.GONE
      }else{
        timeCollected.visibility = View.VISIBLE
        timeCollected.text = data.learned_at
      }
      spellText.text = data.spell
      fourWordText.text = data.name
      holder.itemView.setOnClickListener {
        Intent(holder.itemView.context, DetailFourWordActivity::class.java).let {
          // DetailFourWordActivity receives the entry's id under the "id" key.
          it.putExtra("id",data.id)
          holder.itemView.context.startActivity(it)
        }
      }
    }

  }

}
