/*
 * Shows a dialog with the collection categories from the activity-scoped CollectionAVM in a
 * four-column grid, followed by a footer cell that opens an EditTextDialog for adding a new
 * category. Tapping a category reports it through outFace.selectCategory and closes the dialog. A
 * name entered in EditTextDialog comes back through the fragment result listener. That name is
 * inserted through daoCollectionCategory and is passed to outFace.addedNext. The caller sets
 * outFace after constructing the dialog, because a re-created instance closes itself.
 */
package com.ixrorix.chinese.fragment.dialogFragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ixrorix.chinese.dataBase.entity.CollectionCategory
import com.ixrorix.chinese.ui.EditTextDialog
import com.ixrorix.chinese.util.DiffCallback
import com.ixrorix.chinese.util.RecyclerHolder
import com.ixrorix.chinese.viewModel.activityVM.CollectionAVM
import com.ixrorix.education.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * When selectedCategory is given, it is filtered out of the shown list; null shows every category.
 */
class CollectionCategoryFragment(private val selectedCategory: String? = null) : DialogFragment() {

    var outFace: OutFace? = null

    private lateinit var rootView: View

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        Dialog(requireContext(), R.style.AddCollectionCategory)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_dialog_category, container, false).also {
            rootView = it
        }

    private val activityData: CollectionAVM by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A dialog the system re-creates (after a rotation, say) has lost outFace, so a choice
        // would reach no one; it closes instead.
        if (savedInstanceState != null) return dismiss()
        val selectCategoryAdapter = SelectCategoryAdapter()
        rootView.findViewById<RecyclerView>(R.id.addCollectionCtagoryRecycle).apply {
            layoutManager = GridLayoutManager(requireContext(), 4)
            adapter = selectCategoryAdapter
        }

        activityData.category.observe(viewLifecycleOwner) {
            // Each emission rebuilds the list, and lazyOf evaluates the filter at once: with
            // selectedCategory "A" and categories [A, B], only [B] is submitted.
            val myCategory by lazyOf(if (selectedCategory != null) it.filter { it != selectedCategory } else it)
            selectCategoryAdapter.submitList(myCategory)
        }


        // EDIT_REQUEST_KEY is the same key addDialog hands to EditTextDialog, so only that
        // dialog's result lands here.
        setFragmentResultListener(EDIT_REQUEST_KEY) { requestKey, bundle ->
            if (requestKey != EDIT_REQUEST_KEY) return@setFragmentResultListener
            // A missing result string becomes an empty category name rather than aborting.
            val text = bundle.getString(EditTextDialog.RESULT_KEY) ?: ""
            // The insert runs on the io scheduler and nothing waits for it, so addedNext below is
            // called before the row is written.
            activityData.daoCollectionCategory.insert(CollectionCategory(text))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe()
            outFace?.addedNext(text)
        }
    }

    interface OutFace {
        fun addedNext(category: String)
        fun selectCategory(category: String)
    }

    /**
     * Category cells come first and the footer always sits last, even when the list is empty (one
     * cell, the footer).
     */
    inner class SelectCategoryAdapter : ListAdapter<String, RecyclerHolder>(DiffCallback()) {
        // one extra slot for the footer that creates a new category
        override fun getItemCount(): Int = super.getItemCount() + 1

        /**
         * The extra last position is view type 1: with three categories, positions 0 to 2 are type
         * 0 and position 3 is type 1.
         */
        override fun getItemViewType(position: Int): Int = if (position == itemCount - 1) 1 else 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder =
            if (viewType == 0) RecyclerHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_select_category, parent, false)
            )
            else RecyclerHolder(LayoutInflater.from(parent.context).inflate(R.layout.foot_select_category, parent, false))

        override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
            // The footer position has no backing item, so it returns before getItem, which would
            // be out of range.
            if (position == itemCount - 1) {
                holder.itemView.setOnClickListener { addDialog() }
                return
            }
            val item = getItem(position)
            holder.itemView.findViewById<TextView>(R.id.textView15).apply {
                text = item
                setOnClickListener {
                    // The choice is reported first, then the whole dialog is dismissed, not just
                    // the cell.
                    outFace?.selectCategory(item)
                    this@CollectionCategoryFragment.dismiss()
                }
            }
        }
    }

    internal fun addDialog() {
        // The dialog is shown on parentFragmentManager with the key the result listener above
        // waits on.
        EditTextDialog.newInstance(EDIT_REQUEST_KEY, "新建分组").show(parentFragmentManager, null)
    }

    companion object {
        private const val EDIT_REQUEST_KEY = "CollectionCategoryFragm"
    }
}
