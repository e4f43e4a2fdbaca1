/*
 * Builds a dialog that lays out fifteen habit icons in a five-column grid. When the adapter
 * reports a tap, the chosen drawable id goes to the caller's listener and the dialog dismisses
 * itself.
 */
package com.ixrorix.math.view

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import androidx.recyclerview.widget.GridLayoutManager
import com.ixrorix.education.R
import com.ixrorix.education.databinding.HabitChooseIconDialogBinding
import com.ixrorix.math.adapter.HabitChooseIconRecyclerViewAdapter
import com.ixrorix.math.utils.getHabitIcon

class HabitChooseIconDialog(context: Context, val onItemClickListener: OnItemClickListener) : Dialog(context, R.style.mathLoadingDialogStyle) {
    lateinit var binding: HabitChooseIconDialogBinding

    interface OnItemClickListener {
        fun onClick(drawableId: Int)
    }

    init {
        var inflate = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater;
        binding = HabitChooseIconDialogBinding.inflate(inflate);
        window?.setContentView(binding.root)

        val layoutManager = GridLayoutManager(context, 5)
        val adapter = HabitChooseIconRecyclerViewAdapter(context)
        binding.rcvChooseHabitIcon.layoutManager = layoutManager
        binding.rcvChooseHabitIcon.adapter = adapter
        // The caller's listener is invoked before dismiss(), so it runs while the dialog is still
        // on screen.
        adapter.onItemClickListener = (object : HabitChooseIconRecyclerViewAdapter.OnItemClickListener {
            override fun onClick(drawableId: Int) {
                onItemClickListener.onClick(drawableId)
                dismiss()
            }
        })
        // Load the 15 selectable habit icons
        var list = mutableListOf<Drawable>()
        // The inclusive range 0..14 gives exactly fifteen calls to getHabitIcon, one per index in
        // order.
        for (i in 0..14) {
            list.add(getHabitIcon(i, context))
        }
        adapter.addData(list)
        // A full refresh follows addData so the grid draws the whole list.
        adapter.notifyDataSetChanged()
    }
}
