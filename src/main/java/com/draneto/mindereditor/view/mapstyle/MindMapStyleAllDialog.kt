/*
 * Presents mind map styling as a dialog with tabbed pages for layout, theme and, optionally,
 * settings, and passes whatever those pages pick to a host that implements OnTreeStyleChange.
 * newInstance packs every option into the arguments bundle. getTheme, onCreateDialog and onStart
 * each read peekHeight from it: -1 gives a full-height side panel, and any other value gives a
 * bottom sheet of that height. Child pages never call the host directly; they post fragment
 * results on this dialog's childFragmentManager, the listeners in onViewCreated decode them, and
 * the private setters forward them.
 */
package com.draneto.mindereditor.view.mapstyle

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.tabs.TabLayoutMediator
import com.draneto.mindereditor.R
import com.draneto.mindereditor.databinding.MindmapStyleDialogAllBinding
import com.draneto.mindereditor.utils.ScreenUtils
import com.draneto.mindereditor.view.EditorMenuDialogFragment

class MindMapStyleAllDialog : EditorMenuDialogFragment<MindmapStyleDialogAllBinding>() {

    /**
     * Builds each page on demand from values captured in onViewCreated, so a page receives only
     * its starting state through its own newInstance.
     */
    private class MyAdapter(
        fragment: Fragment, val defLayout: Int, val defTheme: Int,
        val isFreeLayout: Boolean, val isTierSameWidth: Boolean, val isShowSetting: Boolean,
        val isCombineConstantWidth: Boolean,
    ) : FragmentStateAdapter(fragment) {
        override fun getItemCount(): Int {
            // The settings page is the only optional one and comes last, so hiding it drops
            // position 2 without shifting layout (0) or theme (1).
            return if (isShowSetting) 3 else 2
        }

        override fun createFragment(position: Int): Fragment {
            // These positions must match the tab titles set in onViewCreated; any position above 1
            // becomes the settings page.
            return when (position) {
                0 -> {
                    MindMapLayoutFragment.newInstance(defLayout, isCombineConstantWidth)
                }
                1 -> {
                    MindMapThemeFragment.newInstance(defTheme)
                }
                else -> {
                    MindMapSettingFragment.newInstance(isFreeLayout, isTierSameWidth)
                }
            }
        }
    }


