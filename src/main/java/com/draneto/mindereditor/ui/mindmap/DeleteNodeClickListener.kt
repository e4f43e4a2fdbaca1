/*
 * Handles the delete click by running a DeleteNode command for the tree view's focused node. It
 * asks for confirmation first when that node has children.
 */
package com.draneto.mindereditor.ui.mindmap

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.draneto.minder.command.DeleteNode
import com.draneto.mindereditor.R

internal class DeleteNodeClickListener(private val fragment: MindMapFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The confirm button and the childless branch share this helper. It reads the focus when
        // it runs, so a confirmed dialog acts on the node focused at that moment, and does nothing
        // if none is.
        fun deleteNode() {
            fragment.treeView.currentFocusNode?.let { focus ->
                val cmd = DeleteNode(fragment.treeView, focus)
                fragment.treeView.executeNewCmd(cmd)
            }
        }

        // Ask for confirmation when the node's children would be deleted too
        if (fragment.treeView.checkCurrentNodeHasChild()) {
            AlertDialog.Builder(fragment.requireContext())
                .setTitle(fragment.getString(R.string.hint))
                .setMessage(fragment.getString(R.string.all_children_will_be_deleted))
                .setPositiveButton(fragment.getString(R.string.confirm)) { _, _ ->
                    deleteNode()
                }
                .setNegativeButton(fragment.getString(R.string.cancel_a), NoOpDialogClickListener)
                .create()
                .show()
        } else {
            deleteNode()
        }
    }
}
