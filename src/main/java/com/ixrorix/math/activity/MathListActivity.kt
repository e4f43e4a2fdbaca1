/*
 * Shows video lists paged by grade. It fetches the grade list, adds an entry with grade
 * ALL_LESSONS at the front, hands the list to the pager adapter and names each tab from it. After
 * a successful fetch it opens the page whose grade matches the one stored in PrefUtils. The top
 * window inset pads the app bar, and the bottom inset is posted over RxBus as an
 * UpdatePaddingEvent.
 */
package com.ixrorix.math.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import androidx.core.view.updatePadding
import com.google.android.material.tabs.TabLayoutMediator
import com.ixrorix.education.activity.BaseViewBindingActivity
import com.ixrorix.education.databinding.ActivityMathListBinding
import com.ixrorix.education.utils.PrefUtils
import com.ixrorix.math.adapter.VideoListViewPagerAdapter
import com.ixrorix.math.api.Api
import com.ixrorix.math.api.RxHelper
import com.ixrorix.math.data.GradeBean
import com.ixrorix.math.event.UpdatePaddingEvent
import com.ixrorix.math.utils.RxBus
import com.ixrorix.math.utils.SysBarSetter
import com.ixrorix.math.view.LoadingDialog

class MathListActivity: BaseViewBindingActivity<ActivityMathListBinding>() {
    companion object {

        /**
         * Grade value of the leading entry covering all grades; it is inserted at index 0 in both
         * the success and the error path.
         */
        const val ALL_LESSONS = -1

        fun start(context: Context) {
            val starter = Intent(context, MathListActivity::class.java)
            context.startActivity(starter)
        }
    }

    /**
     * Replaced by the fetched list on success; tab titles are read from it by position, so it must
     * stay in the same order as the adapter's data.
     */
    private var gradeBeans = arrayListOf<GradeBean>()

    override fun initBinding(inflater: LayoutInflater): ActivityMathListBinding {
        return ActivityMathListBinding.inflate(inflater)
    }

    override fun init(savedInstanceState: Bundle?) {
        initView()
    }

    override fun setNavigationBarColor(): Int {
        return Color.TRANSPARENT
    }

    override fun setSystemUiFlag(): Int {
        return SysBarSetter.getSystemUiFlag()
            .layoutStable()
            .lightStatusBar()
            .lightNavigationBar()
            .layoutHindNavigation()
            .build()
    }

    private fun initView() {

        binding.backImage.setOnClickListener { finish() }
        binding.ivAdd.setOnClickListener { CollectActivity.start(context) }

        val adapter = VideoListViewPagerAdapter(this@MathListActivity)
        binding.vpVideoList.adapter = adapter
        binding.vpVideoList.offscreenPageLimit = 5
        // Each tab's label is the name of gradeBeans at the same position; a null name gives an
        // empty label.
        TabLayoutMediator(
            binding.tabLayout, binding.vpVideoList
        ) { tab, position -> tab.text =  gradeBeans[position].name ?: "" }.attach()
        val loadingDialog = LoadingDialog(this, "正在加载")
        loadingDialog.show()
        Api.getApiService().gradeList.compose(RxHelper.handleMainResult(this))
            .subscribe({ t ->
                gradeBeans = t
                // The front entry shifts every fetched grade one index right, so 6 fetched grades
                // become 7 pages with the all-grades page at 0.
                gradeBeans.add(0, GradeBean("全部年级", ALL_LESSONS))
                adapter.addData(gradeBeans)
                val selectGrade = PrefUtils.getGrade(this)
                adapter.notifyDataSetChanged()
                //定位到上次选择的grade对应的view
                for (it in gradeBeans) {
                    if (it.grade == selectGrade) {
                        // The loop does not stop at the first match, so if several entries share
                        // the saved grade, the last one stays selected.
                        binding.vpVideoList.setCurrentItem(gradeBeans.indexOf(it), false)
                    }
                }
                loadingDialog.dismiss()
            }, {
                // On failure gradeBeans is still the initial empty list, so only the all-grades
                // page is shown and no saved page is restored.
                gradeBeans.add(0, GradeBean("全部年级", ALL_LESSONS))
                adapter.addData(gradeBeans)
                adapter.notifyDataSetChanged()
                loadingDialog.dismiss()
            })

        binding.searchViewTop.setOnClickListener {
            val intent = Intent(context, SearchActivity::class.java)
            startActivity(intent)
        }

        binding.root.setOnApplyWindowInsetsListener { _, insets ->
            binding.appBarLayout.updatePadding(
                top = insets.systemWindowInsetTop,
            )
            // The bottom inset is not applied here; it is left to whatever handles
            // UpdatePaddingEvent from RxBus.
            RxBus.getDefault().post(
                UpdatePaddingEvent(insets.systemWindowInsetBottom)
            )
            // The returned insets have the system window part consumed, so child views do not
            // receive it.
            insets.consumeSystemWindowInsets()
        }
    }
}
