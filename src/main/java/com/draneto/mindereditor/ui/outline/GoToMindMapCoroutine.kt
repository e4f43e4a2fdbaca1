/*
 * Publishes the fragment's current tree model to its view model on the main thread, then asks the
 * activity to show the mind map.
 */
package com.draneto.mindereditor.ui.outline

import android.view.View
import com.draneto.mindereditor.ui.mindmap.NewMindMapActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class GoToMindMapCoroutine(private val fragment: OutlineFragment) {

    suspend fun execute() {
        val tmpTreeModel = fragment.getNowTreeModel()
        withContext(Dispatchers.Main) {
            fragment.viewModel.treeModel.value = tmpTreeModel
            try {
                (fragment.requireActivity() as NewMindMapActivity).goToMindMap()
            } catch (e: IllegalStateException) {
                // When this fails with IllegalStateException, the loading overlay is hidden and
                // isGoingToMindMap reset so the user can try again.
                e.printStackTrace()
                fragment.binding.llLoading.visibility = View.GONE
                fragment.isGoingToMindMap = false
            }
        }
    }
}
