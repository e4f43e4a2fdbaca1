/*
 * Hands the outline RecyclerView to a PDF helper and passes this instance to the callback, which
 * can reach the public loading dialog through it.
 */
package com.draneto.mindereditor.ui.outline2

import com.draneto.mindereditor.view.LoadingDialog

internal class OutlineFragmentCreatePdf(
    private val fragment: OutlineFragment,
    val dialog: LoadingDialog
) {

    operator fun invoke() {
        val recyclerView = fragment.binding.rcvOutline
        RecyclerViewUtils.getPDFFromRecyclerView(
            recyclerView,
            OutlineFragmentCreatePdfCallback(this)
        )
    }

}
