/*
 * Writes a preview image, then saves the current tree as the title from getPDFName plus ".km".
 * Only when the save callback reports success does it clear the workspace and finish the activity.
 */
package com.draneto.mindereditor.ui.mindmap

import com.draneto.mindereditor.utils.storage.MindMapStorage

internal class BackPressedSaveAndExit(
    private val fragment: MindMapFragment,
    private val filePath: String
) {
    suspend fun execute() {
        fragment.createPreviewImage(filePath)
        // a map without a title (new or online) is saved under its root text
        fragment.viewModel.getPDFName().let { title ->
            fragment.viewModel.doSaveFile(
                fragment.requireContext(),
                "$title.km",
                fragment.viewModel.getTreeModel().value!!
            ) { isSucceed, _ ->
                if (isSucceed) {
                    // On failure the callback does nothing, so the editor stays open.
                    MindMapStorage.clearWorkSpace(fragment.requireContext())
                    fragment.requireActivity().finish()
                }
            }
        }
    }
}
