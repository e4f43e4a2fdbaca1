package com.draneto.mindereditor.ui.mindmap

import com.draneto.mindereditor.utils.storage.MindMapStorage

internal class BackPressedSaveAndExit(
    private val fragment: MindMapFragment,
    private val filePath: String
) {
    suspend fun execute() {
        fragment.createPreviewImage(filePath)
        // With no title, nothing is saved or closed.
        fragment.viewModel.getMindMapTitle().value?.let { title ->
            fragment.viewModel.doSaveFile(
                fragment.requireContext(),
                "$title.km",
                fragment.viewModel.getTreeModel().value!!
            ) { isSucceed, _ ->
                if (isSucceed) {
                    // The workspace is cleared and the screen closed only on a successful save; on
                    // failure the user stays.
                    MindMapStorage.clearWorkSpace(fragment.requireContext())
                    fragment.requireActivity().finish()
                }
            }
        }
    }
}
