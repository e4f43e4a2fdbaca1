/*
 * Hands the adapter's current tree to the shared view model and asks the host NewMindMapActivity
 * to show the mind map, undoing the loading state if that fails.
 */
package com.draneto.mindereditor.ui.outline2

import android.view.View
import com.draneto.mindereditor.ui.mindmap.NewMindMapActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class OutlineFragmentGoToMindMap(private val fragment: OutlineFragment) {

    suspend operator fun invoke() {
        val treeModel = fragment.adapter.getTreeModel()
        // The view model update and the navigation both touch UI state, so they run on the main
        // thread.
        withContext(Dispatchers.Main) {
            fragment.viewModel.treeModel.value = treeModel
            try {
                (fragment.requireActivity() as NewMindMapActivity).goToMindMap()
            } catch (e: IllegalStateException) {
                e.printStackTrace()
                fragment.binding.llLoading.visibility = View.GONE
                fragment.isGoingToMindMap = false
            }
        }
    }

}
