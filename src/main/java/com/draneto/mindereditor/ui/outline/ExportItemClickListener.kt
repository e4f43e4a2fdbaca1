/*
 * Maps an export-dialog index to an action: 0 creates an image, 1 a PDF, and other indexes do
 * nothing.
 */
package com.draneto.mindereditor.ui.outline

import android.os.Build

internal class ExportItemClickListener(private val fragment: OutlineFragment) : (Int) -> Unit {
    override fun invoke(index: Int) {
        when (index) {
            0 -> {
                // Below API 30, image creation waits for the permission check with code 1.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    fragment.checkStoragePermission(1, fragment::createImage)
                } else {
                    fragment.createImage()
                }
            }
            1 -> {
                fragment.createPDF()
            }
        }
    }
}
