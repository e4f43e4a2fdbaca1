/*
 * Lets the user pick how many cards to learn per day, from 1 to 10, and shows the days needed to
 * finish, using the activity-scoped SpecialVM it shares with the host screen. The picked value
 * stays in dayPlanLearn and reaches the view model only when the start button is tapped, after
 * which the fragment navigates up.
 */
package com.ixrorix.education.activity.special

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.navigation.Navigation
import com.ixrorix.education.databinding.ActivityWordplansettingForSpecialBinding
import com.ixrorix.education.fragment.BaseViewBindingFragment
import com.ixrorix.education.view.PickerScrollView

class SpecialPlanSettingFragment : BaseViewBindingFragment<ActivityWordplansettingForSpecialBinding>() {

    companion object {
        private const val TAG = "SpecialPlanSetting"
    }

    val viewModel by activityViewModels<SpecialVM>()
    /**
     * Holds the pending choice. It stays 1 unless the view model already has a value or the user
     * selects one.
     */
    var dayPlanLearn = 1

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    fun initView() {
        // The chapter selection card is hidden on this screen.
        binding.cvSelectChapter.visibility = View.GONE
        binding.selector.apply {
            setData(ArrayList<Int>().apply {
                for (i in 1..10) {
                    add(i)
                }
            })
            setShowCenterHint(true)
            setCenterHintText("张卡片")
            // Restores a value saved earlier in the view model, so reopening the screen starts the
            // picker where it was left.
            viewModel.dayPlanLearn.value?.let {
                dayPlanLearn = it
                binding.selector.setSelected(it)
            }
            binding.selector.setOnSelectListener(object : PickerScrollView.onSelectListener {
                override fun onSelect(it: Int) {
                    dayPlanLearn = it
                    // A null result from calculateFinishNeedDay leaves the previous day count on
                    // screen.
                    viewModel.calculateFinishNeedDay(it)?.let { needDays ->
                        binding.daysCount.text = "$needDays" + '天'
                    }
                }
            })
        }
        // Shows the view model's current estimate before the picker changes anything.
        viewModel.finishNeedDay.value?.let {
            binding.daysCount.text = "$it" + '天'
        }
        binding.actionStart.setOnClickListener {
            // Only this tap commits the choice. Navigating back any other way discards it.
            viewModel.setDayPlanLearn(dayPlanLearn)
            Navigation.findNavController(it).navigateUp()
        }
    }

    override fun onDestroyView() {
        // Detaches the select listener, whose callback writes to the binding, before the view is
        // torn down.
        binding.selector.removeOnSelectListener()
        super.onDestroyView()
    }
}
