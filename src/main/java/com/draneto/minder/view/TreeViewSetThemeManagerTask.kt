/*
 * Sets the parent ViewGroup's background to the theme background color; the cast throws if the
 * parent is not a ViewGroup.
 */
package com.draneto.minder.view

import android.view.ViewGroup
import android.view.ViewParent

class TreeViewSetThemeManagerTask(
    private val viewParent: ViewParent,
    private val treeView: TreeView
) : Runnable {
    override fun run() {
        (viewParent as ViewGroup).setBackgroundColor(treeView.mThemeManager.getBackground())
    }
}
