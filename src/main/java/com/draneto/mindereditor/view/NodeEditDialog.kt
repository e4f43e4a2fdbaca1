/*
 * A full-width dialog pinned to the bottom of the screen for editing a node's text as coloured
 * rich text, with HTML conversion through HtmlUtils. The textHtml setter records the starting
 * HTML. dismiss compares the current HTML with it and calls onDismissSaveListener only when they
 * differ. The delete button turns that callback off while its own listener runs. The image button
 * dismisses first, then stores in the shared companion flag whether the text ended with a newline,
 * then runs the caller's action.
 */
package com.draneto.mindereditor.view

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.draneto.minder.util.HtmlUtils
import com.draneto.mindereditor.R
import com.draneto.mindereditor.databinding.NodeEditDialogBinding

class NodeEditDialog(context: Context) : Dialog(context, R.style.mathLoadingDialogStyle) {
    val binding = NodeEditDialogBinding.inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
    /**
     * Set to false only while the delete listener runs, so a dismiss started from inside that
     * listener skips the save callback.
     */
    private var runDismissListener: Boolean = true
    /**
     * Holds the HTML given to the textHtml setter. It stays null if that setter is never called,
     * and then every dismiss counts as a change, even when the text is empty.
     */
    private var oldContent : String? = null

    init {
        window?.apply {
            setGravity(Gravity.BOTTOM)
            decorView.setPadding(0,0,0,0)
            // The attributes are copied, widened to match the parent and assigned back, because
            // the window applies the new width only on reassignment.
            attributes = attributes.also { it.width = WindowManager.LayoutParams.MATCH_PARENT }
            setContentView(binding.root)
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        }

        initBtnColor()
    }

    fun setOnImgBtnClickListener(onClick: ()->Unit) {
        binding.ivAddImage.setOnClickListener {
            dismiss()
            // dismiss() runs before this line, so any save callback fires before the flag is
            // updated and before onClick.
            isEndWithEnter = binding.etContent.text.toString().endsWith("\n")
            onClick()
        }
    }

    var onDismissSaveListener : DialogInterface.OnClickListener? = null

    private fun initBtnColor() {
        binding.ivRed.setOnClickListener { setColor(Color.RED) }
        binding.ivGreen.setOnClickListener { setColor(Color.GREEN) }
        binding.ivBlue.setOnClickListener { setColor(Color.BLUE) }
        // -2 means "no colour": existing colour spans are only removed
        binding.ivBlack.setOnClickListener { setColor(-2) }
        binding.ivCyan.setOnClickListener { setColor(Color.CYAN) }
        binding.ivPurple.setOnClickListener { setColor(Color.parseColor("#ff00ff")) }
        binding.ivYellow.setOnClickListener { setColor(Color.YELLOW) }
        binding.ivWhite.setOnClickListener { setColor(Color.WHITE) }
        binding.tvConfirm.setOnClickListener { dismiss() }
    }

    private fun setColor(color:Int) {
        var start = binding.etContent.selectionStart
        var end = binding.etContent.selectionEnd
        // With no selection (cursor only), the colour applies to the whole text.
        if (start == end) {
            start = 0
            end = binding.etContent.length()
        }
        val ssb = binding.etContent.text as SpannableStringBuilder

        // Each colour span in the range is trimmed so it no longer covers start..end. Example:
        // start=2, end=5 and a span over 0..8 becomes 0..2 and 5..8, a span over 3..4 is dropped,
        // and a span over 0..4 is reset to 0..2.
        val spans = ssb.getSpans(start, end, ForegroundColorSpan::class.java)
        for (span in spans) {
            val s = ssb.getSpanStart(span)
            val e = ssb.getSpanEnd(span)
            if (s >= start && e <= end) {
                ssb.removeSpan(span)
            } else if (s < start && e > end) {
                ssb.removeSpan(span)
                ssb.setSpan(ForegroundColorSpan(span.foregroundColor), s, start, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                ssb.setSpan(ForegroundColorSpan(span.foregroundColor), end, e, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            } else if (s < start && e <= end) {
                ssb.removeSpan(span)
                ssb.setSpan(span, s, start, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            } else if (s >= start && e > end) {
                ssb.removeSpan(span)
                ssb.setSpan(span, end, e, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            }
        }
        // The new span is added only after the old ones are trimmed, so at most one colour span
        // covers the range.
        if(color != -2) {
            ssb.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        }
    }

    fun setEditTextEnable(enable: Boolean) {
        binding.etContent.isEnabled = enable
    }

    /**
     * The text becomes the edit field's hint, not a window title.
     */
    fun setTitle(title: String) {
        binding.etContent.setHint(title)
    }

    var text: String
        get() {
            return binding.etContent.text.toString()
        }
        set(value) {
            binding.etContent.setText(value)
        }

    var textHtml: String
        get() {
            // Empty text maps to an empty string without calling HtmlUtils, so it matches an empty
            // starting value.
            return if(binding.etContent.text.isNotEmpty()) HtmlUtils.toHtml(binding.etContent.text) else ""
        }
        set(value) {
            oldContent = value
            binding.etContent.setText(HtmlUtils.fromHtml(value))
        }

    fun setOnDelListener(listener: DialogInterface.OnClickListener?) {
        binding.ivDel.apply {
            visibility = View.VISIBLE
            setOnClickListener {
                runDismissListener = false
                // If the listener dismisses the dialog, the save callback is skipped because the
                // flag is still false at that point.
                listener?.onClick(this@NodeEditDialog,0)
                runDismissListener = true
            }
        }

    }

    override fun show() {
        super.show()
        // Focus is requested only when editing is enabled, which, together with the always-visible
        // input mode, brings up the keyboard for editable text.
        if(binding.etContent.isEnabled) {
            binding.etContent.requestFocus()
        }
    }

    override fun dismiss() {
        if(runDismissListener && oldContent != textHtml) onDismissSaveListener?.onClick(this@NodeEditDialog,0)
        super.dismiss()
    }

    companion object {
        /**
         * This flag is shared by every dialog instance. The image button overwrites it, and
         * resetEndWithEnter sets it back to true.
         */
        var isEndWithEnter: Boolean = true
        fun resetEndWithEnter() { isEndWithEnter = true }

    }

}
