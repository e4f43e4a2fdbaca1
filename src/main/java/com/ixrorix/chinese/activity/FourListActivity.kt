/*
 * Hosts five tabbed idiom pages in a ViewPager2. Each fragment is created by its position, and
 * each tab is named from the titles array through TabLayoutMediator. The back button finishes the
 * screen.
 */
package com.ixrorix.chinese.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.ixrorix.chinese.fragment.AFragment
import com.ixrorix.chinese.fragment.FourVideoFragment
import com.ixrorix.chinese.fragment.FourWordPlanFragment
import com.ixrorix.chinese.fragment.LearnedFourWordFragment
import com.ixrorix.chinese.fragment.SecondFragment
import com.ixrorix.education.databinding.ActivityFourListBinding

/**
 * Idioms (成语): browse by pinyin initial or by category, idiom videos, today's plan and the
 * learned list. The search box opens SearchActivity for idioms (key 0).
 */
class FourListActivity : BaseActivity() {

    private lateinit var binding: ActivityFourListBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFourListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.textView69.text = "成语"
        // The order of the titles must match the positions in createFragment: 0 pinyin, 1
        // category, 2 video, 3 plan, 4 learned.
        val titles = arrayOf("拼音", "分类", "视频", "学习计划", "已学")
        binding.fourViewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = titles.size

            override fun createFragment(position: Int): Fragment = when (position) {
                0 -> AFragment()
                1 -> SecondFragment()
                2 -> FourVideoFragment.newInstance()
                3 -> FourWordPlanFragment()
                else -> LearnedFourWordFragment()
            }
        }
        // attach wires the tabs to the pager. Without it, no tabs are created and swipes are not
        // followed.
        TabLayoutMediator(binding.tabs, binding.fourViewPager) { tab, position ->
            tab.text = titles[position]
        }.attach()
        binding.backFourList.setOnClickListener { finish() }
        binding.searchBox.setOnClickListener {
            startActivity(Intent(this, SearchActivity::class.java).putExtra("key", 0))
        }
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, FourListActivity::class.java))
        }
    }
}
