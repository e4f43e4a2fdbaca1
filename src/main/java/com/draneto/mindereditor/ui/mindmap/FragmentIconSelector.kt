/*
 * Shows a grid of selectable icons grouped by category and reports each tap to the host. The
 * fragment builds a GridLayoutManager and a private adapter that flattens every group into one
 * list. After the RecyclerView is laid out, the span count is reset from its measured width. Title
 * rows fill a whole grid row and icons take one cell each. A tap goes to the parent fragment if
 * there is one, or else to the activity, but only when that host implements OnIconSelectListener.
 */
package com.draneto.mindereditor.ui.mindmap

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draneto.mindereditor.R
import com.draneto.mindereditor.databinding.FragmentIconSelectorBinding
import com.draneto.mindereditor.ui.BaseFragment
import com.draneto.mindereditor.utils.DrawableUtils
import com.draneto.mindereditor.utils.ScreenUtils
import kotlin.math.round

class FragmentIconSelector : BaseFragment<FragmentIconSelectorBinding>() {

    interface OnIconSelectListener {
        /**
         * position is null for a group's delete icon; otherwise it is the 1-based index of the
         * tapped image within that group.
         */
        fun onIconSelect(group: String, position: Int?)
    }

    companion object {

        /**
         * Puts peekHeight in the arguments bundle under the "peekHeight" key before the fragment
         * is returned.
         */
        fun newInstance(peekHeight: Int): FragmentIconSelector {
            val args = Bundle()
            args.putInt("peekHeight", peekHeight)
            val fragment = FragmentIconSelector()
            fragment.arguments = args
            return fragment
        }
    }

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentIconSelectorBinding {
        return FragmentIconSelectorBinding.inflate(inflater, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Taps are delivered only when the parent fragment, or the activity if there is no parent,
        // implements OnIconSelectListener; otherwise they are dropped.
        val adapter = MyAdapter(requireContext()) { group, position ->
            val parent = parentFragment
            if (parent == null) {
                val act = activity
                if (act != null && act is OnIconSelectListener) {
                    act.onIconSelect(group, position)
                }
            } else if (parent is OnIconSelectListener) {
                parent.onIconSelect(group, position)
            }
        }
        val layoutManager = GridLayoutManager(requireContext(), 6)
        // This runs after layout so that the width has been measured. It sets the span count to
        // that width divided by ScreenUtils.getDpf(36), rounded, and falls back to 1 if the result
        // is zero or less.
        binding.recyclerView.post {
            val width = binding.recyclerView.width
            val peekHeight = round(width / ScreenUtils.getDpf(36)).toInt()
            layoutManager.spanCount = if (peekHeight > 0) peekHeight else 1
        }
        // Title rows (view type 0) span the full current span count, so each group's icons start
        // on a new row.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (adapter.getItemViewType(position) == 0) {
                    layoutManager.spanCount
                } else {
                    1
                }
            }
        }
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
    }

    // Each group takes a title row, a delete icon and then its images.
    private class MyAdapter(
        context: Context,
        var onClick: (group: String, position: Int?) -> Unit
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private data class IconData(val groupId: String, var groupName: String, var imageIds: List<Int>)

        /**
         * Built once at construction, so group names are read from the context that was passed in
         * then.
         */
        private val mData = getAllIconData(context)

        /**
         * Any view type other than 1 produces a title TextView.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType != 1) {
                val textView = TextView(parent.context)
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.context.resources.getDimensionPixelSize(R.dimen.main_text).toFloat())
                textView.setTextColor(ContextCompat.getColor(textView.context, R.color.sub_main_text))
                val lp = GridLayoutManager.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                val padding = ScreenUtils.getDp(4)
                lp.setMargins(padding, padding, padding, padding)
                textView.layoutParams = lp
                TitleHolder(textView)
            } else {
                val imageView = ImageView(parent.context)
                MyHolder(imageView)
            }
        }

        /**
         * Walks the groups and keeps a running end index until it reaches the group that contains
         * the position. The priority group has 19 images, so it covers positions 0–20, and
         * progress covers 21–31. At position 23, the first total (21) is too small, the second is
         * 32, titlePosition is 32-2-9=21 and groupPosition is 1, so imageIds[0] is shown and taps
         * report 1.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            var tempCount = 0
            for (data in mData) {
                tempCount += (data.imageIds.size + 2)
                if (tempCount <= position) {
                    continue
                }
                val titlePosition = tempCount - 2 - data.imageIds.size
                if (titlePosition == position) {
                    val textView = (holder as TitleHolder).itemView as TextView
                    textView.text = data.groupName
                } else {
                    val groupPosition = (position - titlePosition) - 1
                    val imageView = (holder as MyHolder).itemView as ImageView
                    if (groupPosition == 0) {
                        imageView.setImageDrawable(DrawableUtils.getPressDrawable(imageView.context, R.drawable.ic_mind_map_icon_del))
                        imageView.setOnClickListener { onClick(data.groupId, null) }
                    } else {
                        imageView.setImageDrawable(DrawableUtils.getPressDrawable(imageView.context, data.imageIds[groupPosition - 1]))
                        imageView.setOnClickListener { onClick(data.groupId, groupPosition) }
                    }
                    // The layout params and click listener are reset on every bind because views
                    // are recycled across groups.
                    val lp = GridLayoutManager.LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.getDp(32))
                    val padding = ScreenUtils.getDp(4)
                    lp.setMargins(padding, padding, padding, padding)
                    imageView.layoutParams = lp
                }
                return
            }
        }

        /**
         * Each group adds its title and delete rows plus its images, for 21+11=32 items.
         */
        override fun getItemCount(): Int {
            var count = 0
            for (data in mData) {
                count += 2
                count += data.imageIds.size
            }
            return count
        }

        /**
         * A position equal to a group's start index is a title. The check runs before the start
         * index is advanced, so position 21 matches the progress title. Positions past every start
         * fall through and return 1.
         */
        override fun getItemViewType(position: Int): Int {
            var tempCount = 0
            for (data in mData) {
                if (position == tempCount) {
                    return 0
                }
                if (position < tempCount) {
                    return 1
                }
                tempCount += (data.imageIds.size + 2)
            }
            return 1
        }

        /**
         * The group order here sets the order of the flattened list and the group ids passed to
         * onIconSelect.
         */
        private fun getAllIconData(context: Context): List<IconData> {
            val list = mutableListOf<IconData>()
            list.add(IconData("priority", context.getString(R.string.mind_map_priority), mutableListOf(R.drawable.ic_priority1, R.drawable.ic_priority2, R.drawable.ic_priority3, R.drawable.ic_priority4, R.drawable.ic_priority5, R.drawable.ic_priority6, R.drawable.ic_priority7, R.drawable.ic_priority8, R.drawable.ic_priority9, R.drawable.ic_priority10, R.drawable.ic_priority11, R.drawable.ic_priority12, R.drawable.ic_priority13, R.drawable.ic_priority14, R.drawable.ic_priority15, R.drawable.ic_priority16, R.drawable.ic_priority17, R.drawable.ic_priority18, R.drawable.ic_priority19)))
            list.add(IconData("progress", context.getString(R.string.mind_map_progress), mutableListOf(R.drawable.ic_progress1, R.drawable.ic_progress2, R.drawable.ic_progress3, R.drawable.ic_progress4, R.drawable.ic_progress5, R.drawable.ic_progress6, R.drawable.ic_progress7, R.drawable.ic_progress8, R.drawable.ic_progress9)))
            return list
        }

        private class MyHolder(imageView: ImageView) : RecyclerView.ViewHolder(imageView)

        private class TitleHolder(textView: TextView) : RecyclerView.ViewHolder(textView)
    }
}
