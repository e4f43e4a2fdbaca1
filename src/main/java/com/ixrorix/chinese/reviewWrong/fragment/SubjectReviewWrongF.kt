/*
 * Shows one subject's wrong answers from the activity-scoped view model and lets the user filter
 * them by question type or wrong cause, or sort them by mastery. Checking one of the openPopup
 * radio buttons fills the tag grid with every option except the current one and slides the grid
 * down. Tapping a tag calls filterData, which rebuilds the list adapter, closes the panel and
 * stores the new choice. The chosen type and cause live in SubjectListVM, and the chosen order is
 * read back from the order button's text. filterData needs allData to already hold a value.
 */
package com.ixrorix.chinese.reviewWrong.fragment

import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.findNavController
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixrorix.chinese.adapter.ReviewWrongAdapter
import com.ixrorix.chinese.base.BaseFragmentBeta
import com.ixrorix.chinese.base.BaseRecycleAdapter
import com.ixrorix.chinese.viewModel.SubjectListVM
import com.ixrorix.chinese.viewModel.SubjectReviewWrongAVM
import com.ixrorix.chinese.viewModel.navVM.ReviewWrongNVM
import com.ixrorix.education.R
import com.ixrorix.education.databinding.FragmentSubjectListBinding

/**
 * 某一科目的错题列表，可按题型、做错原因筛选及按掌握程度排序
 */
class SubjectReviewWrongF : BaseFragmentBeta<FragmentSubjectListBinding>() {
    /**
     * Shared with the host activity. allData is the unfiltered list that every filter starts from,
     * and subject supplies the title.
     */
    private val activityData: SubjectReviewWrongAVM by activityViewModels()
    /**
     * Fragment-scoped. It holds the option list for each tag group and the currently chosen type
     * and cause.
     */
    internal val data: SubjectListVM by viewModels()
    /**
     * Kept in a field so close can detach it and attach it again around clearCheck.
     */
    private lateinit var checkChangedListener: RadioGroup.OnCheckedChangeListener

    /**
     * Valid only while the view exists; the !! throws when it is used outside that window.
     */
    internal val bind get() = _binding!!
    /**
     * Replaced on every allData emission and on every non-empty filter result, so the "组卷复习"
     * button always passes on the list shown on screen.
     */
    private lateinit var reviewWrongAdapter: ReviewWrongAdapter
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSubjectListBinding.inflate(inflater, container, false)
        bind.run {
            list.layoutManager = LinearLayoutManager(list.context)
        }
        return bind.root
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // 设定数据的默认值
        data.selectedType = "全部"
        data.selectedCause = "全部"
        // 设定列表的值
        activityData.allData.observe(viewLifecycleOwner) {
            reviewWrongAdapter = ReviewWrongAdapter()
            bind.list.adapter = reviewWrongAdapter
            reviewWrongAdapter.submitList(it)
        }
        activityData.subject.observe(viewLifecycleOwner) {
            bind.titleSubject.text = "${it}错题"
        }
        bind.next.run {
            text = "组卷复习"
            setOnClickListener {
                // Scoped to the subject_review_wrong navigation graph, so destinations inside that
                // graph read the same list.
                val navData by navGraphViewModels<ReviewWrongNVM>(R.id.subject_review_wrong)
                navData.list.value = reviewWrongAdapter.currentList
                findNavController().navigate(R.id.action_subjectListFragment_to_selectReviewWrongF)
            }
        }
        bind.backButton.back.setOnClickListener {
            requireActivity().onBackPressed()
        }

        // tag列表初始化
        val tagAd = TagAdapter()
        bind.tagList.adapter = tagAd

