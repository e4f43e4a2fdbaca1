/*
 * Lets the user tag a wrong-answer record with a subject, a mastery level, a question type,
 * knowledge points and wrong reasons, keeping those widgets in sync with an activity-scoped
 * EditReviewWrongAVM. When notifyInitData fires, the stored values are pushed into the radio
 * groups while checkLock is set, so the check-change listeners do not write them back. After that,
 * user checks flow from the listeners into the view model. Subjects picked elsewhere arrive as a
 * "chooseSubject" fragment result and are shown on rbOther. The save button calls viewModel.save,
 * which finishes the activity on success or shows the error message in a toast.
 */
package com.ixrorix.chinese.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.navigation.findNavController
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.ixrorix.chinese.activity.DetailReviewWrongActivity
import com.ixrorix.chinese.adapter.SelectTagRecycleAdapter
import com.ixrorix.chinese.customview.FlexRadioButton
import com.ixrorix.chinese.viewModel.activityVM.EditReviewWrongAVM
import com.ixrorix.education.R
import com.ixrorix.education.databinding.FragmentSelectTagBinding
import com.ixrorix.education.fragment.BaseViewBindingFragment

class SelectTagFragment : BaseViewBindingFragment<FragmentSelectTagBinding>(){

    companion object{
        private const val TAG = "SelectTagFragment"
    }

    /**
     * Set to true only while notifyInitData restores saved selections; all three radio-group
     * listeners return early while it is true, so checking buttons in code does not overwrite view
     * model fields.
     */
    private var checkLock = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the host activity, so the same state is still there after navigating to the
        // subject or knowledge picker and coming back.
        val viewModel by activityViewModels<EditReviewWrongAVM>()
        // Under DetailReviewWrongActivity the save button is taken out of the layout and the title
        // is left as it is; under any other host the title is set instead.
        if (activity is DetailReviewWrongActivity){
            binding.root.removeView(binding.updateReviewWrong)
        }else {
            viewModel.title.value = "选择标签"
        }
        viewModel.notifyInitData.observe(viewLifecycleOwner){
            checkLock = true
            //当他不是这个科目里任何一个就显示为其他科目，
            var isSubjectFind = false
            // Only direct children of subjectRadio are scanned, and the break stops at the first
            // button whose text equals chooseSubject.
            for (index in 0 until binding.tagReviewWrong.subjectRadio.childCount){
                when(val child = binding.tagReviewWrong.subjectRadio.getChildAt(index)){
                    is FlexRadioButton->{
                        if (child.text.toString() == viewModel.chooseSubject){
                            child.isChecked = true
                            isSubjectFind = true
                            break
                        }
                    }
                    else ->{}
                }
            }
            // If no fixed button matches, a non-null chooseSubject is shown on rbOther and
            // checked; a null one hides rbOther and unchecks it.
            if (isSubjectFind.not()){
                viewModel.chooseSubject?.let {
                    binding.tagReviewWrong.rbOther.text = it
                    binding.tagReviewWrong.rbOther.visibility = View.VISIBLE
                    binding.tagReviewWrong.rbOther.isChecked = true
                }?: kotlin.run {
                    binding.tagReviewWrong.rbOther.visibility = View.GONE
                    binding.tagReviewWrong.rbOther.isChecked = false
                }
            }

            viewModel.zhangWoChengDu?.apply {
                // Only values 1 to 4 are used, each mapping to the child at index value minus one,
                // so 3 checks the third child; null, zero, negative values or 5 and above leave
                // the group unchanged.
                if (this >0 && this <5){
                    when(val child = binding.tagReviewWrong.partRadio.getChildAt(this -1)){
                        is FlexRadioButton ->{
                            child.isChecked = true
                        }
                        else -> {}
                    }
                }
            }

            // The first button whose text equals typeRadio is checked; if nothing matches, the
            // group is left as it was.
            for (index in 0 until binding.tagReviewWrong.typeRadioReview.childCount){
                when(val child = binding.tagReviewWrong.typeRadioReview.getChildAt(index)){
                    is FlexRadioButton->{
                        if (child.text == viewModel.typeRadio){
                            child.isChecked = true
                            break
                        }
                    }
                    else ->{}
                }
            }
            checkLock = false
        }
        // The listener is tied to viewLifecycleOwner. A non-null result checks rbOther, and a null
        // one unchecks it.
        parentFragmentManager.setFragmentResultListener("chooseSubject", viewLifecycleOwner){ requestKey: String, bundle: Bundle ->
            val chooseSubject = bundle.getString("chooseSubject")
            viewModel.otherSubject.value = chooseSubject
            binding.tagReviewWrong.rbOther.isChecked = chooseSubject != null
        }

