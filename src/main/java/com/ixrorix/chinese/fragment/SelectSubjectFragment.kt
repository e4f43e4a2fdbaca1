/*
 * Shows a checkable list of subjects from the activity-scoped EditReviewWrongAVM, lets the user
 * add or delete subjects and check one, then hands the checked subject back to the previous
 * screen. The fragment asks the view model to load the list, and each LiveData emission passes a
 * SubjectData to OneLayerAdapter. Adapter callbacks forward adds and deletes to the view model,
 * while the checked index is kept only inside SubjectData. Tapping the ok view stores the checked
 * string, or null, under "chooseSubject" as a fragment result and navigates up.
 */
package com.ixrorix.chinese.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixrorix.chinese.viewModel.activityVM.EditReviewWrongAVM
import com.ixrorix.education.R
import com.ixrorix.education.databinding.ItemLayerOneBinding
import com.ixrorix.education.databinding.ItemWrongeKnowledgeMoreBinding
import com.ixrorix.education.view.EditTextDialog

class SelectSubjectFragment:Fragment(){
    companion object{
        private const val TAG = "SelectSubjectFragment"
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_select_knowledge,container,false)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Scoped to the activity, so this is the same instance any other fragment of this activity
        // obtains, and it outlives this fragment's view.
        val subjectAvm by activityViewModels<EditReviewWrongAVM> ()
        // Loading is requested before the observer is attached, which is fine because a LiveData
        // observer receives the latest value once it is registered.
        subjectAvm.getSubjectList()
        val oneLayerAdapter = OneLayerAdapter().apply{
            onSubjectAdd = {
                subjectAvm.addSubject(it)
            }
            onSubjectDel = {
                subjectAvm.delSubject(it)
            }
        }
        subjectAvm.showSubjectList.observe(viewLifecycleOwner){
            oneLayerAdapter.setData(it)
        }
        val recyclerView = view.findViewById<RecyclerView>(R.id.oneLayerRecycle)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = oneLayerAdapter
        subjectAvm.title.value="选择科目"

        val okV = view.findViewById<TextView>(R.id.okClick)
        okV.setOnClickListener {
            val bundle = Bundle()
            // getCheckData yields null when nothing is checked or the stored index is out of
            // range.
            bundle.putString("chooseSubject",oneLayerAdapter.getCheckData())
            // The result is set before navigateUp so that it is waiting when the previous
            // destination becomes active again.
            setFragmentResult("chooseSubject",bundle)
            val navController = Navigation.findNavController(it)
            navController.navigateUp()
        }
    }
    /**
     * Holds the subject strings and the index of the checked one, with -1 meaning none; checkItem
     * matches by equality, so duplicates resolve to the first match and a missing string clears
     * the check.
     */
    data class SubjectData(var content:MutableList<String> = mutableListOf(),var checkPosition:Int = -1){
        fun checkItem(item:String){
            checkPosition = content.indexOf(item)
        }
        /**
         * Keeps checkPosition on the same string after removal: with [A,B,C] and C checked at 2,
         * deleting A moves it to 1, deleting C clears it to -1, and deleting an item after it
         * leaves it unchanged.
         */
        fun deleteItem(item:String){
            val index = content.indexOf(item)
            if (index==checkPosition){
                checkPosition = -1
            } else if (index in 0 until checkPosition){
                checkPosition--
            }
            content.remove(item)
        }
        fun getCheckData() = if(checkPosition>=0 && checkPosition<content.size){content[checkPosition]}else null
    }
    /**
     * Shows one row per subject plus one trailing add row; view type 0 marks subject rows and 1
     * marks the last row.
     */
    class OneLayerAdapter:RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private class Holder(val binding: ItemLayerOneBinding):RecyclerView.ViewHolder(binding.root)
        private class MoreHolder(binding: ItemWrongeKnowledgeMoreBinding):RecyclerView.ViewHolder(binding.root)
        /**
         * setData replaces this with the view model's object, and assignment shares the reference,
         * so the adds and deletes below change that same instance.
         */
        private var mData = SubjectData()
        var onSubjectAdd:((String)->Unit)?=null
        var onSubjectDel:((String)->Unit)?=null
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            return if (viewType == 0){
                val binding = ItemLayerOneBinding.inflate(LayoutInflater.from(parent.context),parent,false)
                Holder(binding)
            } else {
                val binding = ItemWrongeKnowledgeMoreBinding.inflate(LayoutInflater.from(parent.context),parent,false)
                MoreHolder(binding)
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is Holder){
                // Holder rows only occur below content.size, so this index is in range.
                val data = mData.content[position]
                holder.binding.tvTitle.text = data
                // The view model is told first, then the local list is updated and fully redrawn,
                // so checkbox states follow the shifted positions.
                holder.binding.signImage.setOnClickListener {
                    onSubjectDel?.invoke(data)
                    mData.deleteItem(data)
                    notifyDataSetChanged()
                }
                holder.itemView.setOnClickListener {
                    mData.checkItem(data)
                    notifyDataSetChanged()
                }
                holder.binding.checkBoxLayerOne.also {
                    // Taps fall through to the row listener, and the checked state is recomputed
                    // from checkPosition on every bind.
                    it.isClickable = false
                    it.isChecked = mData.checkPosition==position
                }
            } else if (holder is MoreHolder){
                holder.itemView.setOnClickListener {
                    val dialog = EditTextDialog(it.context)
                    dialog.show()
                    dialog.setTitle("新增知识点")
                    // Adds the typed text, checks it, redraws, and only then tells the view model.
                    dialog.setPositionButton(it.context.getString(com.welrovan.select.R.string.ok)) { dialogInterface, i ->
                        dialogInterface.dismiss()
                        val input = dialog.getText()
                        mData.content.add(input)
                        mData.checkItem(input)
                        this.notifyDataSetChanged()
                        onSubjectAdd?.invoke(input)
                    }
                    dialog.setNegativeButton(it.context.getString(R.string.cancel_a)) { dialog, which ->
                        dialog.dismiss()
                    }
                }
            }
        }
        override fun getItemCount(): Int {
            // The extra 1 is the add row, so an empty list still shows it.
            return mData.content.size + 1
        }
        override fun getItemViewType(position: Int): Int {
            return if (position<mData.content.size){
                0
            } else 1
        }
        fun getCheckData() = mData.getCheckData()
        fun setData(data:SubjectData){
            this.mData = data
            notifyDataSetChanged()
        }
    }
}
