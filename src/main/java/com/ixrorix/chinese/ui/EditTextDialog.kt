/*
 * Shows a dialog with a title, a text field, a confirm button and a close button, and hands the
 * entered text back to the caller through the fragment result API. newInstance stores the caller's
 * request key, title and optional default text in the arguments, and onViewCreated reads them back
 * to fill the views. On confirm, the text is put in a Bundle under RESULT_KEY and set as the
 * fragment result for that request key, then the dialog closes. Callers should listen on the
 * request key they passed and read the text with RESULT_KEY.
 */
package com.ixrorix.chinese.ui

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import com.ixrorix.education.R

class EditTextDialog : DialogFragment() {

    companion object {
        const val RESULT_KEY = "edit_text_dialog_result"

        fun newInstance(requestKey: String, title: String, defaultText: String? = null): EditTextDialog {
            val fragment = EditTextDialog()
            val args = Bundle().apply {
                putString("requestKey", requestKey)   // 保存请求Key
                putString("title", title)             // 标题
                putString("defaultText", defaultText) // 默认文本
            }
            fragment.arguments = args
            return fragment
        }

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Uses the custom EditDialogStyle theme instead of the default dialog theme.
        return Dialog(requireContext(), R.style.EditDialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_edit_text, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val titleTextView = view.findViewById<TextView>(androidx.media.R.id.title)
        val closeButton = view.findViewById<ImageView>(R.id.close)
        val positionButton = view.findViewById<TextView>(R.id.positionButton)
        val editText = view.findViewById<EditText>(R.id.editText)
        // 设置标题
        arguments?.getString("title")?.let { title ->
            titleTextView.text = title
        }
        // 设置默认值
        arguments?.getString("defaultText")?.let { text ->
            editText.setText(text)
            // Puts the caret after the default text, so "abc" gets its cursor at index 3.
            editText.setSelection(text.length)
        }

        positionButton.setOnClickListener {
            val text = editText.text.toString()
            // Empty input does nothing, so the dialog stays open and no result is sent.
            if (text.isNotEmpty()) {
                val result = Bundle().apply {
                    putString(RESULT_KEY, text)
                }
                // 使用调用方传入的requestKey
                setFragmentResult(requireArguments().getString("requestKey")!!, result)
                // Dismisses only after the result is set, so the listener gets the text before the
                // dialog goes away.
                dismiss()
            }
        }

        // Closing sends no result, so the listener for the request key is never called.
        closeButton.setOnClickListener {
            dismiss()
        }

        // 自动聚焦输入框
        if (!editText.isFocused) {
            editText.requestFocus()
        }
    }
}
