/*
 * Shows a vertical list of videos for one grade, or for grades 1 to 6 in turn, fetched from the
 * API service and handed to VideoRecycleViewAdapter. onViewCreated builds the adapter in initView,
 * then reads the grade from the arguments and loads data. videoList mirrors what has been loaded
 * and goes whole to VideoPlayActivity on a click. An RxBus subscription adjusts the list's bottom
 * padding until onDestroyView disposes it.
 */
package com.ixrorix.math.fragment

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixrorix.education.databinding.FragmentVideoBinding
import com.ixrorix.education.fragment.BaseViewBindingFragment
import com.ixrorix.math.activity.VideoPlayActivity
import com.ixrorix.math.adapter.VideoRecycleViewAdapter
import com.ixrorix.math.api.Api
import com.ixrorix.math.api.RxHelper
import com.ixrorix.math.data.GradeBean
import com.ixrorix.math.data.VideoInfoBean
import com.ixrorix.math.event.UpdatePaddingEvent
import com.ixrorix.math.utils.RxBus
import io.reactivex.rxjava3.disposables.Disposable

class VideoListFragment : BaseViewBindingFragment<FragmentVideoBinding>() {


    /**
     * newInstance stores the GradeBean under NAME, and onViewCreated reads it back from that same
     * key.
     */
    companion object {
        const val NAME: String = "name"
        fun newInstance(gradeBean: GradeBean): VideoListFragment {
            val args = Bundle()
            args.putParcelable(NAME, gradeBean)
            val fragment = VideoListFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentVideoBinding {
        return FragmentVideoBinding.inflate(inflater)
    }

    private lateinit var adapter: VideoRecycleViewAdapter
    /**
     * Every video loaded so far, in display order; sent whole to the player on each click.
     */
    private var videoList = arrayListOf<VideoInfoBean>()
    private var disposable: Disposable? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run first, because the adapter is lateinit and initVideoData uses it.
        initView()
        if (arguments != null) {
            val gradeBean: GradeBean? = arguments?.getParcelable(NAME)
            gradeBean?.let {
                initVideoData(gradeBean.grade)
            }
        }
        // Only the bottom padding changes; left, top and right keep their current values.
        disposable = RxBus.getDefault().toObservable(UpdatePaddingEvent::class.java).subscribe {
            binding.rcvVideoList.apply {
                setPadding(paddingLeft, paddingTop, paddingRight, it.bottom)
            }
        }
    }

    /**
     * Loads grades index to 6 one at a time: the next request starts only after the previous one
     * succeeds, so batches arrive in grade order. An error shows the network label and stops the
     * chain, so later grades are not requested.
     */
    private fun getAllVideoList(index: Int = 1) {
        // Past grade 6 every batch is in; if nothing was collected, the empty label is shown
        // instead.
        if (index > 6) {
            if (videoList.isEmpty()) {
                adapter.setEmptyName("空空如也")
            } else {
                adapter.notifyDataSetChanged()
            }
            return
        }
        Api.getApiService().getVideoList(index)
            .compose(RxHelper.handleMainResult(this))
            .subscribe({ _videoList ->
                _videoList.sortWith { o1, o2 -> o1.tid.compareTo(o2.tid) }

                for (bean in _videoList) {
                    videoList.add(bean)
                }
                if (_videoList.isNotEmpty()) {
                    // Each batch is labelled with getLevel(index), so index 3 gets the third-grade
                    // label; empty batches are skipped.
                    adapter.addData(_videoList, getLevel(index), false)
                }
                getAllVideoList(index + 1)
            }, {
                adapter.setEmptyName("网络开小差了")
            })
    }

    /**
     * @param level 数据的级别，-1 表示全部年级
     */
    private fun initVideoData(level: Int) {
        Log.i("Fragment", "initVideoData")
        // -1 clears both lists first, since the chained loader only appends.
        if (level == -1) {
            videoList.clear()
            adapter.clearData()
            getAllVideoList()
        } else {
            Api.getApiService().getVideoList(level)
                .compose(RxHelper.handleMainResult(this))
                .subscribe({
                    // videoList and it are the same list here, so sorting by tid also sorts what
                    // addData receives.
                    videoList = it
                    videoList.sortWith { o1, o2 -> o1.tid.compareTo(o2.tid) }
                    adapter.clearData()
                    if (videoList.isEmpty()) {
                        adapter.setEmptyName("空空如也")
                    } else {
                        adapter.addData(it, getLevel(level), true)
                    }
                }, {
                    adapter.setEmptyName("网络开小差了")
                })
        }
    }

    private fun initView() {
        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL

        binding.rcvVideoList.layoutManager = linearLayoutManager

        adapter = VideoRecycleViewAdapter(requireContext(), VideoRecycleViewAdapter.WITCH_POINT)
        binding.rcvVideoList.adapter = adapter
        adapter.setOnItemClickListener(object : VideoRecycleViewAdapter.OnItemClickListener {
            override fun onItemClick(view: View, bean: VideoInfoBean) {
                val intent = Intent(context, VideoPlayActivity::class.java)
                intent.putExtra("videobean", bean)
                // videoList is read at click time, so during an all-grades load it holds only the
                // grades fetched so far.
                intent.putExtra("videolistbean", videoList)
                startActivity(intent)

            }
        })
    }

    /**
     * Maps 1 to 6 to grade labels; any other value gets the unknown-grade label.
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

    override fun onResume() {
        super.onResume()
        // The adapter exists here because onViewCreated runs before onResume.
        adapter.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The subscription is made per view in onViewCreated, so it ends with the view; a
        // recreated view subscribes again.
        disposable?.apply {
            if (!isDisposed) {
                dispose()
            }
        }
    }

}
