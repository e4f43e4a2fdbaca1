/*
 * Acts on one node-menu choice, given as an integer id, applied to the tree view's currently
 * focused node. Ids 1 and 2 dismiss the popup and copy or paste through both the Clip holder and
 * the system clipboard. Id 3 numbers the focused node's siblings and id 4 makes the focused node
 * the root. Every tree edit goes through treeView.executeNewCmd, and any other id does nothing.
 */
package com.draneto.mindereditor.ui.mindmap

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.Spanned
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.draneto.minder.command.AddNode
import com.draneto.minder.command.ChangeRootNode
import com.draneto.minder.command.QuickSignNum
import com.draneto.minder.model.NodeModel
import com.draneto.minder.util.HtmlUtils
import com.draneto.mindereditor.Clip
import com.draneto.mindereditor.R
import com.draneto.mindereditor.utils.storage.FileUtils
import com.draneto.mindereditor.utils.storage.MindMapStorage
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class PopupNodeMenuAction(
    private val fragment: MindMapFragment,
) : (Int) -> Unit {
    override fun invoke(menu: Int) {
        when (menu) {
            1 -> {
                fragment.popupNodeMenu.dismiss()
                // The popup is dismissed even when no node has focus, in which case nothing is
                // copied.
                fragment.treeView.currentFocusNode?.let { currentNode ->
                    Clip.copyNode(currentNode)
                    val clipboard =
                        fragment.requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    // The system clipboard receives the node value converted from HTML, while Clip
                    // keeps the whole node model; paste compares the two texts later.
                    val clip = ClipData.newPlainText(null, HtmlUtils.fromHtml(currentNode.value))
                    clipboard.setPrimaryClip(clip)
                }
            }

            2 -> {
                fragment.popupNodeMenu.dismiss()
                val sysClipboard = fragment.requireContext()
                    .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // An empty clipboard, or a first item with no text, ends the paste before the
                // focus check, leaving the tree unchanged.
                val sysClipboardText = sysClipboard.primaryClip?.let {
                    if (it.itemCount > 0) {
                        val item = it.getItemAt(0)
                        item.text
                    } else {
                        null
                    }
                } ?: return

                // The focused node becomes the parent of the pasted node.
                val focusNode = fragment.treeView.currentFocusNode ?: return
                val copiedNodeInfo = Clip.paste()
                // The clipboard no longer holds the copied node's text: paste it as a plain new node.
                if (copiedNodeInfo == null || HtmlUtils.fromHtml(copiedNodeInfo.nodeModel.value)
                        .toString()
                        .trim() != sysClipboardText.toString().trim()
                ) {
                    // Styled clipboard text is turned into HTML so its formatting carries into the
                    // node value; plain text is stored as it is.
                    val pasteValue = if (sysClipboardText is Spanned) {
                        HtmlUtils.toHtml(sysClipboardText)
                    } else {
                        sysClipboardText.toString()
                    }
                    fragment.treeView.executeNewCmd(AddNode(fragment.treeView, focusNode, NodeModel(pasteValue), null, false))
                    // Clip is cleared once outside text has been pasted in place of its stored
                    // node.
                    Clip.clear()
                    return
                }

                // Copy referenced images into this map's asset folder before pasting the node.
                fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                    // File copying runs on the IO dispatcher in the view's lifecycle scope, so the
                    // work is cancelled if the view is destroyed.
                    val images = copiedNodeInfo.images
                    if (images.getSize() > 0) {
                        // Without a map file or asset folder the coroutine returns here and the
                        // copied node is never added.
                        val kmFile = fragment.viewModel.getFile().value ?: return@launch
                        val kmDir = MindMapStorage.getKmAssetFolder(kmFile) ?: return@launch
                        if (!kmDir.exists()) {
                            kmDir.mkdirs()
                        }

                        // Each key is an image path, mapped to the nodes whose imgUrls refer to
                        // it.
                        for ((key, value) in images.getReferenceMap()) {
                            val imgFile = File(key)
                            // Images already inside this map's asset folder are neither copied nor
                            // re-pointed.
                            if (imgFile.parentFile?.absolutePath != kmDir.absolutePath) {
                                // The path returned by checkNewFileName is both the copy target
                                // and the new value written into the nodes.
                                val dstFilePath = FileUtils.checkNewFileName(
                                    kmDir.absolutePath + File.separator + imgFile.name,
                                    0,
                                )
                                FileUtils.copyFile(imgFile, File(dstFilePath))
                                value.forEach { node ->
                                    node.imgUrls.indexOf(key).takeIf { it != -1 }?.let {
                                        node.imgUrls[it] = dstFilePath
                                    }
                                }
                            }
                        }
                    }
                    // Adding the node changes the view, so the command runs back on the main
                    // thread after the copying.
                    withContext(Dispatchers.Main) {
                        fragment.treeView.executeNewCmd(AddNode(fragment.treeView, focusNode, copiedNodeInfo.nodeModel, null, false))
                    }
                }
            }

            3 -> {
                val currentNode = fragment.treeView.currentFocusNode ?: return
                val list = mutableListOf<NodeModel>()
                // A root node has no parent and is numbered alone; otherwise all children of the
                // parent are numbered, the focused node among them.
                val parent = currentNode.parentNode
                if (parent == null) {
                    list.add(currentNode)
                } else {
                    list.addAll(parent.childNodes)
                }
                // For example, a parent with 20 children shows the out-of-bound toast and runs no
                // command, while 19 children are numbered.
                if (list.size > 19) {
                    Toast.makeText(
                        fragment.context,
                        fragment.context?.getString(R.string.serial_num_out_of_bound),
                        Toast.LENGTH_SHORT,
                    ).show()
                } else {
                    fragment.treeView.executeNewCmd(QuickSignNum(fragment.treeView, list))
                }
                // Focus is released whether or not the numbering ran.
                fragment.treeView.releaseFocus()
            }

            4 -> {
                // The command receives the fragment's onForward and onBack as function references,
                // the same handlers the guide callbacks call.
                fragment.treeView.currentFocusNode?.let { currentNode ->
                    val cmd = ChangeRootNode(
                        fragment.treeView,
                        currentNode,
                        true,
                        fragment::onForward,
                        fragment::onBack,
                    )
                    fragment.treeView.executeNewCmd(cmd)
                }
            }
        }
    }
}
