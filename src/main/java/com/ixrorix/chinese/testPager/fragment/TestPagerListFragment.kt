/*
 * Shows the test papers as a list and opens a detail page on tap. The RecyclerView is built in
 * code, and its adapter is fed by observing MainVM's testPagerList. A tap replaces this fragment
 * in testPagerContainer with a DetailFragment and puts the transaction on the back stack. Only the
 * row position travels in the fragment arguments.
 */
package com.ixrorix.chinese.testPager.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixrorix.chinese.base.BaseRecycleAdapter
import com.ixrorix.chinese.testPager.MainVM
import com.ixrorix.chinese.testPager.TestPager
import com.ixrorix.education.R
import com.ixrorix.education.databinding.ItemTestPagerBookBinding
import com.ixrorix.education.utils.PrefUtils

/**
 * The test papers of one book (MainVM, "bookId"): name, subject and last score; a tap opens
 * DetailFragment for that position in the activity's container.
 */
class TestPagerListFragment : Fragment() {

    /**
     * activityViewModels gives the MainVM owned by the hosting activity, so the title written here
     * and the list observed below are shared with the activity's other fragments.
     */
    private val data: MainVM by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = RecyclerView(inflater.context).apply {
        // The layout has no XML; a plain vertical LinearLayoutManager is enough for one row per
        // paper.
        layoutManager = LinearLayoutManager(inflater.context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The callback gets the row's adapter position and stores it in the arguments under the
        // key "position".
        val adapter = TestPagerAdapter { position ->
            val detail = DetailFragment().apply { arguments = bundleOf("position" to position) }
            // replace plus addToBackStack means Back pops the detail page and rebuilds this
            // fragment's view, so onViewCreated runs again.
            parentFragmentManager.beginTransaction()
                .replace(R.id.testPagerContainer, detail)
                .addToBackStack(null)
                .commit()
        }
        (view as RecyclerView).adapter = adapter
        // This is rewritten on every view creation, so returning from the detail page restores the
        // title.
        data.title.value = "试卷"
        // The observer is tied to viewLifecycleOwner, so it goes away with the view and observers
        // don't pile up after each back-stack return.
        data.testPagerList().observe(viewLifecycleOwner) { adapter.submitList(it) }
    }

    class Holder(val bind: ItemTestPagerBookBinding) : RecyclerView.ViewHolder(bind.root)

    class TestPagerAdapter(private val onClick: (Int) -> Unit) :
        BaseRecycleAdapter<TestPager, Holder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(ItemTestPagerBookBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun bindData(holder: Holder, item: TestPager, position: Int) {
            val context = holder.bind.root.context
            holder.bind.textView48.text = item.name
            holder.bind.textView55.text = item.subject_cn
            // Scores are stored per paper id as a string; -1 means no score was saved.
            val score = PrefUtils.getScore(context, item.id.toString())
            // With a score of 85, the last_score format string receives 85; with -1 the line is
            // left blank.
            holder.bind.textView56.text =
                if (score == -1) "" else String.format(context.getString(R.string.last_score), score)
            // The position is read when the tap happens, not captured at bind time, so it still
            // matches after the list has changed.
            holder.bind.root.setOnClickListener { onClick(holder.bindingAdapterPosition) }
        }
    }
}
