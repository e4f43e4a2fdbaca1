/*
 * Runs on back press: saves the tree under the current title plus ".km" (title "Plan" gives
 * "Plan.km"), and clears the workspace and finishes the activity only after the save succeeds.
 */
package com.draneto.mindereditor.ui.outline2

import com.draneto.minder.model.TreeModel
import com.draneto.mindereditor.utils.storage.MindMapStorage

class OutlineFragmentBackPressedCallback (
    private val outlineFragment: OutlineFragment,
    private val treeModel: TreeModel
): () -> Unit {
    override fun invoke() {

        // A null title skips saving entirely, so the screen stays open.
        outlineFragment.viewModel.mindMapTitle.value?.let {
            outlineFragment.viewModel.doSaveFile(
                outlineFragment.requireContext(),
                "$it.km",
                treeModel
            ) { isSucceed, filePath ->
                if(isSucceed){
                    val context = outlineFragment.requireContext()
                    MindMapStorage.clearWorkSpace(context)
                    outlineFragment.requireActivity().finish()
                }
            }
        }

    }
}
