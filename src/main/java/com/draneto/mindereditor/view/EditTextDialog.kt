/*
 * Wraps a single text field in a styled dialog with a title, an error hint and two buttons, and
 * reads or writes its content as plain text or through HtmlUtils. The binding is inflated at
 * construction, so the setters can be called before show(). show() focuses the field when it is
 * enabled. The buttons never dismiss the dialog themselves, so their listeners must do it.
 */
package com.draneto.mindereditor.view

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.draneto.minder.util.HtmlUtils
import com.draneto.mindereditor.R
import com.draneto.mindereditor.databinding.DialogEdittextBinding

class EditTextDialog(context: Context) : Dialog(context, R.style.mathLoadingDialogStyle) {
    
    lateinit var binding: DialogEdittextBinding

    /**
     * The content view is added with the window's current attributes, and the keyboard is asked to
     * appear once the window gets focus.
     */
    init {
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = DialogEdittextBinding.inflate(layoutInflater)
        window?.apply {
            addContentView(binding.root, attributes)
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        }
    }

    fun fileMode() {
        binding.etContent.isSingleLine = true
        binding.etContent.filters = arrayOf(
            InputFilter { source, start, end, dest, dstart, dend ->
                source?.let {
                    val regex = Regex("[\\s\\\\/:*?\"<>|]")
                    if (regex.containsMatchIn(source)) {
                        return@InputFilter ""
                    }
                }
                return@InputFilter null
                }
        )
    }

    fun setEditTextEnable(enable: Boolean) {
        binding.etContent.isEnabled = enable
    }

    fun setTitle(title: String) {
        binding.tvTitle.text = title
    }

    fun getText(): String {
        return binding.etContent.text.toString()
    }

    /**
     * An empty field returns "" without calling HtmlUtils.
     */
    fun getTextHtml(): String? {
        val text = binding.etContent.text
        return if (text.isNotEmpty()) {
            HtmlUtils.toHtml(text)
        } else {
            ""
        }
    }

    /**
     * Puts the cursor after the new text; setTextHtml leaves the selection where it falls.
     */
    fun setText(text: String) {
        binding.etContent.setText(text)
        binding.etContent.setSelection(binding.etContent.text.length)
    }

    fun setTextHtml(text: String) {
        binding.etContent.setText(HtmlUtils.fromHtml(text))
    }

    /**
     * Both buttons pass which = 0, so a shared listener cannot tell them apart by that argument.
     */
    fun setPositionButton(text: String= context.getString(R.string.confirm), onClickListener: DialogInterface.OnClickListener?) {
        binding.btnOk.text = text
        binding.btnOk.setOnClickListener {
            onClickListener?.onClick(this, 0)
        }
    }

    fun setNegativeButton(text: String = context.getString(R.string.cancel_a), onClickListener: DialogInterface.OnClickListener?) {
        binding.btnCancel.text = text
        binding.btnCancel.setOnClickListener {
            onClickListener?.onClick(this, 0)
        }
    }

    /**
     * The hint stays until the next edit. The watcher then hides it with INVISIBLE, which keeps
     * its layout space, and unregisters itself so it acts only once. Each call adds a new watcher.
     */
    fun showWrongHint(str: String) {
        binding.tvWrongHint.text = str
        binding.tvWrongHint.visibility = View.VISIBLE

        val textWatcher = object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.etContent.removeTextChangedListener(this)
                binding.tvWrongHint.visibility = View.INVISIBLE
            }

            override fun afterTextChanged(s: Editable?) {
            }

        }

        binding.etContent.addTextChangedListener(textWatcher)

    }

    override fun show() {
        super.show()
        if (binding.etContent.isEnabled) {
            binding.etContent.requestFocus()
        }
    }
}
