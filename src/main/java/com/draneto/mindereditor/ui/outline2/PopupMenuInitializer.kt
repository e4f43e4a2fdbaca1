/*
 * Builds a new popup menu, anchored to the menu icon, on each invocation; its single item opens
 * the fragment's export dialog.
 */
package com.draneto.mindereditor.ui.outline2

import android.widget.PopupMenu
import com.draneto.mindereditor.R

class PopupMenuInitializer(private val outlineFragment: OutlineFragment) : () -> PopupMenu{


    override fun invoke(): PopupMenu {
        return PopupMenu(outlineFragment.requireContext(), outlineFragment.binding.ivMenu).apply {
            menu.add(outlineFragment.requireContext().getString(R.string.create_image))
            setOnMenuItemClickListener {
                //生成图片
                outlineFragment.showExportDialog()
                // Returning true marks the click as handled.
                true
            }
        }
    }
}
