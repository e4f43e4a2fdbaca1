/*
 * Shows the saved collections grouped by day. On view creation it observes the collections held by
 * the activity-scoped MainVM, converts each emission into day groups through AllPresenter, and
 * submits them to the nested Adapter. Each day row holds its own two-column grid of previews.
 * Long-pressing a preview opens a confirmation dialog, and its confirm button passes the preview
 * id back through requestDelete to MainVM.deleteById.
 */
package com.ixrorix.chinese.collectionCard.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixrorix.chinese.base.BaseListFragment
import com.ixrorix.chinese.base.BaseRecycleAdapter
import com.ixrorix.chinese.collectionCard.PreviewCollectionAdapter
import com.ixrorix.chinese.collectionCard.bean.CollectionByDay
import com.ixrorix.chinese.collectionCard.presenter.AllPresenter
import com.ixrorix.chinese.collectionCard.viewModel.MainVM
import com.ixrorix.chinese.util.VerticalRecyclerSpace
import com.ixrorix.education.databinding.ItemCollectionCardByDayBinding

class AllFragment : BaseListFragment() {
  @SuppressLint("MissingSuperCall")
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // The view model is scoped to the activity, so this fragment and its sibling fragments see the
    // same collections and the same deletions.
    val activityData by activityViewModels<MainVM>()
    val presenter = AllPresenter()
    val adapter = Adapter().apply {
      requestDelete = {
        activityData.deleteById(it)
      }
    }
    // The observer is bound to viewLifecycleOwner, so updates stop once the view is destroyed.
    // Every change, including one caused by a deletion here, rebuilds the whole grouped list.
    activityData.collections().observe(viewLifecycleOwner) {
      adapter.submitList(presenter.beViewData(it))
    }
    listView.adapter = adapter
  }
  
  
  class Holder(val bind: ItemCollectionCardByDayBinding) : RecyclerView.ViewHolder(bind.root)
  
  class Adapter : BaseRecycleAdapter<CollectionByDay, Holder>() {
    /**
     * The fragment sets this callback. While it is null, a confirmed delete only closes the
     * dialog.
     */
    var requestDelete: ((Int) -> Unit)? = null
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
      Holder(
        ItemCollectionCardByDayBinding.inflate(LayoutInflater.from(parent.context), parent, false)
      ).also {
        // The layout manager and spacing are set once per created holder rather than in bindData,
        // so rebinding a recycled holder does not add extra decorations.
        it.bind.previewGridList.apply {
          layoutManager = GridLayoutManager(context, 2)
          addItemDecoration(VerticalRecyclerSpace(20, 2))
        }
      }
    
    @SuppressLint("SetTextI18n")
    override fun bindData(holder: Holder, item: CollectionByDay, position: Int) {
      val bind = holder.bind
      bind.time.text = item.time
      // Each bind gets a fresh inner adapter, so the grid shows only this day's previews and the
      // long-click handler belongs to this row.
      val adapter = PreviewCollectionAdapter()
      holder.bind.previewGridList.adapter = adapter
      adapter.submitList(item.previewCollectionList)
      //长按请求删除
      adapter.onItemLongClick = { id ->
        AlertDialog.Builder(bind.time.context)
          .setMessage("删除该条收藏？")
          .setPositiveButton("确定") { d, _ ->
            d?.dismiss()
            // Forwards the id of the long-pressed preview to the fragment.
            requestDelete?.invoke(id)
          }
          .setNegativeButton("取消") { d, _ ->
            d?.dismiss()
          }.create().show()
      }
      
    }
    
  }
}
