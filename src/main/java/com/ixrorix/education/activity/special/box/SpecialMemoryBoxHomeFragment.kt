/*
 * Hosts four tabbed pages in a ViewPager2: a plan table, then SpecialMemoryBoxFragment lists for
 * modes 0, 1 and 2. The "position" argument selects the starting page, but only on this instance's
 * first view creation. onDestroyView sets isReLoad, so a recreated view does not jump back to that
 * page. Swiping is disabled, so the pages change only through the tabs.
 */
package com.ixrorix.education.activity.special.box

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.ixrorix.education.databinding.FragmentSpecialMemoryBoxHomeBinding
import com.ixrorix.education.fragment.BaseViewBindingFragment

class SpecialMemoryBoxHomeFragment :
    BaseViewBindingFragment<FragmentSpecialMemoryBoxHomeBinding>() {
    companion object{
        private const val TAG = "SpecialMemoryBoxHomeFra"
    }
    var mode = 0
    /**
     * Once this instance's first view is destroyed, this flag stays true for the rest of the
     * instance's life.
     */
    var isReLoad = false
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d(TAG, "onViewCreated: ${System.identityHashCode(this)}")
        mode = arguments?.getInt("position") ?: 0
        initView()
    }

    private fun initView() {
        binding.viewPager2.isUserInputEnabled = false
        // The pages use this fragment's child fragment manager and view lifecycle.
        binding.viewPager2.adapter = ViewPagerFragmentAdapter(this)
        // The tab titles must cover exactly the four pages reported by getItemCount; any other
        // position throws.
        TabLayoutMediator(binding.tabLayout, binding.viewPager2){ tab, position ->
            tab.text = when(position){
                0 ->  "计划表"
                1 ->  "全部"
                2 ->  "半生不熟"
                3 ->  "已掌握"
                else -> throw Exception("Tab数量不正确")
            }
        }.attach()
        if (!isReLoad){
            binding.viewPager2.setCurrentItem(mode, false)
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
        isReLoad = true
        Log.d(TAG, "onDestroyView: ${System.identityHashCode(this)}")
    }
    private class ViewPagerFragmentAdapter(
        fragment: Fragment
    ) :
        FragmentStateAdapter(
            fragment.childFragmentManager, fragment.viewLifecycleOwner.lifecycle
        ) {

        override fun getItemCount(): Int {
            // This count must match the four labels in the TabLayoutMediator block.
            return 4
        }

        /**
         * Page 1 shows mode 0 (all content), page 2 shows mode 1 (unlearned), and page 3 shows
         * mode 2 (learned); any position above 2 falls to the else branch.
         */
        override fun createFragment(position: Int): Fragment {
            return when (position) {
                0 -> PlanTableFragment()
                1 -> SpecialMemoryBoxFragment.newInstance(0)
                2 -> SpecialMemoryBoxFragment.newInstance(1)
                else -> {
                    SpecialMemoryBoxFragment.newInstance(2)
                }
            }
        }
    }
}
