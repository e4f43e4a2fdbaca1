/*
 * Shows a searchable list of every grade's videos and opens the player for a tapped one.
 * getAllVideoList requests grades 1 to 6 in turn, each from the previous request's success
 * callback. It sorts each batch by tid, appends it to videoList and passes it to the adapter with
 * its grade label. Typing in the search box re-runs the adapter's filter.
 */
package com.ixrorix.math.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixrorix.education.activity.BaseActivity
import com.ixrorix.education.activity.BaseViewBindingActivity
import com.ixrorix.education.databinding.ActivityMathSearchBinding
import com.ixrorix.math.adapter.VideoRecycleViewAdapter
import com.ixrorix.math.api.Api
import com.ixrorix.math.api.RxHelper
import com.ixrorix.math.data.VideoInfoBean

class SearchActivity : BaseViewBindingActivity<ActivityMathSearchBinding>() {
    private lateinit var adapter: VideoRecycleViewAdapter
    private var videoList: ArrayList<VideoInfoBean> = ArrayList()
    override fun initBinding(inflater: LayoutInflater) = ActivityMathSearchBinding.inflate(inflater)
    override fun init(savedInstanceState: Bundle?) {
        adapter = VideoRecycleViewAdapter(context, VideoRecycleViewAdapter.WITCH_POINT)
        initView()
        binding.etSearch.requestFocus()
    }

    fun initView() {
        binding.backImage.setOnClickListener { onBackPressed() }
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = RecyclerView.VERTICAL
        binding.rcvSearch.layoutManager = layoutManager
        binding.rcvSearch.adapter = adapter
        adapter.setOnItemClickListener(object : VideoRecycleViewAdapter.OnItemClickListener {
            override fun onItemClick(view: View, bean: VideoInfoBean) {
                val intent = Intent(context, VideoPlayActivity::class.java)
                intent.putExtra("videobean", bean)
                // The player gets the whole loaded list, not just the filtered rows.
                intent.putExtra("videolistbean", videoList)
                startActivity(intent)
            }

        })
        getAllVideoList()
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // Runs on every change, and loading re-runs it at the end, so text typed during
                // loading is applied to all grades.
                adapter.filter.filter(p0.toString())
            }
        })
    }

    // Loads grades 1 to 6 one after another, then applies the current search text
    private fun getAllVideoList(index: Int = 1) {
        // Index 7 means all six grades succeeded; an error at any grade ends the chain, so later
        // grades are never requested.
        if (index > 6) {
            if (videoList.isEmpty()) {
                adapter.setEmptyName("")
            } else {
                adapter.filter.filter(binding.etSearch.text.toString())
            }
            return
        }
        Api.getApiService().getVideoList(index).compose(RxHelper.handleMainResult(this as BaseActivity)).subscribe({
            // Sorted first so that videoList and the adapter both hold each grade in ascending tid
            // order.
            it.sortWith { p0, p1 -> p0.tid.compareTo(p1.tid) }
            for (bean in it) {
                videoList.add(bean)
            }
            if (it.isNotEmpty()) {
                adapter.addData(it, getLevel(index), false)
            }
            // Called inside the callback, so each grade is requested only after the previous
            // response arrives.
            getAllVideoList(index + 1)

        }, {
            adapter.setEmptyName("网络开小差了")
        })
    }

    /**
     * Maps 1 to 6 to grade labels; any other index gets a fallback label.
     */
    private fun getLevel(level: Int): String {
        return when (level) {
            1 -> "一年级"
            2 -> "二年级"
            3 -> "三年级"
            4 -> "四年级"
            5 -> "五年级"
            6 -> "六年级"
            else -> "未知年级"
        }
    }
}
