/*
 * Theme page of the style dialog: it highlights the theme passed in as the starting choice and
 * reports each tap as a fragment result instead of applying it. Each tile maps to one TreeView
 * theme constant, both in the preselection and in the click listeners, so adding a theme means
 * touching both places. setTheme posts under ON_THEME_SET on the parent fragment manager, where
 * MindMapStyleAllDialog listens, applies the theme and dismisses itself.
 */
package com.draneto.mindereditor.view.mapstyle

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import com.draneto.minder.view.TreeView
import com.draneto.mindereditor.databinding.MindmapStyleDialogThemeBinding
import com.draneto.mindereditor.ui.BaseFragment

class MindMapThemeFragment : BaseFragment<MindmapStyleDialogThemeBinding>(){
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A value matching none of the listed constants leaves no tile selected.
        val themeView = when (arguments?.getInt("defaultTheme") ?: -1) {
            TreeView.MIND_MAP_THEME_DEFAULT -> binding.tvDefault
            TreeView.MIND_MAP_THEME_RED -> binding.tvRed
            TreeView.MIND_MAP_THEME_COLORFUL -> binding.tvColorful
            TreeView.MIND_MAP_THEME_DYNAMIC_STROKE -> binding.tvBlockColorful
            TreeView.MIND_MAP_THEME_STROKE_DECREASE_WITH_TIER -> binding.tvStrokeDecrease
            TreeView.MIND_MAP_THEME_FRAME -> binding.ivFrame
            TreeView.MIND_MAP_THEME_BLUE_OCEAN -> binding.ivBlueOcean
            TreeView.MIND_MAP_THEME_PINK_PARTY -> binding.ivPinkParty
            TreeView.MIND_MAP_THEME_PRAIRIE -> binding.ivPrairie
            TreeView.MIND_MAP_THEME_CHAMPAGNE -> binding.ivChampagne
            TreeView.MIND_MAP_THEME_ORANGE_COLORFUL -> binding.ivOrangeColorful
            TreeView.MIND_MAP_THEME_ORANGE_COLORFUL2 -> binding.ivOrangeColorful2
            TreeView.MIND_MAP_THEME_DARK_BLUE -> binding.ivDarkBlue
            TreeView.MIND_MAP_THEME_DARK_PURPLE -> binding.ivDarkPurple
            else -> null
        }
        // Only the initial tile is marked; taps do not move the mark, since the host dialog
        // dismisses once it receives a theme.
        themeView?.isSelected = true

        // Each listener posts the same constant its tile is matched against above, so the
        // highlighted tile and the reported value agree.
        binding.tvDefault.setOnClickListener {
            setTheme(TreeView.MIND_MAP_THEME_DEFAULT)
        }
        binding.tvRed.setOnClickListener {
            setTheme(TreeView.MIND_MAP_THEME_RED)
        }
        binding.tvColorful.setOnClickListener {
            setTheme(TreeView.MIND_MAP_THEME_COLORFUL)
        }
        binding.tvBlockColorful.setOnClickListener {
            setTheme(TreeView.MIND_MAP_THEME_DYNAMIC_STROKE)
        }
        binding.tvStrokeDecrease.setOnClickListener {
            setTheme(TreeView.MIND_MAP_THEME_STROKE_DECREASE_WITH_TIER)
        }

        binding.ivFrame.setOnClickListener {
            setTheme(TreeView.MIND_MAP_THEME_FRAME)
        }
        binding.ivBlueOcean.setOnClickListener {
            setTheme(TreeView.MIND_MAP_THEME_BLUE_OCEAN)
        }
        binding.ivPinkParty.setOnClickListener {
            setTheme(TreeView.MIND_MAP_THEME_PINK_PARTY)
        }
        binding.ivPrairie.setOnClickListener {
            setTheme(TreeView.MIND_MAP_THEME_PRAIRIE)
        }
        binding.ivChampagne.setOnClickListener {
            setTheme(TreeView.MIND_MAP_THEME_CHAMPAGNE)
        }
        binding.ivOrangeColorful.setOnClickListener {
            setTheme(TreeView.MIND_MAP_THEME_ORANGE_COLORFUL)
        }
        binding.ivOrangeColorful2.setOnClickListener {
            setTheme(TreeView.MIND_MAP_THEME_ORANGE_COLORFUL2)
        }
        binding.ivDarkBlue.setOnClickListener {
            setTheme(TreeView.MIND_MAP_THEME_DARK_BLUE)
        }
        binding.ivDarkPurple.setOnClickListener {
            setTheme(TreeView.MIND_MAP_THEME_DARK_PURPLE)
        }
    }


    /**
     * The theme is stored under the request key itself because the dialog's listener reads
     * bundle.getInt(requestKey); the fragment manager keeps only the latest bundle per key until a
     * listener consumes it.
     */
    private fun setTheme(theme: Int) {
        val bundle = Bundle()
        bundle.putInt(ON_THEME_SET, theme)
        setFragmentResult(ON_THEME_SET, bundle)
    }

    companion object {
        private const val TAG = "MindMapThemeFragment"
        /**
         * Public so the dialog registers its listener under exactly the key this page posts with.
         */
        const val ON_THEME_SET = "onThemeSet"

        /**
         * Returns a plain Fragment carrying the preselected theme under "defaultTheme", the key
         * onViewCreated reads back.
         */
        fun newInstance(defTheme: Int): Fragment {
            val args = Bundle()
            args.putInt("defaultTheme", defTheme)
            val fragment = MindMapThemeFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
