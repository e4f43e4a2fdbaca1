package com.draneto.mindereditor.ui.outline

/**
 * Launches the fragment's matisse launcher, reached through the owning AddImageClickListener.
 */
internal class OpenMatisseAction(
        private val outer: AddImageClickListener
) : () -> Unit {

    override fun invoke() {
        outer.fragment.matisse.launch()
    }
}
