/*
 * Shows an emoticon picker in which a grid RecyclerView lists each emoticon group as a full-width
 * title row followed by one cell per icon. A TabLayout with one tab per group stays in step with
 * the list. Taps on an icon or on the delete button go to whichever parent fragment or activity
 * implements OnEmoticonSelectListener. Dragging the list selects the tab of the group at the top,
 * and picking a tab scrolls the list to that group's title, while the shared isUserScrolling flag
 * stops each path from setting off the other. The adapter and both listeners map positions by
 * walking the groups and adding 1 plus the icon count for each group.
 */
package com.draneto.mindereditor.ui.mindmap

import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.draneto.minder.emoticon.EmoticonData
import com.draneto.mindereditor.R
import com.draneto.mindereditor.databinding.FragmentEmoticonSelectorBinding
import com.draneto.mindereditor.ui.BaseFragment
import com.draneto.mindereditor.utils.DrawableUtils
import com.draneto.mindereditor.utils.ScreenUtils
import kotlin.math.round

class FragmentEmoticonSelector constructor():
    BaseFragment<FragmentEmoticonSelectorBinding>() {

    companion object {
        /**
         * Instances should come from here so that peekHeight is in the arguments Bundle.
         */
        fun newInstance(peekHeight: Int): FragmentEmoticonSelector {
            val args = Bundle()
            // Stored under the "peekHeight" key in the arguments Bundle, which the system keeps
            // when it re-creates the fragment.
            args.putInt("peekHeight", peekHeight)
            val fragment = FragmentEmoticonSelector()
            fragment.arguments = args
            return fragment
        }
    }

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentEmoticonSelectorBinding{
        return FragmentEmoticonSelectorBinding.inflate(inflater, container, false)
    }

    /**
     * Set when the user starts dragging and cleared only when scrolling goes idle, so it stays
     * true through the fling in between. onScrolled acts only while it is set, and onTabSelected
     * ignores selections made while it is set.
     */
    var isUserScrolling: Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.ivDel.setOnClickListener {
            callParent()?.onDel()
        }
        val emoticonData = EmoticonData.getAllEmoticon(requireContext())
        val myAdapter = MyAdapter(emoticonData) {
            callParent()?.onEmoticonSelect(it)
        }
        // Starts with 6 columns. The lookup makes title rows (view type 0) span the whole row and
        // gives each icon one column. It reads it.spanCount each time it is called, so titles stay
        // full width after the post below changes the count.
        val layoutManager = GridLayoutManager(requireContext(), 6).also {
            it.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup(){
                override fun getSpanSize(position: Int): Int {
                    return if (myAdapter.getItemViewType(position) != 0) 1
                        else it.spanCount
                }
            }
        }
        // Posted so it runs after layout, when the RecyclerView has a width. Columns are the width
        // divided by 36 dp, rounded: for example, 1080 px at 3x density gives 1080 / 108 = 10. A
        // zero width would round to 0, so the count is kept at least 1.
        binding.recyclerView.post {
            val w = binding.recyclerView.width
            val space = ScreenUtils.getDpf(36)

            layoutManager.spanCount = round(w / space).toInt().let { r -> if (r > 0) r else 1 }
        }

        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = myAdapter
        binding.recyclerView.addOnScrollListener(object: RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    isUserScrolling = true
                }else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isUserScrolling = false
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (!isUserScrolling) return
                // Walks the group boundaries. For groups of 3 and 2 icons the running totals are 4
                // and 7, so a first visible position of 5 falls in group 1 and that tab is
                // selected.
                val firstPosition = layoutManager.findFirstVisibleItemPosition()
                var tempCount = 0
                emoticonData.forEachIndexed { index, iconData ->
                    tempCount += 1 + iconData.imageSpanTexts.size
                    if (firstPosition < tempCount) {
                        Log.d("FragmentEmoticon", "onScrolled: 选择${index}")
                        // This selection re-enters onTabSelected, which returns at once because
                        // isUserScrolling is true, so the list is not snapped to the title.
                        binding.tabLayout.getTabAt(index)?.select()
                        return
                    }
                }
                // Reached only when the first visible position lies past the end of the last
                // group.
                binding.tabLayout.getTabAt(emoticonData.size - 1)?.select()
            }
        })
        // Tabs are added before the selection listener is attached, so the first tab being
        // selected automatically by addTab does not scroll the list.
        emoticonData.forEach {
            binding.tabLayout.newTab().apply {
                text = it.groupName
                binding.tabLayout.addTab(this)
            }
        }
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab != null) {
                    if (isUserScrolling) return
                    Log.d("FragmentEmoticon", "onTabSelected: ")
                    var tempCount = 0
                    // tempCount is the adapter position of each group's title row. For groups of 3
                    // and 2 icons, tab 1 scrolls to position 4, and offset 0 puts that title at
                    // the top.
                    emoticonData.forEachIndexed { index, iconData ->
                        if (tab.position == index) {
                            layoutManager.scrollToPositionWithOffset(tempCount, 0)
                            return
                        }
                        tempCount += 1 + iconData.imageSpanTexts.size
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
    }
    /**
     * Flattens the groups into one list, giving each group a title (view type 0) followed by its
     * icons (view type 1). onClick receives the icon's text from imageSpanTexts.
     */
    private class MyAdapter(
        private val mData: List<EmoticonData.IconData>,
        var onClick: (String) -> Unit
    ) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private class TitleHolder(textView: TextView): RecyclerView.ViewHolder(textView)
        private class MyHolder(imageView: ImageView): RecyclerView.ViewHolder(imageView)
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            /**
             * Any view type other than 1 gets a plain TextView title. Icons get an ImageView 32 dp
             * tall that fills its column.
             */
            return if (viewType != 1) {
                TitleHolder(
                    TextView(parent.context).apply {
                        setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimensionPixelSize(R.dimen.main_text).toFloat())
                        setTextColor(ContextCompat.getColor(context, R.color.sub_main_text))
                        layoutParams = GridLayoutManager.LayoutParams(-1, -2).apply {
                            val margin = ScreenUtils.getDp(4)
                            setMargins(margin,margin,margin,margin)
                        }
                    }
                )
            }else {
                MyHolder(
                    ImageView(parent.context).apply {
                        layoutParams = GridLayoutManager.LayoutParams(-1, ScreenUtils.getDp(32)).apply {
                            val margin = ScreenUtils.getDp(4)
                            setMargins(margin,margin,margin,margin)
                        }
                    }
                )
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Each group takes one title row followed by one row per icon
            var tempCount = 0
            mData.forEach {
                tempCount += 1 + it.imageSpanTexts.size
                if(tempCount > position) {
                    // realPosition is the offset inside the current group. For groups of 3 and 2
                    // icons, position 5 gives tempCount 7 and realPosition 5 - (7 - 3) = 1, which
                    // is the group's first icon at imageSpanTexts[0].
                    val realPosition = position - (tempCount - (it.imageSpanTexts.size + 1))
                    // The holder casts depend on getItemViewType giving the same split: offset 0
                    // is a title and every other offset is an icon.
                    if(realPosition == 0){
                        (holder as TitleHolder).let { h ->
                            (h.itemView as TextView).apply {
                                text = it.groupName
                            }
                        }
                    }else{
                        (holder as MyHolder).let { h ->
                            (h.itemView as ImageView).apply {
                                if(realPosition - 1 >= it.imageSpanTexts.size) {
                                    setImageDrawable(
                                        DrawableUtils.getPressDrawable(context, R.drawable.ic_mind_map_icon_del)
                                    )
                                }else {
                                    setImageDrawable(
                                        DrawableUtils.getPressDrawable(context, EmoticonData.getEmoticon(it.imageSpanTexts[realPosition - 1])),
                                    )
                                    setOnClickListener { _ ->
                                        onClick(it.imageSpanTexts[realPosition - 1])
                                    }
                                }
                            }
                        }
                    }
                    // Stops once the group owning this position has been bound, so later groups
                    // are not visited.
                    return
                }
            }
        }

        /**
         * Adds one title row plus the icon count for each group, so empty data gives 0 items.
         */
        override fun getItemCount(): Int {
            var tempCount = 0
            mData.forEach {
                tempCount += 1
                tempCount += it.imageSpanTexts.size
            }
            return tempCount
        }

        /**
         * tempCount is the title position of the current group. A position equal to it is a title,
         * and one below it lies inside the previous group and is an icon. Positions after the last
         * title fall through to 1. For sizes 3 and 2, positions 0 and 4 are titles and the rest
         * are icons.
         */
        override fun getItemViewType(position: Int): Int {
            var tempCount = 0
            mData.forEach {
                if (position == tempCount) {
                    return 0
                }else if(position < tempCount) {
                    return 1
                }
                tempCount += 1
                tempCount += it.imageSpanTexts.size
            }
            return 1
        }
    }

    /**
     * Implemented by the host, which receives delete taps and the selected emoticon's text.
     */
    interface OnEmoticonSelectListener{
        fun onDel()
        fun onEmoticonSelect(text: String)
    }
    fun callParent(): OnEmoticonSelectListener? {
        // A parent fragment takes precedence. If one exists but does not implement the listener,
        // the activity is not tried and null is returned, so the ?. calls drop the tap.
        if (parentFragment == null) {
            if (activity != null && activity is OnEmoticonSelectListener) {
                return activity as OnEmoticonSelectListener
            }
        }else {
            if (parentFragment is OnEmoticonSelectListener) {
                return parentFragment as OnEmoticonSelectListener
            }
        }
        return null
    }
}