    override fun initBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): MindmapStyleDialogAllBinding {
        return MindmapStyleDialogAllBinding.inflate(inflater, container, false)
    }

    /**
     * Dismisses before forwarding, so a single layout tap closes the dialog; with no host found,
     * the choice is silently dropped.
     */
    private fun setLayout(layout: Int) {
        dismiss()
        val mind = getMindMapParent()
        mind?.setTreeLayout(layout)
    }

    private fun setTheme(theme: Int) {
        dismiss()
        val mind = getMindMapParent()
        mind?.setTreeTheme(theme)
    }

    /**
     * Unlike setLayout and setTheme this does not dismiss, so several switches can be toggled
     * while the dialog stays open.
     */
    private fun setFreeLayout(isFreeLayout: Boolean) {
        val mind = getMindMapParent()
        mind?.setFreeLayout(isFreeLayout)
    }

    private fun setTierSameWidth(isTierSameWidth: Boolean) {
        val mind = getMindMapParent()
        mind?.setTierSameWidth(isTierSameWidth)
    }

    /**
     * Prefers the parent fragment whenever one exists and does not fall back to the activity, so a
     * parent lacking the interface yields null and every setter does nothing.
     */
    private fun getMindMapParent(): OnTreeStyleChange? {
        return if (parentFragment == null) {
            (activity as? OnTreeStyleChange)
        } else {
            (parentFragment as? OnTreeStyleChange)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Listeners sit on childFragmentManager with this dialog as lifecycle owner, so results
        // from the pager's pages are delivered only while this dialog is at least started.
        childFragmentManager.setFragmentResultListener(
            "onLayoutSet", this
        ) { requestKey, bundle ->
            val resultValue = bundle.getInt(requestKey, -1)
            // The value is read under the request key itself, so a sender must store it under that
            // same key; -1 marks a missing value and is ignored.
            if (resultValue != -1) {
                this.setLayout(resultValue)
            }
        }
        childFragmentManager.setFragmentResultListener(
            MindMapThemeFragment.ON_THEME_SET, this
        ) { requestKey, bundle ->
            val resultValue = bundle.getInt(requestKey, -1)
            if (resultValue != -1) {
                this.setTheme(resultValue)
            }
        }

        // One key carries both settings: setItem names the switch and the boolean is stored under
        // that name, e.g. setItem "OnFreeLayoutSet" with true under "OnFreeLayoutSet" calls
        // setFreeLayout(true); a null or unknown setItem is ignored.
        childFragmentManager.setFragmentResultListener(
            "MindMapSetting", this
        ) { _, bundle ->
            val setItem = bundle.getString("setItem")
            when (setItem) {
                "OnFreeLayoutSet" -> {
                    setFreeLayout(bundle.getBoolean(setItem))
                }
                "OnTierSameWidthSet" -> {
                    setTierSameWidth(bundle.getBoolean(setItem))
                }
            }
        }



        // The elvis defaults apply only when arguments is null; with a bundle present,
        // Bundle.getInt and getBoolean return 0 or false for a missing key.
        val defLayout = arguments?.getInt("defaultLayout") ?: 0
        val defTheme = arguments?.getInt("defaultTheme") ?: 0

        val isFreeLayout = arguments?.getBoolean("isFreeLayout") ?: false
        val isTierSameWidth = arguments?.getBoolean("isTierSameWidth") ?: false

        val isShowSetting = arguments?.getBoolean("isShowSetting") ?: true
        val isCombineConstantWidth = arguments?.getBoolean("isCombineConstantWidth") ?: false

        binding.viewPager.adapter =
            MyAdapter(this, defLayout, defTheme, isFreeLayout, isTierSameWidth, isShowSetting, isCombineConstantWidth)
        // With at most three pages this limit keeps every page attached while switching tabs.
        binding.viewPager.offscreenPageLimit = 3
        /**
         * 将TabLayout与ViewPager2组合使用，必须使用TabLayoutMediator，它有两个参数，一个是TabLayout，另一个就是ViewPager2
         * 带有第三个参数为TabConfigurationStrategy，它是一个接口，里边只有一个方法public void onConfigureTab(@NonNull TabLayout.Tab tab, int position);
         * 通过这个接口可以对tab的文字进行赋值。
         */
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = when (position) {
                // With the settings page hidden there are only two tabs, so the else branch is not
                // reached.
                0 -> getString(R.string.mind_map_layout)
                1 -> getString(R.string.mind_map_theme)
                else -> getString(R.string.mind_map_setting)
            }
        }.attach()
    }

    override fun onStart() {
        super.onStart()
        // -1 marks the side panel; getTheme and onCreateDialog apply the same test, so the window
        // created there matches the sizing done here.
        val height = arguments?.getInt("peekHeight") ?: -1
        // 如果没有设置高度，展示右侧dialog
        if (height == -1) {
            val dialogWindow = dialog!!.window!!
            //设置窗体的重心
            val lp = dialogWindow.attributes
            lp.width = ScreenUtils.getDp(300 + 60)
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT
            lp.gravity = Gravity.END
            dialog!!.window!!.setAttributes(lp)
        } else {
            // The root's parent is the sheet container supplied by BottomSheetDialog, which
            // onCreateDialog chose for this same case.
            val bottomSheetBehavior = BottomSheetBehavior.from(requireView().parent as View)
            arguments?.let {
                val height = it.getInt("peekHeight")
                bottomSheetBehavior.peekHeight = height
                // Content height equals peek height, so the collapsed sheet shows all of it, e.g.
                // peekHeight 800 gives an 800 pixel sheet and pager.
                binding.root.layoutParams.height = height
            }
        }
    }

    /**
     * Reached through the theme property in onCreateDialog, so the style and the dialog class are
     * picked together from peekHeight.
     */
    override fun getTheme(): Int {
        val height = arguments?.getInt("peekHeight") ?: -1
        return if (height == -1) {
            R.style.mindMapMenu
        } else {
            R.style.BottomSheetDialogTheme
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val height = arguments?.getInt("peekHeight") ?: -1
        return if (height == -1) {
            return Dialog(requireContext(), theme)
        } else {
            BottomSheetDialog(requireContext(), theme)
        }
    }

    /**
     * Implemented by the parent fragment or, when there is none, by the activity; see
     * getMindMapParent.
     */
    interface OnTreeStyleChange {
        fun setTreeLayout(layout:Int)
        fun setTreeTheme(theme:Int)
        fun setFreeLayout(isFreeLayout: Boolean)
        fun setTierSameWidth(isTierSameWidth: Boolean)
    }


    companion object {
        private const val TAG = "MindMapStyleAllDialog"

        /**
         * Pass -1 as peekHeight for the side panel, or a bottom sheet height in pixels otherwise;
         * newInstance(l, t, false, true, 800, isShowSetting = false) gives a two-tab sheet 800
         * pixels tall.
         */
        fun newInstance(
            defLayout:Int, defTheme:Int,
            isFreeLayout: Boolean, isTierSameWidth: Boolean,
            peekHeight: Int, isShowSetting: Boolean = true, isCombineConstantWidth: Boolean = false,
        ): MindMapStyleAllDialog {
            val args = Bundle()
            args.putBoolean("isCombineConstantWidth", isCombineConstantWidth)
            args.putInt("peekHeight", peekHeight)
            args.putInt("defaultLayout", defLayout)
            args.putInt("defaultTheme", defTheme)
            args.putBoolean("isShowSetting", isShowSetting)
            args.putBoolean("isFreeLayout", isFreeLayout)
            args.putBoolean("isTierSameWidth", isTierSameWidth)

            val fragment = MindMapStyleAllDialog()
            fragment.arguments = args
            return fragment
        }
    }
}
