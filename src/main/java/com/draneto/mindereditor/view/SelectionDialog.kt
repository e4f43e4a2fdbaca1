/*
 * Shows a styled dialog listing the given strings in a vertical RecyclerView with dividers, and a
 * check icon on the row whose index equals selectPosition. The dialog builds its own adapter in
 * init. setOnItemClickListener then wraps the caller's callback so that a row tap first dismisses
 * the dialog and then passes on the tapped index. Call setOnItemClickListener before the rows are
 * bound.
 */
package com.draneto.mindereditor.view

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draneto.mindereditor.R
import com.draneto.mindereditor.databinding.SelectionDialogListBinding
import com.draneto.mindereditor.databinding.SelectionDialogListItemBinding

class SelectionDialog(
    context: Context,
    private val selectionName: MutableList<String>,
    private val selectPosition: Int,
) :
    Dialog(context, R.style.mathLoadingDialogStyle) {

    /**
     * Inflated in init and kept public, so callers can reach the list views directly.
     */
    var binding: SelectionDialogListBinding

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = SelectionDialogListBinding.inflate(inflater)

        // The content view and the list are set up only when the dialog has a window; the window's
        // current attributes serve as the layout params.
        window?.run {
            addContentView(binding.root, attributes)
            val adapter = RcvAdapter(selectionName, selectPosition)
            val layoutManager = LinearLayoutManager(context)
            val divider = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
            binding.recyclerView.run {
                this.layoutManager = layoutManager
                this.adapter = adapter
                addItemDecoration(divider)
            }
        }
    }

    /**
     * Replaces any earlier listener on the adapter. A tap on row 3 dismisses the dialog and then
     * calls listener(3).
     */
    fun setOnItemClickListener(listener: (Int) -> Unit) {
        (binding.recyclerView.adapter as RcvAdapter).onItemClickListener = {
            dismiss()
            listener.invoke(it)
        }
    }

    private class RcvAdapter(
        private val mData: MutableList<String>,
        private val selectionPosition: Int
    ) : RecyclerView.Adapter<RcvAdapter.MyHolder>() {
        /**
         * Stays null until setOnItemClickListener runs, and is read only at bind time.
         */
        var onItemClickListener: ((Int) -> Unit)? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
            val binding = SelectionDialogListItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent, false
            )
            return MyHolder(binding)

        }

        override fun onBindViewHolder(
            holder: MyHolder,
            @SuppressLint("RecyclerView") position: Int
        ) {
            val data = mData[position]
            holder.bindData(
                data,
                position == selectionPosition
            )
            // Rows bound before a listener was set get no click handler until they are rebound.
            onItemClickListener?.let { listener -> holder.itemView.setOnClickListener { listener.invoke(position) } }
        }

        class MyHolder(private val binding: SelectionDialogListItemBinding) :
            RecyclerView.ViewHolder(binding.root) {
            fun bindData(selectionName: String, isCheck: Boolean) {
                binding.selectText.text = selectionName
                if (isCheck) {
                    binding.ivCheck.visibility = View.VISIBLE
                } else {
                    // Holders are recycled, so a row that once showed the check must hide it again
                    // here.
                    binding.ivCheck.visibility = View.GONE
                }
            }
        }

        override fun getItemCount(): Int {
            return mData.size
        }
    }
}
