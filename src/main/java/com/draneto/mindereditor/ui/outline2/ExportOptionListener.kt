/*
 * Runs the export chosen by list position: 0 builds an image, checking storage permission first
 * below Android R, and 1 builds a PDF.
 */
package com.draneto.mindereditor.ui.outline2

import android.os.Build

internal class ExportOptionListener(

    private val fragment: OutlineFragment

) : (Int) -> Unit {

    override fun invoke(pos: Int) {
        when (pos) {
            0 -> if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                fragment.checkStoragePermission(1) {
                    fragment.createImage()
                }
            } else {
                fragment.createImage()
            }

            1 -> fragment.createPDF()
        }
    }
}
