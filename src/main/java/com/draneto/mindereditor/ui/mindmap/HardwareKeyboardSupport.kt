/*
 * Declares a single key-down callback that takes an Android key code and an optional KeyEvent.
 */
package com.draneto.mindereditor.ui.mindmap

import android.view.KeyEvent

interface HardwareKeyboardSupport {
    fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean
}
