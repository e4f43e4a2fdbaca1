/*
 * Dialog wrapping an editable text field, which can be read or filled as plain text or through
 * HtmlUtils, with a title and two buttons whose actions the caller sets. The keyboard is asked to
 * stay visible, and show() focuses the field only while it is enabled.
 */
package com.ixrorix.education.view

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.WindowManager
import com.draneto.minder.util.HtmlUtils
import com.ixrorix.education.R
import com.ixrorix.education.databinding.EdittextDialogBinding

/**
 * 一个带编辑控件的对话框 可以设置和钱内容 或者带样式的 Html 内容
 */
class EditTextDialog(context: Context) : Dialog(context, R.style.mathLoadingDialogStyle) {

    lateinit var binding : EdittextDialogBinding

    init {
        val factory = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = EdittextDialogBinding.inflate(factory)
        window?.addContentView(binding.root, window.attributes)
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
    }

    fun setEditTextEnable(enabled: Boolean){
        binding.etContent.isEnabled = enabled
    }

    /**
     * Overloads Dialog.setTitle(CharSequence); a String argument reaches this one, which writes to
     * the layout's title view.
     */
    fun setTitle(title: String){
        binding.tvTitle.setText(title)
    }

    fun getText() : String{
        return binding.etContent.text.toString()
    }

    /**
     * An empty field gives an empty string without calling HtmlUtils.
     */
    fun getTextHtml() : String{
        val text = binding.etContent.text
        var html = ""
        if(text.isNotEmpty()) {
            html  = HtmlUtils.toHtml(text)
        }
        return html
    }

    fun setText(text: String){
        binding.etContent.setText(text)
    }

    fun setTextHtml(text: String){
        binding.etContent.setText(HtmlUtils.fromHtml(text))
    }

    /**
     * Both buttons pass 0 as the which argument and neither closes the dialog, so the listener
     * must tell them apart itself and call dismiss().
     */
    fun setPositionButton(text: String, onClickListener: DialogInterface.OnClickListener?) {
        binding.btnOk.text = text
        binding.btnOk.setOnClickListener {
            onClickListener?.onClick(this, 0)
        }
    }

    fun setNegativeButton(text: String, onClickListener: DialogInterface.OnClickListener?) {
        binding.btnCancel.text = text
        binding.btnCancel.setOnClickListener {
            onClickListener?.onClick(this, 0)
        }
    }

    override fun show() {
        super.show()
        if(binding.etContent.isEnabled) {  //只读状态的 不弹出键盘
            binding.etContent.requestFocus()
        }
    }
}
