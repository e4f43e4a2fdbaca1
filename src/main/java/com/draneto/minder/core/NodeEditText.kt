/*
 * Edits the text of a ContentView node. bindToNode makes the box focusable, pins the node and its
 * text view to their current size, and mirrors each edit into the node's preview text. clearBind
 * reverses this and moves focus to clearFocusView, so each bindToNode should be followed by
 * clearBind before the next bind.
 */
package com.draneto.minder.core

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatEditText

class NodeEditText : AppCompatEditText {
    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    fun init() {
        gravity = Gravity.START
    }

    /**
     * View given focus by clearBind so focus leaves this box; when it is null, no view is asked.
     */
    var clearFocusView: View? = null


    private var bindNodeView: ContentView? = null
    private var textWatcher: TextWatcher? = null
    fun bindToNode(node: ContentView) {
        Log.d(TAG, "bindToNode: ")
        isFocusable = true
        isFocusableInTouchMode = true
        bindNodeView = node
        // Pins the current size as a minimum so the node does not shrink during editing; clearBind
        // resets these to 0.
        node.minWidth = node.width
        node.minHeight = node.height
        node.textView.minWidth = node.textView.width
        node.textView.minHeight = node.textView.height
        // The edit box starts at least as large as the node's text view.
        minWidth = node.textView.width
        minHeight = node.textView.height
        val watcher = SyncToNode(node)
        addTextChangedListener(watcher)
        // Kept so clearBind can remove this same watcher.
        textWatcher = watcher
    }

    fun isShowing() = visibility == View.VISIBLE

    fun clearBind() {
        Log.d(TAG, "clearBind: ")
        clearFocus()
        bindNodeView?.apply {
            minWidth = 0
            minHeight = 0
            textView.minWidth = 0
            textView.minHeight = 0
        }
        isFocusable = false
        isFocusableInTouchMode = false
        clearFocusView?.requestFocus()
        bindNodeView = null
        minWidth = 0
        minHeight = 0
        removeTextChangedListener(textWatcher)
    }

    /**
     * Copies the text to the node after every change; the other two callbacks do nothing.
     */
    private class SyncToNode(val node: ContentView) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            node.setPreviewText(s)
        }
    }

    companion object {
        private const val TAG = "NodeEditText"
    }
}
