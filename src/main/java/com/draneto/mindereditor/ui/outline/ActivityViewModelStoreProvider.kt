/*
 * Returns the hosting activity's ViewModelStore, so ViewModels resolved through it are shared with
 * that activity.
 */
package com.draneto.mindereditor.ui.outline

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(
    private val fragment: Fragment
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
