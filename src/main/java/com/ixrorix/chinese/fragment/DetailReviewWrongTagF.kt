/*
 * Edit screen for one wrong-answer record, where every control reads from and writes to the
 * activity-scoped EditReviewWrongAVM. Saved values are pushed into the radio groups, the knowledge
 * tag row and the reason grid first. Change listeners that copy each new pick back into the view
 * model are attached only after that. Because the view model is shared, sibling fragments in the
 * same activity see the same values.
 */
package com.ixrorix.chinese.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.flexbox.FlexboxLayout
import com.ixrorix.chinese.adapter.SelectTagRecycleAdapter
import com.ixrorix.chinese.reviewWrong.Constant.Almost
import com.ixrorix.chinese.reviewWrong.Constant.Complete
import com.ixrorix.chinese.reviewWrong.Constant.Little
import com.ixrorix.chinese.reviewWrong.Constant.Never
import com.ixrorix.chinese.viewModel.activityVM.EditReviewWrongAVM
import com.ixrorix.education.R
import com.ixrorix.education.databinding.TagReviewWrongBinding
import com.ixrorix.education.fragment.BaseViewBindingFragment

class DetailReviewWrongTagF : BaseViewBindingFragment<TagReviewWrongBinding>() {
    companion object {
        fun getInstance() = DetailReviewWrongTagF()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val activityData: EditReviewWrongAVM by activityViewModels()

        // The adapter is built from the wrong_reason string array and works as a three-column
        // grid; run makes it the receiver for check and setCheckedChangeListener below.
        SelectTagRecycleAdapter(requireContext(), R.array.wrong_reason).run {
            binding.reasonRecycle.apply {
                layoutManager = GridLayoutManager(this.context, 3)
                adapter = this@run
            }

            // rbMath doubles as the slot for any subject that is not one of the two other labels.
            // If chooseSubject holds some other text, that text replaces the button's label and
            // the button is checked.
            binding.rbMath.apply {
                text = "数学"
                when (activityData.chooseSubject) {
                    "英语" -> binding.rbEnglish.isChecked = true
                    "语文" -> binding.rbChinese.isChecked = true
                    else -> {
                        text = activityData.chooseSubject
                        isChecked = true
                    }
                }
            }

            // This when has no else branch, so a value matching none of the four constants leaves
            // the group with nothing checked.
            when (activityData.zhangWoChengDu) {
                Never -> binding.partDefaltRadio.isChecked = true
                Little -> binding.rbLittle.isChecked = true
                Almost -> binding.rb1ReviewWrong.isChecked = true
                Complete -> binding.rbComplete.isChecked = true
            }

            when (activityData.typeRadio) {
                "选择题" -> binding.rbChoose.isChecked = true
                "填空题" -> binding.rbFill.isChecked = true
                "应用题" -> binding.rbFact.isChecked = true
                "问答题" -> binding.rbAnswer.isChecked = true
            }

            // One LayoutParams instance, with 21 px right and bottom margins, is passed to every
            // tag that is added.
            FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .apply {
                    rightMargin = 21
                    bottomMargin = 21
                }.also { layout ->
                    activityData.chooseKnowledge.value?.forEach {
                        binding.knowledgeFlex.addView(
                            LayoutInflater.from(view.context).inflate(
                                R.layout.selected_tag,
                                null,
                                false
                            ).apply {
                                (this as TextView).text = it
                            },
                            layout
                        )
                    }
                }

            // Saved reasons reach the adapter before its change callback is set below.
            activityData.wrongReason.value?.also { check(it) }

            // Listeners are attached only after the initial checks above, so restoring the saved
            // state does not write back. The stored value is the button text, so a custom subject
            // shown on rbMath is saved as that text.
            binding.subjectRadio.setOnCheckedChangeListener { group, checkedId ->
                activityData.chooseSubject = group.findViewById<RadioButton>(checkedId).text.toString()
            }

            binding.knowledgeFlex.setOnClickListener {
                Toast.makeText(requireContext(), "已弃用", Toast.LENGTH_SHORT).show()
            }

            binding.partRadio.setOnCheckedChangeListener { group, checkedId ->
                activityData.zhangWoChengDu = PresenterReviewWrong().stringToInt(
                    group.findViewById<RadioButton>(checkedId).text.toString()
                )
            }

            binding.typeRadioReview.setOnCheckedChangeListener { group, checkedId ->
                activityData.typeRadio = group.findViewById<RadioButton>(checkedId).text.toString()
            }

            setCheckedChangeListener{ activityData.updateWrongReason(it) }
        }
    }
}
