/*
 * Supplies exactly seven MindMapListFragment pages to a ViewPager2. Page 0 is built with -1, and
 * every other page is built with its own position, 1 to 6.
 */
package com.ixrorix.education.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.ixrorix.education.fragment.MindMapListFragment

class MindMapVpAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
    override fun getItemCount(): Int {
        return 7
    }

    override fun createFragment(position: Int): Fragment {
        return if(position == 0){
            MindMapListFragment.newInstance(-1)
        } else{
            MindMapListFragment.newInstance(position)
        }
    }
}
