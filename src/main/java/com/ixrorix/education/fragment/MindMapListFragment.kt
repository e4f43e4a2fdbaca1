/*
 * Shows mind maps in a two-column grid and opens the editor for a tapped item. When the view is
 * created, initView sets up the RecyclerView and adapter, then a Retrofit MindMapService is built
 * and asked for the v1/mind list. Each result is added to the adapter; on failure the stack trace
 * is printed and the adapter's empty text is set. The grade passed to newInstance travels in the
 * arguments Bundle, and nothing is requested when arguments are null.
 */
package com.ixrorix.education.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager

import com.draneto.mindereditor.bean.MindMapBean2
import com.ixrorix.education.activity.mindmap.editmap.EditMapActivity
import com.ixrorix.education.adapter.MindMapListAdapter
import com.ixrorix.education.databinding.FragmentMindmapListBinding
import com.ixrorix.math.api.Api
import com.ixrorix.math.api.MindMapService
import com.ixrorix.math.api.RxHelper

import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class MindMapListFragment : BaseViewBindingFragment<FragmentMindmapListBinding>(){

    lateinit var mContext: Context
    lateinit var adapter: MindMapListAdapter

    override fun initBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentMindmapListBinding {
        return FragmentMindmapListBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set before initView, which reads mContext for the layout manager and for the click
        // handler's Intent.
        mContext = requireContext()
        initView()
        // A new client is built on each onViewCreated, with Gson for bodies and RxJava3 call
        // adapting so the service returns reactive streams.
        val mindMapService = Retrofit.Builder()
            .baseUrl("http://203.0.113.1:8003/")
            .client(Api.newJsonClient(mContext))
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .build().create(MindMapService::class.java)
        // With null arguments this block is skipped, so no request is made and the list stays
        // empty.
        arguments?.apply {
            if (getInt(MIND_MAP_GRADE) == -1){
                mindMapService.getMindMapBean2("v1/mind")
                    .compose(RxHelper.handleMainResult(this@MindMapListFragment))
                    .subscribe ({
                        adapter.addData(it)
                    }, {
                        it.printStackTrace()
                        adapter.setEmptyText("网络开小差了")
                    })
            } else {
                mindMapService.getMindMapBean2("v1/mind")
                    .compose(RxHelper.handleMainResult(this@MindMapListFragment))
                    .subscribe ({
                        adapter.addData(it)
                    }, {
                        it.printStackTrace()
                        adapter.setEmptyText("网络开小差了")
                    })
            }
        }
    }

    fun initView(){
        binding.rcvMindMap.layoutManager = GridLayoutManager(mContext, 2)
        adapter = MindMapListAdapter()
        binding.rcvMindMap.adapter = adapter
        // Each click starts EditMapActivity with the clicked item under the extra key mindmap2, so
        // the receiving activity must read that same key.
        adapter.onClick = {
            mContext.startActivity(Intent(mContext, EditMapActivity::class.java).apply {
                putExtra("mindmap2", it)
            })
        }
    }

    companion object {
        private const val MIND_MAP_GRADE = "grade"

        /**
         * Stores grade under MIND_MAP_GRADE; a fragment created without this factory has null
         * arguments and loads nothing.
         */
        fun newInstance(grade: Int) = MindMapListFragment().apply {
            arguments = Bundle().apply {
                putInt(MIND_MAP_GRADE, grade)
            }
        }
    }


}
