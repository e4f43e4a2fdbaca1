/*
 * Shows subject names in a four-column grid inside a full-width dialog, with one extra footer cell
 * after them. setData adds the fixed "地理" entry to the end of the list and submits it to the
 * adapter. The listener given to update receives a tapped name through itemClick, or a newly typed
 * name through update after the footer's EditTextDialog is confirmed. Both paths then close this
 * fragment.
 */
package com.ixrorix.chinese.fragment.dialogFragment

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ixrorix.chinese.util.DiffCallback
import com.ixrorix.chinese.util.RecyclerHolder
import com.ixrorix.education.R
import com.ixrorix.education.view.EditTextDialog

class ChooseDialogFragment : DialogFragment() {
    private var outFace: OutFace? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_choose_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<RecyclerView>(R.id.testRecycler).apply {
            layoutManager = GridLayoutManager(requireContext(), 4)
            adapter = selectSubjectAdapter
        }
    }

    /**
     * Reports one more item than the submitted list holds, and that last position is the footer.
     * With three names, itemCount is 4: positions 0 to 2 are type 0 and position 3 is type 1. An
     * empty list shows only the footer.
     */
    inner class SelectSubjectAdapter : ListAdapter<String,RecyclerHolder>(DiffCallback<String>()) {
        override fun getItemCount(): Int {
            return super.getItemCount() + 1
        }

        override fun getItemViewType(position: Int): Int {
            return if (position == itemCount - 1) 1 else 0
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            // View type 0 uses the subject cell layout and type 1 uses the footer layout.
            val holder = if (viewType == 0) {
                RecyclerHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_choose_subject, parent, false))
            } else {
                RecyclerHolder(LayoutInflater.from(parent.context).inflate(R.layout.foot_choose_subject, parent, false))
            }
            return holder
        }

        override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
            // The footer returns before getItem, because its position is one past the end of the
            // submitted list.
            if (position == itemCount - 1) {
                holder.itemView.setOnClickListener {
                    showDialog(holder.itemView.context)
                }
            return
            }
            val item = getItem(position)
            holder.itemView.findViewById<TextView>(R.id.textView15).apply {
                text = item
                // The dialog closes after the tap even when outFace is null, in which case the
                // name is not reported.
                setOnClickListener {
                    outFace?.itemClick(item)
                    dismiss()
                }
            }
        }
    }

    /**
     * Created along with the fragment, so setData can submit data before onViewCreated attaches
     * the adapter.
     */
    private val selectSubjectAdapter: SelectSubjectAdapter = SelectSubjectAdapter()

    private fun showDialog(context: Context) {
        val editTextDialog = EditTextDialog(context)
        editTextDialog.setTitle("新建科目")
        // Confirming passes the typed text to outFace.update and closes both the editor and this
        // fragment. Cancel closes only the editor.
        editTextDialog.setPositionButton(
            "确定"
        ) { dialog: DialogInterface, which: Int ->
            outFace?.update(editTextDialog.getText())
            dialog.dismiss()
            dismiss()
        }
        editTextDialog.setNegativeButton("取消") { dialog, which ->
            dialog.dismiss()
        }
        editTextDialog.show()
    }

    /**
     * Copies the given names and appends "地理" as the final subject, just before the footer cell.
     */
    fun setData(data: List<String>) {
        val arrayList = ArrayList<String>()
        arrayList.addAll(data)
        arrayList.add("地理")
        selectSubjectAdapter.submitList(arrayList)
    }

    /**
     * Sets the listener that receives taps and newly typed names.
     */
    fun update(outFace: OutFace) {
        this.outFace = outFace
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext(), R.style.AddCollectionCategory)
        dialog.setContentView(R.layout.fragment_choose_dialog)

        val window = dialog.window
        if (window != null) {
            val attributes = window.attributes
            if (attributes != null) {
                // MATCH_PARENT makes the dialog span the full width of the screen.
                attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }
        return dialog
    }

    interface OutFace {
        fun itemClick(name: String)
        fun update(category: String)
    }

}
