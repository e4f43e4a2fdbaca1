package com.draneto.mindereditor.view.mapstyle

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import com.draneto.mindereditor.databinding.MindmapStyleDialogThemeBinding
import com.draneto.mindereditor.ui.BaseFragment

/**
 * Theme picker. Theme indexes 0..13 map to fixed views, and the mapping in onViewCreated must
 * match the click listeners.
 */
class MindMapThemeFragment : BaseFragment<MindmapStyleDialogThemeBinding>(){
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // An index outside 0..13 leaves no view selected. Null arguments give -1.
        val themeView = when (arguments?.getInt("defaultTheme") ?: -1) {
            0 -> binding.tvDefault
            1 -> binding.tvRed
            2 -> binding.tvColorful
            3 -> binding.tvBlockColorful
            4 -> binding.tvStrokeDecrease
            5 -> binding.ivFrame
            6 -> binding.ivBlueOcean
            7 -> binding.ivPinkParty
            8 -> binding.ivPrairie
            9 -> binding.ivChampagne
            10 -> binding.ivOrangeColorful
            11 -> binding.ivOrangeColorful2
            12 -> binding.ivDarkBlue
            13 -> binding.ivDarkPurple
            else -> null
        }
        themeView?.isSelected = true

        // A click only posts the index. Selection is not updated here because the host dialog
        // dismisses on receipt.
        binding.tvDefault.setOnClickListener {
            setTheme(0)
        }
        binding.tvRed.setOnClickListener {
            setTheme(1)
        }
        binding.tvColorful.setOnClickListener {
            setTheme(2)
        }
        binding.tvBlockColorful.setOnClickListener {
            setTheme(3)
        }
        binding.tvStrokeDecrease.setOnClickListener {
            setTheme(4)
        }

        binding.ivFrame.setOnClickListener {
            setTheme(5)
        }
        binding.ivBlueOcean.setOnClickListener {
            setTheme(6)
        }
        binding.ivPinkParty.setOnClickListener {
            setTheme(7)
        }
        binding.ivPrairie.setOnClickListener {
            setTheme(8)
        }
        binding.ivChampagne.setOnClickListener {
            setTheme(9)
        }
        binding.ivOrangeColorful.setOnClickListener {
            setTheme(10)
        }
        binding.ivOrangeColorful2.setOnClickListener {
            setTheme(11)
        }
        binding.ivDarkBlue.setOnClickListener {
            setTheme(12)
        }
        binding.ivDarkPurple.setOnClickListener {
            setTheme(13)
        }
    }


    /**
     * The value is stored under the same key as the request. The host dialog reads it with
     * getInt(requestKey).
     */
    private fun setTheme(theme: Int) {
        val bundle = Bundle()
        bundle.putInt(ON_THEME_SET, theme)
        setFragmentResult(ON_THEME_SET, bundle)
    }

    companion object {
        private const val TAG = "MindMapThemeFragment"
        /**
         * Shared with MindMapStyleAllDialog's result listener. Renaming it changes both sides
         * together.
         */
        const val ON_THEME_SET = "onThemeSet"

        fun newInstance(defTheme: Int): Fragment {
            val args = Bundle()
            args.putInt("defaultTheme", defTheme)
            val fragment = MindMapThemeFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
