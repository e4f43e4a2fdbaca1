/*
 * Shows a picker of mind map layouts and reports the user's choice back to the host. newInstance
 * stores the current layout id and a constant-width flag in the arguments. onViewCreated reads
 * them back, marks the matching button as selected and wires every button to setLayout. setLayout
 * publishes the chosen id as a fragment result under ON_LAYOUT_SET, so the host must listen on
 * that key. Tapping a button does not move the selection mark; only the initial layout is marked.
 */
package com.draneto.mindereditor.view.mapstyle

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import com.draneto.minder.view.TreeView
import com.draneto.mindereditor.databinding.MindmapStyleDialogLayoutBinding
import com.draneto.mindereditor.ui.BaseFragment

class MindMapLayoutFragment : BaseFragment<MindmapStyleDialogLayoutBinding>() {
    companion object {
        /**
         * isCombineConstantWidth only decides which combine variant the combine button sends; it
         * does not affect which button starts out marked.
         */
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
        // The value -1 is used only when the fragment has no arguments; an id that matches none of
        // the constants below leaves every button unmarked.
        val defLayout = arguments?.getInt("defaultLayout") ?: -1
        val isCombineConstantWidth = arguments?.getBoolean("isCombineConstantWidth") ?: false
        // Mark the button of the layout currently in use
        val layoutView = when (defLayout) {
            TreeView.MIND_MAP_LAYOUT_SURROUND -> binding.tvSurround
            TreeView.MIND_MAP_LAYOUT_RIGHT -> binding.tvRight
            TreeView.MIND_MAP_LAYOUT_LEFT -> binding.tvLeft
            TreeView.MIND_MAP_LAYOUT_TOP -> binding.tvTop
            TreeView.MIND_MAP_LAYOUT_BOTTOM -> binding.tvBottom
            // Both combine variants share one button, so either of them marks tvBottomCombine.
            TreeView.MIND_MAP_LAYOUT_BOTTOM_COMBINE, TreeView.MIND_MAP_LAYOUT_BOTTOM_COMBINE_CONSTANT_WIDTH ->
                binding.tvBottomCombine
            TreeView.MIND_MAP_LAYOUT_BOTTOM_LINE -> binding.tvBottomLine
            TreeView.MIND_MAP_LAYOUT_RIGHT_LINE -> binding.tvRightLine
            TreeView.MIND_MAP_LAYOUT_FISH_RIGHT -> binding.tvFishRight
            TreeView.MIND_MAP_LAYOUT_BOTTOM_LEFT_LINE -> binding.tvBottomLeftLine
            TreeView.MIND_MAP_LAYOUT_FORM -> binding.tvForm
            else -> null
        }

        layoutView?.isSelected = true


        binding.tvSurround.setOnClickListener { setLayout(TreeView.MIND_MAP_LAYOUT_SURROUND) }
        binding.tvLeft.setOnClickListener { setLayout(TreeView.MIND_MAP_LAYOUT_LEFT) }
        binding.tvRight.setOnClickListener { setLayout(TreeView.MIND_MAP_LAYOUT_RIGHT) }
        binding.tvBottom.setOnClickListener { setLayout(TreeView.MIND_MAP_LAYOUT_BOTTOM) }
        binding.tvBottomLine.setOnClickListener { setLayout(TreeView.MIND_MAP_LAYOUT_BOTTOM_LINE) }
        // For example, newInstance(layout, true) followed by a tap here sends
        // MIND_MAP_LAYOUT_BOTTOM_COMBINE_CONSTANT_WIDTH; with the default false it sends
        // MIND_MAP_LAYOUT_BOTTOM_COMBINE.
        binding.tvBottomCombine.setOnClickListener {
            if (isCombineConstantWidth)
                setLayout(TreeView.MIND_MAP_LAYOUT_BOTTOM_COMBINE_CONSTANT_WIDTH) else
                setLayout(TreeView.MIND_MAP_LAYOUT_BOTTOM_COMBINE)
        }
        binding.tvTop.setOnClickListener { setLayout(TreeView.MIND_MAP_LAYOUT_TOP) }
        binding.tvBottomLeftLine.setOnClickListener { setLayout(TreeView.MIND_MAP_LAYOUT_BOTTOM_LEFT_LINE) }
        binding.tvFishRight.setOnClickListener { setLayout(TreeView.MIND_MAP_LAYOUT_FISH_RIGHT) }
        binding.tvRightLine.setOnClickListener { setLayout(TreeView.MIND_MAP_LAYOUT_RIGHT_LINE) }
        binding.tvForm.setOnClickListener { setLayout(TreeView.MIND_MAP_LAYOUT_FORM) }
    }

    /**
     * The result key and the bundle entry are both ON_LAYOUT_SET, so a listener reads the id with
     * getInt(ON_LAYOUT_SET). If no listener is active yet, a later tap replaces a result that has
     * not been delivered.
     */
    private fun setLayout(layout: Int) {
        val bundle = Bundle()
        bundle.putInt(ON_LAYOUT_SET, layout)
        setFragmentResult(ON_LAYOUT_SET, bundle)
    }
}
