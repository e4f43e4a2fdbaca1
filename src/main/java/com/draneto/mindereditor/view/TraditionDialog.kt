/*
 * Shows a styled dialog with a title, a content text and two buttons, all set through binding.
 * Neither button closes the dialog by itself, so the callbacks must call dismiss when needed.
 */
package com.draneto.mindereditor.view

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.draneto.mindereditor.R
import com.draneto.mindereditor.databinding.DialogTraditionBinding

class TraditionDialog(context: Context) :
    Dialog(context, R.style.mathLoadingDialogStyle) {

    val binding: DialogTraditionBinding

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = DialogTraditionBinding.inflate(inflater)

        window?.run {
            addContentView(binding.root, attributes)
        }
    }


    fun setTitle(title: String) {
        binding.tvTitle.text = title
        // The title shows only after this call.
        binding.tvTitle.visibility = View.VISIBLE
    }

    fun setContent(str: String) {
        binding.tvContent.text = str
    }

    /**
     * The default text is read from resources each time this is called. A null listener leaves the
     * button doing nothing when tapped.
     */
    fun setPositionButton(text: String = context.getString(R.string.confirm), onClickListener:(() -> Unit)? = null) {
        binding.btnOk.text = text
        binding.btnOk.setOnClickListener {
            onClickListener?.invoke()
        }
    }

    /**
     * Works the same way as setPositionButton, but for the cancel button and its default text.
     */
    fun setNegativeButton(text: String = context.getString(R.string.cancel_a), onClickListener: (() -> Unit)? = null) {
        binding.btnCancel.text = text
        binding.btnCancel.setOnClickListener {
            onClickListener?.invoke()
        }
    }
}
