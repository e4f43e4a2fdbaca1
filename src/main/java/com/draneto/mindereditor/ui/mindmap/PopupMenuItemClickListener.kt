/*
 * Reacts to the overflow popup menu: the create-image item opens the export dialog, and the pitch
 * item enters a presentation mode. Presentation hides the system bars, stretches the tree
 * container to the parent bottom and pins the guide list to the parent top. It then shows a
 * play-control overlay whose taps step a PlayController through the tree. When nextStep returns
 * false, the constraints and bars are restored and the overlay removes its own listener.
 */
package com.draneto.mindereditor.ui.mindmap

import android.view.MenuItem
import android.view.View
import android.widget.PopupMenu
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.draneto.mindereditor.R
import com.draneto.mindereditor.utils.PlayController

class PopupMenuItemClickListener(
    private val outer: PopupMenuLambda , private val itemCreateImage: MenuItem, private val itemPitch: MenuItem
) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (item == itemCreateImage) {
            outer.fragment.showExportDialog()
        } else if (item == itemPitch) {
            //演示
            val window = outer.fragment.activity?.window!!
            val insetsController = WindowInsetsControllerCompat(window, outer.fragment.binding.root)
            insetsController.hide(WindowInsetsCompat.Type.systemBars())
            // Hidden bars can be pulled back briefly with a swipe without leaving presentation
            // mode.
            insetsController.systemBarsBehavior =
                WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            outer.fragment.binding.flPlayControl.visibility = View.VISIBLE
            (outer.fragment.binding.flTreeParent.layoutParams as ConstraintLayout.LayoutParams).also { lp ->
                lp.bottomToTop = ConstraintLayout.LayoutParams.UNSET
                lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            }
            (outer.fragment.binding.rcvGuide.layoutParams as ConstraintLayout.LayoutParams).also { lp ->
                lp.topToBottom = ConstraintLayout.LayoutParams.UNSET
                lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            }
            outer.fragment.binding.flPlayControl.visibility = View.VISIBLE
            // A new PlayController is created on each pitch click, so each presentation run holds
            // its own controller.
            val playController = PlayController(outer.fragment.treeView)
            outer.fragment.binding.flPlayControl.setOnClickListener {
                if (!playController.nextStep()) {
                    val window = outer.fragment.activity?.window!!
                    val insetsController = WindowInsetsControllerCompat(window, outer.fragment.binding.root)
                    insetsController.show(WindowInsetsCompat.Type.systemBars())
                    (outer.fragment.binding.flTreeParent.layoutParams as ConstraintLayout.LayoutParams).also { lp ->
                        lp.bottomToTop = R.id.llEditor
                        lp.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                    }
                    (outer.fragment.binding.rcvGuide.layoutParams as ConstraintLayout.LayoutParams).also { lp ->
                        lp.topToBottom = R.id.titleBar
                        lp.topToTop = ConstraintLayout.LayoutParams.UNSET
                    }
                    outer.fragment.binding.flPlayControl.visibility = View.GONE
                    // Clearing the listener stops later taps from stepping a finished controller.
                    outer.fragment.binding.flPlayControl.setOnClickListener(null)
                }
            }
        }
        // Returning true marks the click as handled for either item and for any other.
        return true
    }
}
