/*
 * Builds the outline menu popup, anchored at the menu icon, with one create-image entry. Picking
 * any item opens the export dialog, and returning true marks the click handled.
 */
package com.draneto.mindereditor.ui.outline

import android.widget.PopupMenu
import com.draneto.mindereditor.R

internal class PopupMenuInitializer(private val fragment: OutlineFragment) : () -> PopupMenu {
    override fun invoke(): PopupMenu {
        return PopupMenu(fragment.requireContext(), fragment.binding.ivMenu).apply {
            menu.add(fragment.requireContext().getString(R.string.create_image))
            setOnMenuItemClickListener {
                fragment.showExportDialog()
                true
            }
        }
    }
}
