/*
 * Starts PDF export of the outline RecyclerView, passing the fragment and loading dialog to a
 * PdfExportCallback for the result.
 */
package com.draneto.mindereditor.ui.outline

import com.draneto.mindereditor.view.LoadingDialog

internal class CreatePdfCoroutine(
    val fragment: OutlineFragment,
    val dialog: LoadingDialog
) {
    fun execute() {
        RecyclerViewUtils.getPDFFromRecyclerView(
            fragment.binding.rcvOutline, PdfExportCallback(fragment, dialog)
        )
    }
}
