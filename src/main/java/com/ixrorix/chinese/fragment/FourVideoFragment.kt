/*
 * Shows a vertical list of idiom videos fetched from the API and opens the player when a row is
 * tapped. onCreateView builds the list and its adapter first, then starts the request, and the
 * request's callbacks fill that adapter. The loaded list is kept in videoList, so a tap can pass
 * both the chosen video and the whole list to VideoPlayActivity.
 */
package com.ixrorix.chinese.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixrorix.education.R
import com.ixrorix.math.activity.VideoPlayActivity
import com.ixrorix.math.adapter.VideoRecycleViewAdapter
import com.ixrorix.math.api.Api
import com.ixrorix.math.api.RxHelper
import com.ixrorix.math.data.VideoInfoBean
import com.ixrorix.math.fragment.BaseFragment
import com.ixrorix.math.utils.VerticalItemDecoration

class FourVideoFragment : BaseFragment() {
    private lateinit var contentView: View
    private lateinit var adapter: VideoRecycleViewAdapter
    /**
     * Holds the last loaded list, sorted by tid. It is the list handed to the player along with
     * the tapped item.
     */
    private var videoList = ArrayList<VideoInfoBean>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        contentView = inflater.inflate(R.layout.fragment_video, container, false)
        // initView must run before initData, because the request callbacks write to the lateinit
        // adapter that initView creates.
        initView(contentView)
        initData()
        return contentView
    }


    private fun initView(v: View) {
        val rcvVideoList = v.findViewById<RecyclerView>(R.id.rcvVideoList)
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = RecyclerView.VERTICAL
        rcvVideoList.layoutManager = layoutManager
        adapter = VideoRecycleViewAdapter(
            requireContext(), VideoRecycleViewAdapter.WITCH_EPISODE
        )
        rcvVideoList.adapter = adapter
        adapter.setOnItemClickListener(object : VideoRecycleViewAdapter.OnItemClickListener {
            override fun onItemClick(view: View, bean: VideoInfoBean) {
                goPlayVideo(bean)
            }
        })
        rcvVideoList.addItemDecoration(VerticalItemDecoration(0, 0, 0, context))
    }

    /**
     * 点击后去播放视频
     */
    private fun goPlayVideo(bean: VideoInfoBean) {
        val intent = Intent(context, VideoPlayActivity::class.java)
        intent.putExtra("videobean", bean)
        // The full list travels with the chosen bean, and isShowLike is always false from this
        // screen.
        intent.putExtra("videolistbean", videoList)
        intent.putExtra("isShowLike", false)
        startActivity(intent)
    }

    private fun initData() {
        val apiService = Api.getApiService()
        apiService.idiomVideoList
            .compose(RxHelper.handleMainResult(this))
            .subscribe({ beans ->
                videoList = beans
                // beans and videoList are the same object, so this in-place sort also orders the
                // list later passed to addData. For example, tids 3, 1, 2 end up as 1, 2, 3.
                videoList.sortWith { o1: VideoInfoBean, o2: VideoInfoBean ->
                    o1.tid.compareTo(o2.tid)
                }
                // Old rows are cleared before either the empty label or the new data is applied,
                // so a reload never appends to stale rows.
                adapter.clearData()
                // An empty response shows the empty label instead of rows. A failed request shows
                // the network-error label and leaves videoList unchanged.
                if (videoList.isNullOrEmpty()) {
                    adapter.setEmptyName("空空如也")
                } else {
                    adapter.addData(beans)
                }
            }) { adapter.setEmptyName("网络开小差了") }
    }

    override fun onResume() {
        super.onResume()
        // Redraws every row on each resume, such as on return from VideoPlayActivity.
        adapter.notifyDataSetChanged()
    }

    companion object {
        fun newInstance(): FourVideoFragment {
            return FourVideoFragment()
        }
    }


}
