/*
 * Toggles per-tier shared widths; undo writes the negation of state, which restores the prior
 * setting when the flag held the opposite value before.
 */
package com.draneto.minder.command

import com.draneto.minder.command.base.MindMapCommand
import com.draneto.minder.view.TreeView

class ChangeTierSameWidth(
    private val treeView: TreeView,
    private val state: Boolean
) : MindMapCommand {

    override fun execute(isRedo: Boolean) {
        treeView.setTierSameWidth(state)
    }

    override fun undo() {
        treeView.setTierSameWidth(!state)
    }
}
