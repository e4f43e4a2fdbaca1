package com.draneto.mindereditor.view.mapstyle

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import com.draneto.mindereditor.databinding.MindmapStyleDialogLayoutBinding
import com.draneto.mindereditor.ui.BaseFragment

class MindMapLayoutFragment : BaseFragment<MindmapStyleDialogLayoutBinding>() {
    companion object {
        fun newInstance(defLayout: Int, isCombineConstantWidth: Boolean = false): Fragment {
            val args = Bundle()
            args.putInt("defaultLayout", defLayout)
            args.putBoolean("isCombineConstantWidth", isCombineConstantWidth)
            val fragment =
                MindMapLayoutFragment()
            fragment.arguments = args
            return fragment
        }

        const val ON_LAYOUT_SET = "onLayoutSet"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bundle.getInt returns 0 for a missing key, so -1 applies only when there are no
        // arguments at all. A bundle without "defaultLayout" highlights tvRight.
        val defLayout = arguments?.getInt("defaultLayout") ?: -1
        val isCombineConstantWidth = arguments?.getBoolean("isCombineConstantWidth") ?: false
        // Mark the button of the layout currently in use
        val layoutView = when (defLayout) {
            8 -> binding.tvSurround
            0 -> binding.tvRight
            1 -> binding.tvLeft
            9 -> binding.tvTop
            2 -> binding.tvBottom
            // Codes 4 and 6 share one button. A click sends 6 or 4 depending on
            // isCombineConstantWidth, so the highlight and the sent code can differ.
            4, 6 ->
                binding.tvBottomCombine
            3 -> binding.tvBottomLine
            12 -> binding.tvRightLine
            11 -> binding.tvFishRight
            10 -> binding.tvBottomLeftLine
            13 -> binding.tvForm
            else -> null
        }

        layoutView?.isSelected = true


        binding.tvSurround.setOnClickListener { setLayout(8) }
        binding.tvLeft.setOnClickListener { setLayout(1) }
        binding.tvRight.setOnClickListener { setLayout(0) }
        binding.tvBottom.setOnClickListener { setLayout(2) }
        binding.tvBottomLine.setOnClickListener { setLayout(3) }
        binding.tvBottomCombine.setOnClickListener {
            if (isCombineConstantWidth)
                setLayout(6) else
                setLayout(4)
        }
        binding.tvTop.setOnClickListener { setLayout(9) }
        binding.tvBottomLeftLine.setOnClickListener { setLayout(10) }
        binding.tvFishRight.setOnClickListener { setLayout(11) }
        binding.tvRightLine.setOnClickListener { setLayout(12) }
        binding.tvForm.setOnClickListener { setLayout(13) }
    }

    /**
     * The same constant is both the request key and the bundle key, so a listener reads the code
     * with getInt(ON_LAYOUT_SET). The selection highlight is not moved here.
     */
    private fun setLayout(layout: Int) {
        val bundle = Bundle()
        bundle.putInt(ON_LAYOUT_SET, layout)
        setFragmentResult(ON_LAYOUT_SET, bundle)
    }
}
