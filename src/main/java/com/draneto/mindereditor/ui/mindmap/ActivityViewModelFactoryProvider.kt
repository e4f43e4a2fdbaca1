/*
 * Hands out the hosting activity's default ViewModel factory, looked up each time it is invoked.
 */
package com.draneto.mindereditor.ui.mindmap

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProvider(
    private val fragment: Fragment,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
