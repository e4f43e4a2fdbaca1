/*
 * Shows four subject tabs over a ViewPager2, where each page is a ByCategoryFragment built from
 * the same title string its tab displays. TabLayoutMediator keeps the tab labels and the pages in
 * step, using the tabTitle array as their shared source.
 */
package com.ixrorix.chinese.collectionCard.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.ixrorix.chinese.base.BaseFragmentBeta
import com.ixrorix.education.databinding.FragmentBySubjectCollectionBinding

class BySubjectFragment : BaseFragmentBeta<FragmentBySubjectCollectionBinding>() {
    /**
     * Throws NullPointerException whenever _binding is null, so it is only usable once
     * onCreateView has set it.
     */
    val bind get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentBySubjectCollectionBinding.inflate(inflater, container, false)
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val tabTitle = arrayOf("英语", "数学", "语文", "其它")
        bind.viewPager.apply {
            // Passing this fragment makes each page a child fragment tied to this fragment's
            // lifecycle, not the activity's.
            adapter = object : FragmentStateAdapter(this@BySubjectFragment) {
                override fun getItemCount(): Int = tabTitle.size
                override fun createFragment(position: Int): Fragment {
                    // The title string itself is the page argument, so each page receives exactly
                    // the text shown on its tab.
                    return ByCategoryFragment.newInstance(tabTitle[position])
                }
            }
        }
        // attach() needs the adapter set above, since it reads the page count from it and throws
        // if none is present.
        TabLayoutMediator(bind.tabs, bind.viewPager) { tab, position ->
            tab.text = tabTitle[position]
        }.attach()
    }
}
