/*
 * Lists the user's liked videos for grades one to six in a RecyclerView, grouped under grade
 * labels. Every onResume clears the list and adapter, then getAllVideoList loads one grade at a
 * time. Each request starts from the previous request's success callback. From each grade it keeps
 * only the videos whose url is marked liked in shared preferences. videoList collects every kept
 * video and is passed to the player on item click. The app-bar right button belongs to the
 * adapter's multi-select mode, and back leaves that mode before it closes the screen.
 */
package com.ixrorix.math.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

import com.ixrorix.education.activity.BaseViewBindingActivity
import com.ixrorix.education.databinding.ActivityMathCollectBinding
import com.ixrorix.math.adapter.VideoRecycleViewMultiAdapter
import com.ixrorix.math.api.Api
import com.ixrorix.math.api.RxHelper
import com.ixrorix.math.data.VideoInfoBean
import com.ixrorix.math.utils.SharedPreferencesUtils
import com.ixrorix.math.utils.SysBarSetter

class CollectActivity : BaseViewBindingActivity<ActivityMathCollectBinding>() {

    companion object {
        /**
         * Opens this screen with a plain intent and no extras.
         */
        fun start(context: Context) {
            val intent = Intent(context, CollectActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun initBinding(inflater: LayoutInflater): ActivityMathCollectBinding {
        return ActivityMathCollectBinding.inflate(inflater)
    }

    override fun init(savedInstanceState: Bundle?) {
        initView()
    }

    override fun setSystemUiFlag(): Int {
        return SysBarSetter.getSystemUiFlag().layoutStable()
            .lightStatusBar()
            .lightNavigationBar()
            .layoutHindNavigation().build()
    }

    /**
     * The navigation bar is transparent, so the insets listener in initView pads the list by the
     * bottom inset to keep the last items visible.
     */
    override fun setNavigationBarColor() = Color.TRANSPARENT
    /**
     * Assigned in initView; initVideoData, getAllVideoList and onBackPressed all read it, so init
     * must run first.
     */
    private lateinit var adapter: VideoRecycleViewMultiAdapter
    /**
     * Grows across every grade in load order; the whole list is handed to the player alongside the
     * tapped video.
     */
    var videoList = arrayListOf<VideoInfoBean>()

    // 依次加载一到六年级的视频，只保留已收藏的
    private fun getAllVideoList(index: Int = 1) {
        // After grade 6 the chain ends with one final refresh, or with an empty-state label if no
        // grade had liked videos.
        if (index > 6) {
            if (videoList.isEmpty()) {
                adapter.setEmptyName("空空如也")
            } else {
                adapter.notifyDataSetChanged()
            }
            return
        }
        // If any grade's request fails, the callback shows the network message and the chain
        // stops, leaving the grades loaded so far in place.
        Api.getApiService().getVideoList(index)
            .compose(RxHelper.handleMainResult(this))
            .subscribe({ data ->
                data.sortWith { o1, o2 ->
                    o1.tid.compareTo(o2.tid)
                }
                val showList = arrayListOf<VideoInfoBean>()
                data.forEach {
                    if (SharedPreferencesUtils.getLike(context, it.url)) {
                        videoList.add(it)
                        showList.add(it)
                    }
                }
                // A grade with no liked videos adds no section at all.
                if (showList.isNotEmpty()) {
                    adapter.addData(showList, getLevel(index), false)
                }
                // Recursing from inside the success callback keeps the grades strictly in order
                // from 1 to 6.
                getAllVideoList(index + 1)
            }, {
                adapter.setEmptyName("网络开小差了")
            })
    }

    /**
     * This runs on every resume, for example after returning from the player. Without clearing
     * first, videos would be appended twice and unliked videos would remain.
     */
    private fun initVideoData() {
        videoList.clear()
        adapter.clearData()
        adapter.setEmptyName("正在加载……")
        adapter.notifyDataSetChanged()
        getAllVideoList()
    }

    private fun initView() {
        val layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        binding.rcvCollectVideo.layoutManager = layoutManager
        adapter = VideoRecycleViewMultiAdapter(context)
        binding.rcvCollectVideo.adapter = adapter
        adapter.setOnItemClickListener(object : VideoRecycleViewMultiAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, bean: VideoInfoBean) {
                val intent = Intent(context, VideoPlayActivity::class.java)
                intent.putExtra("videobean", bean)
                intent.putExtra("videolistbean", videoList)
                startActivity(intent)
            }
        })
        val itemAnimator = DefaultItemAnimator()
        itemAnimator.addDuration = 300
        itemAnimator.removeDuration = 300
        binding.rcvCollectVideo.itemAnimator = itemAnimator
        // The bottom inset becomes bottom padding on the list and the top inset becomes top
        // padding on the app bar. The insets are then consumed so they are not applied again
        // below.
        binding.rcvCollectVideo.setOnApplyWindowInsetsListener { v, insets ->
            val bottom = insets.systemWindowInsetBottom
            v.setPadding(
                v.paddingLeft, v.paddingTop, v.paddingRight, bottom
            )
            binding.appBarLayout.setPadding(
                binding.appBarLayout.paddingLeft,
                insets.systemWindowInsetTop,
                binding.appBarLayout.paddingRight,
                binding.appBarLayout.paddingBottom
            )
            insets.consumeSystemWindowInsets()
        }
    }

    /**
     * Shows the app bar's right button and routes its clicks to the given listener; exitMultiMode
     * hides it again.
     */
    fun startMultiMode(onClickListener: View.OnClickListener) {
        binding.appBarLayout.showRightBtn()
        binding.appBarLayout.setRightBtnListener(onClickListener)
    }

    fun exitMultiMode() {
        binding.appBarLayout.hindRightBtn()
    }

    override fun onResume() {
        super.onResume()
        initVideoData()
    }

    override fun onBackPressed() {
        // While the adapter is selecting, back leaves select mode and hides the right button
        // instead of closing the screen.
        if (adapter.isSelectMode) {
            adapter.exitSelectMode(true)
            exitMultiMode()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Maps grade numbers 1 to 6 to their section labels; any other number gets the unknown-grade
     * label.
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
