package com.ixrorix.math.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.ixrorix.education.fragment.HabitListFragment

class HabitListViewPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
    /**
     * Both pages are created with the adapter; createFragment builds a fresh page each time and keeps the latest instance here.
     */
    var habitUnFinish = HabitListFragment.newInstance(false)
    var habitFinish = HabitListFragment.newInstance(true)
    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment {
        // Position 0 is the unfinished list; any other position gets the finished list.
        return if (position == 0) {
            HabitListFragment.newInstance(false).also { habitUnFinish = it }
        } else {
            HabitListFragment.newInstance(true).also { habitFinish = it }
        }
    }
}
