/*
 * Shows a small dialog pinned to the top-end of the screen that lists subject groups from the
 * activity's shared ViewModel and reloads that ViewModel's data when the user picks a different
 * one. onCreateDialog sets up the window. onViewCreated reads the current group list and the
 * chosen subject once, passes both to the adapter, and wires its click callback. The adapter tells
 * the fragment which key was tapped and whether it was the one already chosen, so the fragment can
 * skip a needless reload.
 */
package com.ixrorix.chinese.fragment.dialogFragment

import android.app.Dialog
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixrorix.chinese.classData.CategoryGroup
import com.ixrorix.chinese.classData.old.OldRecycleAdapter
import com.ixrorix.chinese.viewModel.activityVM.ReviewWrongAVM
import com.ixrorix.education.R

class SubjectDialogFragment:DialogFragment() {

    /**
     * Scoped to the host activity, so the load calls below change data that the activity itself
     * observes.
     */
    private val activityData by activityViewModels<ReviewWrongAVM>()

    companion object{
        private const val TAG = "SubjectDialogFragment"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_dialog_subject_group, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // If no group list has been posted yet, setup stops here and the RecyclerView gets no
        // adapter, so the dialog shows an empty list.
        val categoryList = activityData.subjectGroup.value ?: return
        val selectedStr = activityData.chooseSubject.value
        val subjectGroupAdapter = SubjectGroupAdapter()
        subjectGroupAdapter.submitList(categoryList)
        subjectGroupAdapter.selectedStr = selectedStr
        // Every tap closes the dialog. Tapping the already chosen entry does nothing else. The key
        // "全部" reloads everything, and any other key reloads only that subject.
        subjectGroupAdapter.onClick = { key, isSelected->
            dismiss()
            if (!isSelected){
                if (key == "全部"){
                    activityData.loadAllData()
                }else{
                    activityData.loadDataBySubject(key)
                }
            }
        }
        view.findViewById<RecyclerView>(R.id.subjectGroupRecycle).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = subjectGroupAdapter
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext(),R.style.subjectGroupDialog)
        dialog.window?.let {
            // verticalMargin is a fraction of the screen height, so 0.02f leaves a small gap below
            // the top edge.
            it.setGravity(Gravity.TOP or Gravity.END)
            it.attributes.verticalMargin = 0.02f
        }
        return dialog
    }

    private class SubjectGroupAdapter: OldRecycleAdapter<CategoryGroup>(R.layout.item_subject_group){
        var onClick:((String, Boolean)->Unit)? = null
        var selectedStr:String? = null

        /**
         * Both branches set the color, the typeface and the listener, because recycled rows would
         * otherwise keep the previous item's styling. For example, when category equals
         * selectedStr the row is accent-colored and bold and reports true; any other row is plain
         * and reports false.
         */
        override fun bindData(view: View, item: CategoryGroup,position:Int) {
            val key = item.category
            val tvTitle = view.findViewById<TextView>(R.id.textView37)
            if (key == selectedStr){
                tvTitle.setTextColor(ContextCompat.getColor(view.context,com.welrovan.select.R.color.colorAccent))
                tvTitle.setTypeface(tvTitle.typeface, Typeface.BOLD)
                view.setOnClickListener {
                    onClick?.let { it(key, true) }
                }
            }else{
                tvTitle.setTextColor(ContextCompat.getColor(view.context,R.color.mathMainTextColor))
                // A normal copy of the typeface is created first because calling setTypeface with
                // NORMAL on a bold-derived typeface would leave the text bold.
                tvTitle.setTypeface(Typeface.create(tvTitle.typeface, Typeface.NORMAL), Typeface.NORMAL)
                view.setOnClickListener {
                    onClick?.let { it(key, false) }
                }
            }
            tvTitle.text = key
            // Shows the item's count followed by the 题 suffix.
            view.findViewById<TextView>(R.id.textView38).text = "${item.number}题"
        }

    }

}
