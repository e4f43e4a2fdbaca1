/*
 * Deletes the backing file of a map still flagged as new, then finishes the host activity on the
 * main thread.
 */
package com.draneto.mindereditor.ui.mindmap

import com.draneto.mindereditor.MinderSpec
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class BackPressedCleanup(private val fragment: MindMapFragment) {
    suspend fun execute() {
        // An unsaved new file is discarded before leaving
        if (fragment.viewModel.isNewFile) {
            val file = fragment.viewModel.getFile().value
            // A null file value skips the deletion, but the activity still finishes.
            if (file != null) {
                MinderSpec.kmManager.delKm(file)
            }
        }

        // withContext(Dispatchers.Main) runs finish() on the main thread, whichever dispatcher
        // calls execute.
        withContext(Dispatchers.Main) {
            fragment.requireActivity().finish()
        }
    }
}
