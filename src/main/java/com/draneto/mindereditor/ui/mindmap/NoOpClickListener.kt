/*
 * A click listener that ignores every click it receives.
 */
package com.draneto.mindereditor.ui.mindmap

import android.view.View

internal object NoOpClickListener : View.OnClickListener {
    override fun onClick(view: View) = Unit
}
