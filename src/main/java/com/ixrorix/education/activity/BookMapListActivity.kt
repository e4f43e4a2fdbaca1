/*
 * Screen that lists the mind maps of one book and opens the chosen one. startUp passes the book id
 * as an intent extra. initData reads it, fetches the list on an IO coroutine and hands the result
 * to MyAdapter on the main thread. Tapping a row calls back through onClick into ExtendActivity
 * with that row's mindpath.
 */
package com.ixrorix.education.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import com.ixrorix.education.bean.BookMapBean
import com.ixrorix.education.databinding.ActivityBookMapListBinding
import com.ixrorix.education.databinding.ItemBookMapListRcvBinding
import com.ixrorix.education.databinding.ItemVideoRcvNullBinding
import com.ixrorix.math.adapter.BaseNullRecyclerViewAdapter
import com.ixrorix.math.api.Api

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BookMapListActivity : BaseViewBindingActivity<ActivityBookMapListBinding>() {
    companion object {
        private const val TAG = "BookMapListActivity"
        /**
         * The "bookId" extra key must match the one initData reads back.
         */
        fun startUp(context: Context, bookId: String) {
            val intent = Intent(context, BookMapListActivity::class.java)
            intent.putExtra("bookId", bookId)
            context.startActivity(intent)
        }
    }

    override fun init(savedInstanceState: Bundle?) {
        val adapter = MyAdapter()
        binding.rcvMindMap.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.rcvMindMap.adapter = adapter
        // Passes the tapped row's mindpath and an empty second argument.
        adapter.onClick = {
            ExtendActivity.startMindMapExtend(this@BookMapListActivity, it.mindpath,"")
        }

        initData()
    }

    fun initData() {
        val id = intent.getStringExtra("bookId")
        // Without the extra, no request is made and the adapter keeps its empty data.
        if (id != null) {
            Log.d(TAG, "initData: $id")
            lifecycleScope.launch(Dispatchers.IO) {
                // Any failure from the request or the UI update is caught and only printed,
                // leaving the list as it was.
                runCatching {
                    val bookMindMapList = Api.getMindMapApiService(this@BookMapListActivity)
                        .getBookMindMapList(bookId = id)
                    // Adapter updates touch views, so they switch back to the main thread.
                    withContext(Dispatchers.Main) {
                        (binding.rcvMindMap.adapter as MyAdapter).setData(bookMindMapList.data)
                    }
                }.onFailure { it.printStackTrace() }
            }
        }
    }

    /**
     * Adapter that builds content rows from mData and a separate empty-state row through the base
     * class's content/empty hooks. getData returns the backing list to that base class.
     */
    class MyAdapter : BaseNullRecyclerViewAdapter<ViewHolder>() {
        var onClick: ((BookMapBean) -> Unit)? = null
        override fun onCreateContentHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val binding = ItemBookMapListRcvBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return MyHolder(binding)
        }

        override fun onCreateEmptyHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val binding = ItemVideoRcvNullBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return EmptyHolder(binding)
        }

        override fun onBindContentHolder(holder: ViewHolder, position: Int) {
            // The position indexes mData directly, so it must be a content position within 0 until
            // mData.size.
            val item = mData[position]
            (holder as MyHolder).binding.root.text = item.name
            // The listener is re-set on every bind so a recycled holder captures its current item.
            holder.itemView.setOnClickListener {
                onClick?.invoke(item)
            }
        }

        override fun onBindEmptyHolder(holder: ViewHolder, position: Int) {
            (holder as EmptyHolder).binding.tvLoading.text = "空空如也"
        }

        override fun getData(): List<*> {
            return mData
        }

        /**
         * The adapter owns this list, and only setData replaces its contents.
         */
        private val mData = ArrayList<BookMapBean>()

        @SuppressLint("NotifyDataSetChanged")
        fun setData(data: List<BookMapBean>) {
            this.mData.clear()
            this.mData.addAll(data)
            notifyDataSetChanged()
        }

        class MyHolder(val binding: ItemBookMapListRcvBinding) : ViewHolder(binding.root)
        class EmptyHolder(val binding: ItemVideoRcvNullBinding) : ViewHolder(binding.root)
    }
}
