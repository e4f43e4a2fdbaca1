/*
 * Shows the articles of one subject as a tab per unit over a ViewPager2, driven by LiveData from
 * ArticleVM. The activity observes the unit list, the option label and a numeric load state, and
 * redraws the page count, chapter text and loading panel from them. Tapping the chapter row opens
 * ArticleGradeDialog with the loaded options and passes the chosen grade and classifications to
 * updateSelectUnitData. Each page is an ArticleListFragment built from its index alone.
 */
package com.ixrorix.education.activity.article

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.ixrorix.education.R
import com.ixrorix.education.activity.BaseViewBindingActivity
import com.ixrorix.education.databinding.ActivityArticleListBinding
import com.ixrorix.education.view.ArticleGradeDialog

class ArticleListActivity : BaseViewBindingActivity<ActivityArticleListBinding>() {

    companion object {

        const val CHINESE = "语文"
        const val ENGLISH = "英语"
        private const val TAG = "ArticleListActivity"
        /**
         * Launches this screen with the given subject stored under the "subject" intent extra.
         */
        fun startUp(context: Context, subject: String) {
            val intent = Intent(context, ArticleListActivity::class.java)
            intent.putExtra("subject", subject)
            context.startActivity(intent)
        }
    }

    override fun setNavigationBarColor(): Int {
        return ContextCompat.getColor(this@ArticleListActivity, R.color.mathActivityBg)
    }

    /**
     * pageNum starts at 0, so the pager shows no pages until a unit list arrives.
     */
    private class MyViewPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
        // 收到单元数据后更新此值
        var pageNum = 0

        override fun getItemCount(): Int {
            return pageNum
        }

        override fun createFragment(position: Int): Fragment {

            // Only the index is passed, so the fragment has to match its page to a unit by
            // position.
            return ArticleListFragment.newInstance(position)
        }
    }

    override fun init(savedInstanceState: Bundle?) {

        val articleVM by viewModels<ArticleVM>()

        // 绑定“返回”点击事件
        binding.backBtn.back.setOnClickListener { finish() }

        binding.llChapter.setOnClickListener {
            // The click is ignored until the options and their grade, volume and publisher lists
            // are all non-null.
            val options = articleVM.options ?: return@setOnClickListener
            val grades = options.grade
            val volume = options.volume
            val publisher = options.publisher
            if (grades == null || volume == null || publisher == null) return@setOnClickListener
            val articleGradeDialog = ArticleGradeDialog(
                this, articleVM.subject, grades, volume, publisher
            )
            articleGradeDialog.onSelected = { grade, firstClassify, secondClassify ->
                articleVM.updateSelectUnitData(grade, firstClassify, secondClassify)
            }
            articleGradeDialog.show()
        }
        articleVM.articleUnits.observe(this@ArticleListActivity) {
            Log.d(TAG,"接收到articleUnits")
            // The cast depends on the adapter set at the end of init being in place by the time
            // this observer runs.
            val vPAdapter = binding.viewPager.adapter as MyViewPagerAdapter
            // A null or empty list gives zero pages; a list of 3 units gives 3 pages and 3 tabs.
            vPAdapter.pageNum = if (it != null && it.size > 0) it.size else 0
            Log.d(TAG, "init: 设置页数" + vPAdapter.pageNum)
            // The adapter is not told that pageNum changed, so this call is needed before the
            // pager and tabs pick up the new count.
            vPAdapter.notifyDataSetChanged()
        }
        articleVM.showOption.observe(this@ArticleListActivity) {
            binding.tvChapter.text = it
        }
        articleVM.showState.observe(this@ArticleListActivity) {
            // Codes 0, 1 and 2 mean loading, loaded and failed; any other value leaves the panel
            // as it was.
            when (it) {
                0 -> {// 加载中
                    binding.llLoading.visibility = View.VISIBLE
                    binding.pBLoading.visibility = View.VISIBLE
                    binding.tvLoading.text = "正在加载"
                }
                1 -> {// 数据加载成功后
                    binding.llLoading.visibility = View.GONE
                }
                2 -> {// 加载失败
                    binding.llLoading.visibility = View.VISIBLE
                    binding.pBLoading.visibility = View.GONE
                    binding.tvLoading.text = "加载失败"
                }
            }
        }
        // 绑定适配器
        binding.viewPager.adapter = MyViewPagerAdapter(this@ArticleListActivity)
        // 绑定TabLayout与ViewPager2的联动
        TabLayoutMediator(binding.tabLayout2, binding.viewPager) { tab, position ->
            val name = articleVM.articleUnits.value?.get(position)?.name ?: "未知"
            // Each tab takes the name of the unit at its own position, or "未知" when the unit list
            // or that name is null.
            Log.d(TAG, "init: $name")
            tab.text = articleVM.articleUnits.value?.get(position)?.name ?: "未知"
        }.attach()
    }
}
