/*
 * A toolbar above the soft keyboard that edits the focused node of a TreeView. Its buttons are
 * enabled by node kind, and its clicks pass color, bold, italic, underline and size changes to
 * EditorTool on the tree view's edit text. It can also host a selector fragment in a taller panel.
 * The root is sized to the keyboard height plus 80dp, and each size change is reported through
 * onHeightChange. showFragment stores the pre-panel height in keyboardHeight, and removeFragment
 * restores it and sets keyboardHeight back to -1, so -1 means no panel is open.
 */
package com.draneto.mindereditor.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.util.Log
import android.view.View

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.draneto.minder.command.CopyNode
import com.draneto.minder.model.ConspectusModel
import com.draneto.minder.model.NodeModel
import com.draneto.minder.view.TreeView
import com.draneto.mindereditor.R
import com.draneto.mindereditor.databinding.SoftKeyboardToolBarBinding
import com.draneto.mindereditor.ui.mindmap.FragmentEmoticonSelector
import com.draneto.mindereditor.ui.mindmap.FragmentIconSelector
import com.draneto.mindereditor.utils.ScreenUtils
import com.draneto.mindereditor.view.keyboard.EditorTool

class SoftKeyboardToolView(
    val binding: SoftKeyboardToolBarBinding,
    private val treeView: TreeView,
    private val requireImage: ()->Unit
) {
    private val editorTool = EditorTool()
    val context: Context
        get() = binding.root.context
    /**
     * Receives the new bar height from setHeight, or 0 when the keyboard height given was 0 or 1;
     * showFragment passes 360dp minus 80dp instead.
     */
    var onHeightChange:((Int)->Unit)? = null

    init {
        initView()
    }

    /**
     * For a null node, the font rows are collapsed and every node button is disabled. A root node
     * cannot be deleted, get an image, get a sibling or be copied. A ConspectusModel cannot get a
     * sub node, a sibling, a note or a copy.
     */
    fun onNodeSelected(nodeModel: NodeModel?) {
        // With no tree model loaded, the buttons keep their current state.
        val treeModel = treeView.treeModel ?: return
        if(nodeModel != null){
            binding.ivFont.isEnabled = true
            binding.ivAddSubNode.isEnabled = nodeModel !is ConspectusModel
            binding.ivDel.isEnabled = !treeModel.isRootNode(nodeModel)
            binding.ivImg.isEnabled = !treeModel.isRootNode(nodeModel)
            binding.ivAddNode.isEnabled = !treeModel.isRootNode(nodeModel) && nodeModel !is ConspectusModel
            binding.ivNote.isEnabled = nodeModel !is ConspectusModel
            binding.ivAddIcon.isEnabled = true
            binding.ivCopyNode.isEnabled = !treeModel.isRootNode(nodeModel) && nodeModel !is ConspectusModel
        } else {
            resetFontTool()
            binding.ivFont.isEnabled = false
            binding.ivImg.isEnabled = false
            binding.ivDel.isEnabled = false
            binding.ivAddNode.isEnabled = false
            binding.ivAddSubNode.isEnabled = false
            binding.ivNote.isEnabled = false
            binding.ivAddIcon.isEnabled = false
            binding.ivCopyNode.isEnabled = false
        }
    }

    /**
     * Tracks whether the font row hsvFont is expanded; resetFontTool sets it back to false.
     */
    private var isFontSetOpen = false
    private fun initView() {
        binding.ivFont.setOnClickListener {
            if (isFontSetOpen) {
                binding.ivFont.isSelected = false
                createDropAnimator(binding.hsvFont, ScreenUtils.getDp(40), 0).start()
                // Closing the font row also drops the size row to zero height, without animation.
                if(binding.clFontSize.height > 0){
                    binding.clFontSize.layoutParams.height = 0
                }
            } else {
                binding.ivFont.isSelected = true
                createDropAnimator(binding.hsvFont, 0, ScreenUtils.getDp(40)).start()
            }
            isFontSetOpen = !isFontSetOpen
        }
        binding.ivTextSize.setOnClickListener {
            // Always animates from 0 to 40dp, even when the size row is already open.
            createDropAnimator(binding.clFontSize, 0, ScreenUtils.getDp(40)).start()
        }
        binding.ivBlack.setOnClickListener {
            editorTool.setColor(-2, treeView.editText)
        }
        binding.ivRed.setOnClickListener {
            editorTool.setColor(ContextCompat.getColor(context, R.color.soft_tool_color_red), treeView.editText)
        }
        binding.ivGreen.setOnClickListener {
            editorTool.setColor(ContextCompat.getColor(context, R.color.soft_tool_color_green), treeView.editText)
        }
        binding.ivBlue.setOnClickListener {
            editorTool.setColor(ContextCompat.getColor(context, R.color.soft_tool_color_blue), treeView.editText)
        }
        binding.ivCyan.setOnClickListener {
            editorTool.setColor(ContextCompat.getColor(context, R.color.soft_tool_color_cyan), treeView.editText)
        }
        binding.ivPurple.setOnClickListener {
            editorTool.setColor(ContextCompat.getColor(context, R.color.soft_tool_color_purple), treeView.editText)
        }
        binding.ivYellow.setOnClickListener {
            editorTool.setColor(ContextCompat.getColor(context, R.color.soft_tool_color_yellow), treeView.editText)
        }
        binding.ivWhite.setOnClickListener {
            editorTool.setColor(ContextCompat.getColor(context, R.color.soft_tool_color_white), treeView.editText)
        }

        binding.ivBold.setOnClickListener {
            editorTool.setStyleSpan(Typeface.BOLD, treeView.editText)
        }

        binding.ivItalic.setOnClickListener {
            editorTool.setStyleSpan(Typeface.ITALIC, treeView.editText)
        }

        binding.ivUnderline.setOnClickListener {
            editorTool.setUnderLine(treeView.editText)
        }
        binding.ivImg.setOnClickListener {
            requireImage()
        }
        // Sizes are passed to EditorTool as plain integers, for example 9 for tvS9.
        binding.tvS9.setOnClickListener {
            editorTool.setTextSize(9, treeView.editText)
        }
        binding.tvS10.setOnClickListener {
            editorTool.setTextSize(10, treeView.editText)
        }
        binding.tvS11.setOnClickListener {
            editorTool.setTextSize(11, treeView.editText)
        }
        binding.tvS12.setOnClickListener {
            editorTool.setTextSize(12, treeView.editText)
        }
        binding.tvS14.setOnClickListener {
            editorTool.setTextSize(14, treeView.editText)
        }
        binding.tvS16.setOnClickListener {
            editorTool.setTextSize(16, treeView.editText)
        }
        binding.tvS18.setOnClickListener {
            editorTool.setTextSize(18, treeView.editText)
        }
        binding.tvS20.setOnClickListener {
            editorTool.setTextSize(20, treeView.editText)
        }
        binding.tvS22.setOnClickListener {
            editorTool.setTextSize(22, treeView.editText)
        }
        binding.tvS24.setOnClickListener {
            editorTool.setTextSize(24, treeView.editText)
        }
        binding.tvS28.setOnClickListener {
            editorTool.setTextSize(28, treeView.editText)
        }
        binding.tvS32.setOnClickListener {
            editorTool.setTextSize(32, treeView.editText)
        }
        binding.ivCloseFontSize.setOnClickListener {
            // Only animates closed when the size row currently has height, so a closed row does
            // not jump open and shut.
            if(binding.clFontSize.height > 0){
                createDropAnimator(binding.clFontSize, ScreenUtils.getDp(40), 0).start()
            }
        }

        binding.ivCopyNode.setOnClickListener {
            val nodeModel = treeView.currentFocusNode
            if(nodeModel != null){
                // The edit in progress is saved before CopyNode is built and run through
                // executeNewCmd.
                treeView.saveEdit(null, false)
                val cmd = CopyNode(treeView, nodeModel)
                treeView.executeNewCmd(cmd)
            }
        }
    }

    /**
     * Animates a view's height from start to end over 200ms. Each frame the layout params are
     * reassigned so the view lays out again; for example, 0 to 40dp opens a row.
     */
    private fun createDropAnimator(v: View, start: Int, end: Int): ValueAnimator {
        val animator = ValueAnimator.ofInt(start, end)
        animator.addUpdateListener { animation ->
            val value = animation.animatedValue as Int
            val layoutParams = v.layoutParams
            layoutParams.height = value
            v.layoutParams = layoutParams
        }
        animator.duration = 200
        return animator
    }

    /**
     * Returns true only when spans is non-empty and every span's style is BOLD or BOLD_ITALIC; an
     * empty array gives false.
     */
    private fun isAllSpanHasUnderline(
        spans: Array<StyleSpan>, stringBuilder: SpannableStringBuilder,
        selectionStart: Int, selectionEnd: Int
    ): Boolean {
        if (spans.isEmpty()) {
            return false
        }
        for (span in spans) {
            val style = span.style
            if (!(style == Typeface.BOLD || style == Typeface.BOLD_ITALIC)) {
                return false
            }
        }
        return true
    }

    /**
     * Collapses both font rows at once and clears the selected state of the font, icon and
     * emoticon buttons.
     */
    private fun resetFontTool() {
        isFontSetOpen = false
        binding.ivFont.isSelected = false
        binding.ivAddIcon.isSelected = false
        binding.ivAddEmoticon.isSelected = false
        var params = binding.hsvFont.layoutParams
        params.height = 0
        binding.hsvFont.layoutParams = params

        params = binding.clFontSize.layoutParams
        params.height = 0
        binding.clFontSize.layoutParams = params
    }

    /**
     * Root height saved before a selector panel enlarged the bar, or -1 while no panel is open.
     */
    private var keyboardHeight = -1
    fun setSoftKeyboardHeight(fragmentManager: FragmentManager, height: Int) {
        // A zero height, meaning the keyboard closed, only resizes the bar when no panel is open,
        // so an open panel stays in place. A nonzero height closes any panel. Nothing happens
        // while the bar is hidden.
        if(height == 0){
            if(isVisible()){
                if(keyboardHeight == -1){
                    showSoftKeyboardForHeight(fragmentManager, height)
                }
            }
        }else{
            if (isVisible()) {
                showSoftKeyboardForHeight(fragmentManager, height)
            }
        }
    }

    fun showSoftKeyboardForHeight(fragmentManager: FragmentManager, height: Int){
        // Removing an open panel first restores the stored height and resets keyboardHeight, so
        // the setHeight guard below does not block a zero height.
        if(keyboardHeight != -1){
            removeFragment(fragmentManager)
        }
        setHeight(height)
        show()
    }

    private fun show() {
        if (binding.root.visibility == View.GONE) {
            binding.root.visibility = View.VISIBLE
        }
    }

    private fun setHeight(height: Int) {
        //工具面板展开时不收起
        if(height == 0 && keyboardHeight != -1){
            return
        }
        val params = binding.root.layoutParams

        // Bottom padding is the floor. For example, height 0 with padding p gives p + 80dp, and
        // height 700 gives 700 + 80dp.
        val minHeight = binding.root.paddingBottom
        val softKeyboardBarHeight = if (height < minHeight) {
            minHeight + ScreenUtils.getDp(80)
        } else {
            height + ScreenUtils.getDp(80)
        }
        // The listener only fires when the computed height differs from the current one.
        if(params.height != softKeyboardBarHeight){
            params.height = softKeyboardBarHeight
            binding.root.layoutParams = params

            // Heights of 0 or 1 count as a closed keyboard and are reported as 0.
            if(height > 1){
                onHeightChange?.invoke(softKeyboardBarHeight)
            } else {
                onHeightChange?.invoke(0)
            }
        }
    }

    /**
     * removeFragment runs first so keyboardHeight is -1 again before setHeight(0). Otherwise the
     * guard in setHeight would skip the collapse.
     */
    fun goneAll(fragmentManager: FragmentManager) {
        removeFragment(fragmentManager)
        resetFontTool()
        binding.root.visibility = View.GONE
        setHeight(0)
    }

    fun isVisible(): Boolean {
        return binding.root.visibility == View.VISIBLE
    }

    //显示工具面板，高度至少为360dp，并记住原先的键盘高度
    fun showFragment(fragmentManager: FragmentManager, fragment: Fragment) {
        val params = binding.root.layoutParams
        val minHeight = ScreenUtils.getDp(360)
        // Only the first panel records the height, so switching from icons to emoticons keeps the
        // original keyboard height for restoring.
        if(keyboardHeight == -1){
            keyboardHeight = params.height
        }
        if(params.height < minHeight){
            params.height =minHeight
            binding.root.layoutParams = params
            // Reports the panel height minus the 80dp the bar adds in setHeight.
            onHeightChange?.invoke(minHeight - ScreenUtils.getDp(80))
        }
        // The matching toggle is highlighted before the same-class check, so it is set even when
        // no transaction follows.
        if (fragment is FragmentIconSelector) {
            binding.ivAddIcon.isSelected = true
            binding.ivAddEmoticon.isSelected = false
        } else if (fragment is FragmentEmoticonSelector) {
            binding.ivAddIcon.isSelected = false
            binding.ivAddEmoticon.isSelected = true
        }

        // The tag "myToolFragment" is shared with removeFragment, which finds the panel by this
        // tag.
        val oldFragment: Fragment? = fragmentManager.findFragmentByTag("myToolFragment")
        //判断是不是同一个fragment，同一个fragment不再切换
        if (fragment.javaClass == oldFragment?.javaClass) {
            return
        }
        // commitNow applies the replacement synchronously, so a later findFragmentByTag sees the
        // new fragment at once.
        fragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.fade_in, R.anim.fade_out_hold)
            .replace(R.id.fragmentContainerView, fragment, "myToolFragment")
            .commitNow()
    }

    fun removeFragment(fragmentManager: FragmentManager) {
        Log.d(TAG, "removeFragment: ")
        // Restores the height stored by showFragment and marks the panel as closed with -1.
        if(keyboardHeight != -1){
            val params = binding.root.layoutParams
            params.height = keyboardHeight
            binding.root.layoutParams = params
            keyboardHeight = -1
        }

        val oldFragment = fragmentManager.findFragmentByTag("myToolFragment")
        // Clears only the toggle that matches the removed fragment's class before removing it
        // synchronously.
        if (oldFragment != null) {
            if (oldFragment is FragmentIconSelector) {
                binding.ivAddIcon.isSelected = false
            } else if (oldFragment is FragmentEmoticonSelector) {
                binding.ivAddEmoticon.isSelected = false
            }

            fragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.fade_in, R.anim.fade_out_hold)
                .remove(oldFragment)
                .commitNow()
        }
    }

    companion object{
        private const val TAG = "SoftKeyboardToolView"
    }
}
