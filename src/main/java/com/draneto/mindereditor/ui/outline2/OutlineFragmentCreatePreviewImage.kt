/*
 * Requests a screenshot preview of the outline list with sizes 500 and 288, saves it as
 * preview.jpg in a folder beside the document, and then runs the callback on the main thread. If
 * no bitmap arrives or the path has no parent directory, nothing is written and the callback is
 * not run.
 */
package com.draneto.mindereditor.ui.outline2

import android.graphics.Bitmap
import android.util.Log
import androidx.lifecycle.lifecycleScope
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class OutlineFragmentCreatePreviewImage(
    private val fragment: OutlineFragment,
    private val filePath: String,
    private val callback: () -> Unit
) {

    operator fun invoke() {
        RecyclerViewUtils.getScreenshotPreviewFromRecyclerView(
            fragment.binding.rcvOutline,
            500,
            288,
        ) height@{ bitmap ->
            if (bitmap == null) return@height
            val file = File(filePath)
            val parentFile = file.parentFile ?: return@height
            // For a filePath of /docs/plan.mm this gives /docs/.plan.mm, so each document gets its
            // own preview folder.
            val imageDir = File(parentFile.absolutePath + File.separator + "." + file.name)
            if (!imageDir.exists()) {
                imageDir.mkdirs()
            }
            val imageFile = File(imageDir.absolutePath + File.separator + "preview.jpg")
            // Any earlier preview is removed, so the new file replaces it rather than sitting
            // beside it.
            if (imageFile.exists()) {
                imageFile.delete()
            }
            imageFile.createNewFile()
            // use closes the stream even if compress throws, and quality 100 is the highest JPEG
            // setting.
            FileOutputStream(imageFile).use { out ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
            }
            Log.d("OutlineFragment", "createPreviewImage299: ${imageFile.exists()}")
            // The callback goes through the fragment's lifecycle scope, so it is cancelled if that
            // lifecycle has already been destroyed.
            fragment.lifecycleScope.launch(Dispatchers.Main) {
                callback()
            }
        }
    }

}
