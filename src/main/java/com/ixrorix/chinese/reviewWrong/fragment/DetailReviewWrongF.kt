/*
 * Shows a two-tab pager over one wrong question and saves its edits back to the database. The tabs
 * and pager are wired up once the view exists. The update button builds a complete
 * ReviewWrongEntity from the activity-scoped EditReviewWrongAVM and hands it to that model's dao
 * on a background coroutine, then shows a toast on the main thread.
 */
package com.ixrorix.chinese.reviewWrong.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.ixrorix.chinese.dataBase.entity.ReviewWrongEntity
import com.ixrorix.chinese.fragment.DetailReviewWrongTagF
import com.ixrorix.chinese.viewModel.activityVM.EditReviewWrongAVM
import com.ixrorix.education.databinding.FragmentDetailReviewWrongBinding
import com.ixrorix.education.utils.showToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Start page of the wrong-question detail: the question (DetailReviewWrongFirstF) and its tags
 * (DetailReviewWrongTagF) as tabs. "更新" writes the edits held in EditReviewWrongAVM (answer photo,
 * explanation, tags) back to the stored question.
 */
class DetailReviewWrongF : Fragment() {
    /**
     * Activity-scoped, so its state outlives this fragment's view and is the same instance for any
     * fragment of the activity that requests it this way.
     */
    private val activityData: EditReviewWrongAVM by activityViewModels()
    /**
     * Non-null only between onCreateView and onDestroyView; the !! uses rely on that window.
     */
    private var _binding: FragmentDetailReviewWrongBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDetailReviewWrongBinding.inflate(inflater, container, false)
        return _binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val bind = _binding!!
        val titles = arrayOf("错题", "标签")
        // Using the child fragment manager and the view lifecycle ties the pages to this
        // fragment's view, so they are torn down with it.
        bind.editWrongPager.adapter = object : FragmentStateAdapter(childFragmentManager, viewLifecycleOwner.lifecycle) {
            override fun getItemCount() = titles.size

            override fun createFragment(position: Int): Fragment =
                if (position == 0) DetailReviewWrongFirstF.getInstance()
                else DetailReviewWrongTagF.getInstance()
        }
        // attach() must come after the adapter is set, because TabLayoutMediator needs an adapter
        // to build its tabs; each tab takes the title at its position.
        TabLayoutMediator(bind.editWrongtab, bind.editWrongPager) { tab, position ->
            tab.text = titles[position]
        }.attach()
        bind.updateReviewWrong.setOnClickListener { update() }
    }

    private fun update() {
        // If there is no question photo path or no chosen subject, nothing is saved and no toast
        // is shown.
        val questionPath = activityData.questionPath.value ?: return
        val subject = activityData.chooseSubject ?: return
        // time is reset to now, so after saving the question sorts first in review_wrong reads
        // ordered by time DESC. id is passed through so update() rewrites the existing row.
        val entity = ReviewWrongEntity(
            activityData.id,
            System.currentTimeMillis(),
            activityData.questionType,
            questionPath,
            activityData.questionText.value,
            activityData.answerPath.value,
            activityData.explain.value,
            subject,
            activityData.chooseKnowledge.value ?: emptyList(),
            activityData.zhangWoChengDu,
            activityData.typeRadio,
            activityData.wrongReason.value
        )
        // The application context is captured before launching, so the toast does not depend on
        // the fragment, which may be gone by then.
        val context = requireContext().applicationContext
        // lifecycleScope belongs to the fragment, so the save is cancelled if the fragment is
        // destroyed first.
        lifecycleScope.launch(Dispatchers.IO) {
            activityData.dao.update(entity)
            withContext(Dispatchers.Main) { context.showToast("已更新") }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view is not kept alive while the fragment itself
        // lives on.
        _binding = null
    }
}
