/*
 * Shows two switches, one for free layout and one for giving tiers the same width, seeded from the
 * arguments set in newInstance. Each toggle publishes a result under the single key
 * MIND_MAP_SETTING. SET_ITEM names the setting that changed, and the new boolean is stored under
 * that same name, so the host branches on SET_ITEM before reading the value.
 */
package com.draneto.mindereditor.view.mapstyle

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import com.draneto.mindereditor.databinding.MindmapStyleDialogSettingBinding
import com.draneto.mindereditor.ui.BaseFragment

class MindMapSettingFragment : BaseFragment<MindmapStyleDialogSettingBinding>() {
    companion object {
        private const val IS_FREE_LAYOUT = "isFreeLayout"
        const val MIND_MAP_SETTING = "MindMapSetting"
        const val ON_FREE_LAYOUT_SET = "OnFreeLayoutSet"
        const val SET_ITEM = "setItem"
        fun newInstance(isFreeLayout: Boolean, isTierSameWidth: Boolean): Fragment {
            val args = Bundle()
            args.putBoolean(IS_FREE_LAYOUT, isFreeLayout)
            args.putBoolean(IS_TIER_SAME_WIDTH, isTierSameWidth)
            val fragment = MindMapSettingFragment()
            fragment.arguments = args
            return fragment
        }

        private const val IS_TIER_SAME_WIDTH = "is_tier_same_width"
        const val ON_TIER_SAME_WIDTH_SET = "OnTierSameWidthSet"
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val isFreeLayout = arguments?.getBoolean(IS_FREE_LAYOUT) ?: false
        // The initial state is set before the listener is attached, so seeding the switch sends no
        // result.
        binding.switch1.isChecked = isFreeLayout
        binding.switch1.setOnCheckedChangeListener { _, isChecked ->
            val bundle = Bundle()
            bundle.putString(SET_ITEM, ON_FREE_LAYOUT_SET)
            bundle.putBoolean(ON_FREE_LAYOUT_SET, isChecked)
            // Both switches share one result key. If no listener is active, toggling switch1 and
            // then switch2 leaves only the tier result to be delivered.
            setFragmentResult(MIND_MAP_SETTING, bundle)
        }

        val isTierSameWidth = arguments?.getBoolean(IS_TIER_SAME_WIDTH) ?: false
        binding.switch2.isChecked = isTierSameWidth
        binding.switch2.setOnCheckedChangeListener { _, isChecked ->
            val bundle = Bundle()
            bundle.putString(SET_ITEM, ON_TIER_SAME_WIDTH_SET)
            bundle.putBoolean(ON_TIER_SAME_WIDTH_SET, isChecked)
            setFragmentResult(MIND_MAP_SETTING, bundle)
        }
    }
}
