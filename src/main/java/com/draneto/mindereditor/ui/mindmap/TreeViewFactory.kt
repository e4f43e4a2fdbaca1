/*
 * Builds a TreeView for a MindMapFragment and wires its callbacks to the fragment's toolbar
 * buttons, popup node menu, soft-keyboard tool view and undo/redo stacks. Image long-clicks open a
 * selection dialog that runs resize or delete commands, and node selection decides which add
 * buttons are enabled. Single clicks schedule the popup menu after a delay, and text edits are
 * recorded for undo. Most handlers act on fragment.treeView rather than on the instance being
 * built.
 */
package com.draneto.mindereditor.ui.mindmap

import android.util.Log
import android.view.View
import com.draneto.minder.command.ChangeImageSize
import com.draneto.minder.command.ChangeNodeText
import com.draneto.minder.command.DeleteImage
import com.draneto.minder.model.ConspectusModel
import com.draneto.minder.view.TreeView
import com.draneto.mindereditor.R
import com.draneto.mindereditor.view.SelectionDialog

/**
 * Implements a no-argument function type, so an instance can be passed wherever a TreeView
 * supplier is expected.
 */
internal class TreeViewFactory constructor(
    private val fragment: MindMapFragment
) : () -> TreeView {

    override fun invoke(): TreeView = TreeView(fragment.requireContext(), fragment.loadWaiter).apply {
        onNodeImageClick = TreeViewImageClickLambda(this, fragment)

        onNodeImageLongClick = { images, index, node ->
            releaseFocus()
            val current = images[index]
            node.imgUrls.indexOf(current)

            SelectionDialog(
                fragment.requireContext(),
                arrayListOf(
                    context.getString(R.string.image_size_small),
                    context.getString(R.string.image_size_medium),
                    context.getString(R.string.image_size_large),
                    context.getString(R.string.delete_image)
                ),
                -1
            ).apply {
                show()
                // Menu lists small, medium, large; the size codes run the other way
                setOnItemClickListener { pos ->
                    when (pos) {
                        0 -> {
                            fragment.treeView.executeNewCmd(ChangeImageSize(fragment.treeView, node, index, 2))
                        }

                        1 -> {
                            fragment.treeView.executeNewCmd(ChangeImageSize(fragment.treeView, node, index, 1))
                        }

                        2 -> {
                            fragment.treeView.executeNewCmd(ChangeImageSize(fragment.treeView, node, index, 0))
                        }

                        3 -> {
                            // Deletion passes the image value itself, while the resize branches
                            // pass its position in the clicked image list.
                            fragment.treeView.executeNewCmd(DeleteImage(fragment.treeView, node, current))
                        }
                    }
                }
            }
            true
        }

        onNodeSelectedListener = { target, btnStatus ->

            if (target == null) {
                fragment.binding.ivAddImage.isEnabled = false
                fragment.binding.ivAddNode.isEnabled = false
                fragment.binding.ivAddSubNode.isEnabled = false
                fragment.treeView.setSoftInput(false)
                fragment.softKeyboardToolView.goneAll(fragment.childFragmentManager)
                if (fragment.popupNodeMenu.isShowing) {
                    fragment.popupNodeMenu.dismiss()
                }
            } else {
                // A root node gets no image button, and because the test is against false, a null
                // treeModel also leaves the button disabled.
                fragment.binding.ivAddImage.isEnabled = treeModel?.isRootNode(target) == false
                fragment.binding.ivAddSubNode.isEnabled = target !is ConspectusModel
                // With a null treeModel, the root test yields false, so the button depends only on
                // whether the target is a ConspectusModel.
                fragment.binding.ivAddNode.isEnabled =
                    !(treeModel?.isRootNode(target) == true || target is ConspectusModel)
            }
            fragment.binding.ivAddConspectus.isEnabled = btnStatus?.addConspectus == true
            fragment.softKeyboardToolView.onNodeSelected(target)
        }

        onNodeClick = { node ->
            fragment.popupNodeMenu.bindNode(fragment.treeView.treeModel!!, node)
            // The menu is shown after a delay so that a quick second click can cancel a pending one
            val task = Runnable {
                // When the task fires, the menu appears only if the node still has focus and no
                // text edit has started.
                if (fragment.treeView.currentFocusNode == node && !fragment.treeView.isEditing()) {
                    fragment.popupNodeMenu.showAtNode(fragment.treeView, node)
                    Log.d("MindMapFragment", "showAtNode:${node.value}")
                }
            }
            fragment.binding.root.postDelayed(task, fragment.doubleTime + 20)
            fragment.delayTask.add(task)
            while (fragment.delayTask.size > 2) {
                fragment.delayTask.pollFirst()
            }
            val clickTime = System.currentTimeMillis()
            if (clickTime - fragment.lastClickTime < fragment.doubleTime && fragment.delayTask.size == 2) {
                // With doubleTime 300 and clicks at 0 and 200, the tasks are due at 320 and 520.
                // Because 200 is less than 300, the task due at 320 is removed, so only the later
                // click's menu can appear.
                fragment.binding.root.removeCallbacks(fragment.delayTask.pollFirst())
            }
            fragment.lastClickTime = clickTime
        }

        // The edit is recorded without being executed again, and the redo stack is cleared so that
        // commands from an older branch cannot be redone.
        onNodeTextChange = { node, before, after ->
            undoCmds.push(ChangeNodeText(this, node, before, after))
            redoCmds.clear()
        }

        onFreeLayoutChange = {
            fragment.binding.ivAddImage.isSelected = it
        }

        // Each button is enabled exactly when its stack is non-empty, since every size change
        // reports the new count.
        undoCmds.setOnSizeChangeListener {
            fragment.binding.ivUndo.isEnabled = it != 0
        }

        redoCmds.setOnSizeChangeListener {
            fragment.binding.ivRedo.isEnabled = it != 0
        }

        onEditTextFocus = View.OnFocusChangeListener { _, hasFocus ->
            Log.d("MindMapFragment", "focuschange:${hasFocus} ")
            if (hasFocus) {
                fragment.softKeyboardToolView.showSoftKeyboardForHeight(fragment.childFragmentManager, 0)
            } else {
                // Losing focus hides all keyboard tool views and turns off soft input.
                fragment.softKeyboardToolView.goneAll(fragment.childFragmentManager)
                fragment.treeView.setSoftInput(false)
            }
        }
    }
}
