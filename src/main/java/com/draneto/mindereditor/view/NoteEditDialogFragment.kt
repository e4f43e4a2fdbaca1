/*
 * Edits a note in a dialog. The text passed to newInstance is parsed from HTML into the edit field
 * when the view is created. On dismissal the field's content is turned back into HTML and handed
 * to the parent fragment or activity if it implements OnNoteChange. The peekHeight argument
 * chooses the layout: -1 gives a full-height panel at the end edge with the mindMapMenu theme, and
 * any other value gives a full-width bottom panel of that height with the float theme and the
 * keyboard kept open. getTheme is read when onCreateDialog builds the Dialog, so the argument must
 * be set before the dialog is created, as newInstance does.
 */
package com.draneto.mindereditor.view

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import com.draneto.minder.util.HtmlUtils
import com.draneto.mindereditor.R
import com.draneto.mindereditor.databinding.FragmentNoteEditBinding
import com.draneto.mindereditor.utils.ScreenUtils

class NoteEditDialogFragment : EditorMenuDialogFragment<FragmentNoteEditBinding>() {

    companion object {

        private const val PEEK_HEIGHT = "peekHeight"
        private const val DEF_TEXT = "defText"

        /**
         * Passing -1 as peekHeight selects the side panel; any other value is used directly as the
         * window height in pixels.
         */
        fun newInstance(defText: String, peekHeight: Int): NoteEditDialogFragment {
            val args = Bundle().apply {
                putString(DEF_TEXT, defText)
                putInt(PEEK_HEIGHT, peekHeight)
            }
            val fragment = NoteEditDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Implemented by the host activity or parent fragment; it receives the edited note as an HTML
     * string.
     */
    interface OnNoteChange {
        fun onNoteChange(text: String)
    }

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentNoteEditBinding {
        return FragmentNoteEditBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no arguments the field stays empty and is not focused.
        arguments?.apply {

            val defText = getString(DEF_TEXT, "")
            binding.editTextTextPersonName.setText(HtmlUtils.fromHtml(requireContext(), binding.editTextTextPersonName.paint.fontMetricsInt, defText))
            binding.editTextTextPersonName.requestFocus()
        }
    }

    override fun onStart() {
        super.onStart()
        // 获取传递的高度值
        val peekHeight = arguments?.getInt(PEEK_HEIGHT) ?: -1

        // 设置宽高和对齐方式
        val dialog: Dialog = dialog!!
        val window: Window = dialog.window!!
        val params = window.attributes
        // The -1 fallback only applies when arguments is null; a bundle without the key makes
        // getInt return 0, which would give a bottom panel of height 0.
        if (peekHeight == -1) {
            params.width = ScreenUtils.getDp(360)
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            params.gravity = Gravity.END
        } else {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = peekHeight
            params.gravity = Gravity.BOTTOM
        }
        window.attributes = params

        if (peekHeight != -1) {
            // 将 softInputMode 设置为 SOFT_INPUT_STATE_ALWAYS_VISIBLE
            (dialog.window as Window).setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        }
    }

    override fun getTheme(): Int {
        val peekHeight = arguments?.getInt(PEEK_HEIGHT) ?: -1
        // This must agree with the branch in onStart, because both read the same argument.
        return if (peekHeight == -1) R.style.mindMapMenu else R.style.MindMapMenuFloat
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A plain Dialog rather than a bottom sheet, so the window size and gravity set in onStart
        // control placement.
        return Dialog(requireContext(), theme)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Converting back to HTML gives the host the same format the field was loaded from.
        val html = HtmlUtils.toHtml(binding.editTextTextPersonName.text!!)
        getMindMapParent()?.onNoteChange(html)
    }

    /**
     * A nested dialog reports to its parent fragment and never to the activity. If that host does
     * not implement OnNoteChange, the edit is dropped.
     */
    private fun getMindMapParent(): OnNoteChange? {
        return if (parentFragment == null) {
            activity as? OnNoteChange
        } else {
            parentFragment as? OnNoteChange
        }
    }
}
