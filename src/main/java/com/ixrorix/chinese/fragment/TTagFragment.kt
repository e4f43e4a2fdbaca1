/*
 * Shows a read-only list of ReviewWrong records from the activity-scoped SubjectReviewWrongAVM,
 * narrowed to one knowledge point or one part named in the fragment arguments. onCreate reads the
 * two argument strings, and onViewCreated picks the filter and hands the filtered snapshot to the
 * adapter. Tapping a row opens DetailReviewWrongActivity with that record's id. The list is
 * filtered once from allData's current value, so later changes to allData do not reach this
 * screen.
 */
package com.ixrorix.chinese.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ixrorix.chinese.activity.DetailReviewWrongActivity
import com.ixrorix.chinese.base.BaseRecycleAdapter
import com.ixrorix.chinese.classData.ReviewWrong
import com.ixrorix.chinese.viewModel.SubjectReviewWrongAVM
import com.ixrorix.education.R

class TTagFragment : Fragment() {
    /**
     * Set from the "knowledge" argument; when non-null it takes precedence over partString.
     */
    private var knowledge: String? = null
    private var partString: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            knowledge = it.getString("knowledge")

            partString = it.getString("partString")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
            return inflater.inflate(R.layout.fragment_select_review_wrong, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // activityViewModels shares this instance with the host activity, so allData must already
        // hold its data before this view is created.
        val viewModel: SubjectReviewWrongAVM by activityViewModels()

        val next = view.findViewById<TextView>(R.id.next)
        val list = view.findViewById<RecyclerView>(R.id.list)
        val title = view.findViewById<TextView>(R.id.titleSubject)
        val back = view.findViewById<ImageView>(R.id.backButton)
        next.visibility = View.GONE
        val adapter = Adapter()
        list.layoutManager = LinearLayoutManager(list.context)
        list.adapter = adapter
        // Filter by knowledge point when given, otherwise by part
        knowledge?.let {
            title.text = it
            // Keeps only items whose knowledge equals the argument exactly, e.g. "A" keeps items
            // with knowledge "A" and drops "a"; if allData has no value yet, null is passed to
            // submitList.
            adapter.submitList(viewModel.allData.value?.filter { item -> item.knowledge == it })
        } ?: run {
            partString?.let {
                title.text = it
                adapter.submitList(viewModel.allData.value?.filter { item -> item.partString == it })
            }
        }
        back.setOnClickListener {
            requireActivity().onBackPressed()
        }
    }

    /**
     * Each row shows the record's time and loads its questionPath image with Glide; the click
     * listener is set again on every bind, so a recycled row opens the record currently bound to
     * it.
     */
    class Adapter(): BaseRecycleAdapter<ReviewWrong, Holder>() {
        override fun bindData(holder: Holder, item: ReviewWrong, position: Int) {
            holder.time.text = item.time
            Glide.with(holder.itemView).load(item.questionPath).into(holder.image)
            holder.itemView.setOnClickListener {
                holder.itemView.context.apply {
                    this.startActivity(Intent(this, DetailReviewWrongActivity::class.java).apply {
                        putExtra("id", item.id)
                    })
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            return Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_test_tag, parent, false))
        }
    }

    /**
     * Looks up both views once per inflated row, so bindData does not search the view hierarchy
     * again.
     */
    class Holder(view: View): RecyclerView.ViewHolder(view) {
        val time: TextView = view.findViewById(R.id.reviewWrongTime)
        val image: ImageView = view.findViewById(R.id.reviewWrongImage)
    }
}
