/*
 * Undoable note edit that turns a blank or null note into null in both directions, then has the
 * tree view refresh the node's data.
 */
package com.draneto.minder.command

import com.draneto.minder.command.base.MindMapCommand
import com.draneto.minder.model.NodeModel
import com.draneto.minder.view.TreeView

class ChangeNote(
    private val treeView: TreeView,
    private val nodeModel: NodeModel,
    private val newNote: String?
) : MindMapCommand {
    /**
     * Read at construction, so undo restores whatever note the node held when the command was
     * built.
     */
    private val oldNote = nodeModel.note

    override fun execute(isRedo: Boolean) {

        if (newNote.isNullOrBlank()) {
            nodeModel.note = null
        } else {
            nodeModel.note = newNote
        }
        treeView.updateNodeData(nodeModel)

    }

    override fun undo() {
        if (oldNote.isNullOrBlank()) {
            nodeModel.note = null
        } else {
            nodeModel.note = oldNote
        }
        treeView.updateNodeData(nodeModel)
    }
}