        // The grid uses four columns for question types and three for the other groups. The option
        // that is already in use is left out: for order this is the button's own text, so if it
        // reads "掌握程度" that entry is dropped from orderList. An unknown id, such as -1 after
        // clearCheck, yields null, and the grid items are then left unchanged.
        checkChangedListener = RadioGroup.OnCheckedChangeListener { _, checkedId ->
            // 设定tagList的样式
            if (checkedId == R.id.testType) {
                bind.tagList.layoutManager = GridLayoutManager(context, 4)
            } else {
                bind.tagList.layoutManager = GridLayoutManager(context, 3)
            }
            val list = when (checkedId) {
                R.id.order -> {
                    data.orderList.filter { it != bind.order.text.toString() }
                }
                R.id.testType -> {
                    data.typeList.filter { it != data.selectedType }
                }
                R.id.wrongCause -> {
                    data.causeList.filter { it != data.selectedCause }
                }
                else -> {
                    null
                }
            }
            if (list != null) {
                tagAd.submitList(null)
                tagAd.submitList(list)
            }
            // openTag runs 90 ms later, and its slide distance comes from the grid's height at
            // that moment.
            Handler().postDelayed({ openTag() }, 90L)

        }
        // 打开popup
        bind.openPopup.run {
            setOnCheckedChangeListener(checkChangedListener)
        }
        // 关闭popup
        bind.run {
            // The shadow closes the panel only while the shadow is visible.
            shadow.setOnClickListener {
                if (it.visibility == View.VISIBLE) {
                    close()
                }
            }
        }
    }

    /**
     * 打开筛选
     */
    internal fun openTag() {
        // 筛选列表下滑展开
        val animator =
            ObjectAnimator.ofFloat(
                bind.tagList,
                "translationY",
                bind.tagList.height.toFloat() - 1
            )

        // The grid moves from its current translation to its height minus one. For example, a 300
        // px grid ends at 299 px. view6 appears only when the slide has finished.
        animator.duration = 400L
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                bind.view6.visibility = View.VISIBLE
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationRepeat(animation: Animator?) {
            }
        })
        animator.start()

        bind.run {
            // The shadow appears at once, so a tap during the slide already closes the panel.
            shadow.visibility = View.VISIBLE
        }
    }

    /**
     * 筛选数据
     * checkedRadio为关闭筛选列表之前选中的radioButton
     */
    internal fun filterData(type: String, cause: String, checkedRadio: Int) {
        // The !! throws if allData has not emitted yet. Steps run in a fixed order: the type
        // filter, then the cause filter, then an ascending sort by partInt when the order button
        // reads "掌握程度". A value of "全部" skips its filter.
        var list = activityData.allData.value!!
        if (type != "全部") {
            list = list.filter { it.type == type }
        }
        if (cause != "全部") {
            list = list.filter { it.wrongCause == cause }
        }
        if (bind.order.text.toString() == "掌握程度") {
            list = list.sortedBy { it.partInt }
        }
        // An empty result keeps the previous list, the open panel and the stored selections. The
        // user only sees a toast.
        if (list.isEmpty()) {
            Toast.makeText(requireContext(), "还没有该类型的错题", Toast.LENGTH_SHORT)
                .show()

        } else {
            reviewWrongAdapter = ReviewWrongAdapter()
            reviewWrongAdapter.submitList(list)
            bind.list.adapter = reviewWrongAdapter
            // 筛选UI恢复原样
            close()
            // Only type and cause are stored here. For order, the tag click already set the button
            // text before this call.
            when (checkedRadio) {
                R.id.testType -> setType(type)
                R.id.wrongCause -> setCause(cause)
            }
        }
    }

    /**
     * 设定题型的值
     */
    private fun setType(type: String) {
        // 设定筛选框的值
        if (type == "全部") {
            bind.testType.run {
                text = "题型"
                setTextColor(Color.parseColor("#000000"))
            }
        } else {
            bind.testType.run {
                text = type
                setTextColor(ContextCompat.getColor(context, com.welrovan.select.R.color.colorAccent))
            }
        }
        // Stored so that a later filter on the other group keeps this type.
        data.selectedType = type
    }

    /**
     * Works like setType, but for the wrong-cause button. "全部" restores the default label in
     * black; any other value is shown in the accent colour and stored.
     */
    private fun setCause(cause: String) {
        if (cause == "全部") {
            bind.wrongCause.run {
                text = "做错原因"
                setTextColor(Color.parseColor("#000000"))
            }
        } else {
            bind.wrongCause.run {
                text = cause
                setTextColor(ContextCompat.getColor(context, com.welrovan.select.R.color.colorAccent))
            }
        }
        data.selectedCause = cause
    }

    /**
     * 关闭筛选
     */
    private fun close() {
        bind.run {
            shadow.visibility = View.GONE
            // view6 is hidden straight away rather than when the slide ends.
            view6.visibility = View.INVISIBLE

            // 筛选列表上滑收起
            val animator = ObjectAnimator.ofFloat(
                tagList,
                "translationY",
                -(tagList.height.toFloat() - 1)
            )

            // The target is -(height − 1), so a 300 px grid moves to -299 px, sliding back up.
            animator.duration = 400L
            animator.start()
            openPopup.apply {
                // 清除选中时暂时移除监听，避免再次触发
                setOnCheckedChangeListener(null)
                // clearCheck would otherwise call checkChangedListener with -1. That call would
                // still post openTag and reopen the panel that is being closed.
                clearCheck()
                setOnCheckedChangeListener(checkChangedListener)
            }
        }
    }

    /**
     * tag列表的 adapter
     */
    inner class TagAdapter : BaseRecycleAdapter<String, TagHolder>() {
        /**
         * Each cell inflates tag_text and wraps it in a TagHolder.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagHolder {
            val inflater = LayoutInflater.from(parent.context)

            val view = inflater.inflate(R.layout.tag_text, parent, false)
            return TagHolder(view)
        }

        /**
         * The click reads which group is checked at tap time, not at bind time. For order, the
         * button text is updated first, and filterData then re-sorts with the stored type and
         * cause. For type or cause, the tapped item replaces only that one value.
         */
        override fun bindData(holder: TagHolder, item: String, position: Int) {
            holder.tag.run {
                text = item
                setOnClickListener {
                    val checkedRadio = bind.openPopup.checkedRadioButtonId
                    when (checkedRadio) {
                        R.id.order -> {
                            bind.order.run {
                                text = item
                            }
                            filterData(data.selectedType, data.selectedCause, checkedRadio)
                        }
                        R.id.testType -> {
                            filterData(item, data.selectedCause, checkedRadio)
                        }
                        R.id.wrongCause -> {
                            filterData(data.selectedType, item, checkedRadio)
                        }
                    }

                }
            }
        }
    }

    /**
     * tag列表的 holder
     */

    class TagHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Looked up once per holder, so bindData only sets the text and the listener.
         */
        val tag: TextView = itemView.findViewById(R.id.tagText)
    }

}
