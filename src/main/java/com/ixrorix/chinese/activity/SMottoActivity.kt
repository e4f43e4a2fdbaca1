/*
 * Hosts a tabbed, swipeable set of motto pages whose tab titles, header text and starting tab come
 * from the intent. start() supplies seven titles, a header label and a starting tab of 1. Page 0
 * is always LearnedMottoFragment. Every other page is a MottoFragment built from its tab's label.
 * The header has a back button that closes the screen and a search button that opens
 * SearchActivity.
 */
package com.ixrorix.chinese.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.ixrorix.chinese.fragment.LearnedMottoFragment
import com.ixrorix.chinese.fragment.MottoFragment
import com.ixrorix.education.databinding.ActivityAboutBinding

class SMottoActivity : BaseActivity() {

    private lateinit var binding: ActivityAboutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAboutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // When "titles" is absent, the adapter reports zero pages and no tabs are created.
        val titles = intent.getStringArrayExtra("titles")

        binding.viewpagerTwo.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                return titles?.size ?: 0
            }

            override fun createFragment(position: Int): Fragment {
                // Other pages take their category from the tab text, which the mediator fills from
                // titles at the same index.
                return if (position == 0) LearnedMottoFragment()
                else MottoFragment.newInstance(binding.tabLayout.getTabAt(position)?.text.toString())
            }
        }
        // The mediator creates one tab per adapter page, labels it from titles by position, and
        // keeps tab selection and pager position in sync.
        TabLayoutMediator(binding.tabLayout, binding.viewpagerTwo) { tab, position ->
            tab.text = titles?.get(position)
        }.attach()

        val home = intent.getIntExtra("home", 0)
        // Zero is skipped because the first tab is selected by default.
        if (home != 0) binding.tabLayout.getTabAt(home)?.let { tab -> tab.select() }

        binding.whereText.text = intent.getStringExtra("where")

        binding.backImage.setOnClickListener {
            finish()
        }
        binding.mottoSearch.setOnClickListener {
            startActivity(Intent(this, SearchActivity::class.java).putExtra("key", 1))
        }
    }

    companion object {
        fun start(context: Context) {
            // Order must match page positions: the first title labels the page 0 learned list, and
            // the rest name categories.
            val mottoTitle = arrayOf(
                "已学",
                "全部",
                "励志",
                "友谊",
                "挫折",
                "集体",
                "爱国"
            )
            Intent(context, SMottoActivity::class.java).let {
                it.putExtra("titles", mottoTitle)
                it.putExtra("where", "名言")
                it.putExtra("home", 1)
                context.startActivity(it)
            }
        }
    }

}
