/*
 * A stateless dialog click listener that does nothing, shared as one object.
 */
package com.draneto.mindereditor.ui.mindmap

import android.content.DialogInterface

internal object NoOpDialogClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) = Unit
}
