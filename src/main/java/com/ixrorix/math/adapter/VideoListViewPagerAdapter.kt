/*
 * Pages through GradeBean entries, creating one VideoListFragment per entry, so the page count
 * equals the size of mData. addData appends without notifying, so the caller must refresh the
 * pager after adding.
 */
package com.ixrorix.math.adapter

import android.util.Log

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.ixrorix.math.data.GradeBean
import com.ixrorix.math.fragment.VideoListFragment

class VideoListViewPagerAdapter(activity: FragmentActivity) :
    FragmentStateAdapter(activity) {

    val mData = ArrayList<GradeBean>()

    init {
        Log.i("VLViewPagerAdapter","init")
    }

    fun addData(names : ArrayList<GradeBean>){
        for (name in names){
            mData.add(name)
        }
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun createFragment(position: Int): Fragment {
        val fragment : Fragment
        // A bean with a null name is replaced by a fixed fallback GradeBean, so the fragment never
        // receives a nameless grade.
        fragment = if (mData[position].name==null){
            VideoListFragment.newInstance(GradeBean("未知",-2))
        }else{
            VideoListFragment.newInstance(mData[position])
        }
        return fragment
    }
}
