package com.draneto.minder.core

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText

/**
 * Shows a node's text with the same metrics as NodeEditText, the editor laid over it. It takes no
 * focus and leaves touches to the node.
 */
class NodeShowEditText(context: Context) : AppCompatEditText(context) {
    init {
        gravity = Gravity.START
        isFocusable = false
        isFocusableInTouchMode = false
        isClickable = false
        isLongClickable = false
        isCursorVisible = false
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean = false
}
