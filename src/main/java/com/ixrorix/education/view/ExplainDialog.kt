/*
 * Builds a dimmed dialog with a title, a scrollable message and two buttons through
 * ExplainDialog.Builder. The builder's fields are copied into the views when create() runs, so
 * later changes to them do not reach a dialog already created.
 */
package com.ixrorix.education.view

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.WindowManager
import com.ixrorix.education.R
import com.ixrorix.education.databinding.DialogExplainBinding

class ExplainDialog(context: Context) : Dialog(context, R.style.mathLoadingDialogStyle) {
    class Builder(val context: Context) {
        lateinit var binding: DialogExplainBinding
        var okClick : DialogInterface.OnClickListener? = null
        var cancleClick : DialogInterface.OnClickListener? = null
        var title : String = "Title"
        var message : String = "message"
        var okText : String = "确定"
        var cancleText : String = "取消"

        /**
         * Each call makes a new dialog and replaces binding, so binding refers to the latest
         * dialog; reading it before the first call throws.
         */
        fun create(): ExplainDialog {
            val dialog = ExplainDialog(context)
            val factory = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            binding = DialogExplainBinding.inflate(factory)
            dialog.window?.let {window ->
                dialog.addContentView(binding.root, window.attributes)
                val params = window.attributes
                // The 0.8 dim level only takes effect because FLAG_DIM_BEHIND is added below.
                params.dimAmount = 0.8f
                window.attributes = params
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            }

            binding.tvTitle.setText(title)
            binding.tvContent.setText(message)
            binding.tvContent.movementMethod = ScrollingMovementMethod.getInstance()
            binding.tvOk.setText(okText)
            binding.tvCancle.setText(cancleText)

            // Neither button dismisses the dialog. The listeners get it along with BUTTON_POSITIVE
            // or BUTTON_NEGATIVE and must close it themselves, and a null listener makes the
            // button do nothing.
            binding.tvOk.setOnClickListener {
                okClick?.onClick(dialog, DialogInterface.BUTTON_POSITIVE)
            }
            binding.tvCancle.setOnClickListener {
                cancleClick?.onClick(dialog, DialogInterface.BUTTON_NEGATIVE)
            }
            return dialog
        }

    }
}