        binding.tagReviewWrong.subjectRadio.setOnCheckedChangeListener { group, checkedId ->
            if (checkLock){
                return@setOnCheckedChangeListener
            }
            // When the group is cleared the id is -1, so no view is found and chooseSubject
            // becomes null.
            val checkView = view.findViewById<RadioButton>(checkedId)
            val checkText = checkView?.text?.toString()
            Log.d(TAG, "checkChange:$checkText")
            viewModel.chooseSubject = checkText
        }
        // A null value hides rbOther. Otherwise rbOther shows the new text, and it becomes the
        // chosen subject only if rbOther is already checked.
        viewModel.otherSubject.observe(viewLifecycleOwner){
            if (it == null){
                binding.tagReviewWrong.rbOther.visibility = View.GONE
                return@observe
            }
            if (binding.tagReviewWrong.rbOther.isChecked){
                viewModel.chooseSubject = it
            }
            binding.tagReviewWrong.rbOther.text = it
            binding.tagReviewWrong.rbOther.visibility = View.VISIBLE
        }
        binding.tagReviewWrong.chooseSubject.setOnClickListener {
            it.findNavController().navigate(R.id.action_selectTagFragment_to_selectSubjectFragment)
        }
        // Each emission rebuilds the flex from scratch: one selected_tag TextView per string, with
        // 21 px right and bottom margins.
        viewModel.chooseKnowledge.observe(viewLifecycleOwner){
            binding.tagReviewWrong.knowledgeFlex.removeAllViews()
            if (it != null){
                it.forEach { knowledge ->
                    val view = LayoutInflater.from(view.context).inflate(R.layout.selected_tag,null, false) as TextView
                    view.text = knowledge
                    val lp = FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT)
                    lp.rightMargin = 21
                    lp.bottomMargin = 21
                    binding.tagReviewWrong.knowledgeFlex.addView(view, lp)
                }
            }

            // The add tag view is always appended last, so it is shown even when the list is null
            // or empty.
            val view = LayoutInflater.from(view.context).inflate(R.layout.add_tag_review_wrong,null, false)
            binding.tagReviewWrong.knowledgeFlex.addView(view)

        }
        // Tapping the flex container itself opens the knowledge picker.
        binding.tagReviewWrong.knowledgeFlex.setOnClickListener {
            it.findNavController().navigate(R.id.action_selectTagFragment_to_selectKnowledgeFragment)
        }

        binding.tagReviewWrong.partRadio.setOnCheckedChangeListener { group, checkedId ->
            if (checkLock){
                return@setOnCheckedChangeListener
            }
            val rbCheck = group.findViewById<FlexRadioButton>(checkedId)
            // If no button is found for the id, the value falls back to "不会" before it is turned
            // into the stored number.
            val part = rbCheck?.text?.toString() ?: "不会"
            viewModel.zhangWoChengDu = PresenterReviewWrong().stringToInt(part)
        }
        binding.tagReviewWrong.typeRadioReview.setOnCheckedChangeListener { group, checkedId ->
            if (checkLock){
                return@setOnCheckedChangeListener
            }
            val rbCheck = group.findViewById<FlexRadioButton>(checkedId)
            // This is null when the group is cleared, which resets typeRadio.
            var part: String? = rbCheck?.text?.toString()
            viewModel.typeRadio = part
        }

        // The adapter lists the entries of R.array.wrong_reason and forwards every check change to
        // updateWrongReason.
        val wrongReasonRecycle = requireContext().let {
            SelectTagRecycleAdapter(it, R.array.wrong_reason).apply {
                setCheckedChangeListener {
                    viewModel.updateWrongReason(it)
                }
            }
        }
        // Items run left to right, wrap onto new rows and start at the left edge.
        val flexboxLayoutManager = FlexboxLayoutManager(context).apply {
            //设置主轴排列方式
            flexDirection = FlexDirection.ROW
            //设置是否换行
            flexWrap = FlexWrap.WRAP
            justifyContent = JustifyContent.FLEX_START
        }

        binding.tagReviewWrong.reasonRecycle.layoutManager = flexboxLayoutManager
        binding.tagReviewWrong.reasonRecycle.adapter = wrongReasonRecycle
        // Only non-null values are pushed into the adapter's check state.
        viewModel.wrongReason.observe(viewLifecycleOwner){
            if (it != null){
                wrongReasonRecycle.check(it)
            }
        }

        binding.updateReviewWrong.setOnClickListener {
            // On failure the message is shown in a toast only if the fragment still has a context,
            // using the application context.
            viewModel.save({
                requireActivity().finish()
            },{ context?.let { context ->
                Toast.makeText(context.applicationContext, it, Toast.LENGTH_SHORT).show()
            }})
        }
    }
}
