/*
 * Lets the user pick rows from a list of ReviewWrong items and pass their positions on to a sort
 * screen. The list comes from a view model scoped to a navigation graph, and each update is sent
 * to the adapter. Tapping a row toggles its radio button and adds or removes that row's adapter
 * position in the shared positions list. The next button reads the same list: with nothing picked
 * it shows a toast, otherwise it pops this screen and navigates with the positions in a bundle.
 */
package com.ixrorix.chinese.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ixrorix.chinese.classData.ReviewWrong
import com.ixrorix.chinese.classData.old.OldRecycleAdapter
import com.ixrorix.chinese.viewModel.navVM.ReviewWrongNVM
import com.ixrorix.education.R

class SelectReviewWrongF : Fragment() {
    /**
     * Adapter positions of checked rows, in the order they were checked; it is shared by the row
     * click listener and the next button.
     */
    val positions = ArrayList<Int>()

    private val itemAdapter: OldRecycleAdapter<ReviewWrong> =
        object : OldRecycleAdapter<ReviewWrong>(R.layout.item_select_review_wrong) {
            override fun bindData(view: View, item: ReviewWrong, position: Int) {
                view.findViewById<TextView>(R.id.reviewWrongTime).also {
                    it.text = item.time
                }
                Glide.with(view.context).load(item.questionPath).apply {
                    into(view.findViewById<ImageView>(R.id.reviewWrongImage))
                }
                view.findViewById<TextView>(R.id.reviewWrongTag1).also {
                    it.text = item.partString
                }
                view.findViewById<TextView>(R.id.reviewWrongTag2).also {
                    it.text = item.knowledge
                }
                // Rows are recycled, so the check state is rebuilt from positions on every bind
                // rather than kept from the previous row.
                view.findViewById<RadioButton>(R.id.radioItem).isChecked = positions.contains(position)
                // Toggle selection of this row and remember its position
                view.setOnClickListener {
                    val radioItem = view.findViewById<RadioButton>(R.id.radioItem)
                    // The toggle follows the button's current state: with positions [2], tapping
                    // row 2 removes 2 to leave [] and unchecks it.
                    if (radioItem.isChecked) {
                        // On an ArrayList<Int>, Kotlin's remove(Int) removes that value, not the
                        // element at that index.
                        positions.remove(position)
                    } else {
                        positions.add(position)
                    }
                    radioItem.isChecked = !radioItem.isChecked
                }
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_select_review_wrong, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Scoped to the subject_review_wrong graph, so other screens in that graph share this
        // instance and its list.
        val navData by navGraphViewModels<ReviewWrongNVM>(R.id.subject_review_wrong)

        view.findViewById<RecyclerView>(R.id.list).also {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = itemAdapter
        }
        // Tied to viewLifecycleOwner, so updates stop once this view is destroyed.
        navData.list.observe(viewLifecycleOwner) {
            itemAdapter.submitList(it)
        }

        view.findViewById<TextView>(R.id.titleSubject).run { text = "选择错题" }
        view.findViewById<TextView>(R.id.next).also {
            it.text = "下一步"
            it.setOnClickListener {
                if (positions.size == 0) {
                    Toast.makeText(requireContext(), "请选择题目", Toast.LENGTH_SHORT).show()
                } else {
                    val bundle = Bundle()
                    // The values are positions in the list the adapter shows, not item ids.
                    bundle.putIntegerArrayList("positions", positions)
                    // Leave this screen before opening the sort screen
                    findNavController().navigateUp()
                    findNavController().navigate(
                        R.id.action_subjectListFragment_to_sortReviewWrongFragment,
                        bundle
                    )
                }
            }
        }

        view.findViewById<ImageView>(R.id.backButton).also {
            it.setOnClickListener {
                requireActivity().onBackPressed()
            }
        }
    }
}
