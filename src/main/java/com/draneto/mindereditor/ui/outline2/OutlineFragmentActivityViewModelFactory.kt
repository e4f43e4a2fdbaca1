/*
 * Lets a fragment build its view models with the host activity's default factory; invoking it
 * before the fragment is attached throws.
 */
package com.draneto.mindereditor.ui.outline2

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class OutlineFragmentActivityViewModelFactory(private val fragment: Fragment) : (() -> ViewModelProvider.Factory) {

    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }

}
