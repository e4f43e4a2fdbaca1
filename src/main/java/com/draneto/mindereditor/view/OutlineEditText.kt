/*
 * An outline-node text field that writes every text change into the bound node as HTML and reports
 * Enter and Delete to callbacks. Keys arrive by two paths: hardware key events go through
 * dispatchKeyEvent, and soft-keyboard input goes through the OutlineInputConnection returned from
 * onCreateInputConnection. Both paths call the shared onKeyCallBack, which passes each key on to
 * onEnterClick or onDelClick. Enter never inserts a newline, because the hardware key is consumed
 * and a committed "\n" is replaced by empty text. While bindNode is null, edits are not stored
 * anywhere.
 */
package com.draneto.mindereditor.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputConnectionWrapper
import androidx.appcompat.widget.AppCompatEditText
import com.draneto.minder.model.NodeModel
import com.draneto.minder.util.HtmlUtils

class OutlineEditText : AppCompatEditText {
    companion object {
        private const val TAG = "OutlineEditText"
    }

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

    var onEnterClick: (() -> Unit)? = null
    /**
     * This fires on each backspace, including ones that delete a character, not only when the
     * field is empty.
     */
    var onDelClick: (() -> Unit)? = null

    /**
     * Setting this does not load the node's text into the field. Afterwards each change, including
     * a programmatic setText, overwrites the node's value.
     */
    var bindNode: NodeModel? = null

    /**
     * Both input paths route through this single handler, so any change to it affects hardware and
     * soft keys alike.
     */
    private var onKeyCallBack: (keyCode: Int) -> Unit = { code ->
        if (code == KeyEvent.KEYCODE_ENTER) {
            onEnterClick?.invoke()
        }
        if (code == KeyEvent.KEYCODE_DEL) {
            onDelClick?.invoke()
        }
    }

    /**
     * Called from every constructor, so each instance gets exactly one watcher.
     */
    fun init() {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                s ?: return
                bindNode?.let {
                    // The whole text is converted again on every change, not just the edited
                    // range.
                    it.value = HtmlUtils.toHtml(s)
                }
            }
        })
    }

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection {
        return OutlineInputConnection(onKeyCallBack, super.onCreateInputConnection(outAttrs), true)
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        event ?: return super.dispatchKeyEvent(event)
        // Only the first key-down triggers the callback, so holding the key calls it once and
        // key-up is ignored.
        if (event.action == KeyEvent.ACTION_DOWN && event.repeatCount == 0 && event.keyCode == KeyEvent.KEYCODE_DEL) {
            onKeyCallBack.invoke(KeyEvent.KEYCODE_DEL)
        }

        if (event.action == KeyEvent.ACTION_DOWN && event.repeatCount == 0 && event.keyCode == KeyEvent.KEYCODE_ENTER) {
            onKeyCallBack.invoke(KeyEvent.KEYCODE_ENTER)
        }

        // Both the down and up events are consumed, so the base class never inserts a newline for
        // Enter.
        if (event.keyCode == KeyEvent.KEYCODE_ENTER) {
            return true
        }

        if (event.keyCode == KeyEvent.KEYCODE_DEL) {
            return if (this.text.isNullOrEmpty()) {
                // 彻底屏蔽
                true
            } else {
                super.dispatchKeyEvent(event)
            }

        }
        return super.dispatchKeyEvent(event)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        this.isEnabled = false
        this.isEnabled = true
    }

    /**
     * Wrapping with mutable set to true lets the wrapper keep forwarding every call to the base
     * connection.
     */
    private class OutlineInputConnection(
        val kc: (keyCode: Int) -> Unit,
        target: InputConnection?, mutable: Boolean
    ) :
        InputConnectionWrapper(target, mutable) {

        override fun commitText(text: CharSequence?, newCursorPosition: Int): Boolean {
            // Only a lone newline at cursor offset 1 counts as Enter; pasted text such as "a\n" is
            // committed unchanged.
            if (text.toString() == "\n" && newCursorPosition == 1) {
                kc.invoke(KeyEvent.KEYCODE_ENTER)
                return super.commitText("", newCursorPosition)
            }
            return super.commitText(text, newCursorPosition)
        }

        override fun deleteSurroundingText(beforeLength: Int, afterLength: Int): Boolean {
            // Only a one-character backward delete counts. Deleting a selection or several
            // characters calls the base method without the callback.
            if (beforeLength == 1 && afterLength == 0) {
                kc.invoke(KeyEvent.KEYCODE_DEL)
            }
            return super.deleteSurroundingText(beforeLength, afterLength)
        }

        override fun sendKeyEvent(event: KeyEvent): Boolean {
            return super.sendKeyEvent(event)
        }
    }
}
