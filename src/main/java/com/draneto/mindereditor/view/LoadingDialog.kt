/*
 * Shows a loading message that outside touches cannot dismiss. text is kept as a prefix for
 * progress, so after "Saving", setProgress(40) displays "Saving 40%". setTitle replaces both the
 * shown text and that prefix.
 */
package com.draneto.mindereditor.view

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import com.draneto.mindereditor.R
import com.draneto.mindereditor.databinding.DialogLoadingBinding

class LoadingDialog(context: Context, text: String) : Dialog(context, R.style.mathLoadingDialogStyle) {

    val binding: DialogLoadingBinding
    var text: String = text
    init {
        val layoutInflater: LayoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = DialogLoadingBinding.inflate(layoutInflater)
        // The content is set only when the dialog has a window.
        window?.let {
            setContentView(binding.root)
        }
        binding.tvLoading.text = text
        setCanceledOnTouchOutside(false)
    }

    fun setTitle(text: String) {
        binding.tvLoading.text = text
        this.text = text
    }

    fun setProgress(progress: Int) {
        binding.tvLoading.text = "${text} ${progress}%"
    }
}
