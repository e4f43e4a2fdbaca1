/*
 * Bottom-sheet dialog that lists group names as single-choice radio rows. The adapter's checked
 * field is the only selection state: row taps write it, bindData reads it to pick each icon, and
 * OK passes it to callBack before dismissing. setChecked writes the same field, so a caller can
 * preselect a row.
 */
package com.ixrorix.chinese.collectionCard.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixrorix.chinese.base.BaseRecycleAdapter
import com.ixrorix.education.R

class SelectCollectionGroupDF(private val callBack: (String) -> Unit = {}) :
    BottomSheetDialogFragment() {
    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView = itemView.findViewById<TextView>(R.id.textView68)
        val checkIcon = itemView.findViewById<ImageView>(R.id.check_ic)
    }

    private val adapterList = object : BaseRecycleAdapter<String, Holder>() {
        // Holds the one selected name; while it is null, pressing OK closes the dialog without
        // calling callBack.
        var checked: String? = null
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.a_test_item, parent, false)
            return Holder(view).apply {
                // The listener is set once per holder but reads the text shown at tap time, so it
                // stays correct after the recycler rebinds the holder to another item.
                itemView.setOnClickListener {
                    val item = textView.text.toString()
                    // Tapping the row that is already checked skips the full refresh.
                    if (checked != item) check(item)
                }
            }
        }

        override fun bindData(holder: Holder, item: String, position: Int) {
            holder.textView.text = item
            // Selection is matched by string, so two rows with the same name would both show as
            // checked.
            if (checked == item) holder.checkIcon.setImageResource(R.drawable.checked_radio_button)
            else holder.checkIcon.setImageResource(R.drawable.radio_button_normal)

        }

        fun check(checkedItem: String) {
            checked = checkedItem
            // Rebinding every row is what clears the icon on the previously checked row.
            notifyDataSetChanged()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), R.style.selectGroupStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_fragment_select_group, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A dialog the system re-creates (after a rotation, say) has lost callBack, so a choice
        // would reach no one; it closes instead.
        if (savedInstanceState != null) return dismiss()
        val listView = view.findViewById<RecyclerView>(R.id.selectList)
        val ok = view.findViewById<TextView>(R.id.ok)
        val addGroup = view.findViewById<TextView>(R.id.textView67)
        listView.layoutManager = LinearLayoutManager(listView.context)
        listView.adapter = adapterList
        val data = arrayListOf("名言", "成语")
        adapterList.submitList(data)
        ok.setOnClickListener {
            // With nothing checked, callBack is skipped but the dialog still closes.
            adapterList.checked?.let(callBack)
            dismiss()
        }
        addGroup.setOnClickListener {

        }
    }

    // The adapter exists from construction, so this can be called before the dialog is shown; the
    // checked icon appears once the rows bind. For example, setChecked("成语") followed by show
    // draws that row as checked.
    fun setChecked(item: String) {
        adapterList.check(item)
    }
}
