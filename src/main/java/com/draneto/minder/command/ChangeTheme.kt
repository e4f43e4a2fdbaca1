/*
 * Undoable theme switch: each direction sets a theme id on the tree view, reapplies the theme,
 * remeasures and relayouts, and the two differ only in using the new or the old id.
 */
package com.draneto.minder.command

import com.draneto.minder.command.base.MindMapCommand
import com.draneto.minder.view.TreeView

class ChangeTheme(
    private val treeView: TreeView,
    private val oldTheme: Int,
    private val newTheme: Int
) : MindMapCommand {

    override fun execute(isRedo: Boolean) {
        treeView.setThemeManager(newTheme)
        treeView.updateTheme()
        treeView.preMeasure()
        treeView.requestLayout()
        treeView.postShowViewLayout()
    }

    override fun undo() {
        treeView.setThemeManager(oldTheme)
        treeView.updateTheme()
        treeView.preMeasure()
        treeView.requestLayout()
        treeView.postShowViewLayout()
    }
}
