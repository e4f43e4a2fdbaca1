/*
 * Shows two swipeable pages in a ViewPager2 with a tab row above them. The plan page sits at
 * position 0 and the learned page at position 1. One titles array sets both the page count and
 * each tab's label, so adding a page needs a new title and a new branch in createFragment.
 */
package com.ixrorix.chinese.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.ixrorix.chinese.fragment.LearnedMottoFragment
import com.ixrorix.chinese.fragment.MottoPlanFragment
import com.ixrorix.education.databinding.ActivityLearnPlanBinding

/**
 * The "learn mottos" habit task: today's mottos to learn, and the ones already learned. Both pages
 * share the activity-scoped LearnPlanAVM.
 */
class LearnMottoActivity : BaseActivity() {

    /**
     * Assigned in onCreate before any view is touched; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityLearnPlanBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLearnPlanBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Index i labels page i, and the array's size is the page count.
        val titles = arrayOf("今日计划", "已学")
        binding.viewPagerLearnPlan.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = titles.size

            // Every position other than 0 gets the learned page; with two titles that is only
            // position 1.
            override fun createFragment(position: Int): Fragment =
                if (position == 0) MottoPlanFragment() else LearnedMottoFragment()
        }
        // attach() needs the pager's adapter to be set already, which is why this comes after the
        // adapter assignment.
        TabLayoutMediator(binding.tabLearnPlan, binding.viewPagerLearnPlan) { tab, position ->
            tab.text = titles[position]
        }.attach()
    }
}
