/*
 * Builds the popup menu anchored to the menu icon, with create-image and pitch items whose clicks
 * are handled by PopupMenuItemClickListener.
 */
package com.draneto.mindereditor.ui.mindmap

import android.widget.PopupMenu
import com.draneto.mindereditor.R

class PopupMenuLambda(val fragment: MindMapFragment) : () -> PopupMenu {
    override fun invoke(): PopupMenu {
        val menu = PopupMenu(fragment.requireContext(), fragment.binding.ivMenu)
        val itemCreateImage = menu.menu.add(R.string.create_image)
        val itemPitch = menu.menu.add(R.string.pitch)
        // The item references are passed in so the listener can tell which item was clicked by
        // comparing them.
        menu.setOnMenuItemClickListener(
            PopupMenuItemClickListener(
                this,
                itemCreateImage,
                itemPitch
            )
        )
        return menu
    }
}
