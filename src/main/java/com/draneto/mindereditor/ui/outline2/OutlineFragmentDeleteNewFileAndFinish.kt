/*
 * Removes the file when the view model marks it new, then finishes the host activity.
 */
package com.draneto.mindereditor.ui.outline2

import com.draneto.mindereditor.MinderSpec
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun OutlineFragment.deleteNewFileAndFinish(): Unit{
    if(viewModel.isNewFile){
        viewModel.file.value?.let {
            MinderSpec.kmManager.delKm(it)
        }
    }
    // Finishing is switched to the main thread.
    withContext(Dispatchers.Main){
        requireActivity().finish()
    }
}
