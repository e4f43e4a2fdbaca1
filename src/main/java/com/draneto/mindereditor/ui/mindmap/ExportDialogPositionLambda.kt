/*
 * Maps a picked export option to an action: 0 makes an image, 1 a PDF, and any other index does
 * nothing.
 */
package com.draneto.mindereditor.ui.mindmap

import android.os.Build

class ExportDialogPositionLambda(val fragment: MindMapFragment) : (Int) -> Unit {
    override fun invoke(position: Int) {
        when (position) {
            // Below API 30, image creation first goes through the storage permission check.
            0 -> {
                //存储图片
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) fragment.checkStoragePermission(
                    1,
                    ExportDialogPermissionLambda(this)
                ) else fragment.createImage()
            }

            1 ->
                //PDF
                fragment.createPDF()
        }
    }
}
