/*
 * Kotlin extensions for showing a short Toast from any Context and for setting or checking a
 * View's visibility.
 */
package com.ixrorix.education.utils

import android.content.Context
import android.view.View
import android.widget.Toast

fun Context.showToast(string: String) {
    Toast.makeText(this, string, Toast.LENGTH_SHORT).show()
}

fun View.gone() {
    this.visibility = View.GONE
}

fun View.visible() {
    this.visibility = View.VISIBLE
}

fun View.inVisible() {
    this.visibility = View.INVISIBLE
}

fun View.isVisible(): Boolean {
    // Both INVISIBLE and GONE return false, and only this View's own flag is checked, not its
    // parents'.
    return this.visibility == View.VISIBLE
}
