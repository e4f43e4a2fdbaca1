/*
 * Hands out the host activity's ViewModelStore on each call, so view models are scoped to the
 * activity rather than the fragment.
 */
package com.draneto.mindereditor.ui.outline2

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class OutlineFragmentActivityViewModelStore(private val fragment: Fragment) : (() -> ViewModelStore) {

    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }

}
