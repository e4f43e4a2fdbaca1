/*
 * Hosts two tabbed pages, good compositions and writing guides, in a ViewPager2. TabLayoutMediator
 * names the tabs from the titles array. The header shows the composition title, the back button
 * finishes the screen, and start launches it from a context.
 */
package com.ixrorix.chinese.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.ixrorix.chinese.fragment.GoodArticleFragment
import com.ixrorix.chinese.fragment.WriteGuideFragment
import com.ixrorix.education.databinding.ActivityArticleChineseBinding

/**
 * Compositions (作文): good compositions and writing guides; both pages share ArticleChineseAVM.
 */
class ArticleChineseActivity : BaseActivity() {

    private lateinit var binding: ActivityArticleChineseBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityArticleChineseBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.include.where.text = "作文"
        binding.include.back.setOnClickListener { finish() }
        val titles = arrayOf("优秀作文", "写作指导")
        binding.articlePagerChinese.adapter = object : FragmentStateAdapter(this) {
            // The page count comes from the titles array. Adding a page therefore means adding
            // both a title and a createFragment branch.
            override fun getItemCount() = titles.size

            override fun createFragment(position: Int): Fragment =
                if (position == 0) GoodArticleFragment() else WriteGuideFragment()
        }
        TabLayoutMediator(binding.articleChineseTab, binding.articlePagerChinese) { tab, position ->
            tab.text = titles[position]
        }.attach()
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, ArticleChineseActivity::class.java))
        }
    }
}
