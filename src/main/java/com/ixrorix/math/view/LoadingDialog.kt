/*
 * Shows a loading dialog that a tap outside cannot close, with one label holding a base text.
 * setProgress extends that text with a percentage, and setTitle replaces the base text that later
 * progress updates use.
 */
package com.ixrorix.math.view

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import com.ixrorix.education.R
import com.ixrorix.education.databinding.MathDialogLoadingBinding

class LoadingDialog(context: Context, var text: String) : Dialog(context, R.style.mathLoadingDialogStyle) {
    val binding: MathDialogLoadingBinding;

    init {
        var inflate = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater;
        binding = MathDialogLoadingBinding.inflate(inflate);
        if (window != null) {
            setContentView(binding.root)
        }
        binding.tvLoading.text = text
        setCanceledOnTouchOutside(false)
    }

    fun setTitle(text: String) {
        this.text = text
        binding.tvLoading.text = text
    }

    // Shows the current text followed by the progress percentage
    fun setProgress(progress: Int) {
        // For example, text "Loading" and progress 40 show "Loading 40%", while the stored base
        // text stays unchanged.
        binding.tvLoading.text = "$text $progress%"
    }
}
