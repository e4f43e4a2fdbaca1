/*
 * Callback handed to checkStoragePermission; invoking it runs the fragment's createImage.
 */
package com.draneto.mindereditor.ui.mindmap

class ExportDialogPermissionLambda(private val outer: ExportDialogPositionLambda) : () -> Unit {
    override fun invoke() {
        outer.fragment.createImage()
    }
}
