package com.ixrorix.education.view.slide.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.draneto.minder.model.TreeModel
import com.ixrorix.education.R
import com.ixrorix.education.databinding.SlideStyleDialogBinding
import com.ixrorix.education.databinding.SlideStyleItemBinding
import com.ixrorix.education.fragment.RoundedBottomSheetDialogFragment

/**
 * The chosen style is written straight into this TreeModel instance, so the caller sees the change
 * once the dialog is dismissed. A dialog the framework recreates (after a rotation or a restored
 * process) has no TreeModel and closes at once.
 */
class SlideStyleDialog(val treeModel: TreeModel? = null) : RoundedBottomSheetDialogFragment<SlideStyleDialogBinding>() {

    override fun initBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ) = SlideStyleDialogBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (treeModel == null) return dismiss()

        // The list order defines the stored index: position 0 is ppt_bg1 and position 5 is
        // ppt_bg6. Reordering this list changes which style a saved index means.
        val drawableRes = arrayListOf(
            R.drawable.ppt_bg1, R.drawable.ppt_bg2, R.drawable.ppt_bg3,
            R.drawable.ppt_bg4, R.drawable.ppt_bg5, R.drawable.ppt_bg6
        )

        binding.rcvSlideStyle.layoutManager = LinearLayoutManager(
            binding.rcvSlideStyle.context, LinearLayoutManager.VERTICAL, false
        )
        // Picking a style stores its index on the tree model and closes the dialog
        binding.rcvSlideStyle.adapter = SlideStyleAdapter(drawableRes) {
            // pptStyle gets the row position (0 to 5), not a drawable resource id.
            treeModel.pptStyle = it
            dismiss()
        }
    }

    class SlideStyleAdapter(
        private val drawableRes: ArrayList<Int>,
        private val onClick: (Int) -> Unit
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(
            parent: ViewGroup, viewType: Int
        ): RecyclerView.ViewHolder = MyHolder(
            SlideStyleItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

        override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder, position: Int
        ) {
            (holder as MyHolder).binding.ivStyle.setImageResource(drawableRes[position])
            holder.binding.root.setOnClickListener {
                // Passes the bound position, which is the index into drawableRes.
                onClick.invoke(position)
            }
        }

        /**
         * One row per drawable, so the list above alone sets how many styles can be chosen.
         */
        override fun getItemCount() = drawableRes.size
    }

    class MyHolder(
        val binding: SlideStyleItemBinding
    ) : RecyclerView.ViewHolder(binding.root)
}
