/*
 * Back-press cleanup: deletes the km of a new file, then finishes the activity.
 */
package com.draneto.mindereditor.ui.outline

import com.draneto.mindereditor.MinderSpec
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun OutlineFragment.onBackPressedTask() {
    //新建的文件则删除km
    if (viewModel.isNewFile) {
        viewModel.file.value?.let {
            MinderSpec.kmManager.delKm(it)
        }
    }
    // finish() must run on the main thread, after the deletion.
    withContext(Dispatchers.Main) {
        requireActivity().finish()
    }
}
