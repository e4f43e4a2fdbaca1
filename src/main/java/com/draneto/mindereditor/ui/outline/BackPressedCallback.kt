/*
 * Runs as a plain function. It takes the title from getPDFName and saves the tree as that title
 * plus .km through doSaveFile. Only when the callback reports success does it clear the map
 * workspace and finish the activity; a failed save leaves the screen open.
 */
package com.draneto.mindereditor.ui.outline

import com.draneto.minder.model.TreeModel
import com.draneto.mindereditor.utils.storage.MindMapStorage

internal class BackPressedCallback(private val fragment: OutlineFragment, private val treeModel: TreeModel) : () -> Unit {
    override fun invoke() {
        val title = fragment.viewModel.getPDFName()
        run {
            fragment.viewModel.doSaveFile(
                fragment.requireContext(),
                "$title.km",
                treeModel
            ) { state, filePath ->
                if (state) {
                    MindMapStorage.clearWorkSpace(fragment.requireContext())
                    fragment.requireActivity().finish()
                }
            } // 如果不保存，这里不做任何操作
        }
    }
}
